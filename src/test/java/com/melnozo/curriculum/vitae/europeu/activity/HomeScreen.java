package com.melnozo.curriculum.vitae.europeu.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.robolectric.Robolectric;

/** The home screen as a person meets it: open it, tap a section row, read a row's status. */
final class HomeScreen {

	private HomeScreen() {}

	static MainNovoActivity open() {
		return Robolectric.buildActivity(MainNovoActivity.class).setup().get();
	}

	/** Taps the row of section id (1..10) and returns the intent the home screen started. */
	static Intent tap(MainNovoActivity home, int id) {
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		int position = list.getHeaderViewsCount() + id - 1;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		return shadowOf(home).getNextStartedActivityForResult().intent;
	}

	/** Opens the editor behind row id with the intent the home screen builds. */
	static <T extends Activity> T openEditor(MainNovoActivity home, int id, Class<T> type) {
		return Robolectric.buildActivity(type, tap(home, id)).setup().get();
	}

	/** Hands an editor's result back to the home screen. */
	static void back(MainNovoActivity home, Activity editor) {
		Intent started = editor.getIntent();
		shadowOf(home).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** The subtitle shown on row id ("fill in" or "modify"). */
	static String status(MainNovoActivity home, int id) {
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		int position = list.getHeaderViewsCount() + id - 1;
		TextView sub = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textMenuListSubTitulo);
		return sub.getText().toString();
	}

	static Usuario working(Activity any) {
		return UsuarioDAO.getInstance(any).objetct(2);
	}

	static EditText type(Activity activity, int id, String text) {
		EditText edit = (EditText) activity.findViewById(id);
		edit.setText(text);
		return edit;
	}

	static boolean save(Activity activity) {
		return Menus.click(activity, activity.getString(R.string.menu_action_salvar));
	}
}
