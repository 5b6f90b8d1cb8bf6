/*
 * Edits one education-and-training entry of a CV. onCreate fills the form from an EducacaoFormacao
 * passed in the intent, or else creates and stores a blank one, so the activity always works on a
 * stored record. The action bar drives the flow: Save checks required fields, copies the form into
 * the record, writes it and the Usuario topic through their DAOs, and returns both to the caller.
 * Preview stores the form and builds a chosen CV model on a background task before opening the
 * PDF, and Delete removes the record after confirmation. Leaving by Back or Home deletes the
 * record if its stored required values are still blank.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.melnozo.curriculum.vitae.europeu.dao.EducacaoFormacaoDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.Model;
import com.melnozo.curriculum.vitae.europeu.nucleo.ModelPass;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo3;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo4;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo5;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo6;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo7;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo8;
import com.melnozo.curriculum.vitae.europeu.object.EducacaoFormacao;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.util.Calendar;
import java.util.Random;

/**
 * Works on two shared objects: educacaoFormacao, the entry being edited, and usuario, its owner,
 * whose topic titles this section. Both come from intent extras and both are handed back together
 * on Save.
 */
public class EducacaoFormacaoEditActivity extends SherlockActivity {

	/**
	 * Kept as a field so the anonymous listeners and the AsyncTasks can build dialogs and reach
	 * the DAOs with the activity as Context.
	 */
	Context context = this;
	/**
	 * Form inputs. editDataInicioReal shows the date picked in the real-start picker, while
	 * editDataInicio and editDataFim hold free text that their own pickers also fill.
	 */
	private EditText editDataInicio, editProfissao, editOrganizacaoEnsino,
			editCidade, editPais, editEndereco, editCep, editWebsite, editQeq,
			editDescricao, editClassificacaoObtida, editDataFim,
			editDataInicioReal;
	/**
	 * Section title for this part of the CV. It is stored on usuario, not on the EducacaoFormacao
	 * record.
	 */
	EditText editTopico;

	/**
	 * Captions beside each input. Their text comes from the record's label_* values and can be
	 * renamed through showDialogAlterar.
	 */
	private TextView textLabelOrganizacao, textLabelProfissao,
			textLabelDataFormacao, textLabelDescricao,
			textLabelClassificacao_obtida, textLabelEndereco, textLabelQeq,
			textLabelWebsite, textLabelCidade, textLabelCep, textLabelPais;
	/**
	 * Reads and writes EducacaoFormacao records through save, update and delete.
	 */
	private EducacaoFormacaoDAO educacaoFormacaoDAO;
	/**
	 * Non-null from the end of onCreate onward, either taken from the intent or created and saved
	 * there.
	 */
	private EducacaoFormacao educacaoFormacao;
	/**
	 * Required intent extra; its topic is read as soon as onCreate runs.
	 */
	Usuario usuario;
	/**
	 * Writes usuario back when the topic changes, either from the topic picker or on Save.
	 */
	UsuarioDAO usuarioDAO;

	/**
	 * Menu titles read from resources in onCreate. onOptionsItemSelected identifies the tapped
	 * item by comparing its title with these, because the items are added without ids.
	 */
	private String MENU_DELETE, MENU_SALVAR, MENU_PREVIEW;

	// Anuncios Interstitial
	private InterstitialAd mInterstitial;
	/**
	 * Interstitial that onBackPressed may show. showAnuncio creates it, and onCreate always calls
	 * showAnuncio, so it exists before Back can be pressed.
	 */
	private InterstitialAd mInterstitialBack;
	/**
	 * Banner that stays hidden until SynchDelayAnuncio makes it visible after a successful load.
	 */
	private AdView mAdView;

	// Layout Dialog Progress PDF
	ProgressDialog progressDialogPDF;

	/**
	 * Container for the optional detail inputs, hidden at start and toggled by checkMaisDetalhe.
	 */
	LinearLayout layoutDetalhe;
	CheckBox checkMaisDetalhe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the inflated views
		// pick it up.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_educacao_formacao_edit);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		educacaoFormacaoDAO = EducacaoFormacaoDAO.getInstance(this);

		// The record extra is optional; null means a new entry, which the else branch further down
		// handles. The usuario extra must be present, because its topic is read unconditionally
		// below.
		educacaoFormacao = (EducacaoFormacao) getIntent().getSerializableExtra(
				"educacaoFormacao");
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");
		usuarioDAO = UsuarioDAO.getInstance(context);

