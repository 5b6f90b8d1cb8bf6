/*
 * Lists the current user's professional experience entries with live search, reading them through
 * ExperienciaProfissinalDAO by the id of the Usuario passed in "usuario". It works in two modes
 * chosen by the optional "COMBO_EXPERIENCIA_PROFISSINAL" extra: without it a tap opens
 * ExperienciaProfissinalEditActivity, with it a tap returns the tapped entry to the caller and
 * closes. updateList rebuilds the adapter and both listeners on create, on each keystroke, after a
 * delete and after the editor returns. Back and Up always finish with RESULT_OK and the held
 * Usuario, in either mode.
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
import com.melnozo.curriculum.vitae.europeu.adapter.ExperienciaProfissinalAdapter;
import com.melnozo.curriculum.vitae.europeu.admod.ToastAdListener;
import com.melnozo.curriculum.vitae.europeu.dao.ExperienciaProfissinalDAO;
import com.melnozo.curriculum.vitae.europeu.object.ExperienciaProfissinal;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ExperienciaProfissinalListActivity extends SherlockActivity
		implements SearchView.OnQueryTextListener {

	/**
	 * Shared by the edit and add launches; onActivityResult reloads the list for both.
	 */
	public static final int REQ_EXPERIENCIA_PROFISSINAL_EDIT = 10606;

	private InterstitialAd mInterstitial;

	/**
	 * Lets the anonymous listeners reach the activity for dialogs and the DAO.
	 */
	Context context = this;

	ListView listView;

	ExperienciaProfissinalAdapter experienciaProfissinalAdapter;

	ExperienciaProfissinalDAO experienciaProfissinalDAO;

	TextView textViewVazio;

	Usuario usuario;

	private String MENU_ADICIONAR;

	private AdView mAdView;

	/**
	 * Null selects the browse-and-edit mode; any value switches taps to returning the entry. It is
	 * read once in onCreate and never changes.
	 */
	private String COMBO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_experiencia_profissinal_list);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		MENU_ADICIONAR = getResources().getString(
				R.string.menu_action_adicionar);

		listView = (ListView) findViewById(R.id.listViewExperienciaProfissinal);

		experienciaProfissinalDAO = ExperienciaProfissinalDAO.getInstance(this);

		// Read before updateList runs, because the first load already needs it to choose the
		// adapter and the tap behaviour.
		COMBO = getIntent().getStringExtra("COMBO_EXPERIENCIA_PROFISSINAL");

		usuario = (Usuario) getIntent().getSerializableExtra("usuario");

		// Needs the "usuario" extra; without it this line and every query fail.
		setTitle(usuario.getTopico_experiencia_profissional());

		textViewVazio = (TextView) findViewById(R.id.textViewExperienciaProfissinalVazio);

		// Localized "none" text plus the topic name, both uppercased in the device locale with one
		// space between.
		String txt = getResources().getString(R.string.mensagem_nao_ha)
				.toUpperCase(Locale.getDefault())
				+ " "
				+ usuario.getTopico_experiencia_profissional().toUpperCase(
						Locale.getDefault());

		textViewVazio.setText(txt);

		updateList(null);
		showAnuncio();
	}

	/**
	 * A null filter lists everything for the user; otherwise the search text goes to the DAO's
	 * filtered query.
	 */
	public void updateList(String filtro) {
		List<ExperienciaProfissinal> experienciaProfissinals;

		if (filtro == null) {
			experienciaProfissinals = experienciaProfissinalDAO.list(usuario
					.getId());
		} else {
			experienciaProfissinals = experienciaProfissinalDAO.list(
					usuario.getId(), filtro);
		}

		// The empty message and the list never show together; 0 rows hides the list from layout.
		if (experienciaProfissinals.size() == 0) {
			textViewVazio.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			textViewVazio.setVisibility(View.GONE);
		}

		// Both branches build a fresh adapter each call; the second parses COMBO as an int and
		// hands it with true to the adapter.
		if (COMBO == null) {
			experienciaProfissinalAdapter = new ExperienciaProfissinalAdapter(
					ExperienciaProfissinalListActivity.this,
					experienciaProfissinals);
		} else {
			experienciaProfissinalAdapter = new ExperienciaProfissinalAdapter(
					ExperienciaProfissinalListActivity.this,
					experienciaProfissinals,
					true,
					Integer.parseInt(COMBO));
		}
		listView.setAdapter(experienciaProfissinalAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The mode is checked on every tap, not once at attach time, though COMBO is fixed
				// for the activity's life.
				if (COMBO == null) {

					ExperienciaProfissinal experienciaProfissinal = (ExperienciaProfissinal) parent
							.getItemAtPosition(position);
					Intent intent = new Intent(
							ExperienciaProfissinalListActivity.this,
							ExperienciaProfissinalEditActivity.class);
					intent.putExtra("experienciaProfissinal",
							experienciaProfissinal);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent,
							REQ_EXPERIENCIA_PROFISSINAL_EDIT);
				} else {
					ExperienciaProfissinal experienciaProfissinal = (ExperienciaProfissinal) parent
							.getItemAtPosition(position);

					// The result Intent carries only the chosen entry under
					// "RESULT_COMBO_EXPERIENCIA_PROFISSINAL", not the user.
					Intent intent = new Intent();
					intent.putExtra("RESULT_COMBO_EXPERIENCIA_PROFISSINAL",
							experienciaProfissinal);

					setResult(RESULT_OK, intent);

					// Closes straight away, so one tap both picks and leaves; Back instead returns
					// RESULT_OK without this extra.
					finish();
				}

			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Final so the later confirm callback can delete this exact entry; long-press
				// delete works in both modes.
				final ExperienciaProfissinal experienciaProfissinal = (ExperienciaProfissinal) parent
						.getItemAtPosition(position);

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(android.R.string.dialog_alert_title);
				builder.setMessage(getResources().getString(
						R.string.get_msg_excluir_mensagem));

				// Cancel or a tap outside closes the dialog without deleting; only the positive
				// button deletes.
				builder.setCancelable(true);
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ExperienciaProfissinalDAO experienciaProfissinalDAO = ExperienciaProfissinalDAO
										.getInstance(context);
								experienciaProfissinalDAO
										.delete(experienciaProfissinal);

								// Reloads unfiltered, so rows no longer match any search text left
								// in the box.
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
		searchView.setQueryHint(getResources().getString(
				R.string.mensagem_pesquisar)
				+ " "
				+ usuario.getTopico_experiencia_profissional().toLowerCase());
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

		// Matched by title because the add item has no id; it opens the editor with only the user,
		// in either mode.
		if (MENU_ADICIONAR.equals(item.getTitle())) {
			Intent intent = new Intent(ExperienciaProfissinalListActivity.this,
					ExperienciaProfissinalEditActivity.class);
			intent.putExtra("usuario", usuario);
			startActivityForResult(intent, REQ_EXPERIENCIA_PROFISSINAL_EDIT);
		}

		// Up ends the screen exactly like Back, through finishSucess.
		if (item.getItemId() == android.R.id.home) {
			finishSucess();
		}

		// Reports every item as handled, the search item included.
		return true;
	}

	@Override
	public void onBackPressed() {
		finishSucess();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_EXPERIENCIA_PROFISSINAL_EDIT) {
			if (resultCode == RESULT_OK) {
				// On success the user comes back under "RESULT_OBJETO_USUARIO", replacing the held
				// copy, and the title is reread since the topic may have changed.
				usuario = (Usuario) data
						.getSerializableExtra("RESULT_OBJETO_USUARIO");

				setTitle(usuario.getTopico_experiencia_profissional());

			}
			// Reloads whether the editor returned OK or not.
			updateList(null);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Each keystroke requeries and rebuilds the list; returning false keeps the search view's
		// own handling.
		updateList(newText);
		return false;
	}

	/**
	 * Returns the held user with RESULT_OK; in combo mode this gives the caller a result with no
	 * chosen entry.
	 */
	public void finishSucess() {

		Intent intent = new Intent();
		intent.putExtra("RESULT_OBJETO_USUARIO", usuario);

		setResult(RESULT_OK, intent);

		finish();

	}

	public void showAnuncio() {
		// nextInt(2) yields 0 or 1, so the full-screen ad is requested on about half of the
		// launches.
		int randomNum = new Random().nextInt(2);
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
					// Shown only if loading completed; it may appear after the user has started
					// using the list.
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
		// Hidden first; it becomes visible only after it loads and the delay task ends.
		mAdView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new ToastAdListener(context) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Passes 1, so the banner appears about one second after it loads.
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
		/**
		 * Delay in seconds; the no-argument constructor keeps 5.
		 */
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
				// Converts seconds to milliseconds, so 1 sleeps 1000 ms off the UI thread.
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
			// Called on the UI thread after the sleep, so changing the banner's visibility here is
			// allowed.
			mAdView.setVisibility(View.VISIBLE);

		}
	}

}
