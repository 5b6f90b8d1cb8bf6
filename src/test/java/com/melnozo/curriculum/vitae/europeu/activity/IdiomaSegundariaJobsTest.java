/*
 * Runs the other-languages section through its screens. Home row 7 opens the list, Add or a row
 * tap opens the editor, and results travel back with returnTo. Each test starts from a reset and a
 * new home screen, and checks stored data through the DAO for user 2. Besides add, search, delete
 * and the home row, the tests cover several things. The start date is stored with a month one
 * below the month shown. The level pickers fill their fields. Renamable captions are saved on each
 * entry. The section's topic is kept apart from the education heading.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.MenuList;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaSegundariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The other-languages section, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class IdiomaSegundariaJobsTest {

	/**
	 * Request code the list starts the editor with; started and add assert it.
	 */
	private static final int REQ = IdiomaSegundariaListActivity.REQ_IDIOMA_SEGUNDARIA_EDIT;

	private MainNovoActivity home;
	private IdiomaSegundariaDAO dao;

	@Before
	public void setUp() throws Exception {
		// Reset comes first, so the home screen and DAO below are obtained after it.
		Singletons.reset();
		home = home();
		dao = IdiomaSegundariaDAO.getInstance(home);
	}

	@Test
	public void addStoresTheEntryAndTopicAndBackDropsABlankOne() {
		// Home row 7 is this section.
		IdiomaSegundariaListActivity list = openFromHome(home, 7, IdiomaSegundariaListActivity.class);
		IntentForResult add = add(list, IdiomaSegundariaEditActivity.class, REQ);
		IdiomaSegundariaEditActivity editor = open(add, IdiomaSegundariaEditActivity.class);
		// The editor stores a row as soon as Add opens it; Back on the still blank editor removes
		// it.
		assertEquals(1, dao.list(2).size());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());

		editor = open(add, IdiomaSegundariaEditActivity.class);
		type(editor, R.id.editTextIdiomaSegundariaIdioma, "Inglês");
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio),
				error(editor, R.id.editTextIdiomaSegundariaDataInicioReal).toString());
		assertFalse(editor.isFinishing());

		fill(editor, "Línguas estrangeiras");
		save(editor);
		IdiomaSegundaria stored = dao.list(2).get(0);
		assertEquals("Inglês", stored.getIdioma());
		assertEquals("B2", stored.getFalar());
		// fill picks month 2 and day 15; the field shows 15/03/2012 while the entry stores
		// 2012-02-15.
		assertEquals("2012-02-15", stored.getData_inicio_real());
		assertEquals("Línguas estrangeiras", UsuarioDAO.getInstance(home).object(2).getTopico_comp_outras_linguas());

		returnTo(list, editor, add);
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Inglês", rowText(list.listView, 0));
		assertEquals("Línguas estrangeiras", list.getTitle().toString());
	}

	@Test
	public void editShowsStoredValuesAndCaptionsAndSaveKeepsThemWithoutTouchingEducation() {
		// Gives user 2 an education heading, so the end of the test can show that saving here
		// leaves it alone.
		Usuario usuario = UsuarioDAO.getInstance(home).object(2);
		usuario.setTopico_educacao_formacao("Estudos");
		UsuarioDAO.getInstance(home).update(usuario);
		// Home is built again after the update, so it starts from the user that now carries the
		// education heading.
		home = home();
		IdiomaSegundaria stored = entry("Francês", "2010-02-15");
		stored.setLabel_oral("Conversação");
		// Caption overrides are stored on the entry, and the editor must show them.
		dao.update(stored);

		IdiomaSegundariaListActivity list = openFromHome(home, 7, IdiomaSegundariaListActivity.class);
		tapRowOf(list.listView, 0);
		IntentForResult edit = started(list, IdiomaSegundariaEditActivity.class, REQ);
		IdiomaSegundariaEditActivity editor = open(edit, IdiomaSegundariaEditActivity.class);
		// The stored 2010-02-15 is shown as 15/03/2010: day first, and the month raised by one.
		assertEquals("15/03/2010", text(editor, R.id.editTextIdiomaSegundariaDataInicioReal));
		assertEquals("Francês", text(editor, R.id.editTextIdiomaSegundariaIdioma));
		// B1 comes from the levels the entry helper passes.
		assertEquals("B1", text(editor, R.id.editTextIdiomaSegundariaCompreender));
		assertEquals("Conversação", text(editor, R.id.textViewIdiomaSegundariaOral));
		assertEquals("Escrita", text(editor, R.id.textViewIdiomaSegundariaEscrita));

		// Preview with a blank topic falls back to this section's own heading.
		type(editor, R.id.editOutroIdiomaTopico, "");
		Menus.click(editor, editor.getString(R.string.menu_action_preview));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		type(editor, R.id.editOutroIdiomaTopico, "Idiomas");
		type(editor, R.id.editTextIdiomaSegundariaDiploma, "DELF B2");
		save(editor);

		IdiomaSegundaria again = dao.object(stored.getId());
		// The date comes back unchanged after the round trip through the displayed 15/03/2010.
		assertEquals("2010-02-15", again.getData_inicio_real());
		assertEquals("Francês", again.getIdioma());
		assertEquals("DELF B2", again.getDiploma());
		assertEquals("Conversação", again.getLabel_oral());
		Usuario after = UsuarioDAO.getInstance(home).object(2);
		assertEquals("Idiomas", after.getTopico_comp_outras_linguas());
		// Only this section's heading changed; the education heading set at the start is still
		// there.
		assertEquals("Estudos", after.getTopico_educacao_formacao());
	}

	@Test
	public void searchNarrowsTheListAsTextIsTyped() {
		entry("Inglês", "2010-00-01");
		entry("Italiano", "2011-00-01");
		entry("Francês", "2012-00-01");
		IdiomaSegundariaListActivity list = openFromHome(home, 7, IdiomaSegundariaListActivity.class);
		assertEquals(3, list.listView.getAdapter().getCount());
		// "I" keeps Inglês and Italiano and drops Francês, leaving 2.
		list.onQueryTextChange("I");
		assertEquals(2, list.listView.getAdapter().getCount());
		list.onQueryTextChange("It");
		// "It" leaves Italiano as the only row.
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Italiano", rowText(list.listView, 0));
	}

	@Test
	public void longPressAndTheEditorDeleteItemAskThenDelete() {
		entry("Inglês", "2010-00-01");
		entry("Francês", "2012-00-01");
		IdiomaSegundariaListActivity list = openFromHome(home, 7, IdiomaSegundariaListActivity.class);
		ListView view = list.listView;
		longPress(view, 0);
		// The long press starts no editor; it only asks for confirmation.
		assertNull(shadowOf(list).getNextStartedActivityForResult());
		confirm();
		assertEquals(1, dao.list(2).size());
		// Row 0 was Francês, the entry saved second with the later date, so Inglês is the row that
		// remains.
		assertEquals("Inglês", rowText(view, 0));

		tapRowOf(view, 0);
		IntentForResult edit = started(list, IdiomaSegundariaEditActivity.class, REQ);
		IdiomaSegundariaEditActivity editor = open(edit, IdiomaSegundariaEditActivity.class);
		Menus.click(editor, editor.getString(R.string.menu_action_deletar));
		// The delete item only asks; the count stays at 1 until the dialog is confirmed.
		assertEquals(1, dao.list(2).size());
		confirm();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());
	}

	@Test
	public void pickersFillDateTopicLevelsAndRenameACaption() {
		IdiomaSegundariaListActivity list = openFromHome(home, 7, IdiomaSegundariaListActivity.class);
		IntentForResult add = add(list, IdiomaSegundariaEditActivity.class, REQ);
		IdiomaSegundariaEditActivity editor = open(add, IdiomaSegundariaEditActivity.class);
		// Month 2 in the picker appears as 03 in the field.
		pickDate(editor, R.id.editTextIdiomaSegundariaDataInicioReal, 2012, 2, 15);
		assertEquals("15/03/2012", text(editor, R.id.editTextIdiomaSegundariaDataInicioReal));

		choose(editor, R.id.editOutroIdiomaTopico, 2);
		assertEquals("Competências linguísticas", text(editor, R.id.editOutroIdiomaTopico));
		// The topic picker writes the heading to user 2 before any save.
		assertEquals("Competências linguísticas", UsuarioDAO.getInstance(home).object(2).getTopico_comp_outras_linguas());

		// Level choices come from this string array, so the test compares by index rather than by
		// literal text.
		String[] niveis = editor.getResources().getStringArray(R.array.nivel_idioma_secundaria);
		choose(editor, R.id.editTextIdiomaSegundariaCompreender, 5);
		choose(editor, R.id.editTextIdiomaSegundariaFalar, 3);
		choose(editor, R.id.editTextIdiomaSegundariaEscrita, 0);
		assertEquals(niveis[5], text(editor, R.id.editTextIdiomaSegundariaCompreender));
		assertEquals(niveis[3], text(editor, R.id.editTextIdiomaSegundariaFalar));
		assertEquals(niveis[0], text(editor, R.id.editTextIdiomaSegundariaEscrita));

		// Tapping the caption opens the rename dialog that renameTo fills in.
		tap(editor, R.id.textViewIdiomaSegundariaOral);
		renameTo("Conversação");
		assertEquals("Conversação", text(editor, R.id.textViewIdiomaSegundariaOral));

		type(editor, R.id.editTextIdiomaSegundariaIdioma, "Alemão");
		save(editor);
		IdiomaSegundaria stored = dao.list(2).get(0);
		// The picked values reach the saved entry: the date in its stored form, and each level as
		// the array entry at its index.
		assertEquals("2012-02-15", stored.getData_inicio_real());
		assertEquals(niveis[5], stored.getCompreender());
		assertEquals(niveis[3], stored.getFalar());
		assertEquals(niveis[0], stored.getEscrita());
		// The renamed caption is saved with the entry.
		assertEquals("Conversação", stored.getLabel_oral());
	}

	@Test
	public void homeRowTurnsToModifyWhenTheListReturnsWithAnEntry() {
		// Before any entry exists, home row 7 shows the fill-in status.
		assertEquals(home.getString(R.string.status_preencher), row(home, 7).getSubTitulo());
		IntentForResult opened = tapRow(home, 7);
		IdiomaSegundariaListActivity list = open(opened, IdiomaSegundariaListActivity.class);
		IntentForResult add = add(list, IdiomaSegundariaEditActivity.class, REQ);
		IdiomaSegundariaEditActivity editor = open(add, IdiomaSegundariaEditActivity.class);
		fill(editor, "Línguas estrangeiras");
		save(editor);
		returnTo(list, editor, add);
		list.onBackPressed();
		returnTo(home, list, opened);

		MenuList row = row(home, 7);
		assertEquals(home.getString(R.string.status_modificar), row.getSubTitulo());
		assertEquals(R.drawable.ic_action_modificar, row.getIcon_status());
		// The row title becomes the topic the editor saved.
		assertEquals("Línguas estrangeiras", row.getTitulo());
	}

	// --- helpers ---

	private IdiomaSegundaria entry(String idioma, String data) {
		// Entries belong to user 2, with fixed levels and all four captions set, so every caption
		// has a stored value for the editor to show.
		IdiomaSegundaria entry = new IdiomaSegundaria(2, data, idioma, "B1", "B2", "A2", "");
		entry.setLabel_compreender("Compreensão");
		entry.setLabel_escrita("Escrita");
		entry.setLabel_oral("Expressão oral");
		entry.setLabel_diploma("Diplomas ou certificados");
		dao.save(entry);
		return entry;
	}

	/**
	 * Fills every field save needs, plus the topic; callers save afterwards.
	 */
	private void fill(IdiomaSegundariaEditActivity editor, String topico) {
		type(editor, R.id.editOutroIdiomaTopico, topico);
		// Month 2 here is stored as 02 and shown as 03.
		pickDate(editor, R.id.editTextIdiomaSegundariaDataInicioReal, 2012, 2, 15);
		type(editor, R.id.editTextIdiomaSegundariaIdioma, "Inglês");
		type(editor, R.id.editTextIdiomaSegundariaCompreender, "C1");
		type(editor, R.id.editTextIdiomaSegundariaFalar, "B2");
		type(editor, R.id.editTextIdiomaSegundariaEscrita, "B1");
	}

	private static String rowText(ListView view, int position) {
		// Reads the language text an adapter view shows at that position.
		return shown(view, position, R.id.textViewAdapterIdiomaSegundariaIdioma);
	}
}
