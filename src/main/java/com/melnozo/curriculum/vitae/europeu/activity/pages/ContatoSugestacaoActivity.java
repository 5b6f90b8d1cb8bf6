/*
 * Starts an e-mail to the support address, with the app's name and version in the subject, then
 * closes itself; it has no screen of its own.
 */
package com.melnozo.curriculum.vitae.europeu.activity.pages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.config.Config;

public class ContatoSugestacaoActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);

		// The mailto: data limits the choice to e-mail apps; the address also goes in EXTRA_EMAIL
		// for the apps that read it from there.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Config.EMAIL_SUPORTE));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { Config.EMAIL_SUPORTE });
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " " + Config.VERSION_NUMBER);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Nenhuma aplicação de e-mail encontrada. Escreva para " + Config.EMAIL_SUPORTE,
					Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
