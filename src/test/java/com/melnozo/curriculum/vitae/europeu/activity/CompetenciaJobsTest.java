/*
 * Tests the skills section through the screens a person uses. Each setup resets the database
 * objects, builds the home screen, taps row 8 and opens the list that tap started. The tests cover
 * the five skills of a new CV, editing one, adding one and deleting one by long press. They check
 * the list on screen, the skills stored for the working CV, and row 8's status back on the home
 * screen.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompetenciaJobsTest {

	/**
	 * The request code the list starts the skill editor with; it is passed together with the
	 * editor's class to find that started intent.
	 */
	private static final int REQ = CompetenciaListActivity.REQ_COMPETENCIA_EDIT;

	private MainNovoActivity home;
	/**
	 * The intent home started for row 8, kept so the list's result can be handed back to home at
	 * the end of a test.
	 */
	private IntentForResult opened;
	private CompetenciaListActivity lista;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		home = home();
		opened = tapRow(home, 8);
		lista = open(opened, CompetenciaListActivity.class);
	}

	@Test
	public void firstOpeningListsFiveDefaultSkillsAndRow8StaysToFillIn() {
		// The five default skill names, checked in this order, position by position.
		int[] padroes = { R.string.formacao_complementar_defalt_1, R.string.formacao_complementar_defalt_2,
				R.string.formacao_complementar_defalt_3, R.string.formacao_complementar_defalt_4,
				R.string.formacao_complementar_defalt_5 };
		assertEquals(5, list().getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(lista.getString(padroes[i]), shown(list(), i, R.id.textViewAdapterCompetenciaNome));
			assertEquals(lista.getString(R.string.status_preencher), shown(list(), i, R.id.textMenuListSubTitulo));
		}
		assertEquals(5, skills().size());

		// Leaving the list and handing its result back to home updates row 8; with nothing edited,
		// it still reads as still to fill in.
		lista.onBackPressed();
		returnTo(home, lista, opened);
		assertEquals(home.getString(R.string.status_preencher), status(home, 8));
	}

	@Test
	public void editingASkillsNameAndDescriptionShowsInTheListAndTurnsRow8ToModify() {
		tapRowOf(list(), 1);
		IntentForResult edit = started(lista, CompetenciaEditActivity.class, REQ);
		CompetenciaEditActivity editor = openEditor(edit);
		assertEquals(lista.getString(R.string.formacao_complementar_defalt_2), text(editor, R.id.editTextCompetenciaNome));
		type(editor, R.id.editTextCompetenciaNome, "Gestão de equipas");
		type(editor, R.id.editTextCompetenciaDescricao, "Coordenei 8 pessoas");
		save(editor);
		// The editor's result goes back to the list, which then shows the new name. The count
		// stays at 5 because an edit replaces the skill instead of adding one.
		returnTo(lista, editor, edit);

		assertEquals("Gestão de equipas", shown(list(), 1, R.id.textViewAdapterCompetenciaNome));
		assertEquals(lista.getString(R.string.status_modificar), shown(list(), 1, R.id.textMenuListSubTitulo));
		Competencia stored = skills().get(1);
		assertEquals("Gestão de equipas", stored.getNome());
		assertEquals("Coordenei 8 pessoas", stored.getDescricao());
		assertEquals(5, skills().size());

		lista.onBackPressed();
		returnTo(home, lista, opened);
		assertEquals(home.getString(R.string.status_modificar), status(home, 8));
	}

	@Test
	public void addingASkillAppendsItToTheList() {
		IntentForResult add = add(lista, CompetenciaEditActivity.class, REQ);
		CompetenciaEditActivity editor = openEditor(add);
		assertNull(editor.getIntent().getSerializableExtra("competencia"));
		// Saving before anything is typed is refused: save returns false and nothing is stored.
		assertFalse(save(editor));
		assertEquals(5, skills().size());

		type(editor, R.id.editTextCompetenciaNome, "Condução de empilhadores");
		type(editor, R.id.editTextCompetenciaDescricao, "Certificado desde 2019");
		assertTrue(save(editor));
		returnTo(lista, editor, add);

		// A new skill goes at the end, at position 5 of 6.
		assertEquals(6, list().getAdapter().getCount());
		assertEquals("Condução de empilhadores", shown(list(), 5, R.id.textViewAdapterCompetenciaNome));
		assertEquals("Certificado desde 2019", skills().get(5).getDescricao());
	}

	@Test
	public void longPressDeletesASkillAfterConfirmation() {
		longPress(list(), 0);
		// The long press alone deletes nothing; only the confirmation does. After that, the second
		// default skill moves up to position 0.
		assertEquals(5, skills().size());
		confirm();

		assertEquals(4, skills().size());
		assertEquals(4, list().getAdapter().getCount());
		assertEquals(lista.getString(R.string.formacao_complementar_defalt_2), shown(list(), 0, R.id.textViewAdapterCompetenciaNome));
	}

	private ListView list() {
		return (ListView) lista.findViewById(R.id.listViewCompetencia);
	}

	/**
	 * Read from the working CV's stored skills, not from the list, so the tests check what was
	 * actually saved.
	 */
	private List<Competencia> skills() {
		return working(lista).getCompetencias(lista);
	}

	/** Opens the skill editor the list started, which gets the working CV. */
	private static CompetenciaEditActivity openEditor(IntentForResult started) {
		// The editor gets the working CV, id 2, and not the demo CV with id 1.
		assertEquals(2, ((Usuario) started.intent.getSerializableExtra("usuario")).getId());
		return open(started, CompetenciaEditActivity.class);
	}
}
