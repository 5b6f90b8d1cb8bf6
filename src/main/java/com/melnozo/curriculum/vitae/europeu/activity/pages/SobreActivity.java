/*
 * Shows the app's name, its version and the support e-mail address.
 */
package com.melnozo.curriculum.vitae.europeu.activity.pages;

import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.config.Config;

public class SobreActivity extends SherlockActivity {

	/**
	 * The activity itself, used as the Context for every view built in onCreate.
	 */
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate, which is when the window and its action bar
		// are made from it.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.menu_sobre));

		// 16 dp turned into pixels and truncated by the cast: at density 1.5 this is 24, and at
		// 1.33 it is 21.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		TextView textNome = new TextView(context);
		textNome.setText(getResources().getString(R.string.app_name));
		// 22 sp, so the heading follows the user's font-size setting.
		textNome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		layout.addView(textNome);

		TextView textVersao = new TextView(context);
		textVersao.setText("Versão " + Config.VERSION_NUMBER);
		layout.addView(textVersao);

		TextView textEmail = new TextView(context);
		// The mask must be set before the text, which is when the link is made.
		textEmail.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
		textEmail.setText("Suporte: " + Config.EMAIL_SUPORTE);
		textEmail.setPadding(0, padding, 0, 0);
		layout.addView(textEmail);

		setContentView(layout);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the up arrow, enabled above, does anything; true is returned for every item, so any
		// other item is taken as handled.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}
}
