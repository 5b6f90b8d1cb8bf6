/*
 * Lists the Competencia entries of the user from the Intent and opens the edit screen to add,
 * change or delete them. On create it seeds five default entries when the user has none, then
 * fills the list through updateList. Each return from the edit screen reloads the list from
 * storage, and a long press deletes an entry after confirmation. Leaving by back or home always
 * returns the user object to the caller with RESULT_OK. Ads are loaded the same way as on the edit
 * screen.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.adapter.CompetenciaAdapter;
import com.melnozo.curriculum.vitae.europeu.admod.ToastAdListener;
import com.melnozo.curriculum.vitae.europeu.dao.CompetenciaDAO;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CompetenciaListActivity extends SherlockActivity{
	
	private String MENU_ADICIONAR;
	ListView listView;
	TextView textViewVazio;
	CompetenciaDAO competenciaDAO;
	Usuario usuario;
	CompetenciaAdapter competenciaAdapter;
	/**
	 * Request code for every edit-screen launch, whether to add or to change an entry;
	 * onActivityResult matches on it.
	 */
	public static final int REQ_COMPETENCIA_EDIT = 101323;
	Context context = this;
	
	private InterstitialAd mInterstitial;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competencia_list);
		
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		
		listView = (ListView)findViewById(R.id.listViewCompetencia);
		competenciaDAO = CompetenciaDAO.getInstance(this);
		
		MENU_ADICIONAR = getResources().getString(R.string.menu_action_adicionar);
		
		usuario = (Usuario)getIntent().getSerializableExtra("usuario");
		// The "usuario" extra is required: the title, the empty-list text and every query use it
		// directly.
		this.setTitle(usuario.getTopico_competencias_pessoais());
		
		textViewVazio = (TextView)findViewById(R.id.textViewCompetenciaVazio);
		// Builds the empty-list message in upper case with the device locale, the fixed prefix
		// followed by a space and the user's topic title.
		textViewVazio.setText(getResources().getString(R.string.mensagem_nao_ha).toUpperCase(Locale.getDefault()) + 
				" "+usuario.getTopico_competencias_pessoais().toUpperCase(Locale.getDefault()));
		// The seeding runs whenever the stored list is empty at create time, so deleting every
		// entry and opening the screen again brings back these five defaults, each with an empty
		// description.
		if(usuario.getCompetencias(context).size() == 0){
			
			Competencia c1 = new Competencia(usuario.getId(), getResources().getString(R.string.formacao_complementar_defalt_1), "");
			Competencia c2 = new Competencia(usuario.getId(), getResources().getString(R.string.formacao_complementar_defalt_2), "");
			Competencia c3 = new Competencia(usuario.getId(), getResources().getString(R.string.formacao_complementar_defalt_3), "");
			Competencia c4 = new Competencia(usuario.getId(), getResources().getString(R.string.formacao_complementar_defalt_4), "");
			Competencia c5 = new Competencia(usuario.getId(), getResources().getString(R.string.formacao_complementar_defalt_5), "");
			competenciaDAO.save(c1);
			competenciaDAO.save(c2);
			competenciaDAO.save(c3);
			competenciaDAO.save(c4);
			competenciaDAO.save(c5);
		}
		
		// Called with null, so the list comes from usuario.getCompetencias rather than the
		// filtered DAO query.
		updateList(null);
		
		showAnuncio();
	}
	
	/**
	 * Rebuilds the adapter and both listeners on every call; a null filtro loads all of the user's
	 * entries, and any other value goes to competenciaDAO.list with the user id.
	 */
	public void updateList(String filtro){
		List<Competencia> competencias;
		if(filtro == null ){
			competencias = usuario.getCompetencias(context);	
		}else{
			competencias = competenciaDAO.list(usuario.getId(), filtro);
		}
		
		
		// Exactly one of the empty-state text and the list is visible at a time.
		if(competencias.size() == 0){
			textViewVazio.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.VISIBLE);
			textViewVazio.setVisibility(View.GONE);
		}
		competenciaAdapter = new CompetenciaAdapter(this, competencias);
		listView.setAdapter(competenciaAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				final Competencia competencia = (Competencia)parent.getItemAtPosition(position);
				Intent intent = new Intent (CompetenciaListActivity.this, CompetenciaEditActivity.class);
				// Passing the entry makes the edit screen open in change mode with the delete
				// action shown.
				intent.putExtra("competencia", competencia);
				intent.putExtra("usuario", usuario);
				startActivityForResult(intent, REQ_COMPETENCIA_EDIT);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final Competencia competencia = (Competencia)parent.getItemAtPosition(position);
				
				AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
				builder1.setIcon(android.R.drawable.ic_dialog_alert);
				builder1.setTitle(android.R.string.dialog_alert_title);
				builder1.setMessage( getResources().getString(R.string.get_msg_excluir_mensagem));
				builder1.setCancelable(true);
				builder1.setNegativeButton(android.R.string.cancel, null);
				builder1.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						CompetenciaDAO dao = CompetenciaDAO.getInstance(context);
						dao.delete(competencia);
						// Reloads from storage after the delete so the removed row disappears and
						// the empty text appears if it was the last one.
						updateList(null);	
						dialog.cancel();
					}
				});
				AlertDialog alert11 = builder1.create();
				alert11.show();
				// consume the long press so the item click does not open the editor too
				return true;
			}
		});
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(MENU_ADICIONAR).setIcon(R.drawable.ic_action_add_dark)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// The add item is matched by its title string; the edit screen gets no "competencia"
		// extra, so it creates a new entry.
		if(MENU_ADICIONAR.equals(item.getTitle())){
			Intent intent = new Intent (this, CompetenciaEditActivity.class);
			intent.putExtra("usuario", usuario);
			startActivityForResult(intent, REQ_COMPETENCIA_EDIT);
		}
		if(item.getItemId() == android.R.id.home){
			this.finishSuccess();
		}
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list reloads for any result code, which covers a save (RESULT_OK), a delete (no
		// result set) and a plain back from the edit screen.
		if(requestCode == REQ_COMPETENCIA_EDIT){
			updateList(null);
		}
	}
	
	@Override
	public void onBackPressed() {
		finishSuccess();
	}
	
	/**
	 * Shared by back and the home button: it puts usuario in RESULT_OBJETO_USUARIO with RESULT_OK
	 * before finishing.
	 */
	public void finishSuccess(){
		Intent data = new Intent();
		data.putExtra("RESULT_OBJETO_USUARIO", usuario);
		setResult(RESULT_OK, data);
		finish();
	}
	
	public void showAnuncio(){
		Random rd = new Random();
		// nextInt(3) yields 0 to 2, so the interstitial is requested on about one create in three
		// here.
		int val = rd.nextInt(3);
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
		// The banner stays hidden until it has loaded and the one-second SynchDelayAnuncio has
		// finished.
		adView.setVisibility(View.GONE);
		this.mAdView = adView;
		AdRequest re = new AdRequest.Builder().build();
		adView.loadAd(re);
		adView.setAdListener(new ToastAdListener(this.context){
			public void onAdLoaded() {
				super.onAdLoaded();	
				new SynchDelayAnuncio(1).execute();
			}          
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
	}
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void>{
		int TIME_DELAY = 5;
		public SynchDelayAnuncio() {}
		public SynchDelayAnuncio(int segundos) {
			this.TIME_DELAY = segundos;
		}
		@Override
		protected Void doInBackground(Intent... params) {
			try {
				// With the argument 1 used above this sleeps 1000 ms; an interruption is ignored,
				// and the banner is still shown in onPostExecute.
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
