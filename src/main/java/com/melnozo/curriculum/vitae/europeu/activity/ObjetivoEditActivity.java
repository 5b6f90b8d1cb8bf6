/*
 * Edits the user's objective section, which is a heading (topico) and the objective text, both
 * prefilled from an optional "usuario" extra. Save checks that neither field is blank. It then
 * creates and saves a new Usuario or updates the given one, returns it under
 * "RESULT_OBJETO_USUARIO" with RESULT_OK and finishes. Preview copies the fields into the user,
 * lets a template be picked, and builds it on a background thread through one of the Model
 * classes. Util.openPdf then opens the result. Ads work as on the list screen, but with a
 * one-in-three interstitial chance.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.admod.ToastAdListener;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.Model;
import com.melnozo.curriculum.vitae.europeu.nucleo.ModelPass;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo3;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo4;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo5;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo6;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo7;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo8;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.util.Random;

public class ObjetivoEditActivity extends SherlockActivity {
	
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	
	EditText editTextObjetivo;
	EditText editTopico;
	
	/**
	 * Menu titles read in onCreate. onOptionsItemSelected identifies items by these strings
	 * because they are added without ids.
	 */
	private String MENU_SALVAR;
	private String MENU_PREVIEW;
	Context context = this;
	private Usuario usuario;
	private UsuarioDAO usuarioDAO;
	
	/**
	 * Shared by PreviewBackGround: created in onPreExecute and cancelled in onPostExecute.
	 */
	ProgressDialog progressDialogPDF;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_objetivo_edit);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.usuario_label_topico_objetivo));
		
		usuarioDAO = UsuarioDAO.getInstance(this);
		// May be null. The fields then start empty, no preview item is offered, and saving creates
		// a new Usuario.
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");
		
		MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
		MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);
		
		editTextObjetivo = (EditText) findViewById(R.id.editTextObjetivo);
		editTopico = (EditText) findViewById(R.id.editObjetivoTopico);
		
		if(usuario != null){
			setTitle(usuario.getTopico_objetivo());
			editTopico.setText(usuario.getTopico_objetivo());
			editTextObjetivo.setText(usuario.getObejtivo()+"");
			
		}
		showAnuncio();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		if(usuario != null){
			// Preview is offered only with an existing user, because showPreview writes the edited
			// fields into usuario.
			menu.add(MENU_PREVIEW).setIcon(R.drawable.ic_action_preview_dark)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		
		menu.add(MENU_SALVAR).setIcon(R.drawable.abs__ic_cab_done_holo_dark)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(MENU_SALVAR.equals(item.getTitle())){
			// Fields are checked in order. The first blank one (whitespace only counts as blank)
			// gets an error, and returning stops the save before anything is written.
			if(this.editTopico.getText().toString().trim().equals("")){
				this.editTopico.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			if(this.editTextObjetivo.getText().toString().trim().equals("")){
				this.editTextObjetivo.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			// Without an incoming user a new one is saved. Otherwise the same object is updated
			// through update.
			if(usuario == null){
				usuario = new Usuario();
				usuario.setTopico_objetivo(this.editTopico.getText().toString().trim());
				usuario.setObejtivo(this.editTextObjetivo.getText().toString().trim());
				usuarioDAO.save(usuario);
				Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
				
			}else{
				usuario.setTopico_objetivo(this.editTopico.getText().toString().trim());
				usuario.setObejtivo(this.editTextObjetivo.getText().toString().trim());
				usuarioDAO.update(usuario);
				Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
			}
			// Both branches hand back the user just saved so the caller can take up the changes.
			Intent data = new Intent();
			data.putExtra("RESULT_OBJETO_USUARIO", usuario);
	        setResult(RESULT_OK, data);
			finish();
		}else if(item.getTitle().equals("EXCLUIR")){
		}else if(item.getTitle().equals(MENU_PREVIEW)){
			showPreview();
		}
		// Home just finishes without calling setResult, so the caller receives RESULT_CANCELED and
		// unsaved edits are dropped.
		if (item.getItemId() == android.R.id.home){
			finish();
		}
		
		
		return true;

	}
	
	private void showPreview() {
		// Only the in-memory user is changed here. Nothing is stored until Save is chosen.
		usuario.setTopico_objetivo(this.editTopico.getText().toString().trim());
		usuario.setObejtivo(this.editTextObjetivo.getText().toString().trim());
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.selecione_modelo))
		.setItems(R.array.modelos_curriculos_preview, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int index) {
				// The position of the chosen item in modelos_curriculos_preview becomes the
				// template number given to PreviewBackGround.
				new PreviewBackGround(index).execute();
			}
		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	
	private class PreviewBackGround extends AsyncTask<Integer, Integer, Void> {
		int curriculo;

		public PreviewBackGround(int curriculo) {
			this.curriculo = curriculo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and cancelable. It stays up until onPostExecute cancels it.
			progressDialogPDF = ProgressDialog.show(context, getResources().getString(R.string.aguarde),getResources().getString(R.string.gerador_gerando), true, true);
		}

		@Override
		protected Void doInBackground(Integer... params) {

			// Positions 0 to 7 pick Model, ModelPass and Modelo3 to Modelo8 in order. Each
			// instance is created only for its constructor's work and then discarded, and any
			// other position builds nothing.
			if (curriculo == 0) {
				new Model(context, usuario);
			} else if (curriculo == 1) {
				new ModelPass(context, usuario);
			} else if (curriculo == 2) {
				new Modelo3(context, usuario);
			} else if (curriculo == 3) {
				new Modelo4(context, usuario);
			} else if (curriculo == 4) {
				new Modelo5(context, usuario);
			} else if (curriculo == 5) {
				new Modelo6(context, usuario);
			} else if (curriculo == 6) {
				new Modelo7(context, usuario);
			} else if (curriculo == 7) {
				new Modelo8(context, usuario);
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialogPDF.cancel();
			// Runs on the UI thread after generation ends, so the PDF is opened only once
			// doInBackground has returned.
			Util.openPdf(context);
		}
		
	}
	
	/**
	 * Puts the chosen entry of the topico_objetivo array into the heading field. The same array is
	 * read in the callback, so the index matches the tapped item.
	 */
	public void onClickListTopicoObjetivo(View v){
		
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.tipo_candidatura))
		.setItems(R.array.topico_objetivo, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int index) {
				String[]  array_topico_objetivo = getResources().getStringArray(R.array.topico_objetivo);
				editTopico.setText(array_topico_objetivo[index]);
			}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}
	public void showAnuncio() {
		
		Random r = new Random();
		// nextInt(3) yields 0 to 2 and only 1 loads an interstitial, so the chance is one in
		// three.
		int numAnucio = r.nextInt(3);
		if (numAnucio == 1) {
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
			AdRequest adRequestInterstitial = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequestInterstitial);
			mInterstitial.setAdListener(new ToastAdListener(context) {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (mInterstitial.isLoaded()) {
						mInterstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		}

		mAdView = (AdView) findViewById(R.id.adView);
		// The banner stays hidden until it has loaded and SynchDelayAnuncio's one-second wait has
		// passed.
		mAdView.setVisibility(View.GONE);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new ToastAdListener(context) {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				new SynchDelayAnuncio(1).execute();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
	}

	/**
	 * Waits TIME_DELAY seconds on a background thread, then shows the banner from onPostExecute on
	 * the UI thread. TIME_DELAY is 5 by default, or 1 as passed by showAnuncio.
	 */
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {

		int TIME_DELAY = 5;

		public SynchDelayAnuncio() {
		}

		public SynchDelayAnuncio(int segundos) {
			TIME_DELAY = segundos;
		}

		@Override
		protected Void doInBackground(Intent... params) {

			try {
				Thread.sleep(TIME_DELAY * 1000);
			} catch (Exception ex) {
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mAdView.setVisibility(View.VISIBLE);
		}

	}
}
