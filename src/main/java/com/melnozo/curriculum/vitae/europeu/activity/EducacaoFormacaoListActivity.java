/*
 * Shows the current user's education and training entries as a searchable list, loaded through
 * EducacaoFormacaoDAO by the id of the Usuario passed in the "usuario" extra. updateList is the
 * single refresh path: it builds a new adapter and reattaches both list listeners, and it runs on
 * create, on every search keystroke, after a delete and after EducacaoFormacaoEditActivity
 * returns. A tap opens the editor for that entry, the add item opens it empty, and a long press
 * confirms before deleting. Back and Up both return the held Usuario with RESULT_OK.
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
import com.actionbarsherlock.widget.SearchView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.adapter.EducacaoFormacaoAdapter;
import com.melnozo.curriculum.vitae.europeu.admod.ToastAdListener;
import com.melnozo.curriculum.vitae.europeu.dao.EducacaoFormacaoDAO;
import com.melnozo.curriculum.vitae.europeu.object.EducacaoFormacao;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class EducacaoFormacaoListActivity extends SherlockActivity implements
		SearchView.OnQueryTextListener {

	/**
	 * Used for both the edit and the add launches, so onActivityResult treats them the same way.
	 */
	public static final int REQ_EDUCACAO_FORMACAO_EDIT = 102879;

	private InterstitialAd mInterstitial;

	Context context = this;

	ListView listView;

	EducacaoFormacaoDAO educacaoFormacaoDAO;

	EducacaoFormacaoAdapter educacaoFormacaoAdapter;

	TextView textViewVazio;

	Usuario usuario;

	/**
	 * The add item is created without an id, so onOptionsItemSelected recognises it by this
	 * localized title.
	 */
	private String MENU_ADICIONAR;

	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and setContentView so the action bar and layout are inflated
		// with this theme.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_educacao_formacao_list);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView = (ListView) findViewById(R.id.listViewEducacaoFormacao);

		MENU_ADICIONAR = getResources().getString(R.string.menu_action_adicionar);

		educacaoFormacaoDAO = EducacaoFormacaoDAO.getInstance(this);

		// Required extra: its id scopes every query and its topic names the screen, so a launch
		// without it fails on the next line.
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");

		setTitle(usuario.getTopico_educacao_formacao());

		textViewVazio = (TextView) findViewById(R.id.textViewEducacaoFormacaoVazio);
		// Localized "none" text and the topic name, each uppercased in the device locale and
		// joined by one space.
		String txt = getResources()
				.getString(R.string.mensagem_nao_ha)
				.toUpperCase(Locale.getDefault())
				+ " "
				+ usuario.getTopico_educacao_formacao().toUpperCase(
						Locale.getDefault());

		textViewVazio.setText(txt);

		updateList(null);
		showAnuncio();

	}

	/**
	 * A null filter uses the unfiltered DAO query; any other value, such as live search text, goes
	 * to the filtered one.
	 */
	public void updateList(String filtro) {
		List<EducacaoFormacao> educacaoFormacaos;

		if (filtro == null) {
			educacaoFormacaos = educacaoFormacaoDAO.list(usuario.getId());
		} else {
			educacaoFormacaos = educacaoFormacaoDAO.list(usuario.getId(), filtro);
		}

		// Exactly one of the empty message and the list is shown; with 0 rows the list is removed
		// from layout.
		if (educacaoFormacaos.size() == 0) {
			textViewVazio.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			textViewVazio.setVisibility(View.GONE);
		}

		educacaoFormacaoAdapter = new EducacaoFormacaoAdapter(EducacaoFormacaoListActivity.this,
				educacaoFormacaos);
		listView.setAdapter(educacaoFormacaoAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EducacaoFormacao educacaoFormacao = (EducacaoFormacao) parent.getItemAtPosition(position);
				Intent intent = new Intent(EducacaoFormacaoListActivity.this,
						EducacaoFormacaoEditActivity.class);
				intent.putExtra("educacaoFormacao", educacaoFormacao);
				intent.putExtra("usuario", usuario);
				startActivityForResult(intent, REQ_EDUCACAO_FORMACAO_EDIT);

			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


				// Final so the confirm handler, which runs after this method has returned, still
				// reaches the chosen entry.
				final EducacaoFormacao educacaoFormacao = (EducacaoFormacao) parent
						.getItemAtPosition(position);

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(android.R.string.dialog_alert_title);
				builder.setMessage(getResources().getString(
						R.string.get_msg_excluir_mensagem));

				// Cancel or a tap outside closes the dialog without deleting; only the positive
				// button reaches the DAO.
				builder.setCancelable(true);
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								EducacaoFormacaoDAO educacaoFormacaoDAO = EducacaoFormacaoDAO.getInstance(context);
								educacaoFormacaoDAO.delete(educacaoFormacao);

								// Reloads without a filter, so search text still in the box no
								// longer narrows the rows.
								updateList(null);

								dialog.cancel();

							}
						});

				AlertDialog alert11 = builder.create();
				alert11.show();

				return true;
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {

		SearchView searchView = new SearchView(getSupportActionBar()
				.getThemedContext());
		searchView.setQueryHint(getResources().getString(R.string.mensagem_pesquisar)
				+ " " + usuario.getTopico_educacao_formacao().toLowerCase());
		searchView.setOnQueryTextListener(this);

		menu.add("Search")
				.setIcon(R.drawable.abs__ic_search)
				.setActionView(searchView)
				.setShowAsAction(
						com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_IF_ROOM
								| com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		menu.add(MENU_ADICIONAR)
				.setIcon(R.drawable.ic_action_add_dark)
				.setShowAsAction(
						com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_IF_ROOM
								| com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {

		if (MENU_ADICIONAR.equals(item.getTitle())) {
			Intent intent = new Intent(EducacaoFormacaoListActivity.this,
					EducacaoFormacaoEditActivity.class);
			intent.putExtra("usuario", usuario);
			startActivityForResult(intent, REQ_EDUCACAO_FORMACAO_EDIT);
		}

		if (item.getItemId() == android.R.id.home) {
			finishSuccess();
		}

		// Every item, the search item included, is reported as handled.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_EDUCACAO_FORMACAO_EDIT) {
			if (resultCode == RESULT_OK) {
				// The editor sends back the user under "RESULT_OBJETO_USUARIO"; it replaces the
				// held copy and may carry a new topic, hence the title refresh.
				usuario = (Usuario) data
						.getSerializableExtra("RESULT_OBJETO_USUARIO");

				setTitle(usuario.getTopico_educacao_formacao());

			}
			// Runs whatever the result code, so a cancelled edit also reloads the full list.
			updateList(null);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		updateList(newText);
		return false;
	}

	@Override
	public void onBackPressed() {
		finishSuccess();
	}

	/**
	 * Always reports RESULT_OK with the held user, so the caller gets it back even when nothing
	 * changed here.
	 */
	public void finishSuccess() {

		Intent intent = new Intent();
		intent.putExtra("RESULT_OBJETO_USUARIO", usuario);

		setResult(RESULT_OK, intent);

		finish();

	}

	public void showAnuncio() {
		// nextInt(4) yields 0 to 3, so the full-screen ad is requested only when the draw is 1,
		// about one launch in four.
		int randomNum = new Random().nextInt(4);
		if (randomNum == 1) {
			// Usado para aparecer fullScreen
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequestFull = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequestFull);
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
		// The banner stays hidden until it has loaded and the delay task has finished.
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
	 * 
	 * Tarefa assincrona que aguarda alguns segundos antes de exibir o banner
	 * 
	 */

	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {
		int TIME_DELAY = 5;

		public SynchDelayAnuncio() {
			super();
		}

		public SynchDelayAnuncio(int segundos) {
			super();
			this.TIME_DELAY = segundos;
		}

		/**
		 * 
		 * Aguarda TIME_DELAY segundos em background
		 */

		protected Void doInBackground(Intent... arg0) {
			try {
				// Seconds become milliseconds: the value 1 passed from onAdLoaded sleeps 1000 ms
				// on a background thread.
				Thread.sleep(TIME_DELAY * 1000);
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPreExecute() {

			super.onPreExecute();
		}

		/**
		 * Depois de acabar o processamento do método assincrono
		 */
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);
			// Runs on the UI thread once the sleep ends, which is why the view can be changed
			// here.
			mAdView.setVisibility(View.VISIBLE);

		}
	}

}
