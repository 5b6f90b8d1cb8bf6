/*
 * Lists the additional-information entries of the user passed in the "usuario" extra and narrows
 * them as text is typed into the action-bar search field. A tap opens
 * InformacaoAdicionalEditActivity on that entry, and the add item opens it with no entry. On
 * return, onActivityResult reloads the list. A long press asks for confirmation, deletes through
 * the DAO and reloads. Back and the home arrow both go through finishSuccess, which hands the user
 * back with RESULT_OK. showAnuncio loads a banner that stays hidden until it has loaded plus a
 * short delay, and one time in four an interstitial.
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
import com.melnozo.curriculum.vitae.europeu.adapter.InformacaoAdicionalAdapter;
import com.melnozo.curriculum.vitae.europeu.admod.ToastAdListener;
import com.melnozo.curriculum.vitae.europeu.dao.InformacaoAdicionalDAO;
import com.melnozo.curriculum.vitae.europeu.object.InformacaoAdicional;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class InformacaoAdicionalListActivity extends SherlockActivity  implements SearchView.OnQueryTextListener {
	
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	
	ListView listView;
	TextView textViewVazio;
	InformacaoAdicionalDAO informacaoAdicionalDAO;
	InformacaoAdicionalAdapter informacaoAdicionalAdapter;
	/**
	 * Localized title of the add menu item, read in onCreate. The item is added without an id, so
	 * onOptionsItemSelected recognizes it by comparing titles.
	 */
	private  String MENU_ADICIONAR ;
	
	/**
	 * Request code shared by the tap-to-edit and add launches. onActivityResult reloads on it
	 * whatever the result code.
	 */
	public static final int REQ_INFORMACAO_ADICIONAL_EDIT = 106094;
	
	Usuario usuario;
	Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informacao_adicional_list);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		listView = (ListView) findViewById(R.id.listViewInformacaoAdicional);
		MENU_ADICIONAR = getResources().getString(R.string.menu_action_adicionar);
		informacaoAdicionalDAO = InformacaoAdicionalDAO.getInstance(this);
		
		// A missing extra leaves usuario null, and the next line then throws a
		// NullPointerException.
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");
		
		setTitle(usuario.getTopico_informacao_adicional());
		
		textViewVazio = (TextView) findViewById(R.id.textViewInformacaoAdicionalVazio);
		// The empty-list message is the "mensagem_nao_ha" text followed by the topic name, both
		// upper-cased in the default locale.
		textViewVazio.setText(getResources().getString(R.string.mensagem_nao_ha).toUpperCase(Locale.getDefault()) + " "+ 
				usuario.getTopico_informacao_adicional().toUpperCase(Locale.getDefault()));
		
		updateList(null);
		
		showAnuncio();
		
	}
	
	/**
	 * A null filter loads every entry of the user, and any other value uses the DAO's filtered
	 * query. Each call builds a new adapter and attaches new click listeners, so the list always
	 * reflects the latest query. An empty result hides the ListView and shows textViewVazio in its
	 * place.
	 */
	public void updateList(String filtro){
		List<InformacaoAdicional> informacaoAdicionals;
		if(filtro==null){
			informacaoAdicionals = informacaoAdicionalDAO.list(usuario.getId());
		}else{
			informacaoAdicionals = informacaoAdicionalDAO.list(usuario.getId(), filtro);
		}
		if(informacaoAdicionals.size()== 0){
			textViewVazio.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.VISIBLE);
			textViewVazio.setVisibility(View.GONE);
		}
		
		informacaoAdicionalAdapter = new InformacaoAdicionalAdapter(
				InformacaoAdicionalListActivity.this, informacaoAdicionals);
		listView.setAdapter(informacaoAdicionalAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The entry goes to the edit screen together with the user, so that screen knows
				// which entry it edits and which user owns it.
				InformacaoAdicional informacaoAdicional = (InformacaoAdicional) parent.getItemAtPosition(position);
				Intent intent = new Intent(InformacaoAdicionalListActivity.this, InformacaoAdicionalEditActivity.class);
				intent.putExtra("informacaoAdicional", informacaoAdicional);
				
				intent.putExtra("usuario", usuario);
				
				startActivityForResult(intent, REQ_INFORMACAO_ADICIONAL_EDIT);
				
					
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Final so the dialog's positive-button callback can still reach this entry after
				// onItemLongClick has returned.
				final InformacaoAdicional informacaoAdicional = (InformacaoAdicional) parent.getItemAtPosition(position);
				// Ask for confirmation before deleting the item
				AlertDialog.Builder builder1 = new AlertDialog.Builder(InformacaoAdicionalListActivity.this.context);
				builder1.setIcon(android.R.drawable.ic_dialog_alert);  
				builder1.setTitle(android.R.string.dialog_alert_title); 
				builder1.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
				builder1.setCancelable(true);
				builder1.setNegativeButton(android.R.string.cancel, null);
				builder1.setPositiveButton(android.R.string.yes,
				    new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int id) {
				        	   InformacaoAdicionalDAO informacaoAdicionalDAO = InformacaoAdicionalDAO.getInstance(InformacaoAdicionalListActivity.this.context);
							   informacaoAdicionalDAO.delete(informacaoAdicional);
							   // Reloads with a null filter, so any search text in effect is no
							   // longer applied to the list.
							   InformacaoAdicionalListActivity.this.updateList(null);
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
		// Built from the action bar's themed context so the field is styled for the dark action
		// bar.
		SearchView searchView = new SearchView(getSupportActionBar()
				.getThemedContext());
		searchView.setQueryHint(getResources().getString(R.string.mensagem_pesquisar)+" "+ usuario.getTopico_informacao_adicional().toLowerCase());
		searchView.setOnQueryTextListener(this);
		// With the collapse flag, the search icon expands into the SearchView only when tapped.
		menu.add("Search").setIcon(R.drawable.abs__ic_search)
				.setActionView(searchView)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		
		menu.add(MENU_ADICIONAR).setIcon(R.drawable.ic_action_add_dark)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	
		if(MENU_ADICIONAR.equals(item.getTitle())){
			Intent intent = new Intent(this, InformacaoAdicionalEditActivity.class);
			intent.putExtra("usuario", usuario);
			startActivityForResult(intent, REQ_INFORMACAO_ADICIONAL_EDIT);
		}
	
		// The home arrow enabled in onCreate leaves the screen the same way as the back button.
		if (item.getItemId() == android.R.id.home){
			finishSuccess();
		}

		return true;

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A saved edit hands back the Usuario; the list reloads even when the edit screen was
		// cancelled.
		if (requestCode == REQ_INFORMACAO_ADICIONAL_EDIT) {
			if (resultCode == RESULT_OK) {
				usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
				this.setTitle(usuario.getTopico_informacao_adicional());
			}
			updateList(null);
		} 
		
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Every keystroke re-runs the query, so the list follows the field as it is typed.
		updateList(newText);
		return false;
	}
	
	@Override
	public void onBackPressed() {
		finishSuccess();
	}
	
	/**
	 * Returns the user under "RESULT_OBJETO_USUARIO" with RESULT_OK and closes the screen. This is
	 * the exit used by both back and home.
	 */
	public void finishSuccess(){
		Intent data = new Intent();
		data.putExtra("RESULT_OBJETO_USUARIO", usuario);
        setResult(RESULT_OK, data);
        finish();
	}
	public void showAnuncio() {
		
		Random r = new Random();
		// nextInt(4) yields 0 to 3 and only 1 loads an interstitial, so the chance is one in four
		// per screen opening.
		int numAnucio = r.nextInt(4);
		if (numAnucio == 1) {
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
			AdRequest adRequestInterstitial = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequestInterstitial);
			mInterstitial.setAdListener(new ToastAdListener(context) {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The interstitial is shown as soon as loading finishes, still on this screen.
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
		// The banner starts hidden and becomes visible only after a successful load followed by
		// SynchDelayAnuncio's delay.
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
	 * Sleeps TIME_DELAY seconds on a background thread, then reveals the banner in onPostExecute,
	 * which runs on the UI thread where views may be changed.
	 */
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {

		/**
		 * Five seconds when built with no argument. showAnuncio passes 1, so the sleep is 1 × 1000
		 * = 1000 ms.
		 */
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
