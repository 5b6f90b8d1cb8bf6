package com.melnozo.curriculum.vitae.europeu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The additional-information section, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class InformacaoAdicionalJobsTest {

	private MainNovoActivity home;
	private InformacaoAdicionalDAO dao;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		home = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
		dao = InformacaoAdicionalDAO.getInstance(home);
	}

	@Test
	public void addStoresTheEntryAndTopicAndBackDropsABlankOne() {
		InformacaoAdicionalListActivity list = openList();
		Intent add = tapAdd(list);
		InformacaoAdicionalEditActivity editor = editor(add);
		assertEquals(1, dao.list(2).size());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());

		editor = editor(add);
		type(editor, R.id.editTextInformacaoAdicionalDescricao, "Artigo sobre redes");
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio),
				((EditText) editor.findViewById(R.id.editTextInformacaoAdicionalDataInicioReal)).getError().toString());
		assertFalse(editor.isFinishing());

		fill(editor, "Publicações");
		save(editor);
		InformacaoAdicional stored = dao.list(2).get(0);
		assertEquals("2013-10-04", stored.getData_inicio_real());
		assertEquals("Revista", stored.getCategoria());
		assertEquals("Artigo sobre redes", stored.getDescricao());
		assertEquals("Publicações", UsuarioDAO.getInstance(home).objetct(2).getTopico_informacao_adicional());

		returnTo(list, add, editor);
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Revista", rowText(list.listView, 0));
		assertEquals("Publicações", list.getTitle().toString());
	}

	@Test
	public void editShowsStoredValuesAndSaveKeepsTheDateAndTheEducationHeading() {
		Usuario usuario = UsuarioDAO.getInstance(home).objetct(2);
		usuario.setTopico_educacao_formacao("Estudos");
		UsuarioDAO.getInstance(home).updade(usuario);
		home = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
		InformacaoAdicional stored = entry("Projetos", "2014-05-02");

		InformacaoAdicionalListActivity list = openList();
		list.listView.performItemClick(list.listView.getAdapter().getView(0, null, list.listView), 0, 0);
		InformacaoAdicionalEditActivity editor = editor(shadowOf(list).getNextStartedActivityForResult().intent);
		assertEquals("02/06/2014", text(editor, R.id.editTextInformacaoAdicionalDataInicioReal));
		assertEquals("Projetos", text(editor, R.id.editTextInformacaoAdicionalCategoria));
		assertEquals("Descrição de Projetos", text(editor, R.id.editTextInformacaoAdicionalDescricao));

		// Preview puts the typed topic on this section's heading.
		type(editor, R.id.editInformacaoAdicionalTopico, "Publicações");
		Menus.click(editor, editor.getString(R.string.menu_action_preview));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		type(editor, R.id.editTextInformacaoAdicionalDescricao, "Projeto europeu");
		save(editor);

		InformacaoAdicional again = dao.objetct(stored.getId());
		assertEquals("2014-05-02", again.getData_inicio_real());
		assertEquals("Projetos", again.getCategoria());
		assertEquals("Projeto europeu", again.getDescricao());
		Usuario after = UsuarioDAO.getInstance(home).objetct(2);
		assertEquals("Publicações", after.getTopico_informacao_adicional());
		assertEquals("Estudos", after.getTopico_educacao_formacao());
	}

	@Test
	public void searchNarrowsTheListAsTextIsTyped() {
		entry("Publicações", "2010-00-01");
		entry("Projetos", "2011-00-01");
		entry("Voluntariado", "2012-00-01");
		InformacaoAdicionalListActivity list = openList();
		assertEquals(3, list.listView.getAdapter().getCount());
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
		InformacaoAdicionalListActivity list = openList();
		ListView view = list.listView;
		assertTrue(view.getOnItemLongClickListener().onItemLongClick(view, view.getAdapter().getView(0, null, view), 0, 0));
		assertNull(shadowOf(list).getNextStartedActivityForResult());
		yes();
		assertEquals(1, dao.list(2).size());
		assertEquals("Publicações", rowText(view, 0));

		view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
		InformacaoAdicionalEditActivity editor = editor(shadowOf(list).getNextStartedActivityForResult().intent);
		Menus.click(editor, editor.getString(R.string.get_msg_excluir));
		assertEquals(1, dao.list(2).size());
		yes();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());
	}

	@Test
	public void datePickerAndTopicListFillTheFieldsThatSaveStores() {
		InformacaoAdicionalEditActivity editor = editor(tapAdd(openList()));
		pickDate(editor, R.id.editTextInformacaoAdicionalDataInicioReal, 2013, 9, 4);
		assertEquals("04/10/2013", text(editor, R.id.editTextInformacaoAdicionalDataInicioReal));
		choose(editor, R.id.editInformacaoAdicionalTopico, 6);
		assertEquals("Voluntariado", text(editor, R.id.editInformacaoAdicionalTopico));

		type(editor, R.id.editTextInformacaoAdicionalDescricao, "Banco alimentar");
		save(editor);
		assertEquals("2013-09-04", dao.list(2).get(0).getData_inicio_real());
		assertEquals("Voluntariado", UsuarioDAO.getInstance(home).objetct(2).getTopico_informacao_adicional());
	}

	@Test
	public void homeRowTurnsToModifyWithTheTopicTheEditorReturned() {
		assertEquals(home.getString(R.string.status_preencher), homeRow().getSubTitulo());
		Intent open = tapHomeRow();
		InformacaoAdicionalListActivity list = Robolectric.buildActivity(InformacaoAdicionalListActivity.class, parcel(open)).setup().get();
		Intent add = tapAdd(list);
		InformacaoAdicionalEditActivity editor = editor(add);
		fill(editor, "Voluntariado");
		save(editor);
		returnTo(list, add, editor);
		list.onBackPressed();
		returnTo(home, open, list);

		MenuList row = homeRow();
		assertEquals(home.getString(R.string.status_modificar), row.getSubTitulo());
		assertEquals(R.drawable.ic_action_modificar, row.getIcon_status());
		assertEquals("Voluntariado", row.getTitulo());
	}

	// --- helpers ---

	private InformacaoAdicional entry(String categoria, String data) {
		InformacaoAdicional entry = new InformacaoAdicional(2, data, categoria, "Descrição de " + categoria);
		dao.save(entry);
		return entry;
	}

	private void fill(InformacaoAdicionalEditActivity editor, String topico) {
		type(editor, R.id.editInformacaoAdicionalTopico, topico);
		pickDate(editor, R.id.editTextInformacaoAdicionalDataInicioReal, 2013, 10, 4);
		type(editor, R.id.editTextInformacaoAdicionalCategoria, "Revista");
		type(editor, R.id.editTextInformacaoAdicionalDescricao, "Artigo sobre redes");
	}

	private MenuList homeRow() {
		ListView view = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			if (item instanceof MenuList && ((MenuList) item).getId() == 10) {
				return (MenuList) item;
			}
		}
		throw new AssertionError("no row 10");
	}

	private Intent tapHomeRow() {
		ListView view = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (view.getAdapter().getItem(i) == homeRow()) {
				view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
			}
		}
		Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(InformacaoAdicionalListActivity.class.getName(), open.getComponent().getClassName());
		return open;
	}

	private InformacaoAdicionalListActivity openList() {
		return Robolectric.buildActivity(InformacaoAdicionalListActivity.class, parcel(tapHomeRow())).setup().get();
	}

	private static Intent tapAdd(Activity list) {
		Menus.click(list, list.getString(R.string.menu_action_adicionar));
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(InformacaoAdicionalEditActivity.class.getName(), add.getComponent().getClassName());
		return add;
	}

	private static InformacaoAdicionalEditActivity editor(Intent intent) {
		return Robolectric.buildActivity(InformacaoAdicionalEditActivity.class, parcel(intent)).setup().get();
	}

	private static boolean save(Activity editor) {
		return Menus.click(editor, editor.getString(R.string.menu_action_salvar));
	}

	/** Feeds what {@code child} finished with back to {@code parent}, which started it with {@code started}. */
	private static void returnTo(Activity parent, Intent started, Activity child) {
		assertTrue(child.isFinishing());
		ShadowActivity shadow = shadowOf(child);
		shadowOf(parent).receiveResult(started, shadow.getResultCode(), parcel(shadow.getResultIntent()));
	}

	/** Extras cross a process on a device, so each screen gets its own copy of the CV. */
	private static Intent parcel(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String rowText(ListView view, int position) {
		return ((TextView) view.getAdapter().getView(position, null, view)
				.findViewById(R.id.textViewAdapterInformacaoAdicionalCategoria)).getText().toString();
	}

	private static void pickDate(Activity activity, int id, int year, int month, int day) {
		activity.findViewById(id).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the "Escolher" button beside a field and picks the list item at {@code index}. */
	private static void choose(Activity activity, int fieldId, int index) {
		ViewGroup row = (ViewGroup) activity.findViewById(fieldId).getParent();
		for (int i = 0; i < row.getChildCount(); i++) {
			View child = row.getChildAt(i);
			if (child instanceof Button) {
				child.performClick();
			}
		}
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
