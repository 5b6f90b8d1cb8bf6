/*
 * Edits one secondary-language entry of a CV, along with the user's heading for that section, and
 * returns both to the caller. onCreate takes the entry and the user from the launching intent.
 * When no entry arrives, it creates and stores a blank one at once, so every later path works on a
 * stored record. Save checks the fields, stores the user and the entry, and hands both back as the
 * activity result; back and home instead delete the stored record if any required value on it is
 * still blank. Preview stores the current fields, builds one of eight CV templates in the
 * background and opens the PDF, while ads load on create and the banner appears after a short
 * delay.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.admod.ToastAdListener;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaSegundariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.Model;
import com.melnozo.curriculum.vitae.europeu.nucleo.ModelPass;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo3;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo4;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo5;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo6;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo7;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo8;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.util.Calendar;
import java.util.Random;

public class IdiomaSegundariaEditActivity extends SherlockActivity {

	/**
	 * Obtained through getInstance and used to save, update and delete the entry.
	 */
	private IdiomaSegundariaDAO idiomaSegundariaDAO;

	/**
	 * Non-null from the end of onCreate onward, since onCreate either reads it from the intent or
	 * creates and saves a blank one. It takes values from the widgets only on save and preview, so
	 * a back press judges what was last stored, not what is on screen.
	 */
	private IdiomaSegundaria idiomaSegundaria;

	/**
	 * Menu items are added with a title only, so onOptionsItemSelected tells them apart by
	 * comparing the item title with these localized strings.
	 */
	private String MENU_SALVAR;
	private String MENU_EXLUIR;
	private String MENU_PREVIEW;

	private EditText editDataInicioReal;

	private EditText editIdioma;
	private EditText editCompreender;
	private EditText editFalar;
	private EditText editEscrita;
	private EditText editDiploma;

	/**
	 * Captions above the level fields; the user can rename them through showDialogAlterar, and the
	 * same text is kept in the entry's label fields.
	 */
	private TextView textLabelCompreender;
	private TextView textLabelEscrita;
	private TextView textLabelOral;
	private TextView textLabelDiploma;

	/**
	 * Heading for the whole secondary-language section; it is stored on the user, not on the
	 * entry.
	 */
	EditText editTopico;

	// Componentes de anuncio
	private InterstitialAd mInterstitial;
	private AdView mAdView;

	Usuario usuario;
	UsuarioDAO usuarioDAO;

	/**
	 * Activity reference used by the dialogs, anonymous listeners and background tasks.
	 */
	Context context = this;

	/**
	 * Opened in PreviewBackGround.onPreExecute and closed in its onPostExecute.
	 */
	ProgressDialog progressDialogPDF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the inflated views use
		// it.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idioma_segundaria_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		idiomaSegundariaDAO = IdiomaSegundariaDAO.getInstance(this);
		// Both extras are read as Serializable; "usuario" is dereferenced a few lines below, so
		// callers must always pass it, while "idiomaSegundaria" may be absent for a new entry.
		idiomaSegundaria = (IdiomaSegundaria) getIntent().getSerializableExtra("idiomaSegundaria");
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");
		usuarioDAO = UsuarioDAO.getInstance(context);

		MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
		MENU_EXLUIR = getResources().getString(R.string.menu_action_deletar);
		MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);

		editDataInicioReal = (EditText) findViewById(R.id.editTextIdiomaSegundariaDataInicioReal);
		editIdioma = (EditText) findViewById(R.id.editTextIdiomaSegundariaIdioma);
		editCompreender = (EditText) findViewById(R.id.editTextIdiomaSegundariaCompreender);
		editFalar = (EditText) findViewById(R.id.editTextIdiomaSegundariaFalar);
		editEscrita = (EditText) findViewById(R.id.editTextIdiomaSegundariaEscrita);
		editDiploma = (EditText) findViewById(R.id.editTextIdiomaSegundariaDiploma);

		textLabelCompreender = (TextView) findViewById(R.id.textViewIdiomaSegundariaCompreender);
		textLabelEscrita = (TextView) findViewById(R.id.textViewIdiomaSegundariaEscrita);
		textLabelOral = (TextView) findViewById(R.id.textViewIdiomaSegundariaOral);
		textLabelDiploma = (TextView) findViewById(R.id.textViewIdiomaSegundariaDiploma);

		editTopico = (EditText) findViewById(R.id.editOutroIdiomaTopico);

		setTitle(usuario.getTopico_comp_outras_linguas());
		editTopico.setText(usuario.getTopico_comp_outras_linguas());

		if (idiomaSegundaria != null) {
			// The stored date is split on "-" into three numbers: for "2010-03-15" this gives
			// ano=2010, mes=3, dia=15, passed unchanged to Calendar.set. An empty date skips this
			// and leaves the calendar at the current time; the calendar field is already set by
			// its initializer, which runs at construction before onCreate.
			if (!idiomaSegundaria.getData_inicio_real().trim().equals("")) {
				int ano = Integer.parseInt(idiomaSegundaria.getData_inicio_real().split("-")[0]);
				int mes = Integer.parseInt(idiomaSegundaria.getData_inicio_real().split("-")[1]);
				int dia = Integer.parseInt(idiomaSegundaria.getData_inicio_real().split("-")[2]);

				calendar_data_inicio_real.set(ano, mes, dia);
			}
			editDataInicioReal.setText(Util.setFormatDataCalendar(idiomaSegundaria.getData_inicio_real()));

			// Concatenating with "" turns a null getter result into the text "null" instead of
			// throwing.
			editIdioma.setText("" + idiomaSegundaria.getIdioma());
			editCompreender.setText("" + idiomaSegundaria.getCompreender());
			editFalar.setText("" + idiomaSegundaria.getFalar());
			editEscrita.setText("" + idiomaSegundaria.getEscrita());
			editDiploma.setText("" + idiomaSegundaria.getDiploma());

			textLabelCompreender.setText(idiomaSegundaria.getLabel_compreender());
			textLabelEscrita.setText(idiomaSegundaria.getLabel_escrita());
			textLabelOral.setText(idiomaSegundaria.getLabel_oral());
			textLabelDiploma.setText(idiomaSegundaria.getLabel_diploma());

		} else {
			// New entry: six empty text fields and default captions, saved immediately so the
			// record exists for preview updates and for the cleanup on back, which deletes it
			// while its values stay blank.
			idiomaSegundaria = new IdiomaSegundaria(usuario.getId(), "", "", "", "", "", "");
			// Labels
			idiomaSegundaria.setLabel_compreender(getResources().getString(R.string.idioma_segundaria_label_label_compreender));
			idiomaSegundaria.setLabel_escrita(getResources().getString(R.string.idioma_segundaria_label_label_escrita));
			idiomaSegundaria.setLabel_oral(getResources().getString(R.string.idioma_segundaria_label_label_oral));
			idiomaSegundaria.setLabel_diploma(getResources().getString(R.string.idioma_segundaria_label_label_diploma));
			idiomaSegundariaDAO.save(idiomaSegundaria);
			// Kept in the intent, so a screen recreated after a rotation edits this entry instead of
			// adding another.
			getIntent().putExtra("idiomaSegundaria", idiomaSegundaria);
		}

		showAnuncio();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Always true once onCreate has run, so delete is offered for new entries as well.
		if (idiomaSegundaria != null) {
			menu.add(MENU_EXLUIR).setIcon(R.drawable.ic_action_delete_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		menu.add(MENU_PREVIEW).setIcon(R.drawable.ic_action_preview_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(MENU_SALVAR).setIcon(R.drawable.abs__ic_cab_done_holo_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Required fields are checked in screen order; the first blank one gets an error and the
		// method returns false, so nothing is stored. Diploma is not required.
		if (MENU_SALVAR.equals(item.getTitle())) {

			// Campos obrigatorios
			if (editTopico.getText().toString().trim().equals("")) {
				editTopico.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}

			if (editDataInicioReal.getText().toString().trim().equals("")) {
				editDataInicioReal.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			if (editIdioma.getText().toString().trim().equals("")) {
				editIdioma.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			if (editCompreender.getText().toString().trim().equals("")) {
				editCompreender.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			if (editFalar.getText().toString().trim().equals("")) {
				editFalar.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			if (editEscrita.getText().toString().trim().equals("")) {
				editEscrita.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}

			if (idiomaSegundaria == null) {
				usuario.setTopico_comp_outras_linguas(editTopico.getText().toString().trim());
				usuarioDAO.update(usuario);

				idiomaSegundaria = new IdiomaSegundaria();
				idiomaSegundaria.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				idiomaSegundaria.setIdioma(editIdioma.getText().toString().trim());
				idiomaSegundaria.setCompreender(editCompreender.getText().toString().trim());
				idiomaSegundaria.setFalar(editFalar.getText().toString().trim());
				idiomaSegundaria.setEscrita(editEscrita.getText().toString().trim());
				idiomaSegundaria.setDiploma(editDiploma.getText().toString().trim());
				idiomaSegundariaDAO.save(idiomaSegundaria);

				Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
			} else {
				// The user's heading is stored first, then the entry is filled from the widgets;
				// the date comes from the calendar field, which the picker listener keeps in step
				// with the date text.
				usuario.setTopico_comp_outras_linguas(editTopico.getText().toString().trim());
				usuarioDAO.update(usuario);

				idiomaSegundaria.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				idiomaSegundaria.setIdioma(editIdioma.getText().toString().trim());
				idiomaSegundaria.setCompreender(editCompreender.getText().toString().trim());
				idiomaSegundaria.setFalar(editFalar.getText().toString().trim());
				idiomaSegundaria.setEscrita(editEscrita.getText().toString().trim());
				idiomaSegundaria.setDiploma(editDiploma.getText().toString().trim());

				idiomaSegundariaDAO.update(idiomaSegundaria);

				Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
			}

			// The caller receives both updated objects under these keys, with RESULT_OK.
			Intent data = new Intent();
			data.putExtra("RESULT_OBJETO_IDIOMA_SEGUNDARIA", idiomaSegundaria);
			data.putExtra("RESULT_OBJETO_USUARIO", usuario);
			setResult(RESULT_OK, data);
			finish();
		} else if (item.getTitle().equals(MENU_EXLUIR)) {
			// Deletion asks for confirmation: Cancel does nothing, while Yes deletes the record
			// and finishes without setting a result.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(android.R.string.dialog_alert_title);
			builder.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
			builder.setCancelable(true);
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					idiomaSegundariaDAO.delete(idiomaSegundaria);
					finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} else if (item.getTitle().equals(MENU_PREVIEW)) {
			showPreview();
		}

		// Checked apart from the title chain: the home item removes an incomplete record and
		// finishes, exactly like back.
		if (item.getItemId() == android.R.id.home) {
			deleteQuandoNaoTiverPreenchido();
		}

		// Every item is reported as handled, including home.
		return true;
	}

	// botão para voltar
	@Override
	public void onBackPressed() {
		// super is not called; leaving always goes through the helper, which calls finish itself.
		deleteQuandoNaoTiverPreenchido();
	}

	/**
	 * A blank user heading, date, language or any of the three levels deletes the stored entry.
	 * Only the stored objects are read, so typed but unsaved text does not count: a new entry with
	 * only the language typed, then back, still has idioma "" and is deleted. finish runs either
	 * way.
	 */
	private void deleteQuandoNaoTiverPreenchido() {
		boolean isDeletar = false;
		if (usuario.getTopico_comp_outras_linguas().trim().equals("")) {
			isDeletar = true;
		}
		if (idiomaSegundaria.getData_inicio_real().trim().equals("")) {
			isDeletar = true;
		}
		if (idiomaSegundaria.getIdioma().trim().equals("")) {
			isDeletar = true;
		}
		if (idiomaSegundaria.getCompreender().trim().equals("")) {
			isDeletar = true;
		}
		if (idiomaSegundaria.getFalar().trim().equals("")) {
			isDeletar = true;
		}
		if (idiomaSegundaria.getEscrita().trim().equals("")) {
			isDeletar = true;
		}
		if (isDeletar) {
			idiomaSegundariaDAO.delete(idiomaSegundaria);
		}
		finish();
	}

	/**
	 * Copies language, levels and diploma (not the date) into the entry and updates it so the
	 * templates read current values, then asks which template to build. A non-empty heading is set
	 * on the user in memory only.
	 */
	private void showPreview() {
		String expTopico = editTopico.getText().toString().trim();

		if (!expTopico.equals(""))
			usuario.setTopico_comp_outras_linguas(expTopico);
		else
			usuario.setTopico_comp_outras_linguas(getResources().getString(R.string.usuario_label_topico_comp_outras_linguas));

		idiomaSegundaria.setIdioma(editIdioma.getText().toString().trim());
		idiomaSegundaria.setCompreender(editCompreender.getText().toString().trim());
		idiomaSegundaria.setFalar(editFalar.getText().toString().trim());
		idiomaSegundaria.setEscrita(editEscrita.getText().toString().trim());
		idiomaSegundaria.setDiploma(editDiploma.getText().toString().trim());
		idiomaSegundariaDAO.update(idiomaSegundaria);

		// The clicked row position of R.array.modelos_curriculos_preview becomes the template
		// index handed to PreviewBackGround.
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.selecione_modelo)).setItems(R.array.modelos_curriculos_preview, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {
				new PreviewBackGround(index).execute();
			}

		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Builds the chosen template off the main thread behind a progress dialog, then opens the PDF.
	 */
	private class PreviewBackGround extends AsyncTask<Integer, Integer, Void> {

		int curriculo;

		public PreviewBackGround(int curriculo) {
			super();
			this.curriculo = curriculo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and cancelable; dismissing the dialog does not stop the background
			// work.
			progressDialogPDF = ProgressDialog.show(context, getResources().getString(R.string.aguarde), getResources().getString(R.string.gerador_gerando), true, true);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			// Indexes 0 to 7 map in order to the template classes; constructing the object is the
			// whole call, and the instance is discarded. Any other index builds nothing, yet
			// onPostExecute still opens the PDF.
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
			// Runs on the main thread once generation returns: closes the dialog, then hands the
			// context to Util.openPdf.
			progressDialogPDF.cancel();
			Util.openPdf(context);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClickIdiomaSegundariaDataInicioReal(View v) {
		// Opens the activity-managed dialog registered under this id.
		showDialog(DATE_DIALOG_ID_DATA_INICIO_REAL);
	}

	/**
	 * Matched by the switch in onCreateDialog.
	 */
	public final int DATE_DIALOG_ID_DATA_INICIO_REAL = 7163;

	/**
	 * Holds the chosen start date; it is seeded in onCreate, updated by the picker and written on
	 * save through Util.getFormatDataBanco.
	 */
	private Calendar calendar_data_inicio_real = Calendar.getInstance();

	/**
	 * Activity-managed dialogs are created on the first showDialog for an id and reused
	 * afterwards. The starting date is therefore read only once, and later openings show the
	 * picker's own last state.
	 */
	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		// DATA DE INICO
		Calendar c_data_inicio_real = Calendar.getInstance();
		int yyyy_data_inicio_real = c_data_inicio_real.get(Calendar.YEAR);
		int mm_data_inicio_real = c_data_inicio_real.get(Calendar.MONTH);
		int dd_data_inicio_real = c_data_inicio_real.get(Calendar.DAY_OF_MONTH);
		// Today is used only when the entry is null; after onCreate it is set, so the picker
		// starts from the calendar field.
		if (idiomaSegundaria != null) {
			yyyy_data_inicio_real = calendar_data_inicio_real.get(Calendar.YEAR);
			mm_data_inicio_real = calendar_data_inicio_real.get(Calendar.MONTH);
			dd_data_inicio_real = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);
		}

		switch (id) {
		case DATE_DIALOG_ID_DATA_INICIO_REAL:
			dialog = new DatePickerDialog(context, datePickerDataInicioRealListener, yyyy_data_inicio_real, mm_data_inicio_real, dd_data_inicio_real);
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Updates the calendar used by save and the visible text together, so the two cannot drift
	 * apart.
	 */
	private DatePickerDialog.OnDateSetListener datePickerDataInicioRealListener = new DatePickerDialog.OnDateSetListener() {

		// the callback received when the user "sets" the date in the dialog
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar_data_inicio_real.set(year, monthOfYear, dayOfMonth);
			editDataInicioReal.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
		}
	};

	/**
	 * The heading picked from the list is written to the user and stored immediately, even if the
	 * screen is later left without saving.
	 */
	public void onClickTopicoOutrosIdiomas(View v) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.exibicao_idioma_secundaria)).setItems(R.array.topico_idioma_secundarias, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {

				String[] array_topico = getResources().getStringArray(R.array.topico_idioma_secundarias);
				editTopico.setText(array_topico[index]);

				usuario.setTopico_comp_outras_linguas(array_topico[index]);
				usuarioDAO.update(usuario);

			}

		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Each caption handler passes the code that selects which caption showDialogAlterar changes.
	 */
	public void clickEditLabelIdiomaSecundariaCompreender(View v) {
		showDialogAlterar(getResources().getString(R.string.idioma_segundaria_label_label_compreender), label_compreender);
	}

	public void clickEditLabelIdiomaSecundariaEscrita(View v) {
		showDialogAlterar(getResources().getString(R.string.idioma_segundaria_label_label_escrita), label_escrita);
	}

	public void clickEditLabelIdiomaSecundariaOral(View v) {
		showDialogAlterar(getResources().getString(R.string.idioma_segundaria_label_label_oral), label_oral);
	}

	public void clickEditLabelIdiomaSecundariaDiploma(View v) {
		showDialogAlterar(getResources().getString(R.string.idioma_segundaria_label_label_diploma), label_diploma);
	}

	/**
	 * Codes switched on in showDialogAlterar; as final int constants they can serve as case
	 * labels.
	 */
	final int label_compreender = 1;
	final int label_escrita = 2;
	final int label_oral = 3;
	final int label_diploma = 4;

	/**
	 * Prefills the field with the current caption and builds the hint by replacing "%%" in
	 * dialog_info_alter_label with the upper-cased default caption, e.g. a template with "%%" and
	 * a caption "Oral" shows "ORAL" in its place.
	 */
	void showDialogAlterar(String titulo, final int tipo) {
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.dialog_edit, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setView(promptsView);

		final EditText editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
		final TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		String infoResorce = getResources().getString(R.string.dialog_info_alter_label);
		switch (tipo) {
		case label_compreender:
			editLabel.setText(idiomaSegundaria.getLabel_compreender());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.idioma_segundaria_label_label_compreender).toUpperCase()));
			break;
		case label_escrita:
			editLabel.setText(idiomaSegundaria.getLabel_escrita());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.idioma_segundaria_label_label_escrita).toUpperCase()));
			break;
		case label_oral:
			editLabel.setText(idiomaSegundaria.getLabel_oral());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.idioma_segundaria_label_label_oral).toUpperCase()));
			break;
		case label_diploma:
			editLabel.setText(idiomaSegundaria.getLabel_diploma());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.idioma_segundaria_label_label_diploma).toUpperCase()));
			break;
		}

		// Not cancelable, so only OK or Cancel close it. OK with empty text restores a default
		// caption string. The change goes only to the entry in memory and is stored when save or
		// preview later updates the record.
		alertDialogBuilder.setTitle(titulo).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String novo_label = editLabel.getText().toString();
				switch (tipo) {
				case label_compreender:
					if (!novo_label.equals("")) {
						idiomaSegundaria.setLabel_compreender(novo_label);
						textLabelCompreender.setText(novo_label);
					} else {
						idiomaSegundaria.setLabel_compreender(getResources().getString(R.string.idioma_segundaria_label_compreender));
						textLabelCompreender.setText(getResources().getString(R.string.idioma_segundaria_label_compreender));
					}
					break;
				case label_escrita:
					if (!novo_label.equals("")) {
						idiomaSegundaria.setLabel_escrita(novo_label);
						textLabelEscrita.setText(novo_label);
					} else {
						idiomaSegundaria.setLabel_escrita(getResources().getString(R.string.idioma_segundaria_label_escrita));
						textLabelEscrita.setText(getResources().getString(R.string.idioma_segundaria_label_escrita));
					}
					break;
				case label_oral:
					if (!novo_label.equals("")) {
						idiomaSegundaria.setLabel_oral(novo_label);
						textLabelOral.setText(novo_label);
					} else {
						idiomaSegundaria.setLabel_oral(getResources().getString(R.string.idioma_segundaria_label_label_oral));
						textLabelOral.setText(getResources().getString(R.string.idioma_segundaria_label_label_oral));
					}
					break;
				case label_diploma:
					if (!novo_label.equals("")) {
						idiomaSegundaria.setLabel_diploma(novo_label);
						textLabelDiploma.setText(novo_label);
					} else {
						idiomaSegundaria.setLabel_diploma(getResources().getString(R.string.idioma_segundaria_label_label_diploma));
						textLabelDiploma.setText(getResources().getString(R.string.idioma_segundaria_label_label_diploma));
					}
					break;
				}

			}
		}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	// Nivel

	public void onClickIdiomaSegundariaCompreender(View v) {
		// Level pickers write the chosen level only to the edit text; the entry receives it on
		// save or preview.
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.selecione_item)).setItems(R.array.nivel_idioma_secundaria, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {

				String[] array_topico = getResources().getStringArray(R.array.nivel_idioma_secundaria);
				editCompreender.setText(array_topico[index]);

			}

		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	public void onClickIdiomaSegundariaOral(View v) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.selecione_item)).setItems(R.array.nivel_idioma_secundaria, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {

				String[] array_topico = getResources().getStringArray(R.array.nivel_idioma_secundaria);
				editFalar.setText(array_topico[index]);

			}

		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	public void onClickIdiomaSegundariaEscrita(View v) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.selecione_item)).setItems(R.array.nivel_idioma_secundaria, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {

				String[] array_topico = getResources().getStringArray(R.array.nivel_idioma_secundaria);
				editEscrita.setText(array_topico[index]);

			}

		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Requests an optional full-screen ad and the fixed banner; both load asynchronously and act
	 * through their listeners.
	 */
	public void showAnuncio() {

		// nextInt(3) returns 0, 1 or 2, so the full-screen ad is requested about one time in
		// three.
		if (new Random().nextInt(3) == 1) {
			// Anuncio em tela cheia no INICIO
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			mInterstitial.loadAd(adRequest);
			mInterstitial.setAdListener(new ToastAdListener(context) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Shown over this screen as soon as loading finishes.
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

		// ANUNCIO FIXO
		mAdView = (AdView) findViewById(R.id.adView);
		// The banner stays hidden while loading and is revealed one second after it loads, through
		// SynchDelayAnuncio(1).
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
	 * Waits TIME_DELAY seconds on a worker thread, then shows the banner on the main thread.
	 */
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {

		/**
		 * In seconds; 5 unless given, so SynchDelayAnuncio(1) waits 1000 ms.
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
				// Any exception during the wait is ignored, so onPostExecute still shows the
				// banner.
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

}
