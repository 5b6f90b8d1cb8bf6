/*
 * Edits one complementary-training entry of a user's CV and its section topic, keeping the entry
 * and the Usuario in sync with their DAOs. onCreate takes both objects from the intent; when no
 * entry is passed it builds a blank one with default labels and saves it at once, so every later
 * path can update or delete an existing record. The save item checks the required fields, writes
 * the user's topic and the entry, and returns both in the result intent. Back and Up delete the
 * stored entry if a required value is still blank. Preview persists the text fields and renders a
 * chosen CV model in the background, while label dialogs and date pickers change the entry in
 * memory.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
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
import com.melnozo.curriculum.vitae.europeu.dao.FormacaoComplementarDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.Model;
import com.melnozo.curriculum.vitae.europeu.nucleo.ModelPass;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo3;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo4;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo5;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo6;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo7;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo8;
import com.melnozo.curriculum.vitae.europeu.object.FormacaoComplementar;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.util.Calendar;
import java.util.Random;

public class FormacaoComplementarEditActivity extends SherlockActivity {

	private EditText editDataInicio;
	private EditText editNome;
	private EditText editLocal;
	private EditText editObservaocao;

	private FormacaoComplementarDAO formacaoComplementarDAO;
	private FormacaoComplementar formacaoComplementar;

	private TextView textLabelData_formacao_complementar;
	private TextView textLabelNome;
	private TextView textLabelLocal;
	private TextView textLabelObservacao;

	/**
	 * Menu items are added by title only, without ids, so onOptionsItemSelected tells them apart
	 * by comparing these localized titles.
	 */
	private String MENU_DELETE;
	private String MENU_SALVAR;
	private String MENU_PREVIEW;

	EditText editTopico;
	Usuario usuario;
	Context context = this;
	UsuarioDAO usuarioDAO;

	ProgressDialog progressDialogPDF;

	private InterstitialAd mInterstitial;

	private AdView mAdView;

	/**
	 * Ids for the managed dialogs that onCreateDialog builds; each one picks the date field and
	 * listener to use.
	 */
	private static final int DATE_DIALOG_ID_DATA_INICIO = 2302;

	private EditText editDataInicioReal;
	public final int DATE_DIALOG_ID_DATA_INICIO_REAL = 8757;
	/**
	 * Holds the real start date that save writes to the entry; it starts at the current date and
	 * changes only when a stored date is parsed or the real-start picker is confirmed.
	 */
	private Calendar calendar_data_inicio_real = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_formacao_complementar_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		formacaoComplementarDAO = FormacaoComplementarDAO.getInstance(this);

		// Recebe parâmetro
		formacaoComplementar = (FormacaoComplementar) getIntent()
				.getSerializableExtra("formacaoComplementar");
		// The Usuario extra is dereferenced below without a check, so callers must always pass it.
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");
		usuarioDAO = UsuarioDAO.getInstance(context);

		MENU_DELETE = getResources().getString(R.string.get_msg_excluir);

		MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
		MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);

		// EditText
		editDataInicioReal = (EditText) findViewById(R.id.editTextFormacaoComplementarDataInicioReal);
		editDataInicio = (EditText) findViewById(R.id.editTextFormacaoComplementarDataInicio);
		editNome = (EditText) findViewById(R.id.editTextFormacaoComplementarNome);
		editLocal = (EditText) findViewById(R.id.editTextFormacaoComplementarLocal);
		editObservaocao = (EditText) findViewById(R.id.editTextFormacaoComplementarObservaocao);

		// TextView
		textLabelData_formacao_complementar = (TextView) findViewById(R.id.textViewFormacaoComplementarDataFormacaoComplementar);
		textLabelData_formacao_complementar
				.setPaintFlags(textLabelData_formacao_complementar
						.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		textLabelNome = (TextView) findViewById(R.id.textViewFormacaoComplementarNome);
		textLabelNome.setPaintFlags(textLabelNome.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		textLabelLocal = (TextView) findViewById(R.id.textViewFormacaoComplementarLocal);
		textLabelLocal.setPaintFlags(textLabelLocal.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		textLabelObservacao = (TextView) findViewById(R.id.textViewFormacaoComplementarObservacao);
		textLabelObservacao.setPaintFlags(textLabelObservacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		editTopico = (EditText) findViewById(R.id.editFormacaoComplementarTopico);
		// The section topic belongs to the user, not to the entry, so it is read from and written
		// back to Usuario.
		setTitle(usuario.getTopico_formacao_complementar());
		editTopico.setText(usuario.getTopico_formacao_complementar());

		// Preenche os campos ou cria um novo registro
		if (formacaoComplementar != null) {

			// A blank stored date leaves the calendar at today. Otherwise the value is split on
			// "-" into year, month and day; for example "2014-3-5" gives ano 2014, mes 3, dia 5.
			if (!formacaoComplementar.getData_inicio_real().trim().equals("")) {

				int ano = Integer.parseInt(formacaoComplementar
						.getData_inicio_real().split("-")[0]);
				int mes = Integer.parseInt(formacaoComplementar
						.getData_inicio_real().split("-")[1]);
				int dia = Integer.parseInt(formacaoComplementar
						.getData_inicio_real().split("-")[2]);

				// Seeds the calendar so that saving without touching the picker writes back the
				// date that was loaded.
				calendar_data_inicio_real.set(ano, mes, dia);

			}
			
			

			// The text field shows the stored date formatted for display, while the calendar above
			// holds the value that is saved.
			editDataInicioReal.setText(Util
					.setFormatDataCalendar(formacaoComplementar
							.getData_inicio_real()));

			
			editDataInicio.setText(formacaoComplementar.getData_inicio() + "");
			editNome.setText(formacaoComplementar.getNome() + "");
			editLocal.setText(formacaoComplementar.getLocal() + "");
			editObservaocao.setText(formacaoComplementar.getObservaocao() + "");

			// Labels are stored per entry, so a custom caption chosen earlier is shown in place of
			// the default.
			textLabelData_formacao_complementar.setText(formacaoComplementar
					.getLabel_data_formacao_complementar());
			textLabelNome.setText(formacaoComplementar.getLabel_nome());
			textLabelLocal.setText(formacaoComplementar.getLabel_local());
			textLabelObservacao.setText(formacaoComplementar
					.getLabel_observacao());

		} else {
			// A new entry starts blank but gets the default label strings, so the label dialogs
			// and the preview have text to show.
			formacaoComplementar = new FormacaoComplementar(usuario.getId(),
					"", "", "", "", "");
			formacaoComplementar
					.setLabel_data_formacao_complementar(getResources()
							.getString(
									R.string.formacao_complementar_label_label_data_formacao_complementar));
			formacaoComplementar.setLabel_nome(getResources().getString(
					R.string.formacao_complementar_label_label_nome));
			formacaoComplementar.setLabel_local(getResources().getString(
					R.string.formacao_complementar_label_label_local));
			formacaoComplementar.setLabel_observacao(getResources().getString(
					R.string.formacao_complementar_label_label_observacao));
			
			// Saving here gives the blank entry a stored record that the later update and delete
			// calls can refer to; if the user leaves without filling it in,
			// deleteQuandoNaoTiverPreenchido removes it.
			formacaoComplementarDAO.save(formacaoComplementar);
			// Kept in the intent, so a screen recreated after a rotation edits this entry instead of
			// adding another.
			getIntent().putExtra("formacaoComplementar", formacaoComplementar);

		}

		// Exibir anuncios
		showAnuncio();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// onCreate always assigns formacaoComplementar, so the delete item also appears for an
		// entry that was just created.
		if (formacaoComplementar != null) {
			menu.add(MENU_DELETE)
					.setIcon(R.drawable.ic_action_delete_dark)
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_IF_ROOM
									| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}

		menu.add(MENU_PREVIEW)
				.setIcon(R.drawable.ic_action_preview_dark)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		menu.add(MENU_SALVAR)
				.setIcon(R.drawable.abs__ic_cab_done_holo_dark)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Validation runs in this order: topic, real start date, name. The first blank field gets
		// an error and the method returns false before anything is written.
		if (MENU_SALVAR.equals(item.getTitle())) {

			if (editTopico.getText().toString().trim().equals("")) {
				editTopico.setError(getResources().getString(
						R.string.campo_obrigatorio));
				return false;
			} else if (editDataInicioReal.getText().toString().trim().equals("")) {
				editDataInicioReal.setError(getResources().getString(
						R.string.campo_obrigatorio));
				return false;
			} else if (editNome.getText().toString().trim().equals("")) {
				editNome.setError(getResources().getString(
						R.string.campo_obrigatorio));
				return false;
			}

			if (formacaoComplementar == null) {

				usuario.setTopico_formacao_complementar(editTopico.getText()
						.toString().trim());
				usuarioDAO.update(usuario);

				formacaoComplementar = new FormacaoComplementar();
				
				formacaoComplementar.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				
				formacaoComplementar.setData_inicio(editDataInicio.getText().toString()
						.trim());
				formacaoComplementar.setNome(editNome.getText().toString()
						.trim());
				formacaoComplementar.setLocal(editLocal.getText().toString()
						.trim());
				formacaoComplementar.setObservaocao(editObservaocao.getText()
						.toString().trim());

				formacaoComplementarDAO.save(formacaoComplementar);

				Toast.makeText(FormacaoComplementarEditActivity.this,
						"Salvo com sucesso!", Toast.LENGTH_SHORT).show();
			} else {

				// The topic is saved first, so the user record is updated even though the entry is
				// written separately below.
				usuario.setTopico_formacao_complementar(editTopico.getText()
						.toString().trim());
				usuarioDAO.update(usuario);

				// The real start date comes from the calendar, not from the text field, which
				// shows only the formatted date.
				formacaoComplementar.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				
				formacaoComplementar.setData_inicio(editDataInicio.getText().toString()
						.trim());
				formacaoComplementar.setNome(editNome.getText().toString()
						.trim());
				formacaoComplementar.setLocal(editLocal.getText().toString()
						.trim());
				formacaoComplementar.setObservaocao(editObservaocao.getText()
						.toString().trim());
				formacaoComplementarDAO.update(formacaoComplementar);

				Toast.makeText(FormacaoComplementarEditActivity.this,
						getResources().getString(R.string.alterado_sucesso),
						Toast.LENGTH_SHORT).show();
			}

			// The caller receives the updated entry and user under these keys so it can refresh
			// its list without reloading them.
			Intent data = new Intent();
			data.putExtra("RESULT_OBJETO_FORMACAO_COMPLEMENTAR",
					formacaoComplementar);
			data.putExtra("RESULT_OBJETO_USUARIO", usuario);
			setResult(RESULT_OK, data);
			finish();
		}

		// Excluir
		else if (item.getTitle().equals(MENU_DELETE)) {

			AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			builder1.setIcon(android.R.drawable.ic_dialog_alert);
			builder1.setTitle(android.R.string.dialog_alert_title);
			builder1.setMessage(getResources().getString(
					R.string.get_msg_excluir_mensagem));
			builder1.setCancelable(true);
			builder1.setNegativeButton(android.R.string.cancel, null);
			builder1.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Deletes the stored entry only after the user confirms; cancelling
							// leaves both the record and the screen unchanged.
							formacaoComplementarDAO.delete(formacaoComplementar);
							FormacaoComplementarEditActivity.this.finish();
						}
					});
			AlertDialog alert11 = builder1.create();
			alert11.show();
		}

		// Preview
		else if (item.getTitle().equals(MENU_PREVIEW)) {
			showPreview();
		}

		// This is a separate check, not part of the else-if chain; Up runs the same blank-entry
		// cleanup as Back.
		if (item.getItemId() == android.R.id.home) {
			deleteQuandoNaoTiverPreenchido();
		}

		// Every path except a failed validation reports the item as handled.
		return true;

	}

	@Override
	public void onBackPressed() {
		// super is not called; the helper calls finish itself after its optional delete.
		deleteQuandoNaoTiverPreenchido();
	}

	/**
	 * Deletes the record when the user topic, real start date or name is blank, then always
	 * finishes. It checks the values held in the objects, not the text fields, so unsaved typing
	 * does not count. A new entry left unsaved still has its blank name and is removed.
	 */
	private void deleteQuandoNaoTiverPreenchido() {

		boolean isDeletar = false;

		// A blank topic on the user alone is enough to delete the entry, even when the name and
		// date are filled in.
		if (usuario.getTopico_formacao_complementar().trim().equals("")) {
			isDeletar = true;
		}
		
		if (formacaoComplementar.getData_inicio_real().trim().equals("")) {
			isDeletar = true;
		}

		if (formacaoComplementar.getNome().trim().equals("")) {
			isDeletar = true;
		}

		if (isDeletar) {
			formacaoComplementarDAO.delete(formacaoComplementar);
		}

		finish();

	}

	// Gera o preview do curriculo
	private void showPreview() {

		// An empty topic falls back to the default section title so the rendered CV still has a
		// heading.
		String expTopico = editTopico.getText().toString().trim();
		if (!expTopico.equals("")) {
			usuario.setTopico_formacao_complementar(expTopico);
		} else {
			usuario.setTopico_formacao_complementar(getResources().getString(
					R.string.usuario_label_topico_formacao_complementar));
		}

		// The four text fields are copied and the entry is persisted before rendering; the real
		// start date stays as it was last saved. A name typed here also counts when Back later
		// checks whether to delete.
		formacaoComplementar.setData_inicio(editDataInicio.getText().toString()
				.trim());
		formacaoComplementar.setNome(editNome.getText().toString().trim());
		formacaoComplementar.setLocal(editLocal.getText().toString().trim());
		formacaoComplementar.setObservaocao(editObservaocao.getText()
				.toString().trim());
		formacaoComplementarDAO.update(formacaoComplementar);

		// The chosen list position, 0 to 7, selects the CV model that PreviewBackGround builds.
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(R.string.selecione_modelo))
				.setItems(R.array.modelos_curriculos_preview,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int index) {
								new PreviewBackGround(index).execute();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	// Processa geracao curriculo
	private class PreviewBackGround extends AsyncTask<Integer, Integer, Void> {

		/**
		 * Model index from the chooser; the execute parameters are not used.
		 */
		int curriculo;

		public PreviewBackGround(int curriculo) {
			this.curriculo = curriculo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is stored in the activity field so onPostExecute can close it. It is
			// indeterminate and the user can cancel it.
			progressDialogPDF = ProgressDialog.show(context, getResources()
					.getString(R.string.aguarde), getResources().getString(
					R.string.gerador_gerando), true, true);
		}

		@Override
		protected Void doInBackground(Integer... params) {

			// Constructing the model object with the context and user is the whole job, and the
			// instance is dropped. An index outside 0 to 7 builds nothing, but the PDF is still
			// opened afterward.
			if (this.curriculo == 0) {
				new Model(context, usuario);
			} else if (this.curriculo == 1) {
				new ModelPass(context, usuario);
			} else if (this.curriculo == 2) {
				new Modelo3(context, usuario);
			} else if (this.curriculo == 3) {
				new Modelo4(context, usuario);
			} else if (this.curriculo == 4) {
				new Modelo5(context, usuario);
			} else if (this.curriculo == 5) {
				new Modelo6(context, usuario);
			} else if (this.curriculo == 6) {
				new Modelo7(context, usuario);
			} else if (this.curriculo == 7) {
				new Modelo8(context, usuario);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread after the work finishes: it closes the progress dialog, then
			// asks Util to open the generated PDF.
			progressDialogPDF.cancel();

			Util.openPdf(FormacaoComplementarEditActivity.this.context);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClickFormacaoComplementarDataInicioReal(View v) {
		// Uses the deprecated managed-dialog API: Android builds the dialog once per id and then
		// reuses it, so its start date comes from the first opening.
		showDialog(DATE_DIALOG_ID_DATA_INICIO_REAL);
	}

	public void onClickDataInicio(View v) {
		showDialog(DATE_DIALOG_ID_DATA_INICIO);
	}

	// Escutador da data
	private DatePickerDialog.OnDateSetListener datePickerDataInicioRealListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The calendar is updated together with the text because save reads the calendar, not
			// the text field.
			calendar_data_inicio_real.set(year, monthOfYear, dayOfMonth);
			editDataInicioReal.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerDataInicioListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The plain start date is kept only as formatted text and saved from the field as it
			// is.
			editDataInicio.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
		}
	};

	// Datepicker
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog datePickerDialog = null;

		// Both pickers default to today's date.
		Calendar c_data_inicio_real = Calendar.getInstance();
		int yyyy_data_inicio_real = c_data_inicio_real.get(Calendar.YEAR);
		int mm_data_inicio_real = c_data_inicio_real.get(Calendar.MONTH);
		int dd_data_inicio_real = c_data_inicio_real.get(Calendar.DAY_OF_MONTH);
		
		int yyyy_data_inicio = c_data_inicio_real.get(Calendar.YEAR);
		int mm_data_inicio = c_data_inicio_real.get(Calendar.MONTH);
		int dd_data_inicio = c_data_inicio_real.get(Calendar.DAY_OF_MONTH);

		// After onCreate this is always true, so the real-start picker opens at the loaded or last
		// picked date.
		if (formacaoComplementar != null) {
			yyyy_data_inicio_real = calendar_data_inicio_real.get(Calendar.YEAR);
			mm_data_inicio_real = calendar_data_inicio_real.get(Calendar.MONTH);
			dd_data_inicio_real = calendar_data_inicio_real
					.get(Calendar.DAY_OF_MONTH);

		}

		// An unknown id leaves the dialog null.
		switch (id) {
		case DATE_DIALOG_ID_DATA_INICIO_REAL:
			datePickerDialog = new DatePickerDialog(this,
					datePickerDataInicioRealListener, yyyy_data_inicio_real,
					mm_data_inicio_real, dd_data_inicio_real);
			break;
		case DATE_DIALOG_ID_DATA_INICIO:
			datePickerDialog = new DatePickerDialog(this,
					datePickerDataInicioListener, yyyy_data_inicio,
					mm_data_inicio, dd_data_inicio);
			break;
		}

		return datePickerDialog;
	}

	public void onClickTopicoFormacaoComplementar(View v) {

		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(
								R.string.exibicao_formacao_complementar))
				.setItems(R.array.topico_formacao_complementar,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int index) {

								// The dialog index maps to the same string array, so the selected
								// text is copied into the field.
								String[] array_topico_formacao_complementar = getResources()
										.getStringArray(
												R.array.topico_formacao_complementar);
								editTopico
										.setText(array_topico_formacao_complementar[index]);
								// Unlike other edits, a topic picked here is persisted
								// immediately, before any save.
								usuario.setTopico_formacao_complementar(array_topico_formacao_complementar[index]);
								usuarioDAO.update(usuario);
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	// Label
	final int label_data_formacao_complementar = 1;
	/**
	 * These codes tell showDialogAlterar which label to prefill and which field to change on OK.
	 */
	final int label_nome = 2;
	final int label_local = 3;
	final int label_observacao = 4;

	// Quando for clicado no label formacao_complementar
	public void clickEditLabelFormacaoComplementarDataFormacaoComplementar(
			View v) {

		showDialogAlterar(
				getResources().getString(
						R.string.formacao_complementar_label_label_data_formacao_complementar),
				label_data_formacao_complementar);
	}

	// Quando for clicado no label formacao_complementar
	public void clickEditLabelFormacaoComplementarNome(View v) {

		showDialogAlterar(getResources().getString(
				R.string.formacao_complementar_label_label_nome), label_nome);
	}

	// Quando for clicado no label formacao_complementar
	public void clickEditLabelFormacaoComplementarLocal(View v) {

		showDialogAlterar(getResources().getString(
				R.string.formacao_complementar_label_label_local), label_local);
	}

	// Quando for clicado no label formacao_complementar
	public void clickEditLabelFormacaoComplementarObservacao(View v) {

		showDialogAlterar(getResources().getString(
				R.string.formacao_complementar_label_label_observacao),
				label_observacao);
	}

	// Modal alterar label
	void showDialogAlterar(String titulo, final int tipo) {

		// Builds a one-field dialog prefilled with the current label. The info text has "%%"
		// replaced by the upper-cased default label name.
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.dialog_edit, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setView(promptsView);

		final EditText editLabel = (EditText) promptsView
				.findViewById(R.id.editTextDialog);

		TextView infText = (TextView) promptsView
				.findViewById(R.id.textViewModeloTitulo);
		final String infoResorce = getResources().getString(
				R.string.dialog_info_alter_label);

		switch (tipo) {
		case label_data_formacao_complementar:
			editLabel.setText(formacaoComplementar
					.getLabel_data_formacao_complementar());
			infText.setText(infoResorce.replace(
					"%%",
					getResources()
							.getString(
									R.string.formacao_complementar_label_label_data_formacao_complementar)
							.toUpperCase()));

			break;
		case label_nome:

			editLabel.setText(formacaoComplementar.getLabel_nome());
			infText.setText(infoResorce.replace(
					"%%",
					getResources()
							.getString(
									R.string.formacao_complementar_label_label_nome)
							.toUpperCase()));

			break;
		case label_local:

			editLabel.setText(formacaoComplementar.getLabel_local());
			infText.setText(infoResorce.replace(
					"%%",
					getResources()
							.getString(
									R.string.formacao_complementar_label_label_local)
							.toUpperCase()));

			break;
		case label_observacao:

			editLabel.setText(formacaoComplementar.getLabel_observacao());
			infText.setText(infoResorce.replace(
					"%%",
					getResources()
							.getString(
									R.string.formacao_complementar_label_label_observacao)
							.toUpperCase()));

			break;
		default:
			break;
		}

		// The dialog cannot be cancelled with Back or an outside tap; only OK or Cancel closes it.
		alertDialogBuilder
				.setTitle(titulo)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								String novo_label = editLabel.getText()
										.toString();

								// OK changes the entry and its label view in memory only. The
								// label is written to the database on the next save or preview.
								// Only an exactly empty string restores the default caption;
								// whitespace is kept as given.
								switch (tipo) {
								case label_data_formacao_complementar:
									if (!novo_label.equals("")) {
										formacaoComplementar
												.setLabel_data_formacao_complementar(novo_label);
										textLabelData_formacao_complementar
												.setText(novo_label);
									} else {
										formacaoComplementar
												.setLabel_data_formacao_complementar(getResources()
														.getString(
																R.string.formacao_complementar_label_label_data_formacao_complementar));
										textLabelData_formacao_complementar
												.setText(getResources()
														.getString(
																R.string.formacao_complementar_label_label_data_formacao_complementar));
									}

									break;
								case label_nome:
									if (!novo_label.equals("")) {
										formacaoComplementar
												.setLabel_nome(novo_label);
										textLabelNome.setText(novo_label);
									} else {
										formacaoComplementar
												.setLabel_nome(getResources()
														.getString(
																R.string.formacao_complementar_label_label_nome));
										textLabelNome
												.setText(getResources()
														.getString(
																R.string.formacao_complementar_label_label_nome));
									}

									break;
								case label_local:
									if (!novo_label.equals("")) {
										formacaoComplementar
												.setLabel_local(novo_label);
										textLabelLocal.setText(novo_label);
									} else {
										formacaoComplementar
												.setLabel_local(getResources()
														.getString(
																R.string.formacao_complementar_label_label_local));
										textLabelLocal
												.setText(getResources()
														.getString(
																R.string.formacao_complementar_label_label_local));
									}

									break;
								case label_observacao:
									if (!novo_label.equals("")) {
										formacaoComplementar
												.setLabel_observacao(novo_label);
										textLabelObservacao
												.setText(novo_label);
									} else {
										formacaoComplementar
												.setLabel_observacao(getResources()
														.getString(
																R.string.formacao_complementar_label_label_observacao));
										textLabelObservacao
												.setText(getResources()
														.getString(
																R.string.formacao_complementar_label_label_observacao));
									}

									break;

								default:
									break;
								}

							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	public void showAnuncio() {

		// Mostrar anuncio para rodar
		Random run = new Random();
		// nextInt(5) returns 0 to 4, so the interstitial is requested on about one screen opening
		// in five.
		int numRandom = run.nextInt(5);

		if (numRandom == 1) {

			// Anuncio intersticial
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequest);

			mInterstitial.setAdListener(new ToastAdListener(context) {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Shown as soon as it loads, which may be after the user has started editing.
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

		// The banner stays hidden while it loads and is revealed only after a successful load and
		// a delay.
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mAdView.setAdListener(new ToastAdListener(context) {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Waits one second after the banner loads before making it visible.
				new SynchDelayAnuncio(1).execute();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

		});

	}

	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {

		/**
		 * Delay in seconds; the no-argument constructor keeps 5.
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
				// Converts seconds to milliseconds, for example 1 gives 1000. An interrupted sleep
				// is ignored, so the banner may appear early.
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
			// Runs on the UI thread, where views may be changed after the background wait.
			mAdView.setVisibility(View.VISIBLE);
		}

	}

}