		MENU_DELETE = getResources().getString(R.string.get_msg_excluir);
		MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
		MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);

		editDataInicioReal = (EditText) findViewById(R.id.editTextEducacaoFormacaoDataInicioReal);
		editDataInicio = (EditText) findViewById(R.id.editTextEducacaoFormacaoDataInicio);
		editDataFim = (EditText) findViewById(R.id.editTextEducacaoFormacaoDataFim);
		editProfissao = (EditText) findViewById(R.id.editTextEducacaoFormacaoProfissao);
		editOrganizacaoEnsino = (EditText) findViewById(R.id.editTextEducacaoFormacaoOrganizacaoEnsino);
		editCidade = (EditText) findViewById(R.id.editTextEducacaoFormacaoCidade);
		editPais = (EditText) findViewById(R.id.editTextEducacaoFormacaoPais);
		editEndereco = (EditText) findViewById(R.id.editTextEducacaoFormacaoEndereco);
		editCep = (EditText) findViewById(R.id.editTextEducacaoFormacaoCep);
		editWebsite = (EditText) findViewById(R.id.editTextEducacaoFormacaoWebsite);
		editQeq = (EditText) findViewById(R.id.editTextEducacaoFormacaoQeq);
		editDescricao = (EditText) findViewById(R.id.editTextEducacaoFormacaoDescricao);
		editClassificacaoObtida = (EditText) findViewById(R.id.editTextEducacaoFormacaoClassificacaoObtida);

		textLabelOrganizacao = (TextView) findViewById(R.id.textViewEducacaoOrganizacaoEnsino);
		textLabelProfissao = (TextView) findViewById(R.id.textViewEducacaoProfissao);
		textLabelDescricao = (TextView) findViewById(R.id.textViewEducacaoDescricao);
		textLabelClassificacao_obtida = (TextView) findViewById(R.id.textViewEducacaoClassificacaoObtida);
		textLabelEndereco = (TextView) findViewById(R.id.textViewEducacaoEndereco);
		textLabelQeq = (TextView) findViewById(R.id.textViewEducacaoQeq);
		textLabelWebsite = (TextView) findViewById(R.id.textViewEducacaoWebsite);
		textLabelCidade = (TextView) findViewById(R.id.textViewEducacaoCidade);
		textLabelCep = (TextView) findViewById(R.id.textViewEducacaoCep);
		textLabelPais = (TextView) findViewById(R.id.textViewEducacaoPais);
		textLabelDataFormacao = (TextView) findViewById(R.id.textViewEducacao_formacaoData);

		// Underlines every caption by OR-ing Paint.UNDERLINE_TEXT_FLAG into an existing set of
		// paint flags.
		textLabelOrganizacao.setPaintFlags(textLabelOrganizacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textLabelProfissao.setPaintFlags(textLabelOrganizacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textLabelDescricao.setPaintFlags(textLabelOrganizacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textLabelClassificacao_obtida.setPaintFlags(textLabelOrganizacao
				.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textLabelEndereco.setPaintFlags(textLabelOrganizacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textLabelQeq.setPaintFlags(textLabelOrganizacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textLabelWebsite.setPaintFlags(textLabelOrganizacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textLabelCidade.setPaintFlags(textLabelOrganizacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textLabelCep.setPaintFlags(textLabelOrganizacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textLabelPais.setPaintFlags(textLabelOrganizacao.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textLabelDataFormacao.setPaintFlags(textLabelDataFormacao
				.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		editTopico = (EditText) findViewById(R.id.editFormacaoEduTopico);

		// Layout Detalhes
		layoutDetalhe = (LinearLayout) findViewById(R.id.layEduDetalhe);
		// Starts hidden whatever the checkbox shows. The listener fires only on later changes, so
		// this initial state does not depend on the checkbox.
		layoutDetalhe.setVisibility(View.GONE);
		checkMaisDetalhe = (CheckBox) findViewById(R.id.checkBoxEduMaisDetalhe);
		checkMaisDetalhe
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked shows the detail block; unchecked removes it from the layout
						// with GONE, so it takes no space.
						if (isChecked) {
							layoutDetalhe.setVisibility(View.VISIBLE);
						} else {
							layoutDetalhe.setVisibility(View.GONE);
						}
					}
				});

		// Both the window title and the topic input come from usuario, not from the record.
		setTitle(usuario.getTopico_educacao_formacao());
		editTopico.setText(usuario.getTopico_educacao_formacao());

		if (educacaoFormacao != null) {

			// The stored date is shown through Util.setFormatDataCalendar. When it is not blank,
			// it is also split on '-' as year-month-day to seed calendar_data_inicio_real, which
			// Save formats back. For example, "2010-03-15" gives ano 2010, mes 3 and dia 15, which
			// are passed to Calendar.set.
			editDataInicioReal.setText(Util.setFormatDataCalendar(educacaoFormacao.getData_inicio_real()));
			// A blank stored date skips the parsing, so the calendar keeps the current date it
			// received when the field was initialised.
			if (!educacaoFormacao.getData_inicio_real().trim().equals("")) {
				int ano = Integer.parseInt(educacaoFormacao.getData_inicio_real().split("-")[0]);
				int mes = Integer.parseInt(educacaoFormacao.getData_inicio_real().split("-")[1]);
				int dia = Integer.parseInt(educacaoFormacao.getData_inicio_real().split("-")[2]);
				// calendar_data_inicio_real is an instance field initialised at construction, so
				// it already exists here even though it is declared further down.
				calendar_data_inicio_real.set(ano, mes, dia);
			}			
			// Appending "" turns each stored value into a String for setText.
			editDataInicio.setText(educacaoFormacao.getData_inicio() + "");
			editDataFim.setText(educacaoFormacao.getData_fim() + "");
			editProfissao.setText(educacaoFormacao.getProfissao() + "");
			editOrganizacaoEnsino.setText(educacaoFormacao
					.getOrganizacao_ensino() + "");
			editCidade.setText(educacaoFormacao.getCidade() + "");
			editPais.setText(educacaoFormacao.getPais() + "");
			editEndereco.setText(educacaoFormacao.getEndereco() + "");
			editCep.setText(educacaoFormacao.getCep() + "");
			editWebsite.setText(educacaoFormacao.getWebsite() + "");
			editQeq.setText(educacaoFormacao.getQeq() + "");
			editDescricao.setText(educacaoFormacao.getDescricao() + "");
			editClassificacaoObtida.setText(educacaoFormacao
					.getClassificacao_obtida() + "");

			// Captions are shown as stored, so names the user renamed earlier reappear here.
			textLabelOrganizacao.setText(educacaoFormacao
					.getLabel_organizacao());
			textLabelProfissao.setText(educacaoFormacao.getLabel_profissao());
			textLabelDescricao.setText(educacaoFormacao.getLabel_descricao());
			textLabelClassificacao_obtida.setText(educacaoFormacao
					.getLabel_classificacao_obtida());
			textLabelEndereco.setText(educacaoFormacao.getLabel_endereco());
			textLabelQeq.setText(educacaoFormacao.getLabel_qeq());
			textLabelWebsite.setText(educacaoFormacao.getLabel_website());
			textLabelCidade.setText(educacaoFormacao.getLabel_cidade());
			textLabelCep.setText(educacaoFormacao.getLabel_cep());
			textLabelPais.setText(educacaoFormacao.getLabel_pais());
			textLabelDataFormacao.setText(educacaoFormacao
					.getLabel_data_formacao());

		} else {
			// New entry: a blank record tied to the user id, with empty strings for every text
			// value and default captions from resources. Saving it right away leaves
			// educacaoFormacao stored and non-null for the rest of the activity, which the menu,
			// preview and exit cleanup rely on. If the user leaves without filling the required
			// values, deleteQuandoNaoTiverPreenchido removes it again.
			educacaoFormacao = new EducacaoFormacao(usuario.getId(), "", "", "",
					"", "", "", "", "", "", "", "", "", "");
			educacaoFormacao.setLabel_data_formacao(getResources().getString(
					R.string.educacao_formacao_label_label_data_formacao));
			educacaoFormacao.setLabel_organizacao(getResources().getString(
					R.string.educacao_formacao_label_label_organizacao));
			educacaoFormacao.setLabel_profissao(getResources().getString(
					R.string.educacao_formacao_label_label_profissao));
			educacaoFormacao.setLabel_descricao(getResources().getString(
					R.string.educacao_formacao_label_label_descricao));
			educacaoFormacao
					.setLabel_classificacao_obtida(getResources().getString(
							R.string.educacao_formacao_label_label_classificacao_obtida));
			educacaoFormacao.setLabel_endereco(getResources().getString(
					R.string.educacao_formacao_label_label_endereco));
			educacaoFormacao.setLabel_qeq(getResources().getString(
					R.string.educacao_formacao_label_label_qeq));
			educacaoFormacao.setLabel_website(getResources().getString(
					R.string.educacao_formacao_label_label_website));
			educacaoFormacao.setLabel_cidade(getResources().getString(
					R.string.educacao_formacao_label_label_cidade));
			educacaoFormacao.setLabel_cep(getResources().getString(
					R.string.educacao_formacao_label_label_cep));
			educacaoFormacao.setLabel_pais(getResources().getString(
					R.string.educacao_formacao_label_label_pais));
			educacaoFormacao.setLabel_data_formacao(getResources().getString(
					R.string.educacao_formacao_label_label_data_formacao));

			educacaoFormacaoDAO.save(educacaoFormacao);
			// Kept in the intent, so a screen recreated after a rotation edits this entry instead of
			// adding another.
			getIntent().putExtra("educacaoFormacao", educacaoFormacao);
		}

		// Ads are set up last. showAnuncio also creates mInterstitialBack, which onBackPressed
		// uses.
		showAnuncio();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// onCreate always leaves educacaoFormacao set, so Delete is offered for new and existing
		// entries alike.
		if (educacaoFormacao != null) {
			menu.add(MENU_DELETE)
					.setIcon(R.drawable.ic_action_delete_dark)
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_IF_ROOM
									| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		// Preview and Save are always added; their titles are the keys that onOptionsItemSelected
		// matches.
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

	/**
	 * Dispatches on the item title. Home is checked separately by id after the title chain,
	 * because its title matches none of the three menu strings.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 
		// Action Bar - Botao Salvar
		if (MENU_SALVAR.equals(item.getTitle())) {

			// Required values are checked in this order: topic, real start date, start date,
			// profession, organisation. The first blank one gets an error, and returning false
			// keeps the activity open with nothing saved. Inputs are trimmed, so text made only of
			// spaces counts as blank.
			if (editTopico.getText().toString().trim().equals("")) {
				editTopico.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			if (editDataInicioReal.getText().toString().trim().equals("")) {
				editDataInicioReal.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			if (editDataInicio.getText().toString().trim().equals("")) {
				editDataInicio
						.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			if (editProfissao.getText().toString().trim().equals("")) {
				editProfissao
						.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			if (editOrganizacaoEnsino.getText().toString().trim().equals("")) {
				editOrganizacaoEnsino.setError(getResources().getString(
						R.string.campo_obrigatorio));
				return false;
			}

			if (educacaoFormacao == null) {

				// The topic lives on usuario, so it is written through usuarioDAO alongside the
				// record.
				usuario.setTopico_educacao_formacao(editTopico.getText().toString().trim());
				usuarioDAO.update(usuario);

				educacaoFormacao = new EducacaoFormacao();
				// The real start date is taken from calendar_data_inicio_real, not from the text
				// in editDataInicioReal. onCreate and the real-start picker are what keep that
				// calendar current.
				educacaoFormacao.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				educacaoFormacao
						.setData_inicio(editDataInicio.getText().toString().trim());
				educacaoFormacao.setData_fim(editDataFim.getText().toString()
						.trim());
				educacaoFormacao
						.setProfissao(editProfissao.getText().toString().trim());
				educacaoFormacao
						.setOrganizacao_ensino(editOrganizacaoEnsino.getText()
								.toString().trim());
				educacaoFormacao.setCidade(editCidade.getText().toString()
						.trim());
				educacaoFormacao.setPais(editPais.getText().toString().trim());
				educacaoFormacao.setEndereco(editEndereco.getText().toString()
						.trim());
				educacaoFormacao.setCep(editCep.getText().toString().trim());
				educacaoFormacao
						.setWebsite(editWebsite.getText().toString().trim());
				educacaoFormacao.setQeq(editQeq.getText().toString().trim());
				educacaoFormacao.setDescricao(editDescricao.getText().toString()
						.trim());
				educacaoFormacao
						.setClassificacao_obtida(editClassificacaoObtida
								.getText().toString().trim());

				educacaoFormacaoDAO.save(educacaoFormacao);
				Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();

			} else {

				usuario.setTopico_educacao_formacao(editTopico.getText().toString().trim());
				usuarioDAO.update(usuario);
				
				// Same copy of every input as above, ending in update on the record that onCreate
				// received or stored.
				educacaoFormacao.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				educacaoFormacao
						.setData_inicio(editDataInicio.getText().toString().trim());
				educacaoFormacao.setData_fim(editDataFim.getText().toString()
						.trim());
				educacaoFormacao
						.setProfissao(editProfissao.getText().toString().trim());
				educacaoFormacao
						.setOrganizacao_ensino(editOrganizacaoEnsino.getText()
								.toString().trim());
				educacaoFormacao.setCidade(editCidade.getText().toString()
						.trim());
				educacaoFormacao.setPais(editPais.getText().toString().trim());
				educacaoFormacao.setEndereco(editEndereco.getText().toString()
						.trim());
				educacaoFormacao.setCep(editCep.getText().toString().trim());
				educacaoFormacao
						.setWebsite(editWebsite.getText().toString().trim());
				educacaoFormacao.setQeq(editQeq.getText().toString().trim());
				educacaoFormacao.setDescricao(editDescricao.getText().toString()
						.trim());
				educacaoFormacao
						.setClassificacao_obtida(editClassificacaoObtida
								.getText().toString().trim());
				educacaoFormacaoDAO.update(educacaoFormacao);

				Toast.makeText(this,
						getResources().getString(R.string.alterado_sucesso),
								Toast.LENGTH_SHORT).show();
			}

			// Both updated objects go back with RESULT_OK under these key names; a caller must
			// read them with the same names.
			Intent data = new Intent();
			data.putExtra("RESULT_OBJETO_EDUCACAO_FORMACAO", educacaoFormacao);
			data.putExtra("RESULT_OBJETO_USUARIO", usuario);
			setResult(RESULT_OK, data);

			// setResult runs before finish, which is required for the result to reach the caller.
			finish();

		} else if (item.getTitle().equals(MENU_DELETE)) {

			// Deletion asks for confirmation first. Only the positive button deletes, and it
			// finishes without setResult, so the caller sees the default canceled result.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			builder1.setIcon(android.R.drawable.ic_dialog_alert);
			builder1.setTitle(android.R.string.dialog_alert_title);
			builder1.setMessage(getResources().getString(
					R.string.get_msg_excluir_mensagem));
			builder1.setCancelable(true);
			builder1.setNegativeButton(android.R.string.cancel, null);
			builder1.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							educacaoFormacaoDAO.delete(educacaoFormacao);
							finish();
						}
					});
			AlertDialog alert11 = builder1.create();
			alert11.show();

		} else if (item.getTitle().equals(MENU_PREVIEW)) {
			showPreview();
		}

		// Action Bar - Botao Voltar
		if (item.getItemId() == android.R.id.home) {

			// Home behaves like Back without the ad: the record is removed if still incomplete,
			// and the activity finishes.
			deleteQuandoNaoTiverPreenchido();
			return true;
		}

		// Every item is reported as handled; only a failed required-field check returns false.
		return true;
	}

	/**
	 * super is not called here; finishing happens inside deleteQuandoNaoTiverPreenchido.
	 */
	@Override
	public void onBackPressed() {

		// nextInt(5) yields 0 to 4, so the back interstitial is tried about one time in five, and
		// is shown only if it has finished loading.
		if (new Random().nextInt(5) == 1) {
			if (mInterstitialBack.isLoaded()) {
				mInterstitialBack.show();
			}
		}

		deleteQuandoNaoTiverPreenchido();
	}

	/**
	 * Decides deletion from the stored record and usuario, not from the inputs, so text typed but
	 * never saved or previewed does not keep the record. A single blank required value (topic,
	 * real start date, start date, profession or organisation) deletes it. For example, a new
	 * entry opened and left right away holds only empty strings and is removed. The activity
	 * finishes in every case.
	 */
	private void deleteQuandoNaoTiverPreenchido() {

		boolean isDeletar = false;
		if (usuario.getTopico_educacao_formacao().trim().equals(""))
			isDeletar = true;
		if (educacaoFormacao.getData_inicio_real().trim().equals(""))
			isDeletar = true;
		if (educacaoFormacao.getData_inicio().trim().equals(""))
			isDeletar = true;
		if (educacaoFormacao.getProfissao().trim().equals(""))
			isDeletar = true;
		if (educacaoFormacao.getOrganizacao_ensino().trim().equals(""))
			isDeletar = true;

		if (isDeletar) {
			educacaoFormacaoDAO.delete(educacaoFormacao);
		}

		finish();
	}

	/**
	 * Copies the inputs into usuario and the record, and writes the record with update before
	 * asking which model to build, so the preview includes unsaved edits. No required-field check
	 * runs here, so blank values can be stored, and the real start date is not copied.
	 */
	private void showPreview() {

		// A blank topic falls back to the default topic text. usuario changes only in memory here;
		// usuarioDAO is not called.
		String expTopico = editTopico.getText().toString().trim();
		if (!expTopico.equals(""))
			usuario.setTopico_educacao_formacao(expTopico);
		else
			usuario.setTopico_educacao_formacao(getResources().getString(
					R.string.usuario_label_topico_educacao_formacao));

		educacaoFormacao
				.setData_inicio(editDataInicio.getText().toString().trim());
		educacaoFormacao.setData_fim(editDataFim.getText().toString().trim());
		educacaoFormacao
				.setProfissao(editProfissao.getText().toString().trim());
		educacaoFormacao.setOrganizacao_ensino(editOrganizacaoEnsino.getText()
				.toString().trim());
		educacaoFormacao.setCidade(editCidade.getText().toString().trim());
		educacaoFormacao.setPais(editPais.getText().toString().trim());
		educacaoFormacao.setEndereco(editEndereco.getText().toString().trim());
		educacaoFormacao.setCep(editCep.getText().toString().trim());
		educacaoFormacao.setWebsite(editWebsite.getText().toString().trim());
		educacaoFormacao.setQeq(editQeq.getText().toString().trim());
		educacaoFormacao.setDescricao(editDescricao.getText().toString().trim());
		educacaoFormacao
				.setClassificacao_obtida(editClassificacaoObtida.getText()
						.toString().trim());

		educacaoFormacaoDAO.update(educacaoFormacao);

		// Selecao Modelo para visualizar
	 new AlertDialog.Builder(this)
         .setTitle(getString(R.string.selecione_modelo))
         .setItems(R.array.modelos_curriculos_preview, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int index) {

            	 // The tapped position selects the model class in
            	 // PreviewBackGround.doInBackground, following the order of
            	 // modelos_curriculos_preview.
            	 new PreviewBackGround(index).execute();
             }
         })
         .setIcon(android.R.drawable.ic_dialog_alert)
         .show();
	}

	/**
	 * Only delegates to the superclass; no call in this class starts an activity for a result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// ---------------- Calendario ----------------
	
	public final int DATE_DIALOG_ID_DATA_INICIO_REAL = 9605;
	/**
	 * Real start date as a Calendar. It starts at the current date, is replaced in onCreate from
	 * the stored value and by the real-start picker, and Save formats it with
	 * Util.getFormatDataBanco.
	 */
	private Calendar calendar_data_inicio_real = Calendar.getInstance();
	/**
	 * Ids given to showDialog and matched in onCreateDialog; they only need to differ from one
	 * another.
	 */
	private static final int DATE_DIALOG_ID_DT_INICIO = 1;
	private static final int DATE_DIALOG_ID_DT_FIM = 2;

	/**
	 * Click handlers named in the layout; each opens the managed date dialog for its id.
	 */
	public void onClickEducacaoFormacaoDataInicioReal(View v){
		showDialog(DATE_DIALOG_ID_DATA_INICIO_REAL);		
	}
	
	public void onClickEduDtInicio(View v) {
		showDialog(DATE_DIALOG_ID_DT_INICIO);
	}

	public void onClickEduDtFim(View v) {
		showDialog(DATE_DIALOG_ID_DT_FIM);
	}

	/**
	 * Managed dialogs: Android calls this once per id and reuses the returned Dialog on later
	 * showDialog calls, so each starting date is computed only the first time. The real-start
	 * picker starts at calendar_data_inicio_real when a record exists. An unknown id returns null,
	 * and then no dialog is shown.
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Calendar c_data_inicio_real = Calendar.getInstance();
		int yyyy_data_inicio_real = c_data_inicio_real.get(Calendar.YEAR);
		int mm_data_inicio_real = c_data_inicio_real.get(Calendar.MONTH);
		int dd_data_inicio_real = c_data_inicio_real.get(Calendar.DAY_OF_MONTH);
		
		// The start and end pickers both open on today's date from this fresh Calendar.
		int yyyy_data_inicio = c_data_inicio_real.get(Calendar.YEAR);
		int mm_data_inicio = c_data_inicio_real.get(Calendar.MONTH);
		int dd_data_inicio = c_data_inicio_real.get(Calendar.DAY_OF_MONTH);
		
		if(educacaoFormacao!=null){
			yyyy_data_inicio_real = calendar_data_inicio_real.get(Calendar.YEAR);
			mm_data_inicio_real = calendar_data_inicio_real.get(Calendar.MONTH);
			dd_data_inicio_real = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);			
		}

		switch (id) {
		case DATE_DIALOG_ID_DATA_INICIO_REAL:
			return new DatePickerDialog(context, datePickerDataInicioRealListener,
					yyyy_data_inicio_real, mm_data_inicio_real, dd_data_inicio_real);
		case DATE_DIALOG_ID_DT_INICIO:
			return new DatePickerDialog(context, datePickerDtInicioListener,
					yyyy_data_inicio, mm_data_inicio, dd_data_inicio);
		case DATE_DIALOG_ID_DT_FIM:
			return new DatePickerDialog(context, datePickerDtFimListener,
					yyyy_data_inicio, mm_data_inicio, dd_data_inicio);
		}
		return null;
	}

	/**
	 * Picking the real start date updates the calendar and writes the same formatted date into
	 * both the real-date input and the start-date text, overwriting whatever was typed there.
	 */
	private DatePickerDialog.OnDateSetListener datePickerDataInicioRealListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {			 
			calendar_data_inicio_real.set(year, monthOfYear, dayOfMonth);
			editDataInicioReal.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
			editDataInicio.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
		}
	};
	
	/**
	 * These pickers only set text inputs; nothing is stored until Save or preview.
	 */
	private DatePickerDialog.OnDateSetListener datePickerDtInicioListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			editDataInicio.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerDtFimListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			editDataFim.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
		}
	};

	// Chama um Dialog para selecionar o Topico(TITULO) Ex. Educacao
	public void onClickTopicoEduFormacao(View v) {
		// The chosen topic is written to usuario and saved at once through usuarioDAO, independent
		// of the Save button. The array is reloaded inside the handler, and since the index comes
		// from that same array it is always in range.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.exibicao_educacao))
				.setItems(R.array.topico_educacao_formacao,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int index) {
								String[] array_topico_edu = getResources()
										.getStringArray(
												R.array.topico_educacao_formacao);
								editTopico.setText(array_topico_edu[index]);
								usuario.setTopico_educacao_formacao(array_topico_edu[index]);
								usuarioDAO.update(usuario);
							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	public void onClickListQEQ(View v) {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.selecione_item))
				.setItems(R.array.qeq_list,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int index) {
								String[] array_qeq = getResources()
										.getStringArray(R.array.qeq_list);
								// Only fills the QEQ input; it is stored on Save or preview.
								editQeq.setText(array_qeq[index]);
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	// Labels fixos
	public void clickEditLabelEduData(View v) {
		// Every caption handler passes the same title resource; the tipo constant alone selects
		// which caption is edited.
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao), LABEL_data);
	}

	/**
	 * Constant ints, so they can serve as case labels in showDialogAlterar; values 1 to 11 must
	 * stay distinct.
	 */
	final int LABEL_organizacao = 1, LABEL_profissao = 2, LABEL_descricao = 3,
			LABEL_classificacao_obtida = 4, LABEL_endereco = 5, LABEL_qeq = 6,
			LABEL_website = 7, LABEL_cidade = 8, LABEL_cep = 9, LABEL_pais = 10,
			LABEL_data = 11;

	public void clickEditLabelEduOrganizacao(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao),
				LABEL_organizacao);
	}

	public void clickEditLabelEduProfissao(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao),
				LABEL_profissao);
	}

	public void clickEditLabelEduDescricao(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao),
				LABEL_descricao);
	}

	public void clickEditLabelEduClassificacao_obtida(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao),
				LABEL_classificacao_obtida);
	}

	public void clickEditLabelEduEndereco(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao),
				LABEL_endereco);
	}

	public void clickEditLabelEduQeq(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao), LABEL_qeq);
	}

	public void clickEditLabelEduWebsite(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao),
				LABEL_website);
	}

	public void clickEditLabelEduCidade(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao),
				LABEL_cidade);
	}

	public void clickEditLabelEduCep(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao), LABEL_cep);
	}

	public void clickEditLabelEduPais(View v) {
		showDialogAlterar(
				getResources().getString(
						R.string.educacao_formacao_label_profissao), LABEL_pais);
	}

	/**
	 * Shared rename dialog. tipo picks which caption getter pre-fills the input and which default
	 * caption name is inserted into the info text. On OK, a non-empty entry becomes the new
	 * caption on both the record and its TextView, while an empty entry resets both to the default
	 * resource. The change stays in memory until Save or preview calls update.
	 */
	void showDialogAlterar(String titulo, final int tipo) {

		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.dialog_edit, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setView(promptsView);
		final EditText editLabel = (EditText) promptsView
				.findViewById(R.id.editTextDialog);
		TextView infText = (TextView) promptsView
				.findViewById(R.id.textViewModeloTitulo);

		String infoResorce = getResources().getString(
				R.string.dialog_info_alter_label);
		switch (tipo) {
		case LABEL_organizacao:
			editLabel.setText(educacaoFormacao.getLabel_organizacao());
			// Each "%%" in dialog_info_alter_label is replaced by the default caption in upper
			// case, for example a caption "city" becomes "CITY".
			infText.setText(infoResorce.replace("%%",
					getResources().getString(
							R.string.educacao_formacao_label_label_organizacao)
							.toUpperCase()));
			break;
		case LABEL_profissao:
			editLabel.setText(educacaoFormacao.getLabel_profissao());
			infText.setText(infoResorce.replace("%%",
					getResources().getString(
							R.string.educacao_formacao_label_label_profissao)
							.toUpperCase()));
			break;

		case LABEL_descricao:
			editLabel.setText(educacaoFormacao.getLabel_descricao());
			infText.setText(infoResorce.replace("%%",
					getResources().getString(
							R.string.educacao_formacao_label_label_descricao)
							.toUpperCase()));
			break;
		case LABEL_classificacao_obtida:
			editLabel
					.setText(educacaoFormacao.getLabel_classificacao_obtida());
			infText.setText(infoResorce.replace("%%",
					getResources().getString(
							R.string.educacao_formacao_label_label_classificacao_obtida)
							.toUpperCase()));
			break;
		case LABEL_endereco:
			editLabel.setText(educacaoFormacao.getLabel_endereco());
			infText.setText(infoResorce.replace("%%",
					getResources().getString(
							R.string.educacao_formacao_label_label_endereco)
							.toUpperCase()));
			break;
		case LABEL_qeq:
			editLabel.setText(educacaoFormacao.getLabel_qeq());
			infText.setText(infoResorce.replace("%%", getResources().getString(
					R.string.educacao_formacao_label_label_qeq).toUpperCase()));
			break;
		case LABEL_website:
			editLabel.setText(educacaoFormacao.getLabel_website());
			infText.setText(infoResorce.replace("%%",
					getResources().getString(
							R.string.educacao_formacao_label_label_website)
							.toUpperCase()));
			break;
		case LABEL_cidade:
			editLabel.setText(educacaoFormacao.getLabel_cidade());
			infText.setText(infoResorce.replace("%%",
					getResources().getString(
							R.string.educacao_formacao_label_label_cidade)
							.toUpperCase()));
			break;
		case LABEL_cep:
			editLabel.setText(educacaoFormacao.getLabel_cep());
			infText.setText(infoResorce
					.replace(
							"%%",
							getResources().getString(
									R.string.educacao_formacao_label_label_cep)
									.toUpperCase()));
			break;
		case LABEL_pais:
			editLabel.setText(educacaoFormacao.getLabel_pais());
			infText.setText(infoResorce.replace("%%", getResources().getString(
					R.string.educacao_formacao_label_label_pais).toUpperCase()));
			break;
		case LABEL_data:
			editLabel.setText(educacaoFormacao.getLabel_data_formacao());
			infText.setText(infoResorce
					.replace(
							"%%",
							getResources()
									.getString(
											R.string.educacao_formacao_label_label_data_formacao)
									.toUpperCase()));
			break;
		}

		// Not cancelable, so only OK or Cancel closes it.
		alertDialogBuilder
				.setTitle(titulo)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								// Not trimmed: a caption made only of spaces counts as non-empty
								// and is kept as typed.
								String novo_label = editLabel.getText()
										.toString();

								switch (tipo) {
								case LABEL_organizacao:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_organizacao(novo_label);
										textLabelOrganizacao
												.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_organizacao(getResources()
														.getString(
																R.string.educacao_formacao_label_label_organizacao));
										textLabelOrganizacao
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_organizacao));
									}
									break;
								case LABEL_profissao:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_profissao(novo_label);
										textLabelProfissao
												.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_profissao(getResources()
														.getString(
																R.string.educacao_formacao_label_label_profissao));
										textLabelProfissao
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_profissao));
									}
									break;

								case LABEL_descricao:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_descricao(novo_label);
										textLabelDescricao
												.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_descricao(getResources()
														.getString(
																R.string.educacao_formacao_label_label_descricao));
										textLabelDescricao
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_descricao));
									}
									break;
								case LABEL_classificacao_obtida:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_classificacao_obtida(novo_label);
										textLabelClassificacao_obtida
												.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_classificacao_obtida(getResources()
														.getString(
																R.string.educacao_formacao_label_label_classificacao_obtida));
										textLabelClassificacao_obtida
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_classificacao_obtida));
									}
									break;
								case LABEL_endereco:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_endereco(novo_label);
										textLabelEndereco
												.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_endereco(getResources()
														.getString(
																R.string.educacao_formacao_label_label_endereco));
										textLabelEndereco
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_endereco));
									}
									break;
								case LABEL_qeq:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_qeq(novo_label);
										textLabelQeq.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_qeq(getResources()
														.getString(
																R.string.educacao_formacao_label_label_qeq));
										textLabelQeq
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_qeq));
									}
									break;
								case LABEL_website:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_website(novo_label);
										textLabelWebsite
												.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_website(getResources()
														.getString(
																R.string.educacao_formacao_label_label_website));
										textLabelWebsite
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_website));
									}
									break;
								case LABEL_cidade:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_cidade(novo_label);
										textLabelCidade
												.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_cidade(getResources()
														.getString(
																R.string.educacao_formacao_label_label_cidade));
										textLabelCidade
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_cidade));
									}
									break;
								case LABEL_cep:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_cep(novo_label);
										textLabelCep.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_cep(getResources()
														.getString(
																R.string.educacao_formacao_label_label_cep));
										textLabelCep
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_cep));
									}
									break;
								case LABEL_pais:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_pais(novo_label);
										textLabelPais.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_pais(getResources()
														.getString(
																R.string.educacao_formacao_label_label_pais));
										textLabelPais
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_pais));
									}
									break;
								case LABEL_data:
									if (!novo_label.equals("")) {
										educacaoFormacao
												.setLabel_data_formacao(novo_label);
										textLabelDataFormacao
												.setText(novo_label);
									} else {
										educacaoFormacao
												.setLabel_data_formacao(getResources()
														.getString(
																R.string.educacao_formacao_label_label_data_formacao));
										textLabelDataFormacao
												.setText(getResources()
														.getString(
																R.string.educacao_formacao_label_label_data_formacao));
									}
									break;

								default:
									break;
								}
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	//Show Anuncio 
	public void showAnuncio(){
		
		// On one opening in five, a separate interstitial is loaded and shown as soon as its load
		// completes.
		if (new Random().nextInt(5) == 1) {
			// Anuncio
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			mInterstitial.loadAd(new AdRequest.Builder().build());
			mInterstitial.setAdListener(new ToastAdListener(context) {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Runs in the load callback and shows the ad right away, so it can appear over
					// the form just after it opens.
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

		// Anuncio ao sair da tela
		mInterstitialBack = new InterstitialAd(this);
		// Always preloaded, so onBackPressed can show it without waiting.
		mInterstitialBack.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		mInterstitialBack.loadAd(new AdRequest.Builder().build());

		// Anuncio
		mAdView = (AdView) findViewById(R.id.adView);
		// The banner stays hidden while loading. On success, SynchDelayAnuncio(1) waits one second
		// off the UI thread and then shows it; a failed load leaves it hidden.
		mAdView.setVisibility(View.GONE);
		mAdView.loadAd(new AdRequest.Builder().build());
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

	// ###############- PROCESSOS-ASYNcTaSK -###############
	private class PreviewBackGround extends AsyncTask<Integer, Integer, Void> {

		/**
		 * Position picked in the model list, fixed at construction.
		 */
		int curriculo;

		public PreviewBackGround(int curriculo) {
			this.curriculo = curriculo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Indeterminate, cancelable progress dialog, kept in progressDialogPDF so
			// onPostExecute can close it.
			progressDialogPDF = ProgressDialog.show(context,
					getResources().getString(R.string.aguarde),
					getResources().getString(R.string.gerador_gerando), true,
					true);

		}

		@Override
		protected Void doInBackground(Integer... params) {

			// Runs on a worker thread. Constructing the selected model with context and usuario is
			// the whole step, and the instance is not kept. Index 0 is Model, 1 is ModelPass, and
			// 2 to 7 are Modelo3 to Modelo8; any other index builds nothing, but onPostExecute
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
			// Closes the progress dialog first, then hands the context to Util.openPdf on the UI
			// thread.
			progressDialogPDF.cancel();

			Util.openPdf(context);
		}

	}

	// #####################################################
	// ############### - PROCESSOS-ASYNcTaSK - ##############
	// #####################################################
	/**
	 * Aguarda alguns segundos em segundo plano e depois torna o banner
	 * visivel.
	 */
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {

		/**
		 * Delay in seconds. The no-argument constructor keeps 5, and showAnuncio passes 1.
		 */
		int TIME_DELAY = 5;

		public SynchDelayAnuncio() {
		}

		/**
		 * @param tempo   Segundos.
		 */
		public SynchDelayAnuncio(int tempo) {
			this.TIME_DELAY = tempo;
		}

		@Override
		protected Void doInBackground(Intent... params) {
			try {

				// Converts seconds to milliseconds, so TIME_DELAY 1 sleeps 1000 ms. Any exception,
				// such as an interruption, is ignored, and the banner is then shown early.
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
			// Runs on the UI thread, where changing a view's visibility is allowed.
			mAdView.setVisibility(View.VISIBLE);
		}
	}
}
