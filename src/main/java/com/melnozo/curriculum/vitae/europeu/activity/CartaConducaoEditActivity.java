/*
 * Screen for editing the driving-licence topic and licence text of a Usuario received in the
 * "usuario" intent extra. A missing extra means a new record is being created. Save checks that
 * the topic is filled in, then inserts or updates the record through UsuarioDAO. Save, delete,
 * Back and Up all return the record to the caller under "RESULT_OBJETO_USUARIO" with RESULT_OK.
 * Preview copies the unsaved fields into the record, then builds one of several résumé models in a
 * background task and opens the PDF. Ads are loaded from onCreate: a random interstitial, an
 * interstitial for the Back key, and a banner shown after a short delay.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Classe para manipulação de informações referente a carta de condução
 */
public class CartaConducaoEditActivity extends SherlockActivity {

	/**
	 * Menu items are added without ids, so onOptionsItemSelected tells them apart by comparing
	 * titles with these strings loaded in onCreate.
	 */
	private String MENU_EXLUIR;
	private String MENU_SALVAR;
	private String MENU_PREVIEW;

	EditText editTextCartaConducao;
	EditText editTopico;

	ProgressDialog progressDialogPDF;
	Context context = this;

	/**
	 * Null while creating a new record. The save path replaces it with the new object, and the
	 * preview task and the result intents read it.
	 */
	private Usuario usuario;
	private UsuarioDAO usuarioDAO;

	private InterstitialAd mInterstitial;
	private InterstitialAd mInterstitialBack;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies when the window and action bar are
		// created.
		setTheme(R.style.Sherlock___Theme_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carta_conducao_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(
				R.string.usuario_label_topico_carta_conducao));
		usuarioDAO = UsuarioDAO.getInstance(this);

		// A null extra switches the screen to create mode: no delete or preview item, and Save
		// inserts instead of updating.
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");

		MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
		MENU_EXLUIR = getResources().getString(R.string.menu_action_deletar);
		MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);

		editTextCartaConducao = (EditText) findViewById(R.id.editTextCartaConducao);
		editTopico = (EditText) findViewById(R.id.editCartaConducaoTopico);

		if (usuario != null) {
			setTitle(usuario.getTopico_carta_conducao());
			editTopico.setText(usuario.getTopico_carta_conducao());
			editTextCartaConducao.setText("" + usuario.getCarta_conducao());
		}

		// This must run after setContentView, because showAnuncio looks up the banner view in the
		// inflated layout.
		showAnuncio();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Delete and preview act on the existing usuario, so they are offered only in edit mode.
		if (usuario != null)// esse item so deve aparecer quando for edição
			menu.add(MENU_EXLUIR).setIcon(R.drawable.ic_action_delete_dark)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
							| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		if (usuario != null)
			menu.add(MENU_PREVIEW).setIcon(R.drawable.ic_action_preview_dark)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
							| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(MENU_SALVAR)
				.setIcon(R.drawable.abs__ic_cab_done_holo_dark)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (MENU_SALVAR.equals(item.getTitle())) {
			// An empty or all-blank topic shows an error on the field and returns without saving,
			// leaving the screen open.
			if (editTopico.getText().toString().trim().equals("")) {
				editTopico.setError(getResources().getString(
						R.string.campo_obrigatorio));
				return false;
			} else {

				if (usuario == null) {// Caso seja para salvar um novo registro
					usuario = new Usuario();
					usuario.setTopico_carta_conducao(editTopico.getText()
							.toString().trim());
					usuario.setCarta_conducao(editTextCartaConducao.getText()
							.toString().trim());
					// After this, usuario is no longer null, so the rest of the screen treats it
					// as an existing record.
					usuarioDAO.save(usuario);
					Toast.makeText(this, "Salvo com sucesso!",
							Toast.LENGTH_SHORT).show();
				} else {// caso seja para atualizar o registro
					usuario.setTopico_carta_conducao(editTopico.getText()
							.toString().trim());
					usuario.setCarta_conducao(editTextCartaConducao.getText()
							.toString().trim());
					usuarioDAO.update(usuario);
					Toast.makeText(
							this,
							getResources()
									.getString(R.string.alterado_sucesso),
							Toast.LENGTH_SHORT).show();
				}
				// retorna o registro salvo, ou atualizado com sucesso
				Intent data = new Intent();
				// The caller receives the saved object itself, so it can refresh its copy without
				// reading the DAO again.
				data.putExtra("RESULT_OBJETO_USUARIO", usuario);
				setResult(RESULT_OK, data);
				finish();
			}
		} else if (item.getTitle().equals(MENU_EXLUIR)) {
			// Delete clears only the licence text and updates the record. The topic and the rest
			// of the Usuario stay stored.
			usuario.setCarta_conducao("");
			usuarioDAO.update(usuario);
			
			finishSuccess();
		} else if (item.getTitle().equals(MENU_PREVIEW)) {
			showPreview();
		}

		// This is checked separately from the title branches, so the Up arrow also finishes with
		// the current usuario as a result.
		if (item.getItemId() == android.R.id.home) {
			finishSuccess();
		}
		return true;
	}

	/**
	 * Current field values are written into usuario before generating, so the preview shows
	 * unsaved edits. Those edits stay in the object that is later returned, even without Save.
	 */
	private void showPreview() {
		// mostra tela de preview dos curriculos.
		usuario.setTopico_carta_conducao(editTopico.getText().toString()
				.trim());
		usuario.setCarta_conducao(editTextCartaConducao.getText().toString()
				.trim());

		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.selecione_modelo))
				.setItems(R.array.modelos_curriculos_preview,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int index) {
								// The tapped position in the model array becomes the index that
								// doInBackground maps to a model class.
								new PreviewBackGround(index).execute();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Preview em backgraound
	 * 
	 */
	private class PreviewBackGround extends AsyncTask<Integer, Integer, Void> {
		/**
		 * A position in the modelos_curriculos_preview array; 0 selects Model and 7 selects
		 * Modelo8.
		 */
		int curriculo;

		public PreviewBackGround(int curriculo) {
			this.curriculo = curriculo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and cancelable. It is stored in the activity field so
			// onPostExecute can dismiss it.
			progressDialogPDF = ProgressDialog.show(
					context,
					getResources().getString(R.string.aguarde),
					getResources().getString(R.string.gerador_gerando), true,
					true);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			// The created objects are not kept, so all their work happens in their constructors.
			// An index outside 0 to 7 builds nothing, but the PDF is still opened afterwards.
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
			// onPostExecute runs on the UI thread, so the dialog is closed there before
			// Util.openPdf shows the file.
			progressDialogPDF.cancel();
			Util.openPdf(context);
		}

	}

	/**
	 * Called from the layout. The string array is read again in the listener so the tapped index
	 * picks the same entry that was displayed.
	 */
	public void onClickListTopicoCartaConducao(View v) {
		// Dialog que lista os tipo de tópicos da carta de condução
		
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(R.string.exibicao_carta_conducao))
				.setItems(R.array.topico_carta_conducao,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int index) {

								String[] array_topico_carta_conducao = getResources()
										.getStringArray(
												R.array.topico_carta_conducao);
								editTopico
										.setText(array_topico_carta_conducao[index]);
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	/**
	 * Every time the dialog opens, all boxes start unchecked, whatever the text field already
	 * holds. Each toggle rewrites the field, Cancel clears it, and OK keeps what was built.
	 */
	public void onClickCheckCartaConducao(View v) {
		// Dialog que traz os tipos de carta de condução disponivel
		final CharSequence[] items = getResources().getStringArray(
				R.array.cartas_de_conducao_tipos);
		final boolean[] itemsChecked = new boolean[items.length];
		for (int i = 0; i < items.length; i++) {
			itemsChecked[i] = false;
		}

		final List<String> itensSelecionados = new ArrayList<String>();

		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(R.string.selecione_itens))
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								editTextCartaConducao.setText("");
							}
						})
				.setPositiveButton(android.R.string.ok, null)
				.setMultiChoiceItems(items, itemsChecked,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								itemsChecked[which] = isChecked;

								// The list is emptied and rebuilt from the checked flags, so the
								// text follows array order, not tap order. For example, ticking
								// entry 2 and then entry 0 gives "entry0, entry2".
								itensSelecionados.removeAll(itensSelecionados);
								for (int i = 0; i < itemsChecked.length; i++) {
									if (itemsChecked[i]) {
										itensSelecionados.add((String) items[i]);

									}
								}
								// The selected labels are joined with ", " and the result replaces
								// the field's text.
								editTextCartaConducao.setText(Util.toListString(
										itensSelecionados, ", "));
							}

						}).show();

	}

	@Override
	public void onBackPressed() {
		
		// nextInt(5) returns 0 to 4, so the ad shows about once in five presses, and only if it
		// has finished loading.
		if((new Random().nextInt(5)) == 1){// condição para exibir a propaganda, exibida 1 vez de 5 vezes
			if (mInterstitialBack.isLoaded()) {
				mInterstitialBack.show();
			}
		}
		// super.onBackPressed is not called; finishSuccess closes the screen and returns the
		// current usuario.
		finishSuccess();
	}

	/**
	 * The result is RESULT_OK even when nothing was saved, so in create mode the caller may
	 * receive a null usuario.
	 */
	public void finishSuccess() {
		Intent data = new Intent();
		data.putExtra("RESULT_OBJETO_USUARIO", usuario);
		setResult(RESULT_OK, data);
		finish();
	}


	/**
	 * Metodo responsável por carrega o anuncio
	 * */
	public void showAnuncio() {
		// The entry interstitial is created only in the one-in-five case, so mInterstitial may
		// stay null; only its own listener touches it.
		if((new Random().nextInt(5)) == 1){// condição para exibir a propaganda, exibida 1 vez de 5 vezes
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
			mInterstitial.loadAd(new AdRequest.Builder().build());
			mInterstitial.setAdListener(new ToastAdListener(context) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (mInterstitial.isLoaded()) {
						// The ad is shown as soon as it loads, which can be while the user is
						// already editing.
						mInterstitial.show();
					}
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		}
				
		// The Back-key interstitial is always created and loading starts here, so onBackPressed
		// can check it without a null test.
		mInterstitialBack = new InterstitialAd(this);
		mInterstitialBack.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		mInterstitialBack.loadAd(new AdRequest.Builder().build());
		

		mAdView = (AdView) findViewById(R.id.adView);
		// The banner stays hidden while it loads and becomes visible only after SynchDelayAnuncio
		// completes.
		mAdView.setVisibility(View.GONE);
		mAdView.loadAd(new AdRequest.Builder().build());
		mAdView.setAdListener(new ToastAdListener(context) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The delay starts only after a successful load. If the load fails, the banner
				// stays GONE.
				new SynchDelayAnuncio(1).execute();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}
		});
	}

	/**
	 * Classe para trabalhar com a visualização do banner de anuncio
	 * */
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {

		/**
		 * Delay in seconds, 5 by default; the constructor call above passes 1.
		 */
		int TIME_DELAY = 5;

		public SynchDelayAnuncio() {
		}

		public SynchDelayAnuncio(int segundos) {
			this.TIME_DELAY = segundos;
		}

		@Override
		protected Void doInBackground(Intent... params) {

			try {
				// Seconds are converted to milliseconds, so 1 gives 1000. Interruption is ignored,
				// and the banner is still revealed.
				Thread.sleep(TIME_DELAY * 1000);
			} catch (Exception e) {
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
			// This runs on the UI thread, so changing the view's visibility here is allowed.
			mAdView.setVisibility(View.VISIBLE);
		}
	}

}
