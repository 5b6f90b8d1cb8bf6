/*
 * Shows the user's second-language entries with search, add, edit and confirmed delete, mirroring
 * the mother-tongue list but using the "other languages" topic text. The Usuario from the
 * "usuario" extra scopes each IdiomaSegundariaDAO query by its id and supplies the title, empty
 * text and search hint. Every change made elsewhere leads back to updateList, which reloads from
 * the DAO and swaps in a new adapter. On exit the activity returns the current Usuario with
 * RESULT_OK, and ads are requested once during onCreate.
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
import com.melnozo.curriculum.vitae.europeu.adapter.IdiomaSegundariaAdapter;
import com.melnozo.curriculum.vitae.europeu.admod.ToastAdListener;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaSegundariaDAO;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class IdiomaSegundariaListActivity extends SherlockActivity implements SearchView.OnQueryTextListener{
	/**
	 * Matched against item titles in onOptionsItemSelected to detect the add action. It is filled
	 * in onCreate, before the options menu exists.
	 */
	private	String MENU_ADICIONAR;
	Context context = this;
	/**
	 * Used for both adding and editing, so one branch in onActivityResult handles results from
	 * either.
	 */
	public static final int REQ_IDIOMA_SEGUNDARIA_EDIT = 106868;
	ListView listView;
	TextView textViewVazio;
	Usuario usuario;
	IdiomaSegundariaDAO idiomaSegundariaDAO;
	IdiomaSegundariaAdapter	idiomaSegundariaAdapter;
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idioma_segundaria_list);
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listView	=	(ListView) findViewById(R.id.listViewIdiomaSegundaria);
		idiomaSegundariaDAO	=	IdiomaSegundariaDAO.getInstance(this);
		MENU_ADICIONAR = getResources().getString(R.string.menu_action_adicionar) ;
		// Required extra. It must be read before setTitle and updateList, which both dereference
		// it.
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");
		setTitle(usuario.getTopico_comp_outras_linguas());
		textViewVazio	=	(TextView) findViewById(R.id.textViewIdiomaSegundariaVazio);
		// The empty-state text joins the message and the topic name, each upper-cased with the
		// default locale.
		textViewVazio.setText(getResources().getString(R.string.mensagem_nao_ha).toUpperCase(Locale.getDefault()) + " " + usuario.getTopico_comp_outras_linguas().toUpperCase(Locale.getDefault()));
		updateList(null);
		showAnuncio();
	}
	
	/**
	 * Replaces the adapter and re-attaches both item listeners on every call, so the list always
	 * reflects the DAO's current rows.
	 */
	public void updateList(String filtro){
		List<IdiomaSegundaria> idiomaSegundarias;
		// Null means no filter. The search box passes an empty string rather than null when
		// cleared, which still uses the filtered query.
		if(filtro == null){
			idiomaSegundarias = idiomaSegundariaDAO.list(usuario.getId());
		}else{
			idiomaSegundarias = idiomaSegundariaDAO.list(usuario.getId(), filtro);
		}
		// Shows either the empty message or the list, never both.
		if(idiomaSegundarias.size() == 0) {
			textViewVazio.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.VISIBLE);
			textViewVazio.setVisibility(View.GONE);
		}
		idiomaSegundariaAdapter	=	new	IdiomaSegundariaAdapter(IdiomaSegundariaListActivity.this, idiomaSegundarias);
		listView.setAdapter(idiomaSegundariaAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// Taken from the attached adapter, so with a filter active it is the row the user
				// actually tapped.
				final IdiomaSegundaria idiomaSegundaria = (IdiomaSegundaria)parent.getItemAtPosition(position);
				Intent intent	=	new	Intent(IdiomaSegundariaListActivity.this, IdiomaSegundariaEditActivity.class);
				intent.putExtra("idiomaSegundaria", idiomaSegundaria);
				intent.putExtra("usuario", usuario);
				IdiomaSegundariaListActivity.this.startActivityForResult(intent,REQ_IDIOMA_SEGUNDARIA_EDIT);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view,int position, long id) {
				final IdiomaSegundaria idiomaSegundaria = (IdiomaSegundaria)parent.getItemAtPosition(position);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
				builder1.setIcon(android.R.drawable.ic_dialog_alert);
				builder1.setTitle(android.R.string.dialog_alert_title);
				builder1.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
				builder1.setCancelable(true);
				builder1.setNegativeButton(android.R.string.cancel,null);
				builder1.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								IdiomaSegundariaDAO dao = IdiomaSegundariaDAO.getInstance(context);
								// Deletes immediately on confirmation. The following reload
								// discards any active search text's effect on the list.
								dao.delete(idiomaSegundaria);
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
        // The hint combines the search message with the lower-cased topic name.
        searchView.setQueryHint(getResources().getString(R.string.mensagem_pesquisar) + " " + usuario.getTopico_comp_outras_linguas().toLowerCase());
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
			Intent intent	=	new	Intent(this, IdiomaSegundariaEditActivity.class);
			intent.putExtra("usuario", usuario);
			startActivityForResult(intent,REQ_IDIOMA_SEGUNDARIA_EDIT);
		}
		// The Up button returns the Usuario the same way the back key does.
		if(item.getItemId() == android.R.id.home){  
			this.finishSuccess();
        }
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQ_IDIOMA_SEGUNDARIA_EDIT){
			if(resultCode == RESULT_OK){
				// Only RESULT_OK replaces the Usuario and title. Other result codes keep the
				// current one.
				usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
				this.setTitle(usuario.getTopico_comp_outras_linguas());
			}
			// Reloaded for every result from the editor, including a cancel.
			this.updateList(null);
		}
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// Each change of the search text re-queries the DAO with that text as the filter.
		updateList(newText);
		return false;
	}
	
	@Override
	public void onBackPressed() {
		this.finishSuccess();
	}
	
	/**
	 * Packs the Usuario as "RESULT_OBJETO_USUARIO" so updates made through the editors survive
	 * back to the caller.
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
		if(new Random().nextInt(3) == 1){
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
		// Hidden first, so the banner area stays collapsed until loading succeeds.
		mAdView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new ToastAdListener(context) {
			
			public void onAdLoaded() {
				super.onAdLoaded();
				// A successful load starts a one-second wait before the banner is shown.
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
		 * Replaces the default wait of 5 seconds with the given number of seconds.
		 */
		public SynchDelayAnuncio(int segundos) {
			TIME_DELAY = segundos;
		}
		
		@Override
		protected Void doInBackground(Intent... params) {
			try {
				// The delay is converted to milliseconds, so 1 second sleeps 1000 ms, off the UI
				// thread. Any exception simply ends the wait.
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
			// Executed on the UI thread once the wait completes, making the loaded banner visible.
			mAdView.setVisibility(View.VISIBLE);
		}
	}
	
	
}
