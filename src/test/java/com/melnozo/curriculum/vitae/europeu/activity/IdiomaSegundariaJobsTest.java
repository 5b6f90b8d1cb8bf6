package com.melnozo.curriculum.vitae.europeu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaSegundariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The other-languages section, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class IdiomaSegundariaJobsTest {

	private MainNovoActivity home;
	private IdiomaSegundariaDAO dao;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		home = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
		dao = IdiomaSegundariaDAO.getInstance(home);
	}

	@Test
	public void addStoresTheEntryAndTopicAndBackDropsABlankOne() {
		IdiomaSegundariaListActivity list = openList();
		Intent add = tapAdd(list);
		IdiomaSegundariaEditActivity editor = editor(add);
		assertEquals(1, dao.list(2).size());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());

		editor = editor(add);
		type(editor, R.id.editTextIdiomaSegundariaIdioma, "Inglês");
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio),
				((EditText) editor.findViewById(R.id.editTextIdiomaSegundariaDataInicioReal)).getError().toString());
		assertFalse(editor.isFinishing());

		fill(editor, "Línguas estrangeiras");
		save(editor);
		IdiomaSegundaria stored = dao.list(2).get(0);
		assertEquals("Inglês", stored.getIdioma());
		assertEquals("B2", stored.getFalar());
		assertEquals("2012-02-15", stored.getData_inicio_real());
		assertEquals("Línguas estrangeiras", UsuarioDAO.getInstance(home).objetct(2).getTopico_comp_outras_linguas());

		returnTo(list, add, editor);
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Inglês", rowText(list.listView, 0));
		assertEquals("Línguas estrangeiras", list.getTitle().toString());
	}

	@Test
	public void editShowsStoredValuesAndCaptionsAndSaveKeepsThemWithoutTouchingEducation() {
		Usuario usuario = UsuarioDAO.getInstance(home).objetct(2);
		usuario.setTopico_educacao_formacao("Estudos");
		UsuarioDAO.getInstance(home).updade(usuario);
		home = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
		IdiomaSegundaria stored = entry("Francês", "2010-02-15");
		stored.setLabel_oral("Conversação");
		dao.updade(stored);

		IdiomaSegundariaListActivity list = openList();
		list.listView.performItemClick(list.listView.getAdapter().getView(0, null, list.listView), 0, 0);
		IdiomaSegundariaEditActivity editor = editor(shadowOf(list).getNextStartedActivityForResult().intent);
		assertEquals("15/03/2010", text(editor, R.id.editTextIdiomaSegundariaDataInicioReal));
		assertEquals("Francês", text(editor, R.id.editTextIdiomaSegundariaIdioma));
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

		IdiomaSegundaria again = dao.objetct(stored.getId());
		assertEquals("2010-02-15", again.getData_inicio_real());
		assertEquals("Francês", again.getIdioma());
		assertEquals("DELF B2", again.getDiploma());
		assertEquals("Conversação", again.getLabel_oral());
		Usuario after = UsuarioDAO.getInstance(home).objetct(2);
		assertEquals("Idiomas", after.getTopico_comp_outras_linguas());
		assertEquals("Estudos", after.getTopico_educacao_formacao());
	}

	@Test
	public void searchNarrowsTheListAsTextIsTyped() {
		entry("Inglês", "2010-00-01");
		entry("Italiano", "2011-00-01");
		entry("Francês", "2012-00-01");
		IdiomaSegundariaListActivity list = openList();
		assertEquals(3, list.listView.getAdapter().getCount());
		list.onQueryTextChange("I");
		assertEquals(2, list.listView.getAdapter().getCount());
		list.onQueryTextChange("It");
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Italiano", rowText(list.listView, 0));
	}

	@Test
	public void longPressAndTheEditorDeleteItemAskThenDelete() {
		entry("Inglês", "2010-00-01");
		entry("Francês", "2012-00-01");
		IdiomaSegundariaListActivity list = openList();
		ListView view = list.listView;
		assertTrue(view.getOnItemLongClickListener().onItemLongClick(view, view.getAdapter().getView(0, null, view), 0, 0));
		assertNull(shadowOf(list).getNextStartedActivityForResult());
		yes();
		assertEquals(1, dao.list(2).size());
		assertEquals("Inglês", rowText(view, 0));

		view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
		IdiomaSegundariaEditActivity editor = editor(shadowOf(list).getNextStartedActivityForResult().intent);
		Menus.click(editor, editor.getString(R.string.menu_action_deletar));
		assertEquals(1, dao.list(2).size());
		yes();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());
	}

	@Test
	public void pickersFillDateTopicLevelsAndRenameACaption() {
		IdiomaSegundariaEditActivity editor = editor(tapAdd(openList()));
		pickDate(editor, R.id.editTextIdiomaSegundariaDataInicioReal, 2012, 2, 15);
		assertEquals("15/03/2012", text(editor, R.id.editTextIdiomaSegundariaDataInicioReal));

		choose(editor, R.id.editOutroIdiomaTopico, 2);
		assertEquals("Competências linguísticas", text(editor, R.id.editOutroIdiomaTopico));
		assertEquals("Competências linguísticas", UsuarioDAO.getInstance(home).objetct(2).getTopico_comp_outras_linguas());

		String[] niveis = editor.getResources().getStringArray(R.array.nivel_idioma_secundaria);
		choose(editor, R.id.editTextIdiomaSegundariaCompreender, 5);
		choose(editor, R.id.editTextIdiomaSegundariaFalar, 3);
		choose(editor, R.id.editTextIdiomaSegundariaEscrita, 0);
		assertEquals(niveis[5], text(editor, R.id.editTextIdiomaSegundariaCompreender));
		assertEquals(niveis[3], text(editor, R.id.editTextIdiomaSegundariaFalar));
		assertEquals(niveis[0], text(editor, R.id.editTextIdiomaSegundariaEscrita));

		editor.findViewById(R.id.textViewIdiomaSegundariaOral).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) rename.findViewById(R.id.editTextDialog)).setText("Conversação");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Conversação", text(editor, R.id.textViewIdiomaSegundariaOral));

		type(editor, R.id.editTextIdiomaSegundariaIdioma, "Alemão");
		save(editor);
		IdiomaSegundaria stored = dao.list(2).get(0);
		assertEquals("2012-02-15", stored.getData_inicio_real());
		assertEquals(niveis[5], stored.getCompreender());
		assertEquals(niveis[3], stored.getFalar());
		assertEquals(niveis[0], stored.getEscrita());
		assertEquals("Conversação", stored.getLabel_oral());
	}

	@Test
	public void homeRowTurnsToModifyWhenTheListReturnsWithAnEntry() {
		assertEquals(home.getString(R.string.status_preencher), homeRow().getSubTitulo());
		Intent open = tapHomeRow();
		IdiomaSegundariaListActivity list = Robolectric.buildActivity(IdiomaSegundariaListActivity.class, parcel(open)).setup().get();
		Intent add = tapAdd(list);
		IdiomaSegundariaEditActivity editor = editor(add);
		fill(editor, "Línguas estrangeiras");
		save(editor);
		returnTo(list, add, editor);
		list.onBackPressed();
		returnTo(home, open, list);

		MenuList row = homeRow();
		assertEquals(home.getString(R.string.status_modificar), row.getSubTitulo());
		assertEquals(R.drawable.ic_action_modificar, row.getIcon_status());
		assertEquals("Línguas estrangeiras", row.getTitulo());
	}

	// --- helpers ---

	private IdiomaSegundaria entry(String idioma, String data) {
		IdiomaSegundaria entry = new IdiomaSegundaria(2, data, idioma, "B1", "B2", "A2", "");
		entry.setLabel_compreender("Compreensão");
		entry.setLabel_escrita("Escrita");
		entry.setLabel_oral("Expressão oral");
		entry.setLabel_diploma("Diplomas ou certificados");
		dao.save(entry);
		return entry;
	}

	private void fill(IdiomaSegundariaEditActivity editor, String topico) {
		type(editor, R.id.editOutroIdiomaTopico, topico);
		pickDate(editor, R.id.editTextIdiomaSegundariaDataInicioReal, 2012, 2, 15);
		type(editor, R.id.editTextIdiomaSegundariaIdioma, "Inglês");
		type(editor, R.id.editTextIdiomaSegundariaCompreender, "C1");
		type(editor, R.id.editTextIdiomaSegundariaFalar, "B2");
		type(editor, R.id.editTextIdiomaSegundariaEscrita, "B1");
	}

	private MenuList homeRow() {
		ListView view = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			if (item instanceof MenuList && ((MenuList) item).getId() == 7) {
				return (MenuList) item;
			}
		}
		throw new AssertionError("no row 7");
	}

	private Intent tapHomeRow() {
		ListView view = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (view.getAdapter().getItem(i) == homeRow()) {
				view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
			}
		}
		Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(IdiomaSegundariaListActivity.class.getName(), open.getComponent().getClassName());
		return open;
	}

	private IdiomaSegundariaListActivity openList() {
		return Robolectric.buildActivity(IdiomaSegundariaListActivity.class, parcel(tapHomeRow())).setup().get();
	}

	private static Intent tapAdd(Activity list) {
		Menus.click(list, list.getString(R.string.menu_action_adicionar));
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(IdiomaSegundariaEditActivity.class.getName(), add.getComponent().getClassName());
		return add;
	}

	private static IdiomaSegundariaEditActivity editor(Intent intent) {
		return Robolectric.buildActivity(IdiomaSegundariaEditActivity.class, parcel(intent)).setup().get();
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
				.findViewById(R.id.textViewAdapterIdiomaSegundariaIdioma)).getText().toString();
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
