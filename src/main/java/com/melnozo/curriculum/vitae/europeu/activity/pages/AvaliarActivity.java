/*
 * Opens the app's page in the store so the person can rate it, then closes itself; it has no
 * screen of its own.
 */
package com.melnozo.curriculum.vitae.europeu.activity.pages;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.config.Config;

public class AvaliarActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);

		ComprarActivity.abrirLoja(this, Config.PLAYSTORE_VERSAO_BASIC);
		finish();
	}
}
