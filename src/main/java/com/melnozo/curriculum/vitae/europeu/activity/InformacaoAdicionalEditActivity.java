/*
 * Lets the user edit one additional-information entry of a résumé: a start date, a category, a
 * description, and the section topic stored on the user. onCreate reads the entry and the user
 * from the launching Intent. When no entry is passed, it inserts a blank one at once, so every
 * later path has a stored record to update or delete. Saving checks the date and description,
 * writes both user and entry, and hands them back to the caller as result extras. Leaving by back
 * or home deletes the stored entry if its saved date or description is still empty. Preview writes
 * the current text, builds one of eight résumé layouts off the main thread and opens the PDF.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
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
import com.melnozo.curriculum.vitae.europeu.dao.InformacaoAdicionalDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.Model;
import com.melnozo.curriculum.vitae.europeu.nucleo.ModelPass;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo3;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo4;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo5;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo6;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo7;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo8;
import com.melnozo.curriculum.vitae.europeu.object.InformacaoAdicional;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.util.Calendar;
import java.util.Random;

public class InformacaoAdicionalEditActivity extends SherlockActivity {

	/**
	 * Menu titles loaded from string resources. onOptionsItemSelected identifies the tapped item
	 * by comparing its title with these, so two equal strings would let the first matching branch
	 * win.
	 */
	private String MENU_DELETE;
	private String MENU_SALVAR;
	private String MENU_PREVIEW;
	/**
	 * The entry being edited. onCreate sets it either from the Intent or as a freshly saved blank
	 * record, so it is non-null from then on.
	 */
	private InformacaoAdicional informacaoAdicional;
	private InformacaoAdicionalDAO informacaoAdicionalDAO;
	
	/**
	 * The user passed in the Intent. Its additional-information topic titles the screen and is
	 * rewritten on save.
	 */
	Usuario usuario;
	UsuarioDAO usuarioDAO;
	Context context = this;
	
	private EditText editDataInicioReal;
	private EditText editCategoria;
	private EditText editDescricao;
	
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	public final int DATE_DIALOG_ID_DATA_INICIO_REAL = 9971;
	/**
	 * Holds the date chosen in the picker, which save stores through Util.getFormatDataBanco. It
	 * starts at the current time and onCreate loads the stored date of an existing entry into it.
	 */
	private Calendar calendar_data_inicio_real = Calendar.getInstance();
	EditText editTopico;
	
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informacao_adicional_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		informacaoAdicionalDAO = InformacaoAdicionalDAO.getInstance(this);
		// Both extras are cast from Serializable. usuario must be present, because its topic is
		// read a few lines below.
		informacaoAdicional = (InformacaoAdicional) this.getIntent().getSerializableExtra("informacaoAdicional");
		usuario = (Usuario) this.getIntent().getSerializableExtra("usuario");
		usuarioDAO = UsuarioDAO.getInstance(context);
		MENU_DELETE = getResources().getString(R.string.get_msg_excluir);
		MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
		MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);
		
		editDataInicioReal = (EditText)findViewById(R.id.editTextInformacaoAdicionalDataInicioReal);
		editCategoria = (EditText)findViewById(R.id.editTextInformacaoAdicionalCategoria);
		editDescricao = (EditText)findViewById(R.id.editTextInformacaoAdicionalDescricao);
		editTopico = (EditText)findViewById(R.id.editInformacaoAdicionalTopico);
		
		// add nome do topico
		setTitle(usuario.getTopico_informacao_adicional());
		editTopico.setText(usuario.getTopico_informacao_adicional());
		
		if(informacaoAdicional != null){			
			editDataInicioReal.setText(Util.setFormatDataCalendar(informacaoAdicional.getData_inicio_real()));
			if (!informacaoAdicional.getData_inicio_real().trim().equals("")) {
				String[] data = informacaoAdicional.getData_inicio_real().split("-");
				calendar_data_inicio_real.set(Integer.parseInt(data[0]), Integer.parseInt(data[1]), Integer.parseInt(data[2]));
			}
			editCategoria.setText(informacaoAdicional.getCategoria()+"");
			editDescricao.setText(informacaoAdicional.getDescricao()+"");	
		}else{
			// Cria uma informacao adicional nova
			informacaoAdicional = new InformacaoAdicional(usuario.getId(), "",  "", "");
			informacaoAdicionalDAO.save(informacaoAdicional);
			// Kept in the intent, so a screen recreated after a rotation edits this entry instead of
			// adding another.
			getIntent().putExtra("informacaoAdicional", informacaoAdicional);
		}		
		
		showAnuncio();		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// informacaoAdicional is always non-null by now because onCreate assigns it, so the delete
		// action is always offered.
		if(informacaoAdicional != null) menu.add(MENU_DELETE).setIcon(R.drawable.ic_action_delete_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(MENU_PREVIEW).setIcon(R.drawable.ic_action_preview_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(MENU_SALVAR).setIcon(R.drawable.abs__ic_cab_done_holo_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The date text and the description are required. A blank one gets an inline error, and
		// the method returns false before anything is written.
		if (MENU_SALVAR.equals(item.getTitle())) {
			if(editDataInicioReal.getText().toString().trim().equals("")){
				editDataInicioReal.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}else if(editDescricao.getText().toString().trim().equals("")){
				editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			
			if(informacaoAdicional == null){
				// inserir
				usuario.setTopico_informacao_adicional(editTopico.getText().toString().trim());
				usuarioDAO.update(usuario);
				
				informacaoAdicional = new InformacaoAdicional();
				informacaoAdicional.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				informacaoAdicional.setCategoria(editCategoria.getText().toString().trim());
				informacaoAdicional.setDescricao(editDescricao.getText().toString().trim());
				informacaoAdicionalDAO.save(informacaoAdicional);
				
				Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();				
			}else{
				// alterar
				usuario.setTopico_informacao_adicional(editTopico.getText().toString().trim());
				usuarioDAO.update(usuario);
				informacaoAdicional.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				informacaoAdicional.setCategoria(editCategoria.getText().toString().trim());
				informacaoAdicional.setDescricao(editDescricao.getText().toString().trim());
				informacaoAdicionalDAO.update(informacaoAdicional);
				
				Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
			}
			
			// The caller gets both changed objects under these keys with RESULT_OK, and finish
			// closes the screen.
			Intent data = new Intent();
			data.putExtra("RESULT_OBJETO_INFORMACAO_ADICIONAL", informacaoAdicional);
			data.putExtra("RESULT_OBJETO_USUARIO", usuario);
			setResult(RESULT_OK, data);
			finish();								
			
		} else if (item.getTitle().equals(MENU_DELETE)) {
			
			AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			builder1.setIcon(android.R.drawable.ic_dialog_alert);
			builder1.setTitle(android.R.string.dialog_alert_title);
			builder1.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
			builder1.setCancelable(true);
			builder1.setNegativeButton(android.R.string.cancel, null);
			// Deletion runs only after the user confirms. The negative button has no listener, so
			// it only dismisses the dialog.
			builder1.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {					
					informacaoAdicionalDAO.delete(informacaoAdicional);
					finish();
				}
			});
			
			AlertDialog alert11 = builder1.create();
			alert11.show();
						
		}else if (item.getTitle().equals(MENU_PREVIEW)){
			showPreview();
		}

		// Home is checked after the title branches, so the up arrow runs the same cleanup as the
		// back key.
		if (item.getItemId() == android.R.id.home) {
			deleteQuandoNaoTiverPreenchido();
		}

		return true;
	}
	
	@Override
	public void onBackPressed() {		
		// super is not called. deleteQuandoNaoTiverPreenchido calls finish itself.
		deleteQuandoNaoTiverPreenchido();
	}
	
	// Deleta o registro quando a data ou a descricao nao estiverem preenchidas
	private void deleteQuandoNaoTiverPreenchido() {
		// Checks the stored entry's fields, not the text boxes. For example, after a preview that
		// wrote a description but left the date empty, the row is still deleted, because preview
		// never sets the date.
		boolean isDeletar = false;
		if(informacaoAdicional.getData_inicio_real().trim().equals("")) isDeletar = true;
		if(informacaoAdicional.getDescricao().trim().equals(""))  isDeletar = true;
		if(isDeletar) informacaoAdicionalDAO.delete(informacaoAdicional);
		
		finish();
	}
	
	private void showPreview(){
		// atualiza o nome do topico
		String exp_topico = editTopico.getText().toString().trim();
		if(!exp_topico.equals("")){
			usuario.setTopico_informacao_adicional(exp_topico);
		}else{
			usuario.setTopico_informacao_adicional(getResources().getString(R.string.usuario_label_topico_informacao_adicional));
		}

		// Category and description are persisted before a layout is chosen, so generation reads
		// the current text. The date is not written here.
		informacaoAdicional.setCategoria(editCategoria.getText().toString().trim());
		informacaoAdicional.setDescricao(editDescricao.getText().toString().trim());
		informacaoAdicionalDAO.update(informacaoAdicional);
		
		new AlertDialog.Builder(this).setTitle( getResources().getString(R.string.selecione_modelo) )
		.setItems(R.array.modelos_curriculos_preview, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {
				// The tapped list position selects the layout. PreviewBackGround maps positions 0
				// to 7 onto the eight model classes.
				new PreviewBackGround(index).execute();
			}})
		.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// Eventoss dos componentes visual
	public void onClickInformacaoAdicionalDataInicioReal(View v) {
		// With the managed-dialog API, onCreateDialog runs only on the first request for an id,
		// and later requests reuse that dialog.
		showDialog(DATE_DIALOG_ID_DATA_INICIO_REAL);
	}
	// Eventoss dos componentes visual
		
	// Controles do DATE PICKER - Inicio - 
	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		
		// Starts from today and then switches to calendar_data_inicio_real whenever an entry
		// exists, which after onCreate is always. The picker therefore opens on the last chosen
		// date, or on the current date if none was picked.
		Calendar c_data_inicio_real = Calendar.getInstance();
		int yyyy_data_inicio_real = c_data_inicio_real.get(Calendar.YEAR);
		int mm_data_inicio_real = c_data_inicio_real.get(Calendar.MONTH);
		int dd_data_inicio_real = c_data_inicio_real.get(Calendar.DAY_OF_MONTH);
		
		if(informacaoAdicional != null) {			
			yyyy_data_inicio_real = calendar_data_inicio_real.get(Calendar.YEAR);
			mm_data_inicio_real = calendar_data_inicio_real.get(Calendar.MONTH);
			dd_data_inicio_real = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);
		}
		
		DatePickerDialog dialog;
		switch (id) {
		case DATE_DIALOG_ID_DATA_INICIO_REAL:
			dialog = new DatePickerDialog(context,
					datePickerDataInicioRealListener, yyyy_data_inicio_real,
					mm_data_inicio_real, dd_data_inicio_real);
			return dialog;
		}
		// An unknown id yields no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerDataInicioRealListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yyyy_data_inicio_real, int mm_data_inicio_real, int dd_data_inicio_real) {
			// Calendar months and the picker's month are both zero-based, so the values pass
			// straight through.
			calendar_data_inicio_real.set(yyyy_data_inicio_real, mm_data_inicio_real, dd_data_inicio_real);
			editDataInicioReal.setText(Util.getFormatDataCalendar(yyyy_data_inicio_real, mm_data_inicio_real, dd_data_inicio_real));			
		}
	};	
	// Controles do DATE PICKER - FIM - 
	
	public void onClickListTopicoInoformacaoComplementar(View v){
		// Picking a preset only fills the topic box. It reaches the user row on the next save.
		new AlertDialog.Builder(this).setTitle( getResources().getString(R.string.selecione_item) )
		 .setItems(R.array.topicos_informacao_adicionais, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int index) {
			String[] array_topico = getResources().getStringArray(R.array.topicos_informacao_adicionais);
			editTopico.setText(array_topico[index]);					
		}})
		.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
	
	/**
	 * Shared with PreviewBackGround: it is shown before generation and cancelled afterwards.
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
			// Indeterminate and cancelable. Cancelling only hides the dialog, and the background
			// task keeps running.
			progressDialogPDF = ProgressDialog.show (context, getResources().getString(R.string.aguarde) , getResources().getString(R.string.gerador_gerando), true, true);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			// Only the chosen model's constructor is invoked, on the worker thread, and the
			// instance is discarded. An index outside 0 to 7 builds nothing, yet onPostExecute
			// still calls Util.openPdf.
			if(curriculo == 0){
				new Model(context, usuario);
			}else if(curriculo == 1){
				new ModelPass(context, usuario);
			}else if(curriculo == 2){//@ Modelo 3
				new Modelo3(context, usuario);
			}else if(curriculo == 3){//@ Modelo 4
				new Modelo4(context, usuario);
			}else if(curriculo == 4){//@ Modelo 5
				new Modelo5(context, usuario);
			}else if(curriculo == 5){//@ Modelo 6
				new Modelo6(context, usuario);
			}else if(curriculo == 6){//@ Modelo 7
				new Modelo7(context, usuario);
			}else if(curriculo == 7){//@ Modelo 8
				new Modelo8(context, usuario);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread once doInBackground returns.
			progressDialogPDF.cancel();
			Util.openPdf(context);
		}
	}
	
	private InterstitialAd mInterstitial;
	private AdView mAdView;
	public void showAnuncio(){
		// nextInt(4) yields 0 to 3, so the interstitial branch runs only when the draw is 1, about
		// one launch in four.
		Random ramdon = new Random();
		int aleatorio = ramdon.nextInt(4);
		
		if(aleatorio == 1){
			mInterstitial = new  InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			mInterstitial.loadAd(new AdRequest.Builder().build());
			mInterstitial.setAdListener(new ToastAdListener(context){
		        public void onAdLoaded() {
		            super.onAdLoaded();
		            // Showing from the load callback means the interstitial appears only once an
		            // ad is ready.
		            if(mInterstitial.isLoaded()){
		            	mInterstitial.show();	
		            }
		        }
		        public void onAdFailedToLoad(int errorCode) {
		            super.onAdFailedToLoad(errorCode);	            
		        }
		    });
		}
		
		
		// The banner is always requested but stays hidden while it loads. onAdLoaded starts
		// SynchDelayAnuncio(1), which reveals it one second later.
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setVisibility(View.GONE);
		mAdView.loadAd(new AdRequest.Builder().build());		
		mAdView.setAdListener(new ToastAdListener(context){
	        public void onAdLoaded() {
	            super.onAdLoaded();
	            new SynchDelayAnuncio(1).execute();
	        }
	        public void onAdFailedToLoad(int errorCode) {
	            super.onAdFailedToLoad(errorCode);	            
	        }
	    });
	}
		
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {
		
		/**
		 * Delay in seconds, 5 with the no-argument constructor. It is multiplied by 1000 for
		 * Thread.sleep, so SynchDelayAnuncio(1) waits 1000 ms.
		 */
		int TIME_DELAY = 5;
		public SynchDelayAnuncio() {}
		public SynchDelayAnuncio(int segundos) {
			this.TIME_DELAY = segundos;
	    }
		@Override
		protected Void doInBackground(Intent... params) {			
			// Any exception from sleep is ignored, so the task still completes and the banner is
			// revealed.
			try {Thread.sleep(TIME_DELAY*1000);
			}catch (Exception e) {}
			return null;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the delay, the only place the banner becomes visible.
			mAdView.setVisibility(View.VISIBLE);	
		}
	}	
	
}
