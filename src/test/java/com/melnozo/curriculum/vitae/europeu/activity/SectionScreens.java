package com.melnozo.curriculum.vitae.europeu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.MenuList;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a person does on the list-and-editor sections: home rows, list rows and the dialogs. */
final class SectionScreens {

	private SectionScreens() {}

	/** The home screen, which seeds the demo CV (1) and the working CV (2) on first build. */
	static MainNovoActivity home() {
		return Robolectric.buildActivity(MainNovoActivity.class).setup().get();
	}

	static Usuario working(Activity activity) {
		return UsuarioDAO.getInstance(activity).objetct(2);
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
		int position = list.getHeaderViewsCount() + id - 1;
		assertEquals(id, ((MenuList) list.getItemAtPosition(position)).getId());
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(home).getNextStartedActivityForResult();
	}

	/** Opens the screen a home row starts, with the intent the home screen built. */
	static <T extends Activity> T openFromHome(MainNovoActivity home, int id, Class<T> type) {
		Intent intent = tapRow(home, id).intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** What the activity started for a result, checked against the screen and request code. */
	static ShadowActivity.IntentForResult started(Activity from, Class<?> type, int requestCode) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	static <T extends Activity> T open(ShadowActivity.IntentForResult started, Class<T> type) {
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Hands an editor's result back to the screen that started it. */
	static void returnTo(Activity caller, Activity callee, ShadowActivity.IntentForResult started) {
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
	}

	static void tapRowOf(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Long-presses a list row, which must consume the press, and confirms the delete dialog. */
	static void longPressAndConfirm(ListView list, int position) {
		assertTrue("the long press is consumed and does not also tap",
				list.getOnItemLongClickListener().onItemLongClick(list,
						list.getAdapter().getView(position, null, list), position, position));
		confirm();
	}

	/** Taps Yes on the latest alert. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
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

	static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static CharSequence error(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getError();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
