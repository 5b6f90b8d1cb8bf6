/*
 * Robolectric tests of the professional experience section, reached from home row 3. Each test
 * adds, opens, edits, searches or deletes entries through the list and editor screens, and checks
 * both the screens and what ExperienciaProfissinalDAO stores for the working CV. The singletons
 * are reset before home() and the DAO lookup, and any entries a test needs up front are saved
 * through the DAO before the list opens. returnTo delivers the editor's result, and the list's
 * title and rows are only checked after it.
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
import com.melnozo.curriculum.vitae.europeu.dao.ExperienciaProfissinalDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.ExperienciaProfissinal;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ExperienciaJobsTest {

	/**
	 * Request code handed to add and started so they pick out the list's launch of the editor.
	 */
	private static final int REQ = ExperienciaProfissinalListActivity.REQ_EXPERIENCIA_PROFISSINAL_EDIT;

	private MainNovoActivity home;
	private Usuario cv;
	private ExperienciaProfissinalDAO dao;

	@Before
	public void setUp() throws Exception {
		// Comes first so home() and getInstance below are obtained after the reset.
		Singletons.reset();
		home = home();
		// Working CV whose id keys the DAO queries; its topic is read back from the user with id
		// 2.
		cv = working(home);
		dao = ExperienciaProfissinalDAO.getInstance(home);
	}

	@Test
	public void addChecksRequiredFieldsStoresEntryAndTopicAndBackDropsABlankOne() {
		ExperienciaProfissinalListActivity list = openFromHome(home, 3, ExperienciaProfissinalListActivity.class);
		IntentForResult add = add(list, ExperienciaProfissinalEditActivity.class, REQ);
		ExperienciaProfissinalEditActivity editor = open(add, ExperienciaProfissinalEditActivity.class);
		// Starting a new entry already inserts a row, which is why the count is 1 and why backing
		// out must remove it.
		assertEquals(1, dao.list(cv.getId()).size());

		// Nothing is filled, and the real start date is the field flagged, so save stops there and
		// the editor stays open.
		save(editor);
		assertEquals(editor.getString(R.string.campo_obrigatorio),
				error(editor, R.id.editTextExperienciaProfissinalDataInicioReal));
		assertFalse(editor.isFinishing());

		// The topic is saved on the user record and becomes the list's title.
		type(editor, R.id.editExpTopico, "Percurso");
		// The pick 2015, 2, 10 becomes real date "2015-02-10" and start "10/03/2015", with the
		// month shown one above the stored value.
		pickDate(editor, R.id.editTextExperienciaProfissinalDataInicioReal, 2015, 2, 10);
		type(editor, R.id.editTextExperienciaProfissinalCargoOcupado, "Engenheira");
		type(editor, R.id.editTextExperienciaProfissinalEmpregador, "Metro do Porto");
		save(editor);
		returnTo(list, editor, add);

		ExperienciaProfissinal stored = dao.list(cv.getId()).get(0);
		assertEquals("2015-02-10", stored.getData_inicio_real());
		assertEquals("10/03/2015", stored.getData_inicio());
		assertEquals("Engenheira", stored.getCargo_ocupado());
		assertEquals("Metro do Porto", stored.getEmpregador());
		assertEquals("Percurso", UsuarioDAO.getInstance(home).object(2).getTopico_experiencia_profissional());
		assertEquals("Percurso", list.getTitle().toString());
		assertEquals("Engenheira", shownCargo(list, 0));

		// A blank second entry brings the count to 2, and going back drops it to 1 again.
		editor = open(add(list, ExperienciaProfissinalEditActivity.class, REQ), ExperienciaProfissinalEditActivity.class);
		assertEquals(2, dao.list(cv.getId()).size());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(1, dao.list(cv.getId()).size());
	}

	@Test
	public void tappedEntryOpensWithItsDateAndCaptionsAndSaveKeepsThem() {
		ExperienciaProfissinal entry = entry("2010-05-20", "Analista");
		// A custom caption is set before saving, so the editor must show it and the save must keep
		// it.
		entry.setLabel_cargo_ocupacao("Função");
		dao.save(entry);
		ExperienciaProfissinalListActivity list = openFromHome(home, 3, ExperienciaProfissinalListActivity.class);

		tapRowOf(rows(list), 0);
		IntentForResult edit = started(list, ExperienciaProfissinalEditActivity.class, REQ);
		ExperienciaProfissinalEditActivity editor = open(edit, ExperienciaProfissinalEditActivity.class);
		// Real date "2010-05-20" shows as "20/06/2010", while the start field keeps the text "Jun
		// 2010" from entry() and is not rebuilt from the real date.
		assertEquals("20/06/2010", text(editor, R.id.editTextExperienciaProfissinalDataInicioReal));
		assertEquals("Jun 2010", text(editor, R.id.editTextExperienciaProfissinalDataInicio));
		assertEquals("Analista", text(editor, R.id.editTextExperienciaProfissinalCargoOcupado));
		assertEquals("Sonae", text(editor, R.id.editTextExperienciaProfissinalEmpregador));
		assertEquals("Função", text(editor, R.id.textViewExperiencia_profissinal_label_cargo_ocupado));

		// Only the employer changes; the start text "Jun 2010" and the custom caption must come
		// back unchanged.
		type(editor, R.id.editTextExperienciaProfissinalEmpregador, "Sonae MC");
		save(editor);
		returnTo(list, editor, edit);

		ExperienciaProfissinal stored = dao.object(entry.getId());
		assertEquals("2010-05-20", stored.getData_inicio_real());
		assertEquals("Jun 2010", stored.getData_inicio());
		assertEquals("Sonae MC", stored.getEmpregador());
		assertEquals("Função", stored.getLabel_cargo_ocupacao());
	}

	@Test
	public void searchNarrowsTheListAsTextIsTyped() {
		dao.save(entry("2010-05-20", "Analista"));
		dao.save(entry("2014-01-02", "Engenheira"));
		ExperienciaProfissinalListActivity list = openFromHome(home, 3, ExperienciaProfissinalListActivity.class);
		assertEquals(2, rows(list).getAdapter().getCount());

		// "E" leaves only Engenheira, while "Son" matches both entries through the shared employer
		// "Sonae", so the employer is searched as well as the post.
		list.onQueryTextChange("E");
		assertEquals(1, rows(list).getAdapter().getCount());
		assertEquals("Engenheira", shownCargo(list, 0));
		list.onQueryTextChange("An");
		assertEquals("Analista", shownCargo(list, 0));
		list.onQueryTextChange("Son");
		assertEquals(2, rows(list).getAdapter().getCount());
		list.onQueryTextChange("");
		assertEquals(2, rows(list).getAdapter().getCount());
	}

	@Test
	public void longPressAndEditorDeleteItemBothAskAndDelete() {
		dao.save(entry("2010-05-20", "Analista"));
		dao.save(entry("2014-01-02", "Engenheira"));
		ExperienciaProfissinalListActivity list = openFromHome(home, 3, ExperienciaProfissinalListActivity.class);

		// Row 0 is Engenheira, the entry with the later real start date (2014 over 2010), even
		// though it was saved second; Analista is the one left.
		longPressAndConfirm(rows(list), 0);
		assertEquals(1, dao.list(cv.getId()).size());
		assertEquals("Analista", shownCargo(list, 0));

		tapRowOf(rows(list), 0);
		IntentForResult edit = started(list, ExperienciaProfissinalEditActivity.class, REQ);
		ExperienciaProfissinalEditActivity editor = open(edit, ExperienciaProfissinalEditActivity.class);
		// The editor's delete item asks too; once confirmed and returned, the list is empty and
		// shows its empty-state text.
		Menus.click(editor, editor.getString(R.string.get_msg_excluir));
		confirm();
		returnTo(list, editor, edit);
		assertEquals(0, dao.list(cv.getId()).size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.textViewExperienciaProfissinalVazio).getVisibility());
	}

	@Test
	public void pickersFillDatesTopicAndRenamedCaption() {
		ExperienciaProfissinalListActivity list = openFromHome(home, 3, ExperienciaProfissinalListActivity.class);
		IntentForResult add = add(list, ExperienciaProfissinalEditActivity.class, REQ);
		ExperienciaProfissinalEditActivity editor = open(add, ExperienciaProfissinalEditActivity.class);

		// Index 1 of the topic array; the field must show that array entry.
		choose(editor, R.id.editExpTopico, 1);
		String topico = editor.getResources().getStringArray(R.array.topico_experiencia_profissional)[1];
		assertEquals(topico, text(editor, R.id.editExpTopico));
		// Picking 2012, 8, 3 for the real date fills the start field with "03/09/2012", and the
		// real date is stored as "2012-08-03".
		pickDate(editor, R.id.editTextExperienciaProfissinalDataInicioReal, 2012, 8, 3);
		assertEquals("03/09/2012", text(editor, R.id.editTextExperienciaProfissinalDataInicio));
		// The start picker then overrides that text: 2012, 9, 1 is stored as "01/10/2012", and the
		// end pick 2013, 11, 31 as "31/12/2013".
		tapButtonBeside(editor, R.id.editTextExperienciaProfissinalDataInicio);
		pickDate(2012, 9, 1);
		tapButtonBeside(editor, R.id.editTextExperienciaProfissinalDataFim);
		pickDate(2013, 11, 31);
		// Renaming the employer caption shows "Entidade" at once and saves it as label_empregador.
		tap(editor, R.id.textViewExperiencia_profissinal_label_empregador);
		renameTo("Entidade");
		assertEquals("Entidade", text(editor, R.id.textViewExperiencia_profissinal_label_empregador));
		// Only the post is typed, yet the save goes through and the entry is stored, so the
		// employer is not needed once the real date is set.
		type(editor, R.id.editTextExperienciaProfissinalCargoOcupado, "Técnica");
		save(editor);
		returnTo(list, editor, add);

		ExperienciaProfissinal stored = dao.list(cv.getId()).get(0);
		assertEquals("2012-08-03", stored.getData_inicio_real());
		assertEquals("01/10/2012", stored.getData_inicio());
		assertEquals("31/12/2013", stored.getData_fim());
		assertEquals("Entidade", stored.getLabel_empregador());
		assertEquals(topico, UsuarioDAO.getInstance(home).object(2).getTopico_experiencia_profissional());
	}

	@Test
	public void homeRowTurnsToModifyWhenTheListReturnsWithAnEntry() {
		// An empty section shows the fill-in status.
		assertEquals(home.getString(R.string.status_preencher), row(home, 3).getSubTitulo());
		IntentForResult opened = tapRow(home, 3);
		ExperienciaProfissinalListActivity list = open(opened, ExperienciaProfissinalListActivity.class);
		// Saved directly through the DAO, so the home row can only switch by reading the data
		// again when the list returns.
		dao.save(entry("2014-01-02", "Engenheira"));
		list.onBackPressed();
		returnTo(home, list, opened);

		assertEquals(home.getString(R.string.status_modificar), row(home, 3).getSubTitulo());
		assertEquals(R.drawable.ic_action_modificar, row(home, 3).getIcon_status());
	}

	/**
	 * Builds an unsaved entry for the working CV with start text "Jun 2010", employer "Sonae" and
	 * default captions. The tap and search tests check these values.
	 */
	private ExperienciaProfissinal entry(String dataInicioReal, String cargo) {
		ExperienciaProfissinal entry = new ExperienciaProfissinal(cv.getId(), dataInicioReal, "Jun 2010", "",
				cargo, "Sonae", "Porto", "Portugal", "", "", "", "", "");
		entry.setLabel_data_inteval(home.getString(R.string.experiencia_profissinal_label_label_data_inteval));
		entry.setLabel_cargo_ocupacao(home.getString(R.string.experiencia_profissinal_label_label_cargo_ocupacao));
		entry.setLabel_empregador(home.getString(R.string.experiencia_profissinal_label_label_empregador));
		return entry;
	}

	private static ListView rows(Activity list) {
		// The section's list view, found by id on the given activity.
		return (ListView) list.findViewById(R.id.listViewExperienciaProfissinal);
	}

	private static String shownCargo(Activity list, int position) {
		// Text the row at this position shows in its post view.
		return shown(rows(list), position, R.id.textViewAdapterExperienciaProfissinalCargoOcupado);
	}
}
