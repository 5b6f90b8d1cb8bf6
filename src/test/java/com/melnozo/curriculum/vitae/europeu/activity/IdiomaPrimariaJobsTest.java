package com.melnozo.curriculum.vitae.europeu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaPrimariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mother-tongue section, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class IdiomaPrimariaJobsTest {

	private MainNovoActivity home;
	private IdiomaPrimariaDAO dao;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		home = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
		dao = IdiomaPrimariaDAO.getInstance(home);
	}

	@Test
	public void addStoresTheEntryAndTopicAndBackDropsABlankOne() {
		IdiomaPrimariaListActivity list = openList();
		Intent add = tapAdd(list);
		IdiomaPrimariaEditActivity editor = editor(add);
		assertEquals(1, dao.list(2).size());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());

		editor = editor(add);
		type(editor, R.id.editFormacaoIdiomaMarternaTopico, "Línguas maternas");
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio),
				((EditText) editor.findViewById(R.id.editTextIdiomaPrimariaIdioma)).getError().toString());
		assertFalse(editor.isFinishing());

		type(editor, R.id.editTextIdiomaPrimariaIdioma, " Português ");
		save(editor);
		assertEquals("Português", dao.list(2).get(0).getIdioma());
		assertEquals("Línguas maternas", UsuarioDAO.getInstance(home).objetct(2).getTopico_comp_lingua_materna());

		returnTo(list, add, editor);
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("Português", rowText(list.listView, 0));
		assertEquals("Línguas maternas", list.getTitle().toString());
	}

	@Test
	public void editShowsTheStoredLanguageAndSaveKeepsTheChange() {
		IdiomaPrimaria stored = entry("Português");
		IdiomaPrimariaListActivity list = openList();
		list.listView.performItemClick(list.listView.getAdapter().getView(0, null, list.listView), 0, 0);
		IdiomaPrimariaEditActivity editor = editor(shadowOf(list).getNextStartedActivityForResult().intent);
		assertEquals("Português", text(editor, R.id.editTextIdiomaPrimariaIdioma));
		assertEquals(editor.getString(R.string.usuario_label_topico_comp_lingua_materna),
				text(editor, R.id.editFormacaoIdiomaMarternaTopico));

		type(editor, R.id.editTextIdiomaPrimariaIdioma, "Português europeu");
		save(editor);
		assertEquals("Português europeu", dao.objetct(stored.getId()).getIdioma());
		assertEquals(1, dao.list(2).size());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
	}

	@Test
	public void searchNarrowsTheListAsTextIsTyped() {
		entry("Português");
		entry("Polaco");
		entry("Espanhol");
		IdiomaPrimariaListActivity list = openList();
		assertEquals(3, list.listView.getAdapter().getCount());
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
		IdiomaPrimariaListActivity list = openList();
		ListView view = list.listView;
		String first = rowText(view, 0);
		assertTrue(view.getOnItemLongClickListener().onItemLongClick(view, view.getAdapter().getView(0, null, view), 0, 0));
		assertNull(shadowOf(list).getNextStartedActivityForResult());
		yes();
		assertEquals(1, dao.list(2).size());
		assertFalse(first.equals(rowText(view, 0)));

		view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
		IdiomaPrimariaEditActivity editor = editor(shadowOf(list).getNextStartedActivityForResult().intent);
		Menus.click(editor, editor.getString(R.string.menu_action_deletar));
		assertEquals(1, dao.list(2).size());
		yes();
		assertTrue(editor.isFinishing());
		assertEquals(0, dao.list(2).size());
	}

	@Test
	public void topicPickerFillsTheFieldAndStoresTheHeading() {
		IdiomaPrimariaEditActivity editor = editor(tapAdd(openList()));
		choose(editor, R.id.editFormacaoIdiomaMarternaTopico, 1);
		assertEquals("Línguas maternas", text(editor, R.id.editFormacaoIdiomaMarternaTopico));
		assertEquals("Línguas maternas", UsuarioDAO.getInstance(home).objetct(2).getTopico_comp_lingua_materna());
	}

	@Test
	public void homeRowTurnsToModifyWhenTheListReturnsWithAnEntry() {
		assertEquals(home.getString(R.string.status_preencher), homeRow().getSubTitulo());
		Intent open = tapHomeRow();
		IdiomaPrimariaListActivity list = Robolectric.buildActivity(IdiomaPrimariaListActivity.class, parcel(open)).setup().get();
		Intent add = tapAdd(list);
		IdiomaPrimariaEditActivity editor = editor(add);
		type(editor, R.id.editFormacaoIdiomaMarternaTopico, "Línguas maternas");
		type(editor, R.id.editTextIdiomaPrimariaIdioma, "Português");
		save(editor);
		returnTo(list, add, editor);
		list.onBackPressed();
		returnTo(home, open, list);

		MenuList row = homeRow();
		assertEquals(home.getString(R.string.status_modificar), row.getSubTitulo());
		assertEquals(R.drawable.ic_action_modificar, row.getIcon_status());
		assertEquals("Línguas maternas", row.getTitulo());
	}

	// --- helpers ---

	private IdiomaPrimaria entry(String idioma) {
		IdiomaPrimaria entry = new IdiomaPrimaria(2, idioma);
		dao.save(entry);
		return entry;
	}

	private MenuList homeRow() {
		ListView view = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			if (item instanceof MenuList && ((MenuList) item).getId() == 6) {
				return (MenuList) item;
			}
		}
		throw new AssertionError("no row 6");
	}

	private Intent tapHomeRow() {
		ListView view = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (view.getAdapter().getItem(i) == homeRow()) {
				view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
			}
		}
		Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(IdiomaPrimariaListActivity.class.getName(), open.getComponent().getClassName());
		return open;
	}

	private IdiomaPrimariaListActivity openList() {
		return Robolectric.buildActivity(IdiomaPrimariaListActivity.class, parcel(tapHomeRow())).setup().get();
	}

	private static Intent tapAdd(Activity list) {
		Menus.click(list, list.getString(R.string.menu_action_adicionar));
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(IdiomaPrimariaEditActivity.class.getName(), add.getComponent().getClassName());
		return add;
	}

	private static IdiomaPrimariaEditActivity editor(Intent intent) {
		return Robolectric.buildActivity(IdiomaPrimariaEditActivity.class, parcel(intent)).setup().get();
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
				.findViewById(R.id.textViewAdapterIdiomaPrimariaIdioma)).getText().toString();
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
