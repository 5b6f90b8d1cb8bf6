/*
 * Edits the user's mother-tongue entry: a single language text plus the section heading the CV
 * uses for it. When opened without an existing entry, onCreate immediately stores a blank
 * IdiomaPrimaria, so every later action works on a stored record. Leaving by back or home deletes
 * that record again if its stored language is still blank. Saving checks for non-empty text,
 * updates the record and returns it with the Usuario under RESULT_OK. Preview stores the current
 * fields, asks for a template, builds it in a background task and then opens the PDF, and ads are
 * shown as on the list screen.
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
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaPrimariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.Model;
import com.melnozo.curriculum.vitae.europeu.nucleo.ModelPass;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo3;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo4;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo5;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo6;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo7;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo8;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.util.Random;

public class IdiomaPrimariaEditActivity extends SherlockActivity {

    /**
     * Never null after onCreate: it comes either from the intent extra or from the blank record
     * saved there.
     */
    private IdiomaPrimaria idiomaPrimaria;

    private IdiomaPrimariaDAO idiomaPrimariaDAO;

    private EditText editIdioma;

    EditText editTopico;

    /**
     * The three menu titles are loaded in onCreate and matched by text in onOptionsItemSelected.
     */
    private String MENU_SALVAR;

    private String MENU_EXLUIR;

    private String MENU_PREVIEW;

    Usuario usuario;

    UsuarioDAO usuarioDAO;

    private AdView mAdView;

    private InterstitialAd mInterstitial;

    Context context = this;

    ProgressDialog progressDialogPDF;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_idioma_primaria_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        idiomaPrimariaDAO = IdiomaPrimariaDAO.getInstance(this);
        // A missing extra means a new entry.
        idiomaPrimaria = (IdiomaPrimaria) getIntent().getSerializableExtra("idiomaPrimaria");
        editIdioma = (EditText) findViewById(R.id.editTextIdiomaPrimariaIdioma);

        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        usuarioDAO = UsuarioDAO.getInstance(context);
        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
        MENU_EXLUIR = getResources().getString(R.string.menu_action_deletar);
        MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);
        editTopico = (EditText) findViewById(R.id.editFormacaoIdiomaMarternaTopico);
        editTopico.setText(usuario.getTopico_comp_lingua_materna());
        setTitle(usuario.getTopico_comp_lingua_materna());
        if (idiomaPrimaria != null) {
            editIdioma.setText("" + idiomaPrimaria.getIdioma());
        } else {
            // The blank record is stored at once so preview and save can update it.
            // deleteQuandoNaoTiverPreenchido removes it again if it is left blank.
            idiomaPrimaria = new IdiomaPrimaria(usuario.getId(), "");
            idiomaPrimariaDAO.save(idiomaPrimaria);
            // Kept in the intent, so a screen recreated after a rotation edits this entry instead of
            // adding another.
            getIntent().putExtra("idiomaPrimaria", idiomaPrimaria);
        }
        //adicionar anuncio
        showAnuncio();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onCreate always sets idiomaPrimaria, so the delete item appears on every open, including
        // for a brand-new entry.
        if (idiomaPrimaria != null) {
            menu.add(MENU_EXLUIR).setIcon(R.drawable.ic_action_delete_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        menu.add(MENU_PREVIEW).setIcon(R.drawable.ic_action_preview_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(MENU_SALVAR).setIcon(R.drawable.abs__ic_cab_done_holo_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

        if (MENU_SALVAR.equals(item.getTitle())) {
            // The trimmed text must be non-empty. Otherwise the field shows an error and the item
            // is reported as not handled.
            if (editIdioma.getText().toString().trim().equals("")) {
                editIdioma.setError(getResources().getString(R.string.campo_obrigatorio));
                return false;
            } else {
                usuario.setTopico_comp_lingua_materna(editTopico.getText().toString().trim());
                usuarioDAO.update(usuario);
                if (idiomaPrimaria == null) {
                    idiomaPrimaria = new IdiomaPrimaria();
                    idiomaPrimaria.setIdioma(editIdioma.getText().toString().trim());
                    idiomaPrimariaDAO.save(idiomaPrimaria);
                    Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
                } else {
                    // The usual path: write the trimmed text into the existing record (possibly
                    // the blank one from onCreate) and update it.
                    idiomaPrimaria.setIdioma(editIdioma.getText().toString().trim());
                    idiomaPrimariaDAO.update(idiomaPrimaria);
                    Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                }
                // The result carries the entry and the Usuario, including any heading changed
                // through the topic picker or the preview.
                Intent data = new Intent();
                data.putExtra("RESULT_OBJETO_IDIOMA_PRIMARIA", idiomaPrimaria);
                data.putExtra("RESULT_OBJETO_USUARIO", usuario);
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (item.getTitle().equals(MENU_EXLUIR)) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setIcon(android.R.drawable.ic_dialog_alert);
            builder1.setTitle(android.R.string.dialog_alert_title);
            builder1.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
            builder1.setCancelable(true);
            builder1.setNegativeButton(android.R.string.cancel, null);
            builder1.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Finishes without setResult, so the caller gets the default cancelled result.
                    idiomaPrimariaDAO.delete(idiomaPrimaria);
                    finish();
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else if (item.getTitle().equals(MENU_PREVIEW)) {
            showPreview();
        }

        // Home runs after the title checks and goes through the same blank-record cleanup as back.
        if (item.getItemId() == android.R.id.home) {
            deleteQuandoNaoTiverPreenchido();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        deleteQuandoNaoTiverPreenchido();
    }

    /**
     * The check reads the stored object's field, not the text box. For example, on a new entry
     * where the user types "Inglês" and presses back without saving or previewing, the field is
     * still "", so the record is deleted. The activity then finishes without setting a result.
     */
    private void deleteQuandoNaoTiverPreenchido() {
        boolean isDeletar = false;

        if (idiomaPrimaria.getIdioma().trim().equals("")) {
            isDeletar = true;
        }

        if (isDeletar) {
            idiomaPrimariaDAO.delete(idiomaPrimaria);
        }

        finish();
    }

    private void showPreview() {
        // An empty heading falls back to the default string resource. The heading is set only on
        // the in-memory user here; usuarioDAO is not called.
        String expTopico = editTopico.getText().toString().trim();
        if (!expTopico.equals("")) {
            usuario.setTopico_comp_lingua_materna(expTopico);
        } else {
            usuario.setTopico_comp_lingua_materna(getResources().getString(R.string.usuario_label_topico_comp_lingua_materna));
        }

        // The current text is written and stored before the template is built, even when it is
        // empty.
        idiomaPrimaria.setIdioma(editIdioma.getText().toString().trim());
        idiomaPrimariaDAO.update(idiomaPrimaria);
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.selecione_modelo)).setItems(R.array.modelos_curriculos_preview, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {

                // The index of the chosen list entry selects the template class in
                // PreviewBackGround.
                new PreviewBackGround(index).execute();

            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The chosen heading is placed in the field, set on the user and stored through usuarioDAO
     * straight away, independent of saving the entry.
     */
    public void onClickTopicoIdiomaMaterna(View view) {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.exibicao_idioma_primaria)).setItems(R.array.topico_idioma_marterna, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                String[] array_topico_idioma_marterna = getResources().getStringArray(R.array.topico_idioma_marterna);
                editTopico.setText(array_topico_idioma_marterna[index]);
                usuario.setTopico_comp_lingua_materna(array_topico_idioma_marterna[index]);
                usuarioDAO.update(usuario);
            }
        })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public void showAnuncio() {

        Random random = new Random();
        // As on the list screen, only a 1 out of 0 to 3 shows the interstitial, which is about one
        // time in four.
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
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }
        mAdView = (AdView) findViewById(R.id.adView);
        // The banner starts hidden and is revealed by SynchDelayAnuncio once it has loaded.
        mAdView.setVisibility(View.GONE);
        mAdView.loadAd(new AdRequest.Builder().build());

        mAdView.setAdListener(new ToastAdListener(context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // On load, waits 1 second before the task shows the banner.
                new SynchDelayAnuncio(1).execute();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Same delay task as the list screen: it sleeps TIME_DELAY seconds, default 5, and then shows
     * the banner on the UI thread.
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
                // Exceptions are ignored, so the banner is revealed even if the sleep is cut
                // short.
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

            mAdView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows a progress dialog on the UI thread, builds the chosen template off the UI thread, then
     * dismisses the dialog and calls Util.openPdf.
     */
    private class PreviewBackGround extends AsyncTask<Integer, Integer, Void> {

        int curriculo;

        public PreviewBackGround(int curriculo) {
            this.curriculo = curriculo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The two true arguments make the dialog indeterminate and cancelable by the user.
            progressDialogPDF = ProgressDialog.show(context, getResources().getString(R.string.aguarde), getResources().getString(R.string.gerador_gerando), true, true);

        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Indexes 0 to 7 map in order to Model, ModelPass and Modelo3 through Modelo8; for
            // example, index 2 builds Modelo3. Any other index builds nothing, but onPostExecute
            // still runs.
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
            // Dismisses the dialog shown in onPreExecute before handing off to Util.openPdf.
            progressDialogPDF.cancel();
            Util.openPdf(context);
        }
    }
}
