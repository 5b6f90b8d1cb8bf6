/*
 * Robolectric tests that drive the education and training section the way a user would. Each test
 * opens the section's list from row 4 of the home screen, starts the editor for a new or tapped
 * entry, and fills fields through the SectionScreens helpers. It then saves or goes back, and
 * checks both the screens and what EducacaoFormacaoDAO holds for the working CV. setUp resets the
 * singletons before it builds the home screen, and the add test expects the section to be empty at
 * that point. A test that needs entries up front writes them through the DAO before the list
 * opens. returnTo hands the editor's result back to the list, and the later checks on the list
 * title and rows only hold after it.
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
import com.melnozo.curriculum.vitae.europeu.dao.EducacaoFormacaoDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.EducacaoFormacao;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class EducacaoJobsTest {

	/**
	 * Request code the list uses when it starts the editor; add and started are given it to pick
	 * out that launch, so it must be the list's own constant.
	 */
	private static final int REQ = EducacaoFormacaoListActivity.REQ_EDUCACAO_FORMACAO_EDIT;

	private MainNovoActivity home;
	private Usuario cv;
	private EducacaoFormacaoDAO dao;

	@Before
	public void setUp() throws Exception {
		// Runs ahead of home() and getInstance, so the home screen and the DAO are both obtained
		// after the reset.
		Singletons.reset();
		home = home();
		// The CV the screens edit: its id keys every dao.list call. The topic is read back from
		// the user with id 2, the id HomeJobsTest finds on every section intent.
		cv = working(home);
		dao = EducacaoFormacaoDAO.getInstance(home);
	}

	@Test
	public void addChecksRequiredFieldsStoresEntryAndTopicAndBackDropsABlankOne() {
		EducacaoFormacaoListActivity list = openFromHome(home, 4, EducacaoFormacaoListActivity.class);
		IntentForResult add = add(list, EducacaoFormacaoEditActivity.class, REQ);
		EducacaoFormacaoEditActivity editor = open(add, EducacaoFormacaoEditActivity.class);
		// Opening the editor for a new entry already stores a row, so the count is 1 before
		// anything is saved; the back press at the end of this test depends on that.
		assertEquals(1, dao.list(cv.getId()).size());

		// Month 8 is picked, and the entry ends up with real date "2008-08-15" but start
		// "15/09/2008", so the start text shows the month one above the stored real date.
		pickDate(editor, R.id.editTextEducacaoFormacaoDataInicioReal, 2008, 8, 15);
		type(editor, R.id.editTextEducacaoFormacaoProfissao, "Licenciatura em Gestão");
		// The school field is still empty, so this save must put the required-field error on it
		// and leave the editor open.
		save(editor);
		assertEquals(editor.getString(R.string.campo_obrigatorio),
				error(editor, R.id.editTextEducacaoFormacaoOrganizacaoEnsino));
		assertFalse(editor.isFinishing());

		// The topic is checked on the user record, not on the entry, and the list then shows it as
		// its title.
		type(editor, R.id.editFormacaoEduTopico, "Percurso académico");
		type(editor, R.id.editTextEducacaoFormacaoOrganizacaoEnsino, "Universidade do Minho");
		save(editor);
		// Feeds the editor's result to the list, which must then show the saved row and the new
		// title.
		returnTo(list, editor, add);

		EducacaoFormacao stored = dao.list(cv.getId()).get(0);
		assertEquals("2008-08-15", stored.getData_inicio_real());
		assertEquals("15/09/2008", stored.getData_inicio());
		assertEquals("Licenciatura em Gestão", stored.getProfissao());
		assertEquals("Universidade do Minho", stored.getOrganizacao_ensino());
		assertEquals("Percurso académico", UsuarioDAO.getInstance(home).object(2).getTopico_educacao_formacao());
		assertEquals("Percurso académico", list.getTitle().toString());
		assertEquals("Licenciatura em Gestão", shownProfissao(list, 0));

		// A second new entry raises the count to 2; backing out of it with nothing typed removes
		// it again and leaves the saved one.
		editor = open(add(list, EducacaoFormacaoEditActivity.class, REQ), EducacaoFormacaoEditActivity.class);
		assertEquals(2, dao.list(cv.getId()).size());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(1, dao.list(cv.getId()).size());
	}

	@Test
	public void aNewEntryRecreatedByARotationStaysOneEntry() {
		EducacaoFormacaoListActivity list = openFromHome(home, 4, EducacaoFormacaoListActivity.class);
		// The editor is built from the add intent passed through parcel, so recreate() rebuilds it
		// from the same extras; the row inserted on first start must not be inserted a second
		// time.
		ActivityController<EducacaoFormacaoEditActivity> editor = Robolectric.buildActivity(
				EducacaoFormacaoEditActivity.class, parcel(add(list, EducacaoFormacaoEditActivity.class, REQ).intent)).setup();
		editor.recreate();
		assertEquals(1, dao.list(cv.getId()).size());
		// One row survived the recreation, and the back press on the rebuilt editor still removes
		// it.
		editor.get().onBackPressed();
		assertEquals(0, dao.list(cv.getId()).size());
	}

	@Test
	public void tappedEntryOpensWithItsDateAndCaptionsAndSaveKeepsThem() {
		EducacaoFormacao entry = entry("2005-09-01", "Mestrado");
		// The caption is changed before saving, so the editor must show the entry's own caption
		// rather than the default set in entry().
		entry.setLabel_organizacao("Escola");
		dao.save(entry);
		EducacaoFormacaoListActivity list = openFromHome(home, 4, EducacaoFormacaoListActivity.class);

		tapRowOf(rows(list), 0);
		IntentForResult edit = started(list, EducacaoFormacaoEditActivity.class, REQ);
		EducacaoFormacaoEditActivity editor = open(edit, EducacaoFormacaoEditActivity.class);
		// Stored real date "2005-09-01" is shown as "01/10/2005", the same one-month offset the
		// add test sees.
		assertEquals("01/10/2005", text(editor, R.id.editTextEducacaoFormacaoDataInicioReal));
		assertEquals("2005", text(editor, R.id.editTextEducacaoFormacaoDataInicio));
		assertEquals("2007", text(editor, R.id.editTextEducacaoFormacaoDataFim));
		assertEquals("Mestrado", text(editor, R.id.editTextEducacaoFormacaoProfissao));
		assertEquals("ISEP", text(editor, R.id.editTextEducacaoFormacaoOrganizacaoEnsino));
		assertEquals("Escola", text(editor, R.id.textViewEducacaoOrganizacaoEnsino));

		// Only the school changes; the checks below prove the save keeps the real date, the end
		// date and the custom caption.
		type(editor, R.id.editTextEducacaoFormacaoOrganizacaoEnsino, "ISEP Porto");
		save(editor);
		returnTo(list, editor, edit);

		EducacaoFormacao stored = dao.object(entry.getId());
		assertEquals("2005-09-01", stored.getData_inicio_real());
		assertEquals("2007", stored.getData_fim());
		assertEquals("ISEP Porto", stored.getOrganizacao_ensino());
		assertEquals("Escola", stored.getLabel_organizacao());
	}

	@Test
	public void searchNarrowsTheListAsTextIsTyped() {
		dao.save(entry("2005-09-01", "Mestrado"));
		dao.save(entry("2001-09-01", "Licenciatura"));
		EducacaoFormacaoListActivity list = openFromHome(home, 4, EducacaoFormacaoListActivity.class);
		assertEquals(2, rows(list).getAdapter().getCount());

		// Both entries share school "ISEP" from entry(), so "Li" leaves only Licenciatura while
		// "ISE" matches both: the search covers the school as well as the degree. An empty query
		// brings back every row.
		list.onQueryTextChange("Li");
		assertEquals(1, rows(list).getAdapter().getCount());
		assertEquals("Licenciatura", shownProfissao(list, 0));
		list.onQueryTextChange("Mes");
		assertEquals("Mestrado", shownProfissao(list, 0));
		list.onQueryTextChange("ISE");
		assertEquals(2, rows(list).getAdapter().getCount());
		list.onQueryTextChange("");
		assertEquals(2, rows(list).getAdapter().getCount());
	}

	@Test
	public void longPressAndEditorDeleteItemBothAskAndDelete() {
		dao.save(entry("2005-09-01", "Mestrado"));
		dao.save(entry("2001-09-01", "Licenciatura"));
		EducacaoFormacaoListActivity list = openFromHome(home, 4, EducacaoFormacaoListActivity.class);

		// Row 0 is Mestrado, the entry with the later real start date (2005 over 2001), so after
		// the confirmed delete Licenciatura is the one left.
		longPressAndConfirm(rows(list), 0);
		assertEquals(1, dao.list(cv.getId()).size());
		assertEquals("Licenciatura", shownProfissao(list, 0));

		tapRowOf(rows(list), 0);
		IntentForResult edit = started(list, EducacaoFormacaoEditActivity.class, REQ);
		EducacaoFormacaoEditActivity editor = open(edit, EducacaoFormacaoEditActivity.class);
		// The delete item in the editor's menu also asks first. After confirm and return, the list
		// is empty and shows its empty-state text.
		Menus.click(editor, editor.getString(R.string.get_msg_excluir));
		confirm();
		returnTo(list, editor, edit);
		assertEquals(0, dao.list(cv.getId()).size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.textViewEducacaoFormacaoVazio).getVisibility());
	}

	@Test
	public void pickersFillDatesTopicQeqAndRenamedCaption() {
		EducacaoFormacaoListActivity list = openFromHome(home, 4, EducacaoFormacaoListActivity.class);
		IntentForResult add = add(list, EducacaoFormacaoEditActivity.class, REQ);
		EducacaoFormacaoEditActivity editor = open(add, EducacaoFormacaoEditActivity.class);

		// Index 2 of the topic array; the field must show exactly that array entry.
		choose(editor, R.id.editFormacaoEduTopico, 2);
		String topico = editor.getResources().getStringArray(R.array.topico_educacao_formacao)[2];
		assertEquals(topico, text(editor, R.id.editFormacaoEduTopico));
		// Picking the real date also fills the start field. The pick 2016, 8, 12 gives
		// "12/09/2016" there, while the real date is stored as "2016-08-12".
		pickDate(editor, R.id.editTextEducacaoFormacaoDataInicioReal, 2016, 8, 12);
		assertEquals("12/09/2016", text(editor, R.id.editTextEducacaoFormacaoDataInicio));
		// The start field is then set through its own picker, so 2016, 9, 1 is stored as
		// "01/10/2016"; the end picker's 2018, 6, 20 is stored as "20/07/2018".
		tapButtonBeside(editor, R.id.editTextEducacaoFormacaoDataInicio);
		pickDate(2016, 9, 1);
		tapButtonBeside(editor, R.id.editTextEducacaoFormacaoDataFim);
		pickDate(2018, 6, 20);
		// QEQ index 5 is compared as its array text, which is what the entry stores.
		choose(editor, R.id.editTextEducacaoFormacaoQeq, 5);
		String qeq = editor.getResources().getStringArray(R.array.qeq_list)[5];
		// Tapping the caption opens the rename prompt; "Grau" shows at once and is saved as the
		// entry's label_profissao.
		tap(editor, R.id.textViewEducacaoProfissao);
		renameTo("Grau");
		assertEquals("Grau", text(editor, R.id.textViewEducacaoProfissao));
		type(editor, R.id.editTextEducacaoFormacaoProfissao, "Licenciatura");
		type(editor, R.id.editTextEducacaoFormacaoOrganizacaoEnsino, "Universidade de Aveiro");
		save(editor);
		returnTo(list, editor, add);

		EducacaoFormacao stored = dao.list(cv.getId()).get(0);
		assertEquals("2016-08-12", stored.getData_inicio_real());
		assertEquals("01/10/2016", stored.getData_inicio());
		assertEquals("20/07/2018", stored.getData_fim());
		assertEquals(qeq, stored.getQeq());
		assertEquals("Grau", stored.getLabel_profissao());
		assertEquals(topico, UsuarioDAO.getInstance(home).object(2).getTopico_educacao_formacao());
	}

	@Test
	public void homeRowTurnsToModifyWhenTheListReturnsWithAnEntry() {
		// With no entries the section row starts at the fill-in status.
		assertEquals(home.getString(R.string.status_preencher), row(home, 4).getSubTitulo());
		IntentForResult opened = tapRow(home, 4);
		EducacaoFormacaoListActivity list = open(opened, EducacaoFormacaoListActivity.class);
		// The entry goes in through the DAO while the list is open, so the home row can only
		// change by reading the data again when the list returns.
		dao.save(entry("2005-09-01", "Mestrado"));
		list.onBackPressed();
		returnTo(home, list, opened);

		assertEquals(home.getString(R.string.status_modificar), row(home, 4).getSubTitulo());
		assertEquals(R.drawable.ic_action_modificar, row(home, 4).getIcon_status());
	}

	/**
	 * Builds an unsaved entry for the working CV with fixed remaining fields. The editor shows
	 * these as start "2005", end "2007" and school "ISEP", and the tap and search tests rely on
	 * those values. The three captions get the default resource strings.
	 */
	private EducacaoFormacao entry(String dataInicioReal, String profissao) {
		EducacaoFormacao entry = new EducacaoFormacao(cv.getId(), dataInicioReal, "2005", "2007", profissao, "ISEP",
				"Porto", "Portugal", "", "", "", "", "", "");
		entry.setLabel_data_formacao(home.getString(R.string.educacao_formacao_label_label_data_formacao));
		entry.setLabel_organizacao(home.getString(R.string.educacao_formacao_label_label_organizacao));
		entry.setLabel_profissao(home.getString(R.string.educacao_formacao_label_label_profissao));
		return entry;
	}

	private static ListView rows(Activity list) {
		// The section's list view, looked up by id on the given activity.
		return (ListView) list.findViewById(R.id.listViewEducacaoFormacao);
	}

	private static String shownProfissao(Activity list, int position) {
		// Text the row at this position shows in its degree view; used to check the order of rows
		// and the filtering.
		return shown(rows(list), position, R.id.textViewAdapterEducacaoFormacaoProfissao);
	}
}
