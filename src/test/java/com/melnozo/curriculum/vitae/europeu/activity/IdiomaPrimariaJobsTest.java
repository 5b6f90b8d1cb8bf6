/*
 * Drives the mother-tongue screens the way a person would. Home row 6 opens the list, and Add or a
 * row tap opens the editor. Each result is handed back with returnTo. Every test starts from a
 * reset and a freshly built home screen, and checks entries through the DAO for user 2. The tests
 * cover a blank entry dropped on Back, the required language, the topic becoming the list title
 * and home heading, search filtering, and deletion that asks first.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.MenuList;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaPrimariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The mother-tongue section, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class IdiomaPrimariaJobsTest {

	/**
	 * Request code the list uses to start the editor; started and add assert it on every launch.
	 */
	private static final int REQ = IdiomaPrimariaListActivity.REQ_IDIOMA_PRIMARIA_EDIT;

	private MainNovoActivity home;
	private IdiomaPrimariaDAO dao;

	@Before
	public void setUp() throws Exception {
		// Runs before home() and getInstance, so both are obtained only after the reset.
		Singletons.reset();
		home = home();
		dao = IdiomaPrimariaDAO.getInstance(home);
	}

	@Test
	public void addStoresTheEntryAndTopicAndBackDropsABlankOne() {
		// Row 6 of the home list is this section; openFromHome taps it and builds the list from a
		// parcelled copy of the intent.
		IdiomaPrimariaListActivity list = openFromHome(home, 6, IdiomaPrimariaListActivity.class);
		IntentForResult add = add(list, IdiomaPrimariaEditActivity.class, REQ);
		IdiomaPrimariaEditActivity editor = open(add, IdiomaPrimariaEditActivity.class);
		// Opening the editor from Add already stores one row for user 2, before anything is typed.
		assertEquals(1, dao.list(2).size());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		// Back on an editor left blank removes that stored row again, so the count goes from 1 to
		// 0.
		assertEquals(0, dao.list(2).size());

		editor = open(add, IdiomaPrimariaEditActivity.class);
		type(editor, R.id.editFormacaoIdiomaMarternaTopico, "Línguas maternas");
		// With only the topic typed, save reports false, marks the language field as required and
		// keeps the editor open.
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio),
				error(editor, R.id.editTextIdiomaPrimariaIdioma).toString());
		assertFalse(editor.isFinishing());

		// The spaces around the language are typed on purpose: the stored value is "Português", so
		// save trims it.
		type(editor, R.id.editTextIdiomaPrimariaIdioma, " Português ");
		save(editor);
		assertEquals("Português", dao.list(2).get(0).getIdioma());
		// The topic is stored on user 2 as the mother-tongue heading, not on the entry itself.
		assertEquals("Línguas maternas", UsuarioDAO.getInstance(home).object(2).getTopico_comp_lingua_materna());

		returnTo(list, editor, add);
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Português", rowText(list.listView, 0));
		// Once the editor's result reaches the list, the list title shows the saved topic.
		assertEquals("Línguas maternas", list.getTitle().toString());
	}

	@Test
	public void editShowsTheStoredLanguageAndSaveKeepsTheChange() {
		IdiomaPrimaria stored = entry("Português");
		IdiomaPrimariaListActivity list = openFromHome(home, 6, IdiomaPrimariaListActivity.class);
		tapRowOf(list.listView, 0);
		// Tapping a row starts the same editor with the same request code as Add.
		IntentForResult edit = started(list, IdiomaPrimariaEditActivity.class, REQ);
		IdiomaPrimariaEditActivity editor = open(edit, IdiomaPrimariaEditActivity.class);
		assertEquals("Português", text(editor, R.id.editTextIdiomaPrimariaIdioma));
		// With no heading stored on the user, the topic field shows the default label string.
		assertEquals(editor.getString(R.string.usuario_label_topico_comp_lingua_materna),
				text(editor, R.id.editFormacaoIdiomaMarternaTopico));

		type(editor, R.id.editTextIdiomaPrimariaIdioma, "Português europeu");
		save(editor);
		assertEquals("Português europeu", dao.object(stored.getId()).getIdioma());
		assertEquals(1, dao.list(2).size());
		// A successful save finishes with RESULT_OK, and the count of 1 shows the edit updated the
		// row rather than adding one.
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
	}

	@Test
	public void searchNarrowsTheListAsTextIsTyped() {
		entry("Português");
		entry("Polaco");
		entry("Espanhol");
		IdiomaPrimariaListActivity list = openFromHome(home, 6, IdiomaPrimariaListActivity.class);
		assertEquals(3, list.listView.getAdapter().getCount());
		// "P" keeps Português and Polaco; Espanhol, which has only a lowercase p, drops out,
		// leaving 2.
		list.onQueryTextChange("P");
		assertEquals(2, list.listView.getAdapter().getCount());
		list.onQueryTextChange("Pol");
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Polaco", rowText(list.listView, 0));
	}

	@Test
	public void longPressAndTheEditorDeleteItemAskThenDelete() {
		entry("Português");
		entry("Espanhol");
		IdiomaPrimariaListActivity list = openFromHome(home, 6, IdiomaPrimariaListActivity.class);
		ListView view = list.listView;
		String first = rowText(view, 0);
		longPress(view, 0);
		// A long press must not also open the editor; it only raises the delete confirmation.
		assertNull(shadowOf(list).getNextStartedActivityForResult());
		confirm();
		assertEquals(1, dao.list(2).size());
		// Row 0 was the one deleted, so whatever now sits at position 0 must differ from it.
		assertFalse(first.equals(rowText(view, 0)));

		tapRowOf(view, 0);
		IntentForResult edit = started(list, IdiomaPrimariaEditActivity.class, REQ);
		IdiomaPrimariaEditActivity editor = open(edit, IdiomaPrimariaEditActivity.class);
		Menus.click(editor, editor.getString(R.string.menu_action_deletar));
		assertEquals(1, dao.list(2).size());
		confirm();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());
	}

	@Test
	public void topicPickerFillsTheFieldAndStoresTheHeading() {
		IdiomaPrimariaListActivity list = openFromHome(home, 6, IdiomaPrimariaListActivity.class);
		IntentForResult add = add(list, IdiomaPrimariaEditActivity.class, REQ);
		IdiomaPrimariaEditActivity editor = open(add, IdiomaPrimariaEditActivity.class);
		// Item 1 of the topic picker is "Línguas maternas".
		choose(editor, R.id.editFormacaoIdiomaMarternaTopico, 1);
		assertEquals("Línguas maternas", text(editor, R.id.editFormacaoIdiomaMarternaTopico));
		// No save is made in this test, so choosing a topic writes the heading to user 2 at once.
		assertEquals("Línguas maternas", UsuarioDAO.getInstance(home).object(2).getTopico_comp_lingua_materna());
	}

	@Test
	public void homeRowTurnsToModifyWhenTheListReturnsWithAnEntry() {
		assertEquals(home.getString(R.string.status_preencher), row(home, 6).getSubTitulo());
		IntentForResult opened = tapRow(home, 6);
		IdiomaPrimariaListActivity list = open(opened, IdiomaPrimariaListActivity.class);
		IntentForResult add = add(list, IdiomaPrimariaEditActivity.class, REQ);
		IdiomaPrimariaEditActivity editor = open(add, IdiomaPrimariaEditActivity.class);
		type(editor, R.id.editFormacaoIdiomaMarternaTopico, "Línguas maternas");
		type(editor, R.id.editTextIdiomaPrimariaIdioma, "Português");
		save(editor);
		returnTo(list, editor, add);
		list.onBackPressed();
		// The list's back result must reach home before row 6 is read, because its status, icon
		// and title are checked as they stand after that return.
		returnTo(home, list, opened);

		MenuList row = row(home, 6);
		assertEquals(home.getString(R.string.status_modificar), row.getSubTitulo());
		assertEquals(R.drawable.ic_action_modificar, row.getIcon_status());
		assertEquals("Línguas maternas", row.getTitulo());
	}

	// --- helpers ---

	private IdiomaPrimaria entry(String idioma) {
		// Entries belong to user 2, the same user every dao.list(2) call reads.
		IdiomaPrimaria entry = new IdiomaPrimaria(2, idioma);
		dao.save(entry);
		return entry;
	}

	private static String rowText(ListView view, int position) {
		// Reads the language text a row shows, by asking the adapter for a fresh view at that
		// position.
		return shown(view, position, R.id.textViewAdapterIdiomaPrimariaIdioma);
	}
}
