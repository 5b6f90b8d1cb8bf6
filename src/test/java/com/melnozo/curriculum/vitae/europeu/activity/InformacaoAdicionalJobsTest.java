/*
 * Drives the additional-information section. Home row 10 opens the list, Add or a row tap opens
 * the editor, and results return with returnTo. Each test resets, builds a home screen and checks
 * rows for user 2 through the DAO. The tests cover a blank entry dropped on Back, the required
 * start date, list rows labelled by category, search, and confirmed deletion. They also cover the
 * topic and date pickers, and a topic that becomes the list title and home heading while the
 * education heading stays as it was.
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
import com.melnozo.curriculum.vitae.europeu.dao.InformacaoAdicionalDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.InformacaoAdicional;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The additional-information section, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class InformacaoAdicionalJobsTest {

	/**
	 * Request code the list starts the editor with; started and add assert it.
	 */
	private static final int REQ = InformacaoAdicionalListActivity.REQ_INFORMACAO_ADICIONAL_EDIT;

	private MainNovoActivity home;
	private InformacaoAdicionalDAO dao;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		home = home();
		dao = InformacaoAdicionalDAO.getInstance(home);
	}

	@Test
	public void addStoresTheEntryAndTopicAndBackDropsABlankOne() {
		// Home row 10 is this section.
		InformacaoAdicionalListActivity list = openFromHome(home, 10, InformacaoAdicionalListActivity.class);
		IntentForResult add = add(list, InformacaoAdicionalEditActivity.class, REQ);
		InformacaoAdicionalEditActivity editor = open(add, InformacaoAdicionalEditActivity.class);
		// Add stores a row at once; Back on the still blank editor deletes it.
		assertEquals(1, dao.list(2).size());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());

		editor = open(add, InformacaoAdicionalEditActivity.class);
		type(editor, R.id.editTextInformacaoAdicionalDescricao, "Artigo sobre redes");
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio),
				error(editor, R.id.editTextInformacaoAdicionalDataInicioReal).toString());
		assertFalse(editor.isFinishing());

		fill(editor, "Publicações");
		save(editor);
		InformacaoAdicional stored = dao.list(2).get(0);
		// fill picks month 10, which is stored as 2013-10-04.
		assertEquals("2013-10-04", stored.getData_inicio_real());
		assertEquals("Revista", stored.getCategoria());
		assertEquals("Artigo sobre redes", stored.getDescricao());
		assertEquals("Publicações", UsuarioDAO.getInstance(home).object(2).getTopico_informacao_adicional());

		returnTo(list, editor, add);
		assertEquals(1, list.listView.getAdapter().getCount());
		// Rows are labelled with the category, not the description.
		assertEquals("Revista", rowText(list.listView, 0));
		assertEquals("Publicações", list.getTitle().toString());
	}

	@Test
	public void editShowsStoredValuesAndSaveKeepsTheDateAndTheEducationHeading() {
		Usuario usuario = UsuarioDAO.getInstance(home).object(2);
		usuario.setTopico_educacao_formacao("Estudos");
		UsuarioDAO.getInstance(home).update(usuario);
		home = home();
		// Created after home is rebuilt; the helper gives it the description "Descrição de
		// Projetos".
		InformacaoAdicional stored = entry("Projetos", "2014-05-02");

		InformacaoAdicionalListActivity list = openFromHome(home, 10, InformacaoAdicionalListActivity.class);
		tapRowOf(list.listView, 0);
		IntentForResult edit = started(list, InformacaoAdicionalEditActivity.class, REQ);
		InformacaoAdicionalEditActivity editor = open(edit, InformacaoAdicionalEditActivity.class);
		// The stored 2014-05-02 shows as 02/06/2014, with the month one higher.
		assertEquals("02/06/2014", text(editor, R.id.editTextInformacaoAdicionalDataInicioReal));
		assertEquals("Projetos", text(editor, R.id.editTextInformacaoAdicionalCategoria));
		assertEquals("Descrição de Projetos", text(editor, R.id.editTextInformacaoAdicionalDescricao));

		// Preview puts the typed topic on this section's heading.
		type(editor, R.id.editInformacaoAdicionalTopico, "Publicações");
		Menus.click(editor, editor.getString(R.string.menu_action_preview));
		// Preview opens an alert dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		type(editor, R.id.editTextInformacaoAdicionalDescricao, "Projeto europeu");
		save(editor);

		InformacaoAdicional again = dao.object(stored.getId());
		// The date survives the save unchanged.
		assertEquals("2014-05-02", again.getData_inicio_real());
		assertEquals("Projetos", again.getCategoria());
		assertEquals("Projeto europeu", again.getDescricao());
		Usuario after = UsuarioDAO.getInstance(home).object(2);
		assertEquals("Publicações", after.getTopico_informacao_adicional());
		// The topic typed before preview is saved as this section's heading, and the education
		// heading set at the start is kept.
		assertEquals("Estudos", after.getTopico_educacao_formacao());
	}

	@Test
	public void searchNarrowsTheListAsTextIsTyped() {
		entry("Publicações", "2010-00-01");
		entry("Projetos", "2011-00-01");
		entry("Voluntariado", "2012-00-01");
		InformacaoAdicionalListActivity list = openFromHome(home, 10, InformacaoAdicionalListActivity.class);
		assertEquals(3, list.listView.getAdapter().getCount());
		// "P" keeps Publicações and Projetos and drops Voluntariado, leaving 2.
		list.onQueryTextChange("P");
		assertEquals(2, list.listView.getAdapter().getCount());
		list.onQueryTextChange("Proj");
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Projetos", rowText(list.listView, 0));
	}

	@Test
	public void longPressAndTheEditorDeleteItemAskThenDelete() {
		entry("Publicações", "2010-00-01");
		entry("Projetos", "2012-00-01");
		InformacaoAdicionalListActivity list = openFromHome(home, 10, InformacaoAdicionalListActivity.class);
		ListView view = list.listView;
		longPress(view, 0);
		// The long press only asks for confirmation; no editor is started.
		assertNull(shadowOf(list).getNextStartedActivityForResult());
		confirm();
		assertEquals(1, dao.list(2).size());
		// Projetos, saved second with the later date, was row 0, so Publicações remains.
		assertEquals("Publicações", rowText(view, 0));

		tapRowOf(view, 0);
		IntentForResult edit = started(list, InformacaoAdicionalEditActivity.class, REQ);
		InformacaoAdicionalEditActivity editor = open(edit, InformacaoAdicionalEditActivity.class);
		// In this editor the delete item carries the get_msg_excluir label; the count stays at 1
		// until the dialog is confirmed.
		Menus.click(editor, editor.getString(R.string.get_msg_excluir));
		assertEquals(1, dao.list(2).size());
		confirm();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());
	}

	@Test
	public void datePickerAndTopicListFillTheFieldsThatSaveStores() {
		InformacaoAdicionalListActivity list = openFromHome(home, 10, InformacaoAdicionalListActivity.class);
		IntentForResult add = add(list, InformacaoAdicionalEditActivity.class, REQ);
		InformacaoAdicionalEditActivity editor = open(add, InformacaoAdicionalEditActivity.class);
		// Picked month 9 shows as 10 in the field and is stored as 09.
		pickDate(editor, R.id.editTextInformacaoAdicionalDataInicioReal, 2013, 9, 4);
		assertEquals("04/10/2013", text(editor, R.id.editTextInformacaoAdicionalDataInicioReal));
		// Item 6 of the topic list is Voluntariado.
		choose(editor, R.id.editInformacaoAdicionalTopico, 6);
		assertEquals("Voluntariado", text(editor, R.id.editInformacaoAdicionalTopico));

		type(editor, R.id.editTextInformacaoAdicionalDescricao, "Banco alimentar");
		save(editor);
		assertEquals("2013-09-04", dao.list(2).get(0).getData_inicio_real());
		// After the save, the topic sits on user 2 and the date on the entry.
		assertEquals("Voluntariado", UsuarioDAO.getInstance(home).object(2).getTopico_informacao_adicional());
	}

	@Test
	public void homeRowTurnsToModifyWithTheTopicTheEditorReturned() {
		// Before any entry exists, home row 10 shows the fill-in status.
		assertEquals(home.getString(R.string.status_preencher), row(home, 10).getSubTitulo());
		IntentForResult opened = tapRow(home, 10);
		InformacaoAdicionalListActivity list = open(opened, InformacaoAdicionalListActivity.class);
		IntentForResult add = add(list, InformacaoAdicionalEditActivity.class, REQ);
		InformacaoAdicionalEditActivity editor = open(add, InformacaoAdicionalEditActivity.class);
		fill(editor, "Voluntariado");
		save(editor);
		returnTo(list, editor, add);
		list.onBackPressed();
		returnTo(home, list, opened);

		MenuList row = row(home, 10);
		assertEquals(home.getString(R.string.status_modificar), row.getSubTitulo());
		assertEquals(R.drawable.ic_action_modificar, row.getIcon_status());
		// The heading travels from the editor, through the list, back to home.
		assertEquals("Voluntariado", row.getTitulo());
	}

	// --- helpers ---

	private InformacaoAdicional entry(String categoria, String data) {
		// Entries belong to user 2, and the description is derived from the category: Projetos
		// gives "Descrição de Projetos".
		InformacaoAdicional entry = new InformacaoAdicional(2, data, categoria, "Descrição de " + categoria);
		dao.save(entry);
		return entry;
	}

	private void fill(InformacaoAdicionalEditActivity editor, String topico) {
		type(editor, R.id.editInformacaoAdicionalTopico, topico);
		// Month 10 is stored as 2013-10-04.
		pickDate(editor, R.id.editTextInformacaoAdicionalDataInicioReal, 2013, 10, 4);
		type(editor, R.id.editTextInformacaoAdicionalCategoria, "Revista");
		type(editor, R.id.editTextInformacaoAdicionalDescricao, "Artigo sobre redes");
	}

	private static String rowText(ListView view, int position) {
		// Reads the category text a row shows.
		return shown(view, position, R.id.textViewAdapterInformacaoAdicionalCategoria);
	}
}
