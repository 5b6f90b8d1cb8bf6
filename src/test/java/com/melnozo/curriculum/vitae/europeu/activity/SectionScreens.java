package com.melnozo.curriculum.vitae.europeu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a person does on the list-and-editor sections: home rows, list rows and the dialogs. */
public final class SectionScreens {

	private SectionScreens() {}

	/** The home screen, which seeds the demo CV (1) and the working CV (2) on first build. */
	static MainNovoActivity home() {
		return Robolectric.buildActivity(MainNovoActivity.class).setup().get();
	}

	static Usuario working(Activity activity) {
		return UsuarioDAO.getInstance(activity).object(2);
	}

	/** The home list's row for a section (ids 1 to 10). */
	static MenuList row(MainNovoActivity home, int id) {
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof MenuList && ((MenuList) item).getId() == id) {
				return (MenuList) item;
			}
		}
		throw new AssertionError("no row " + id);
	}

	/** Taps a home row and returns what it started for its result. */
	static ShadowActivity.IntentForResult tapRow(MainNovoActivity home, int id) {
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		int position = homePosition(list, id);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(home).getNextStartedActivityForResult();
	}

	/** The status a home row shows on screen ("fill in" or "modify"). */
	static String status(MainNovoActivity home, int id) {
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		return shown(list, homePosition(list, id), R.id.textMenuListSubTitulo);
	}

	/** The list position of home row id, below the header. */
	private static int homePosition(ListView list, int id) {
		int position = list.getHeaderViewsCount() + id - 1;
		assertEquals(id, ((MenuList) list.getItemAtPosition(position)).getId());
		return position;
	}

	/** Opens the screen a home row starts, with the intent the home screen built. */
	static <T extends Activity> T openFromHome(MainNovoActivity home, int id, Class<T> type) {
		return open(tapRow(home, id), type);
	}

	/** What the activity started for a result, checked against the screen and request code. */
	static ShadowActivity.IntentForResult started(Activity from, Class<?> type, int requestCode) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	/** Opens the screen that was started, with its own copy of the intent. */
	static <T extends Activity> T open(ShadowActivity.IntentForResult started, Class<T> type) {
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, parcel(started.intent)).setup().get();
	}

	/** Hands an editor's result back to the screen that started it. */
	static void returnTo(Activity caller, Activity callee, ShadowActivity.IntentForResult started) {
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(),
				parcel(shadowOf(callee).getResultIntent()));
	}

	/** Extras cross a process on a device, so each screen gets its own copy of the CV. */
	public static Intent parcel(Intent intent) {
		if (intent == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/** Taps Add on a list screen and returns the editor it started. */
	static ShadowActivity.IntentForResult add(Activity list, Class<?> editor, int requestCode) {
		Menus.click(list, list.getString(R.string.menu_action_adicionar));
		return started(list, editor, requestCode);
	}

	static boolean save(Activity editor) {
		return Menus.click(editor, editor.getString(R.string.menu_action_salvar));
	}

	/** The text a list row shows in the view {@code textId}. */
	static String shown(ListView list, int position, int textId) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	static void tapRowOf(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Long-presses a list row, which must consume the press, and confirms the delete dialog. */
	static void longPressAndConfirm(ListView list, int position) {
		longPress(list, position);
		confirm();
	}

	static void longPress(ListView list, int position) {
		assertTrue("the long press is consumed and does not also tap",
				list.getOnItemLongClickListener().onItemLongClick(list,
						list.getAdapter().getView(position, null, list), position, position));
	}

	/** Taps Yes on the latest alert. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps a date field and picks a date. */
	static void pickDate(Activity activity, int fieldId, int year, int month, int day) {
		tap(activity, fieldId);
		pickDate(year, month, day);
	}

	/** Sets the latest date picker and taps OK. */
	static void pickDate(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.updateDate(year, month, day);
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps an item of the latest list dialog. */
	static void chooseItem(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	/** Taps the button beside a field and picks the list item at {@code index}. */
	static void choose(Activity activity, int fieldId, int index) {
		tapButtonBeside(activity, fieldId);
		chooseItem(index);
	}

	/** Types a new caption into the latest rename dialog and taps OK. */
	static void renameTo(String caption) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialog)).setText(caption);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps the button laid out beside a field (the topic, date and list buttons have no id). */
	static void tapButtonBeside(Activity activity, int fieldId) {
		ViewGroup row = (ViewGroup) activity.findViewById(fieldId).getParent();
		assertTrue(row.getChildAt(1).performClick());
		idle();
	}

	static void tap(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static CharSequence error(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getError();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The button labelled {@code label} anywhere on the screen. */
	public static Button button(Activity activity, String label) {
		Button found = find(activity.getWindow().getDecorView(), label);
		if (found == null) {
			throw new AssertionError("no button " + label);
		}
		return found;
	}

	/** The button labelled {@code label} in this view or below it, or null. */
	public static Button find(View view, String label) {
		if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = find(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
