/*
 * Shows the paid editions of the app, Premium and Ultimate, each as a button that opens the
 * edition's page in the store. Nothing is bought or unlocked here: the purchase itself happens in
 * the store, and this screen changes no setting of the app.
 */
package com.melnozo.curriculum.vitae.europeu.activity.pages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.config.Config;

public class ComprarActivity extends SherlockActivity {

	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.menu_versions));

		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		TextView textInfo = new TextView(context);
		textInfo.setText("Conheça as outras versões do " + getResources().getString(R.string.app_name) + " na loja:");
		textInfo.setPadding(0, 0, 0, padding);
		layout.addView(textInfo);

		layout.addView(criarBotao("Versão Premium", Config.PLAYSTORE_VERSAO_PREMIUM));
		layout.addView(criarBotao("Versão Ultimate", Config.PLAYSTORE_VERSAO_ULTIMATE));

		setContentView(layout);
	}

	private Button criarBotao(String texto, final String url) {
		Button button = new Button(context);
		button.setText(texto);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				abrirLoja(context, url);
			}
		});
		return button;
	}

	/**
	 * Opens a market:// page in the store app; without one, a short message is shown.
	 */
	public static void abrirLoja(Context context, String url) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Não foi possível abrir a loja.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}
}
