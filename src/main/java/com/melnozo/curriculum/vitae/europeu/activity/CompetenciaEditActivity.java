/*
 * Edits one Competencia entry for the user passed in the Intent, or creates one when no
 * "competencia" extra is given. onCreate reads both extras and fills the two fields, and the
 * action bar then offers save, preview and, for an existing entry only, delete. Save writes
 * through CompetenciaDAO and returns the entry to the caller. Preview first stores the current
 * text, then asks which curriculum model to build and runs that work on a background task before
 * opening the PDF. A banner ad, and sometimes an interstitial, is loaded on every create.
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
import com.melnozo.curriculum.vitae.europeu.dao.CompetenciaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.Model;
import com.melnozo.curriculum.vitae.europeu.nucleo.ModelPass;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo3;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo4;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo5;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo6;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo7;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo8;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.util.Random;

public class CompetenciaEditActivity extends SherlockActivity {
	/**
	 * Null means a new entry is being written; this one null check picks the delete menu item, the
	 * save path (save vs update) and whether preview stores the text first.
	 */
	private Competencia competencia;
	private CompetenciaDAO competenciaDAO;
	/**
	 * These resource strings serve as menu item titles, and onOptionsItemSelected tells the items
	 * apart by comparing titles with them, so each must stay distinct.
	 */
	private String MENU_SALVAR;
	private String MENU_EXLUIR;
	private String MENU_PREVIEW;
	private EditText editNome;
	private EditText editDescricao;
	private Usuario usuario;
	private UsuarioDAO usuarioDAO;
	/**
	 * Kept so the anonymous listeners and inner tasks can reach the activity as a Context.
	 */
	Context context = this;

	private InterstitialAd mInterstitial;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competencia_edit);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true); 

		competenciaDAO = CompetenciaDAO.getInstance(this);
		// Absent when the list screen opens this activity through its add action, which leaves
		// competencia null.
		competencia = (Competencia)getIntent().getSerializableExtra("competencia");

		usuarioDAO = UsuarioDAO.getInstance(this);
		usuario = (Usuario)getIntent().getSerializableExtra("usuario");

		this.MENU_SALVAR = getResources().getString(R.string.menu_action_salvar); 
		this.MENU_EXLUIR = getResources().getString(R.string.menu_action_deletar);
		this.MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);

		editNome = (EditText)findViewById(R.id.editTextCompetenciaNome);
		editDescricao = (EditText)findViewById(R.id.editTextCompetenciaDescricao);
		if(competencia != null){
			// The "" + prefix turns a null field into the text "null" instead of failing in
			// setText.
			editNome.setText(""+competencia.getNome());
			editDescricao.setText(""+competencia.getDescricao());
		}

		showAnuncio();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only an entry that already exists can be deleted, and the menu is built after onCreate
		// has set competencia.
		if(competencia != null){
			menu.add(MENU_EXLUIR)
			.setIcon(R.drawable.ic_action_delete_dark)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);	
		}

		menu.add(MENU_PREVIEW).setIcon(R.drawable.ic_action_preview_dark)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);	

		menu.add(MENU_SALVAR).setIcon(R.drawable.abs__ic_cab_done_holo_dark)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if(MENU_SALVAR.equals(item.getTitle())){
			// Only the name is required, and whitespace alone counts as empty; returning false
			// leaves the screen open with the error shown on the field.
			if(editNome.getText().toString().trim().equals("")){
				editNome.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}

			// Both branches copy the trimmed text and the user id from usuario, so the "usuario"
			// extra must be present or getId() fails.
			if(competencia == null){
				competencia = new Competencia();
				competencia.setId_usuario(usuario.getId());
				competencia.setNome(editNome.getText().toString().trim());
				competencia.setDescricao(editDescricao.getText().toString().trim());
				competenciaDAO.save(competencia);
				Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
			}else{
				competencia.setId_usuario(usuario.getId());
				competencia.setNome(editNome.getText().toString().trim());
				competencia.setDescricao(editDescricao.getText().toString().trim());
				competenciaDAO.update(competencia);
				Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
			}
			// The saved entry goes back under RESULT_OBJETO_COMPETENCIA with RESULT_OK; the list
			// screen reloads from the database whatever the result code is.
			Intent data = new Intent();
			data.putExtra("RESULT_OBJETO_COMPETENCIA", competencia);
			setResult(RESULT_OK, data);
			finish();
		}else if(item.getTitle().equals(MENU_EXLUIR)){
			AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			builder1.setIcon(android.R.drawable.ic_dialog_alert);
			builder1.setTitle(android.R.string.dialog_alert_title);
			builder1.setMessage( getResources().getString(R.string.get_msg_excluir_mensagem));
			builder1.setCancelable(true);
			builder1.setNegativeButton(android.R.string.cancel, null);
			builder1.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// finish() follows without setResult, so the caller gets the default result
					// code; the list still refreshes because it ignores the code.
					competenciaDAO.delete(competencia);
					finish();
				}
			});

			AlertDialog alert11 = builder1.create();
			alert11.show();
		}else if(item.getTitle().equals(MENU_PREVIEW)){
			showPreview();
		}
		// Checked after the title branches; the home item has no title that matches, so it only
		// ends the activity.
		if(item.getItemId() == android.R.id.home){
			finish();
		}

		return true;
	}

	private void showPreview(){
		// a new, not yet saved entry has nothing to update
		if(competencia != null){
			// The trimmed text is stored before the model is built, so the preview shows unsaved
			// edits; unlike save, the user id is not set here.
			competencia.setNome(editNome.getText().toString().trim());
			competencia.setDescricao(editDescricao.getText().toString().trim());
			competenciaDAO.update(competencia);
		}
		
		AlertDialog alerta;
		android.app.AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(getResources().getString(R.string.selecione_modelo));
		// The index of the tapped entry in modelos_curriculos_preview is the number that
		// PreviewBackGround maps to a model class, so the order of that array must match the chain
		// in doInBackground.
		builder2.setItems(R.array.modelos_curriculos_preview, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				PreviewBackGround pb = new PreviewBackGround(item);
				pb.execute();
			}
		});
		builder2.setIcon(android.R.drawable.ic_dialog_alert);
		alerta = builder2.show();
	}


	/**
	 * Shared by onPreExecute and onPostExecute of PreviewBackGround; it holds the dialog of the
	 * most recent preview run.
	 */
	ProgressDialog progressDialogPDF;
	private class PreviewBackGround extends AsyncTask<Integer, Integer, Void> {
		int curriculo;
		public PreviewBackGround(int curriculo) {
			this.curriculo = curriculo;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The two trailing true arguments make the dialog indeterminate and cancelable by the
			// user.
			progressDialogPDF = ProgressDialog.show(context, 
					getResources().getString(R.string.aguarde), 
					getResources().getString(R.string.gerador_gerando), true, true);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			// Indices 0 to 7 map to Model, ModelPass and Modelo3 through Modelo8; for example,
			// choice 2 builds Modelo3. The instance is not kept, so only the work done in its
			// constructor counts. Any other index builds nothing, but the PDF is still opened.
			if(curriculo == 0){
				Model modelo = new Model(context, usuario);	
			}else if (curriculo == 1) {
				ModelPass modelo = new ModelPass(context, usuario);
			}else if (curriculo == 2) {
				Modelo3 modelo = new Modelo3(context, usuario);
			}else if (curriculo == 3) {
				Modelo4 modelo = new Modelo4(context, usuario);
			}else if (curriculo == 4) {
				Modelo5 modelo = new Modelo5(context, usuario);
			}else if (curriculo == 5) {
				Modelo6 modelo = new Modelo6(context, usuario);
			}else if (curriculo == 6) {
				Modelo7 modelo = new Modelo7(context, usuario);
			}else if (curriculo == 7) {
				Modelo8 modelo = new Modelo8(context, usuario);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the model is built, so the dialog is closed before
			// Util.openPdf shows the result.
			progressDialogPDF.cancel();
			Util.openPdf(context);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showAnuncio(){
		Random rd = new Random();
		// nextInt(4) yields 0 to 3, so the interstitial is requested on about one create in four.
		int val = rd.nextInt(4);
		if(val == 1 ){
			this.mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");// ID Intersticial
			AdRequest re = new AdRequest.Builder().build();
			mInterstitial.loadAd(re);
			mInterstitial.setAdListener(new ToastAdListener(this.context){
				public void onAdLoaded() {
					super.onAdLoaded();
					if (mInterstitial.isLoaded()) {
						mInterstitial.show();
					}
				}          
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		}
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// The banner starts hidden and becomes visible only after it has loaded and
		// SynchDelayAnuncio has waited.
		adView.setVisibility(View.GONE);
		this.mAdView = adView;
		AdRequest re = new AdRequest.Builder().build();
		adView.loadAd(re);
		adView.setAdListener(new ToastAdListener(this.context){
			public void onAdLoaded() {
				super.onAdLoaded();	
				// The argument 1 gives a wait of 1000 * 1 = 1000 ms before the banner is shown.
				new SynchDelayAnuncio(1).execute();
			}          
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
	}

	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void>{
		/**
		 * The delay is in seconds; the no-argument constructor keeps 5, which is a 5000 ms sleep.
		 */
		int TIME_DELAY = 5;
		public SynchDelayAnuncio() {}
		public SynchDelayAnuncio(int segundos) {
			this.TIME_DELAY = segundos;
		}
		@Override
		protected Void doInBackground(Intent... params) {
			try {
				// An interrupted sleep is ignored, and onPostExecute still shows the banner.
				Thread.sleep(1000*TIME_DELAY);
			} catch (Exception e) {}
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
