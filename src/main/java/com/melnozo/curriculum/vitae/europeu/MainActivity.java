/*
 * Entry activity that only forwards to another screen. It starts the chosen activity and then
 * finishes itself. Because every condition compares two fixed strings, only the last branch is
 * taken, so MainNovoActivity is always the screen started.
 */
package com.melnozo.curriculum.vitae.europeu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.melnozo.curriculum.vitae.europeu.activity.UsuarioListActivity;

/**
 * Essa classe tem apenas a responsabilidade de decidir qual inicio
 * devemso chamar baseado no tipo de versão BASIC, PREMIUM, ULTIMATE
 */
public class MainActivity extends SherlockActivity {

	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock);

		// The literal first word is the edition being checked against each name in turn, and the
		// first match decides the start screen.
		if ("BASIC".equals("PREMIUM")) {
			Intent intent = new Intent(context, MainNovoActivity.class);
			startActivity(intent);
		} else if ("BASIC".equals("ULTIMATE")) {
			Intent intent = new Intent(context, UsuarioListActivity.class);
			startActivity(intent);
		} else if ("BASIC".equals("BASIC")) {
			Intent intent = new Intent(context, MainNovoActivity.class);
			startActivity(intent);
		}
		// Finishing here removes this router from the back stack, so Back from the started screen
		// does not land on a blank activity.
		finish();
	}
}
