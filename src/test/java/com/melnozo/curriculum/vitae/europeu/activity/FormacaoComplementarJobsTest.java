/*
 * Robolectric tests of the complementary training section, opened from home row 5. They cover the
 * required-field check, editing a tapped entry, search, both delete paths, the pickers and caption
 * renaming, and the home row's status. After each step they check the screens and what
 * FormacaoComplementarDAO stores for the working CV. The singletons are reset before the home
 * screen and the DAO are obtained, and entries a test needs up front are saved through the DAO
 * before the list opens. returnTo passes the editor's result to the list before its rows and title
 * are checked.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.dao.FormacaoComplementarDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.FormacaoComplementar;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class FormacaoComplementarJobsTest {

	/**
	 * Request code given to add and started so they find the list's launch of the editor.
	 */
	private static final int REQ = FormacaoComplementarListActivity.REQ_FORMACAO_COMPLEMENTAR_EDIT;

	private MainNovoActivity home;
	private Usuario cv;
	private FormacaoComplementarDAO dao;

	@Before
	public void setUp() throws Exception {
		// Runs before home() and getInstance so both come after the reset.
		Singletons.reset();
		home = home();
		cv = working(home);
		dao = FormacaoComplementarDAO.getInstance(home);
	}

	@Test
	public void addChecksRequiredFieldsStoresEntryAndTopicAndBackDropsABlankOne() {
		FormacaoComplementarListActivity list = openFromHome(home, 5, FormacaoComplementarListActivity.class);
		IntentForResult add = add(list, FormacaoComplementarEditActivity.class, REQ);
		FormacaoComplementarEditActivity editor = open(add, FormacaoComplementarEditActivity.class);
		// A new entry is stored as soon as its editor opens, so the count is already 1.
		assertEquals(1, dao.list(cv.getId()).size());

		// With only the real date picked, the name is the field flagged. The pick 2019, 3, 4 is
		// later stored as "2019-03-04".
		pickDate(editor, R.id.editTextFormacaoComplementarDataInicioReal, 2019, 3, 4);
		save(editor);
		assertEquals(editor.getString(R.string.campo_obrigatorio), error(editor, R.id.editTextFormacaoComplementarNome));
		assertFalse(editor.isFinishing());

		// The topic goes to the user record and becomes the list's title.
		type(editor, R.id.editFormacaoComplementarTopico, "Cursos");
		// Here the start field takes free text, and "Abril 2019" is stored exactly as typed.
		type(editor, R.id.editTextFormacaoComplementarDataInicio, "Abril 2019");
		type(editor, R.id.editTextFormacaoComplementarNome, "Excel avançado");
		type(editor, R.id.editTextFormacaoComplementarLocal, "Lisboa");
		save(editor);
		returnTo(list, editor, add);

		FormacaoComplementar stored = dao.list(cv.getId()).get(0);
		assertEquals("2019-03-04", stored.getData_inicio_real());
		assertEquals("Abril 2019", stored.getData_inicio());
		assertEquals("Excel avançado", stored.getNome());
		assertEquals("Lisboa", stored.getLocal());
		assertEquals("Cursos", UsuarioDAO.getInstance(home).object(2).getTopico_formacao_complementar());
		assertEquals("Cursos", list.getTitle().toString());
		assertEquals("Excel avançado", shownNome(list, 0));

		// A blank second entry is added and then dropped by going back, so the count goes 2, then
		// 1.
		editor = open(add(list, FormacaoComplementarEditActivity.class, REQ), FormacaoComplementarEditActivity.class);
		assertEquals(2, dao.list(cv.getId()).size());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(1, dao.list(cv.getId()).size());
	}

	@Test
	public void tappedEntryOpensWithItsDateAndCaptionsAndSaveKeepsThem() {
		FormacaoComplementar entry = entry("2017-10-09", "Primeiros socorros");
		// The custom caption saved here must show in the editor and survive the save.
		entry.setLabel_local("Entidade formadora");
		dao.save(entry);
		FormacaoComplementarListActivity list = openFromHome(home, 5, FormacaoComplementarListActivity.class);

		tapRowOf(rows(list), 0);
		IntentForResult edit = started(list, FormacaoComplementarEditActivity.class, REQ);
		FormacaoComplementarEditActivity editor = open(edit, FormacaoComplementarEditActivity.class);
		// Real date "2017-10-09" is shown as "09/11/2017", while the start field keeps the text
		// "Nov 2017" from entry().
		assertEquals("09/11/2017", text(editor, R.id.editTextFormacaoComplementarDataInicioReal));
		assertEquals("Nov 2017", text(editor, R.id.editTextFormacaoComplementarDataInicio));
		assertEquals("Primeiros socorros", text(editor, R.id.editTextFormacaoComplementarNome));
		assertEquals("Cruz Vermelha", text(editor, R.id.editTextFormacaoComplementarLocal));
		assertEquals("Entidade formadora", text(editor, R.id.textViewFormacaoComplementarLocal));

		// Only the notes field is typed; the checks confirm the real date, the name and the custom
		// caption stay as they were.
		type(editor, R.id.editTextFormacaoComplementarObservaocao, "20 horas");
		save(editor);
		returnTo(list, editor, edit);

		FormacaoComplementar stored = dao.object(entry.getId());
		assertEquals("2017-10-09", stored.getData_inicio_real());
		assertEquals("Primeiros socorros", stored.getNome());
		assertEquals("20 horas", stored.getObservaocao());
		assertEquals("Entidade formadora", stored.getLabel_local());
	}

	@Test
	public void searchNarrowsTheListAsTextIsTyped() {
		dao.save(entry("2017-10-09", "Primeiros socorros"));
		dao.save(entry("2019-03-04", "Excel avançado"));
		FormacaoComplementarListActivity list = openFromHome(home, 5, FormacaoComplementarListActivity.class);
		assertEquals(2, rows(list).getAdapter().getCount());

		// Both entries share the place "Cruz Vermelha", so "Cruz" keeps both rows while "Ex" and
		// "Pri" each leave one; an empty query restores both.
		list.onQueryTextChange("Ex");
		assertEquals(1, rows(list).getAdapter().getCount());
		assertEquals("Excel avançado", shownNome(list, 0));
		list.onQueryTextChange("Pri");
		assertEquals("Primeiros socorros", shownNome(list, 0));
		list.onQueryTextChange("Cruz");
		assertEquals(2, rows(list).getAdapter().getCount());
		list.onQueryTextChange("");
		assertEquals(2, rows(list).getAdapter().getCount());
	}

	@Test
	public void longPressAndEditorDeleteItemBothAskAndDelete() {
		dao.save(entry("2017-10-09", "Primeiros socorros"));
		dao.save(entry("2019-03-04", "Excel avançado"));
		FormacaoComplementarListActivity list = openFromHome(home, 5, FormacaoComplementarListActivity.class);

		// Row 0 is Excel avançado, the entry with the later real start date (2019 over 2017), so
		// Primeiros socorros is the one left.
		longPressAndConfirm(rows(list), 0);
		assertEquals(1, dao.list(cv.getId()).size());
		assertEquals("Primeiros socorros", shownNome(list, 0));

		tapRowOf(rows(list), 0);
		IntentForResult edit = started(list, FormacaoComplementarEditActivity.class, REQ);
		FormacaoComplementarEditActivity editor = open(edit, FormacaoComplementarEditActivity.class);
		// The delete item in the editor's menu asks first as well; after confirming and returning,
		// the list is empty and shows its empty-state text.
		Menus.click(editor, editor.getString(R.string.get_msg_excluir));
		confirm();
		returnTo(list, editor, edit);
		assertEquals(0, dao.list(cv.getId()).size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.textViewFormacaoComplementarVazio).getVisibility());
	}

	@Test
	public void pickersFillDatesTopicAndRenamedCaption() {
		FormacaoComplementarListActivity list = openFromHome(home, 5, FormacaoComplementarListActivity.class);
		IntentForResult add = add(list, FormacaoComplementarEditActivity.class, REQ);
		FormacaoComplementarEditActivity editor = open(add, FormacaoComplementarEditActivity.class);

		// Index 2 of the topic array; the field must show that array text.
		choose(editor, R.id.editFormacaoComplementarTopico, 2);
		String topico = editor.getResources().getStringArray(R.array.topico_formacao_complementar)[2];
		assertEquals(topico, text(editor, R.id.editFormacaoComplementarTopico));
		// This time the real-date field itself is checked: the pick 2020, 4, 27 shows "27/05/2020"
		// and is stored as "2020-04-27".
		pickDate(editor, R.id.editTextFormacaoComplementarDataInicioReal, 2020, 4, 27);
		assertEquals("27/05/2020", text(editor, R.id.editTextFormacaoComplementarDataInicioReal));
		// The start picker's 2020, 5, 3 is stored as "03/06/2020"; this test sets no end date.
		tapButtonBeside(editor, R.id.editTextFormacaoComplementarDataInicio);
		pickDate(2020, 5, 3);
		// Renaming the name caption shows "Certificação" at once and stores it as label_nome.
		tap(editor, R.id.textViewFormacaoComplementarNome);
		renameTo("Certificação");
		assertEquals("Certificação", text(editor, R.id.textViewFormacaoComplementarNome));
		type(editor, R.id.editTextFormacaoComplementarNome, "Scrum Master");
		save(editor);
		returnTo(list, editor, add);

		FormacaoComplementar stored = dao.list(cv.getId()).get(0);
		assertEquals("2020-04-27", stored.getData_inicio_real());
		assertEquals("03/06/2020", stored.getData_inicio());
		assertEquals("Certificação", stored.getLabel_nome());
		assertEquals(topico, UsuarioDAO.getInstance(home).object(2).getTopico_formacao_complementar());
	}

	@Test
	public void homeRowTurnsToModifyWhenTheListReturnsWithAnEntry() {
		// The fill-in status is expected while the section has no entries.
		assertEquals(home.getString(R.string.status_preencher), row(home, 5).getSubTitulo());
		IntentForResult opened = tapRow(home, 5);
		FormacaoComplementarListActivity list = open(opened, FormacaoComplementarListActivity.class);
		// Saved straight through the DAO, so the status change below comes only from the home
		// screen reading the data again after the list returns.
		dao.save(entry("2017-10-09", "Primeiros socorros"));
		list.onBackPressed();
		returnTo(home, list, opened);

		assertEquals(home.getString(R.string.status_modificar), row(home, 5).getSubTitulo());
		assertEquals(R.drawable.ic_action_modificar, row(home, 5).getIcon_status());
	}

	/**
	 * Builds an unsaved entry for the working CV with start text "Nov 2017", place "Cruz
	 * Vermelha", empty notes and default captions.
	 */
	private FormacaoComplementar entry(String dataInicioReal, String nome) {
		FormacaoComplementar entry = new FormacaoComplementar(cv.getId(), dataInicioReal, "Nov 2017", nome,
				"Cruz Vermelha", "");
		entry.setLabel_data_formacao_complementar(
				home.getString(R.string.formacao_complementar_label_label_data_formacao_complementar));
		entry.setLabel_nome(home.getString(R.string.formacao_complementar_label_label_nome));
		entry.setLabel_local(home.getString(R.string.formacao_complementar_label_label_local));
		return entry;
	}

	private static ListView rows(Activity list) {
		// The section's list view, found by id on the given activity.
		return (ListView) list.findViewById(R.id.listViewFormacaoComplementar);
	}

	private static String shownNome(Activity list, int position) {
		// Text the row at this position shows in its name view.
		return shown(rows(list), position, R.id.textViewAdapterFormacaoComplementarNome);
	}
}
