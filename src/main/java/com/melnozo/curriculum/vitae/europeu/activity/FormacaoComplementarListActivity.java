/*
 * Lists the user's complementary-training entries, filters them live from the action-bar search
 * text, and opens an edit screen for a tapped entry or for a new one from the add item. Every
 * change path rebuilds the list through updateList, which also switches between the list and the
 * empty-state label: returning from the edit screen, confirming a delete in the long-press dialog,
 * and typing in the search view. The Usuario received in the intent is the shared state. It is
 * replaced by the one the edit screen returns and handed back to the caller with RESULT_OK on back
 * or home. A banner ad appears after a short delay, and on about one start in four an interstitial
 * is shown as well.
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
import com.melnozo.curriculum.vitae.europeu.adapter.FormacaoComplementarAdapter;
import com.melnozo.curriculum.vitae.europeu.admod.ToastAdListener;
import com.melnozo.curriculum.vitae.europeu.dao.FormacaoComplementarDAO;
import com.melnozo.curriculum.vitae.europeu.object.FormacaoComplementar;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class FormacaoComplementarListActivity extends SherlockActivity implements SearchView.OnQueryTextListener {

    /**
     * A single request code covers both editing and adding, so onActivityResult treats both
     * results the same way.
     */
    public static final int REQ_FORMACAO_COMPLEMENTAR_EDIT = 106134;

    /**
     * Holds the localized title that onOptionsItemSelected compares against; it is set in
     * onCreate, before the menu is built.
     */
    private String MENU_ADICIONAR;

    FormacaoComplementarAdapter formacaoComplementarAdapter;

    FormacaoComplementarDAO formacaoComplementarDAO;

    TextView textViewVazio;

    Usuario usuario;

    ListView listView;

    /**
     * Captured at construction so the anonymous listeners and the dialog builder can use the
     * activity as their Context.
     */
    Context context = this;

    private InterstitialAd mInterstitial;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the action bar
        // and views pick it up.
        setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formacao_complementar_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listViewFormacaoComplementar);
        textViewVazio = (TextView) findViewById(R.id.textViewFormacaoComplementarVazio);
        formacaoComplementarDAO = FormacaoComplementarDAO.getInstance(this);
        MENU_ADICIONAR = getResources().getString(R.string.menu_action_adicionar);
        // The caller must supply a "usuario" extra; its id scopes every DAO query and its topic
        // label drives the title, the empty-state text and the search hint.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        setTitle(usuario.getTopico_formacao_complementar());
        textViewVazio = (TextView) findViewById(R.id.textViewFormacaoComplementarVazio);
        // The empty-state text is the "none" message plus a space plus the topic label, both
        // upper-cased in the default locale.
        textViewVazio.setText(getResources().getString(R.string.mensagem_nao_ha).toUpperCase(Locale.getDefault()) + " " + usuario.getTopico_formacao_complementar().toUpperCase(Locale.getDefault()));
        updateList(null);
        //adicionar anuncio
        showAnuncio();
    }

    /**
     * A null filter lists all of the user's entries; any non-null filter goes to the filtered DAO
     * call. Each call builds a new adapter and re-attaches both click listeners.
     */
    public void updateList(String filtro) {
        List<FormacaoComplementar> formacaoComplementars;
        if (filtro == null) {
            formacaoComplementars = formacaoComplementarDAO.list(usuario.getId());
        } else {
            formacaoComplementars = formacaoComplementarDAO.list(usuario.getId(), filtro);
        }
        // An empty result hides the list and shows the label; any other result does the reverse.
        if (formacaoComplementars.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            textViewVazio.setVisibility(View.GONE);
        }
        formacaoComplementarAdapter = new FormacaoComplementarAdapter(this, formacaoComplementars);
        listView.setAdapter(formacaoComplementarAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int possicao, long id) {
                // The entry at the tapped position is passed with the user under the extra names
                // the edit screen reads.
                FormacaoComplementar formacaoComplementar = (FormacaoComplementar) adapterView.getItemAtPosition(possicao);
                Intent intent = new Intent(FormacaoComplementarListActivity.this, FormacaoComplementarEditActivity.class);
                intent.putExtra("formacaoComplementar", formacaoComplementar);
                intent.putExtra("usuario", usuario);
                startActivityForResult(intent, REQ_FORMACAO_COMPLEMENTAR_EDIT);

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int posicao, long id) {
                // Declared final so the dialog's confirm handler can reach the pressed entry.
                final FormacaoComplementar formacaoComplementar = (FormacaoComplementar) adapterView.getItemAtPosition(posicao);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setIcon(android.R.drawable.ic_dialog_alert);
                builder1.setTitle(android.R.string.dialog_alert_title);
                builder1.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
                builder1.setCancelable(true);
                builder1.setNegativeButton(android.R.string.cancel, null);
                builder1.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // After the delete the list reloads unfiltered, so any search text still
                        // shown in the search view no longer matches the displayed rows.
                        FormacaoComplementarDAO dao = FormacaoComplementarDAO.getInstance(context);
                        dao.delete(formacaoComplementar);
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
        // The search view uses the action bar's themed context so it matches the bar's styling;
        // this activity receives its text events.
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getResources().getString(R.string.mensagem_pesquisar) + " " + usuario.getTopico_formacao_complementar().toLowerCase());
        searchView.setOnQueryTextListener(this);
        menu.add("Search")
                .setIcon(R.drawable.abs__ic_search)
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // The add item is matched later by this title, not by an id.
        menu.add(MENU_ADICIONAR).setIcon(R.drawable.ic_action_add_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

        // The title check and the home check are independent ifs, and every item reports as
        // handled by returning true.
        if (MENU_ADICIONAR.equals(item.getTitle())) {
            Intent intent = new Intent(this, FormacaoComplementarEditActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent, REQ_FORMACAO_COMPLEMENTAR_EDIT);
        }
        // Home behaves like back and delivers the current user to the caller.
        if (item.getItemId() == android.R.id.home) {
            finishSuccess();
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the edit screen reloads the list. Only RESULT_OK carries an updated
        // Usuario, and the title is refreshed from it in case the topic label changed.
        if (requestCode == REQ_FORMACAO_COMPLEMENTAR_EDIT) {
            if (resultCode == RESULT_OK) {
                usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
                setTitle(usuario.getTopico_formacao_complementar());
            }

            updateList(null);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false because filtering already happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke re-queries the DAO. Cleared text arrives as an empty string, not null, so
        // it still goes through the filtered branch.
        updateList(newText);
        return false;
    }


    @Override
    public void onBackPressed() {
        // Back is routed through finishSuccess so the caller always receives the user with
        // RESULT_OK.
        finishSuccess();
    }

    public void finishSuccess() {
        Intent data = new Intent();
        data.putExtra("RESULT_OBJETO_USUARIO", usuario);
        setResult(RESULT_OK, data);
        finish();
    }

    public void showAnuncio() {

        // nextInt(4) yields 0 to 3 and only 1 triggers the interstitial, which is about one start
        // in four.
        Random random = new Random();
        int numero = random.nextInt(4);
        if (numero == 1) {
            mInterstitial = new InterstitialAd(this);
            mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitial.loadAd(new AdRequest.Builder().build());
            mInterstitial.setAdListener(new ToastAdListener(context) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }
        // The banner stays hidden until it has loaded and the delay task has finished.
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        mAdView.loadAd(new AdRequest.Builder().build());

        mAdView.setAdListener(new ToastAdListener(context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Starts a 1-second delay; the task's onPostExecute then makes the banner visible.
                new SynchDelayAnuncio(1).execute();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }

    /**
     * Sleeps TIME_DELAY seconds on a background thread, then shows the banner on the UI thread.
     * The default is 5 seconds; for example, passing 1 waits 1 * 1000 = 1000 ms.
     */
    protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {

        int TIME_DELAY = 5;

        public SynchDelayAnuncio() {
        }

        public SynchDelayAnuncio(int segundos) {
            this.TIME_DELAY = segundos;
        }

        @Override
        protected Void doInBackground(Intent... params) {
            try {
                // An interrupt or any other exception is swallowed, so the banner is still shown,
                // only sooner.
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
            // onPostExecute runs on the UI thread, which is required for changing the view's
            // visibility.
            mAdView.setVisibility(View.VISIBLE);

        }
    }
}
