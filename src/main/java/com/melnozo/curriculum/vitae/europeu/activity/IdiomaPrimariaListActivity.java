/*
 * Lists the user's entries for other languages, lets the user filter them from an action-bar
 * search box, open one for editing, add a new one, or delete one after a confirmation dialog. The
 * Usuario passed in the "usuario" extra is required, because its id scopes every DAO query and its
 * topic text feeds the title, the empty message and the search hint. Results from the editor come
 * back through onActivityResult, which may replace that Usuario and always reloads the list.
 * Leaving by back or Up hands the current Usuario back as the result. A banner ad and, sometimes,
 * an interstitial ad are requested when the screen is created.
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
import com.actionbarsherlock.widget.SearchView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.adapter.IdiomaPrimariaAdapter;
import com.melnozo.curriculum.vitae.europeu.admod.ToastAdListener;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaPrimariaDAO;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class IdiomaPrimariaListActivity extends SherlockActivity implements SearchView.OnQueryTextListener{
	/**
	 * Localised title of the add action. onOptionsItemSelected recognises the action by comparing
	 * item titles with this string, so it must be set in onCreate before the menu is built.
	 */
	private	String MENU_ADICIONAR;
	private	String COMBO;
	Context context = this;
	/**
	 * The add and edit launches share this request code, so onActivityResult handles both the same
	 * way.
	 */
	public static final int REQ_IDIOMA_PRIMARIA_EDIT = 106019;
	ListView listView;
	TextView textViewVazio;
	Usuario usuario;
	IdiomaPrimariaDAO idiomaPrimariaDAO;
	IdiomaPrimariaAdapter idiomaPrimariaAdapter;
	private InterstitialAd mInterstitial;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idioma_primaria_list);
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	
		// Must be present, because the lines below dereference it without a null check.
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");
		setTitle(usuario.getTopico_comp_lingua_materna());
		MENU_ADICIONAR = getResources().getString(R.string.menu_action_adicionar) ;
		listView	=	(ListView) findViewById(R.id.listViewIdiomaPrimaria);
		idiomaPrimariaDAO	=	IdiomaPrimariaDAO.getInstance(this);
		textViewVazio	=	(TextView) findViewById(R.id.textViewIdiomaPrimariaVazio);
		// Builds the empty-list text from the message and the topic name, both upper-cased with
		// the device locale.
		textViewVazio.setText(getResources().getString(R.string.mensagem_nao_ha).toUpperCase(Locale.getDefault()) + " " + usuario.getTopico_comp_lingua_materna().toUpperCase(Locale.getDefault()));
		updateList(null);
		showAnuncio();
		
	}

	/**
	 * Reloads the entries from the DAO on every call and builds a fresh adapter, so no older
	 * adapter needs to be kept in sync. The click listeners are registered again on each call.
	 */
	public void updateList(String filtro){
		List<IdiomaPrimaria> idiomaPrimarias;
		// Only null gives the unfiltered list. An empty search string still goes through the
		// filtered DAO call.
		if(filtro == null){
			idiomaPrimarias	= idiomaPrimariaDAO.list(usuario.getId()) ;
		}else{
			idiomaPrimarias	= idiomaPrimariaDAO.list(usuario.getId(), filtro);
		}
		if(idiomaPrimarias.size() == 0) {
			textViewVazio.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.VISIBLE);
			textViewVazio.setVisibility(View.GONE);
		}
		if(COMBO == null){
			idiomaPrimariaAdapter	=	new	IdiomaPrimariaAdapter(IdiomaPrimariaListActivity.this, idiomaPrimarias);
		}else{
			// When COMBO is set it must hold a decimal integer, since Integer.parseInt throws on
			// anything else.
			idiomaPrimariaAdapter	=	new	IdiomaPrimariaAdapter(IdiomaPrimariaListActivity.this, idiomaPrimarias, true, Integer.parseInt(COMBO));
		}
		listView.setAdapter(idiomaPrimariaAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				final IdiomaPrimaria idiomaPrimaria = (IdiomaPrimaria)parent.getItemAtPosition(position);
				Intent intent	=	new	Intent(IdiomaPrimariaListActivity.this, IdiomaPrimariaEditActivity.class);
				intent.putExtra("idiomaPrimaria", idiomaPrimaria);
				intent.putExtra("usuario", usuario);
				// Uses the same request code as the add action, so the result path treats editing
				// and adding alike.
				IdiomaPrimariaListActivity.this.startActivityForResult(intent,REQ_IDIOMA_PRIMARIA_EDIT);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view,
					int position, long id) {
				final IdiomaPrimaria idiomaPrimaria = (IdiomaPrimaria)parent.getItemAtPosition(position);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
				builder1.setIcon(android.R.drawable.ic_dialog_alert);
				builder1.setTitle(android.R.string.dialog_alert_title);
				builder1.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
				builder1.setCancelable(true);
				builder1.setNegativeButton(android.R.string.cancel,
						null);
				builder1.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								IdiomaPrimariaDAO dao = IdiomaPrimariaDAO.getInstance(context);
								dao.delete(idiomaPrimaria);
								// Reloading with null drops any search filter that was active
								// before the delete.
								updateList(null);
								dialog.cancel();
							}
					    });
						AlertDialog alert11 = builder1.create();
						alert11.show();
				return true;
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getResources().getString(R.string.mensagem_pesquisar) + " " + usuario.getTopico_comp_lingua_materna().toLowerCase());
        // Text typed into the search box reaches onQueryTextChange on this activity.
        searchView.setOnQueryTextListener(this);
        menu.add("Search").setIcon(
                R.drawable.abs__ic_search)
                .setActionView(searchView)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_IF_ROOM
                                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(MENU_ADICIONAR).setIcon(R.drawable.ic_action_add_dark).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if(MENU_ADICIONAR.equals(item.getTitle())	){
			Intent intent	=	new	Intent(this, IdiomaPrimariaEditActivity.class);
			intent.putExtra("usuario", usuario);
			startActivityForResult(intent,REQ_IDIOMA_PRIMARIA_EDIT);
		}
		// Up leaves the same way as back, so the Usuario is returned to the caller either way.
		if(item.getItemId() == android.R.id.home){  
			this.finishSuccess();
        }
		// Returns true for every item, including the search item, so no selection reaches the
		// superclass.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQ_IDIOMA_PRIMARIA_EDIT){
			if(resultCode == RESULT_OK){
				// A successful edit returns a possibly changed Usuario, which replaces the local
				// copy and refreshes the title. A cancelled edit keeps the old Usuario.
				usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
				this.setTitle(usuario.getTopico_comp_lingua_materna());
			}
			// Runs for any result code, so the list is reloaded even when the editor was
			// cancelled.
			this.updateList(null);
		}
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// Filters on each keystroke by querying the DAO again. Returning false keeps the search
		// view's default handling.
		updateList(newText);
		return false;
	}
	
	@Override
	public void onBackPressed() {
		this.finishSuccess();
	}
	
	/**
	 * Sends the current Usuario back under "RESULT_OBJETO_USUARIO" with RESULT_OK, so the caller
	 * receives changes made on the edit screens.
	 */
	public void finishSuccess() 
	{
		Intent data = new Intent();
		data.putExtra("RESULT_OBJETO_USUARIO", usuario);
		setResult(RESULT_OK, data);
		finish();
	}  

	public void showAnuncio(){
		//publicidade
		if(new Random().nextInt(4) == 1){
			// Reached about once in four creations, because nextInt(4) yields 0 to 3 and only 1
			// passes.
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequest);
			mInterstitial.setAdListener(new ToastAdListener(context) {
				
				public void onAdLoaded() {
					super.onAdLoaded();
					if(mInterstitial.isLoaded()){
						mInterstitial.show();
					}
				}
				
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		}
		
		//MOSTRAR ANÚNCIO
		mAdView = (AdView)findViewById(R.id.adView);
		// The banner stays hidden until a load succeeds and the delay task makes it visible.
		mAdView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new ToastAdListener(context) {
			
			public void onAdLoaded() {
				super.onAdLoaded();
				// Shows the banner one second after it loads. A failed load leaves it hidden.
				new SynchDelayAnuncio(1).execute();
			}
			
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
	}

	
	/** Classe que espera, para então mostrar propaganda **/
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {
		/** Tempo de espera, em segundos **/
		int TIME_DELAY = 5;
		
		/** Metodo construtor para esperar 5 segundos **/
		public SynchDelayAnuncio() {}
		
		/**
		 * Sets the delay in whole seconds. The no-argument constructor keeps 5.
		 */
		public SynchDelayAnuncio(int segundos) {
			TIME_DELAY = segundos;
		}
		
		@Override
		protected Void doInBackground(Intent... params) {
			try {
				// Sleeps on the background thread so the UI thread is not blocked: a delay of 1
				// becomes 1000 ms. An interruption only ends the wait early.
				Thread.sleep(TIME_DELAY * (1000));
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
			// Runs on the UI thread after the wait, which is where view visibility may be changed.
			mAdView.setVisibility(View.VISIBLE);
		}
	}
	
}
