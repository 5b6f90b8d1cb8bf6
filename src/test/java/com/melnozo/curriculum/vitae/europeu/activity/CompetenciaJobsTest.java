package com.melnozo.curriculum.vitae.europeu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompetenciaJobsTest {

	private MainNovoActivity home;
	private CompetenciaListActivity lista;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		home = HomeScreen.open();
		lista = HomeScreen.openEditor(home, 8, CompetenciaListActivity.class);
	}

	@Test
	public void firstOpeningListsFiveDefaultSkillsAndRow8StaysToFillIn() {
		int[] padroes = { R.string.formacao_complementar_defalt_1, R.string.formacao_complementar_defalt_2,
				R.string.formacao_complementar_defalt_3, R.string.formacao_complementar_defalt_4,
				R.string.formacao_complementar_defalt_5 };
		assertEquals(5, list().getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(lista.getString(padroes[i]), row(i, R.id.textViewAdapterCompetenciaNome));
			assertEquals(lista.getString(R.string.status_preencher), row(i, R.id.textMenuListSubTitulo));
		}
		assertEquals(5, skills().size());

		lista.onBackPressed();
		HomeScreen.back(home, lista);
		assertEquals(home.getString(R.string.status_preencher), HomeScreen.status(home, 8));
	}

	@Test
	public void editingASkillsNameAndDescriptionShowsInTheListAndTurnsRow8ToModify() {
		list().performItemClick(list().getAdapter().getView(1, null, list()), 1, 1);
		CompetenciaEditActivity editor = openEditor();
		EditText nome = (EditText) editor.findViewById(R.id.editTextCompetenciaNome);
		assertEquals(lista.getString(R.string.formacao_complementar_defalt_2), nome.getText().toString());
		nome.setText("Gestão de equipas");
		HomeScreen.type(editor, R.id.editTextCompetenciaDescricao, "Coordenei 8 pessoas");
		HomeScreen.save(editor);
		giveBack(editor);

		assertEquals("Gestão de equipas", row(1, R.id.textViewAdapterCompetenciaNome));
		assertEquals(lista.getString(R.string.status_modificar), row(1, R.id.textMenuListSubTitulo));
		Competencia stored = skills().get(1);
		assertEquals("Gestão de equipas", stored.getNome());
		assertEquals("Coordenei 8 pessoas", stored.getDescricao());
		assertEquals(5, skills().size());

		lista.onBackPressed();
		HomeScreen.back(home, lista);
		assertEquals(home.getString(R.string.status_modificar), HomeScreen.status(home, 8));
	}

	@Test
	public void addingASkillAppendsItToTheList() {
		Menus.click(lista, lista.getString(R.string.menu_action_adicionar));
		CompetenciaEditActivity editor = openEditor();
		assertNull(editor.getIntent().getSerializableExtra("competencia"));
		assertFalse(HomeScreen.save(editor));
		assertEquals(5, skills().size());

		HomeScreen.type(editor, R.id.editTextCompetenciaNome, "Condução de empilhadores");
		HomeScreen.type(editor, R.id.editTextCompetenciaDescricao, "Certificado desde 2019");
		assertTrue(HomeScreen.save(editor));
		giveBack(editor);

		assertEquals(6, list().getAdapter().getCount());
		assertEquals("Condução de empilhadores", row(5, R.id.textViewAdapterCompetenciaNome));
		assertEquals("Certificado desde 2019", skills().get(5).getDescricao());
	}

	@Test
	public void longPressDeletesASkillAfterConfirmation() {
		ListView list = list();
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(5, skills().size());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(4, skills().size());
		assertEquals(4, list().getAdapter().getCount());
		assertEquals(lista.getString(R.string.formacao_complementar_defalt_2), row(0, R.id.textViewAdapterCompetenciaNome));
	}

	private ListView list() {
		return (ListView) lista.findViewById(R.id.listViewCompetencia);
	}

	private String row(int position, int id) {
		return ((TextView) list().getAdapter().getView(position, null, list()).findViewById(id)).getText().toString();
	}

	private List<Competencia> skills() {
		return HomeScreen.working(lista).getCompetencias(lista);
	}

	private CompetenciaEditActivity openEditor() {
		Intent intent = shadowOf(lista).getNextStartedActivityForResult().intent;
		assertEquals(2, ((Usuario) intent.getSerializableExtra("usuario")).getId());
		return Robolectric.buildActivity(CompetenciaEditActivity.class, intent).setup().get();
	}

	private void giveBack(Activity editor) {
		assertTrue(editor.isFinishing());
		shadowOf(lista).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}
}
