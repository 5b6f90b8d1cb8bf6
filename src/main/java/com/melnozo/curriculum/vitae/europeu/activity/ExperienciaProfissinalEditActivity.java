/*
 * Edits one professional-experience entry of a CV, together with the user's heading for that CV
 * section. The entry and the user arrive as intent extras. When no entry is passed, a blank one
 * with default field captions is saved at once. Save checks four required fields, writes the user
 * and the entry through their DAOs, and returns both to the caller. Back and Up delete the entry
 * if required values are still empty on the objects. Preview writes the current fields, then
 * builds the chosen template in the background and opens the result. Label dialogs rename field
 * captions on the entry, and ads are requested when the screen opens.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import com.melnozo.curriculum.vitae.europeu.dao.ExperienciaProfissinalDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.Model;
import com.melnozo.curriculum.vitae.europeu.nucleo.ModelPass;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo3;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo4;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo5;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo6;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo7;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo8;
import com.melnozo.curriculum.vitae.europeu.object.ExperienciaProfissinal;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.util.Calendar;
import java.util.Random;

public class ExperienciaProfissinalEditActivity extends SherlockActivity {

	/**
	 * Obtained from ExperienciaProfissinalDAO.getInstance in onCreate. Every save, update and
	 * delete of the entry on this screen goes through it.
	 */
	private ExperienciaProfissinalDAO experienciaProfissinalDAO;
	/**
	 * Comes from the "experienciaProfissinal" extra. If that extra is null, onCreate creates and
	 * saves a blank one, so after onCreate this field is never null.
	 */
	private ExperienciaProfissinal experienciaProfissinal;

	/**
	 * Alias for the activity. Dialogs, listeners and the inner AsyncTasks use it where `this`
	 * would mean the anonymous or inner object.
	 */
	Context context = this;	
	
	private InterstitialAd mInterstitial;
	/**
	 * Comes from the "usuario" extra and must be non-null, because onCreate reads its topic right
	 * away. Its experience topic is the section heading, and several handlers change that topic
	 * and persist the user.
	 */
	Usuario usuario;
	UsuarioDAO usuarioDAO;
	
	/**
	 * Loaded from string resources in onCreate. onOptionsItemSelected tells menu items apart only
	 * by comparing their titles with these strings, so the three resource strings must differ.
	 */
	private String MENU_SALVAR;
	private String MENU_DELETE;
	private String MENU_PREVIEW;

	/**
	 * The real start date is chosen only through a date picker and is backed by
	 * calendar_data_inicio_real. The other date fields hold plain text that the pickers only
	 * prefill.
	 */
	private EditText editDataInicioReal;
	private EditText editDataInicio;
	private EditText editDataFim;
	private EditText editCargoOcupado;
	private EditText editEmpregador;
	private EditText editCidade;
	private EditText editPais;
	private EditText editEndereco;
	private EditText editCep;
	private EditText editWebsite;
	private EditText editTipoEmpresa;
	private EditText editAtividades;

	/**
	 * Ids passed to showDialog and switched on in onCreateDialog. They must stay distinct from
	 * each other and from DATE_DIALOG_ID_DATA_INICIO_REAL.
	 */
	private static final int DATE_DIALOG_ID_DT_INICIO = 0;
	private static final int DATE_DIALOG_ID_DT_FIM = 1;	
	LinearLayout layoutDetalhe;
	CheckBox checkMaisDetalhe;
	EditText editTopico;
	
	public final int DATE_DIALOG_ID_DATA_INICIO_REAL = 1002;
	/**
	 * Holds the chosen real start date and starts at the current moment. On save it is stored in
	 * database form through Util.getFormatDataBanco, so an untouched picker saves the date the
	 * screen was opened.
	 */
	private Calendar calendar_data_inicio_real = Calendar.getInstance();
	/**
	 * Picking the real start date updates the backing calendar and fills both the real-start field
	 * and the free-text start field with the same formatted date.
	 */
	private OnDateSetListener datePickerDataInicioRealListener = new OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar_data_inicio_real.set(year, monthOfYear, dayOfMonth);
			editDataInicioReal.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
			editDataInicio.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
		}
	};
	
	/**
	 * Fills only the free-text start field. Nothing else records the picked value.
	 */
	private OnDateSetListener datePickerDtInicioListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			editDataInicio.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
		}
	};
	
	/**
	 * Fills only the end field; the end date has no backing calendar.
	 */
	private OnDateSetListener datePickerDtFimListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			editDataFim.setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
		}
	};
	
	// Labels que irao mudar nessa pagina
	final int label_data_inteval = 1;
	/**
	 * Label codes handed to showDialogAlterar. They are final ints with constant initializers, so
	 * they count as constant expressions and can serve as case labels in both of its switch
	 * statements.
	 */
	final int label_cargo_ocupacao = 2;
	final int label_empregador = 3;
	final int label_cidade = 4;
	final int label_pais = 5;
	final int label_endereco = 6;
	final int label_cep = 7;
	final int label_website = 8;
	final int label_tipo_empresa = 9;
	final int label_atividades = 10;

	/**
	 * Captions shown beside each field. The OK handler in showDialogAlterar rewrites them when the
	 * user renames a label.
	 */
	TextView textlabel_data_inteval;
	TextView textlabel_cargo_ocupacao;
	TextView textlabel_empregador;
	TextView textlabel_cidade;
	TextView textlabel_pais;
	TextView textlabel_endereco;
	TextView textlabel_cep;
	TextView textlabel_website;
	TextView textlabel_tipo_empresa;
	TextView textlabel_atividades;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView, so the inflated views
		// and the action bar use it.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experiencia_profissinal_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);		

		experienciaProfissinalDAO = ExperienciaProfissinalDAO.getInstance(this);
		// Both extras are cast to their types. A missing "experienciaProfissinal" extra yields
		// null and leads to the create-blank branch below.
		experienciaProfissinal = (ExperienciaProfissinal) getIntent()
				.getSerializableExtra("experienciaProfissinal");
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");		
		usuarioDAO = UsuarioDAO.getInstance(context);
		
		// Strings da pagina
		MENU_DELETE = getResources().getString(R.string.get_msg_excluir);
		MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
		MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);

		// Encontrando os componentes
		editDataInicioReal = (EditText) findViewById(R.id.editTextExperienciaProfissinalDataInicioReal);
		editDataInicio = (EditText) findViewById(R.id.editTextExperienciaProfissinalDataInicio);
		editDataFim = (EditText) findViewById(R.id.editTextExperienciaProfissinalDataFim);
		editCargoOcupado = (EditText) findViewById(R.id.editTextExperienciaProfissinalCargoOcupado);
		editEmpregador = (EditText) findViewById(R.id.editTextExperienciaProfissinalEmpregador);
		editCidade = (EditText) findViewById(R.id.editTextExperienciaProfissinalCidade);
		editPais = (EditText) findViewById(R.id.editTextExperienciaProfissinalPais);
		editEndereco = (EditText) findViewById(R.id.editTextExperienciaProfissinalEndereco);
		editCep = (EditText) findViewById(R.id.editTextExperienciaProfissinalCep);
		editWebsite = (EditText) findViewById(R.id.editTextExperienciaProfissinalWebsite);
		editTipoEmpresa = (EditText) findViewById(R.id.editTextExperienciaProfissinalTipoEmpresa);
		editAtividades = (EditText) findViewById(R.id.editTextExperienciaProfissinalAtividades);

		// The underline flag is OR-ed into the existing paint flags, so the TextView's other flags
		// are kept. Each label TextView gets the same treatment.
		textlabel_data_inteval = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_data_inicio);
		textlabel_data_inteval.setPaintFlags(textlabel_data_inteval.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textlabel_cargo_ocupacao = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_cargo_ocupado);
		textlabel_cargo_ocupacao.setPaintFlags(textlabel_cargo_ocupacao.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textlabel_empregador = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_empregador);
		textlabel_empregador.setPaintFlags(textlabel_empregador.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textlabel_cidade = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_cidade);
		textlabel_cidade.setPaintFlags(textlabel_cidade.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textlabel_pais = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_pais);
		textlabel_pais.setPaintFlags(textlabel_pais.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textlabel_endereco = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_endereco);
		textlabel_endereco.setPaintFlags(textlabel_endereco.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textlabel_cep = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_cep);
		textlabel_cep.setPaintFlags(textlabel_cep.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textlabel_website = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_website);
		textlabel_website.setPaintFlags(textlabel_website.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textlabel_tipo_empresa = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_tipo_empresa);
		textlabel_tipo_empresa.setPaintFlags(textlabel_tipo_empresa.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textlabel_atividades = (TextView) findViewById(R.id.textViewExperiencia_profissinal_label_atividades);
		textlabel_atividades.setPaintFlags(textlabel_atividades.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		// Componentes de exibicao dos valores mais detalhado
		editTopico = (EditText) findViewById(R.id.editExpTopico);
		// The detail area starts hidden, and only the checkbox listener below reveals it.
		layoutDetalhe = (LinearLayout) findViewById(R.id.layExpDetalhe);
		layoutDetalhe.setVisibility(View.GONE);
		
		
		checkMaisDetalhe = (CheckBox) findViewById(R.id.checkBoxExpMaisDetalhe);
		checkMaisDetalhe
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Toggles between VISIBLE and GONE. GONE also frees the layout space the
						// area would take.
						if (isChecked) {
							layoutDetalhe.setVisibility(View.VISIBLE);
						} else {
							layoutDetalhe.setVisibility(View.GONE);
						}
					}
				});		
		
		//Setando o topico principal.
		this.setTitle(usuario.getTopico_experiencia_profissional());
		editTopico.setText(usuario.getTopico_experiencia_profissional());
		
		if (experienciaProfissinal != null) {
			// CArregando os valores no edit
			editDataInicioReal.setText(Util.setFormatDataCalendar(experienciaProfissinal.getData_inicio_real()));
			if (!experienciaProfissinal.getData_inicio_real().trim().equals("")) {
				String[] data = experienciaProfissinal.getData_inicio_real().split("-");
				calendar_data_inicio_real.set(Integer.parseInt(data[0]), Integer.parseInt(data[1]), Integer.parseInt(data[2]));
			}
			textlabel_data_inteval.setText(experienciaProfissinal.getLabel_data_inteval());
			textlabel_cargo_ocupacao.setText(experienciaProfissinal.getLabel_cargo_ocupacao());
			textlabel_empregador.setText(experienciaProfissinal.getLabel_empregador());
			textlabel_cidade.setText(experienciaProfissinal.getLabel_cidade());
			textlabel_pais.setText(experienciaProfissinal.getLabel_pais());
			textlabel_endereco.setText(experienciaProfissinal.getLabel_endereco());
			textlabel_cep.setText(experienciaProfissinal.getLabel_cep());
			textlabel_website.setText(experienciaProfissinal.getLabel_website());
			textlabel_tipo_empresa.setText(experienciaProfissinal.getLabel_tipo_empresa());
			textlabel_atividades.setText(experienciaProfissinal.getLabel_atividades());
			editDataInicio.setText(experienciaProfissinal.getData_inicio() + "");
			editDataFim.setText(experienciaProfissinal.getData_fim() + "");
			editCargoOcupado.setText(experienciaProfissinal.getCargo_ocupado() + "");
			editEmpregador.setText(experienciaProfissinal.getEmpregador() + "");
			editCidade.setText(experienciaProfissinal.getCidade() + "");
			editPais.setText(experienciaProfissinal.getPais() + "");
			editEndereco.setText(experienciaProfissinal.getEndereco() + "");
			editCep.setText(experienciaProfissinal.getCep() + "");
			editWebsite.setText(experienciaProfissinal.getWebsite() + "");
			editTipoEmpresa.setText(experienciaProfissinal.getTipo_empresa() + "");
			editAtividades.setText(experienciaProfissinal.getAtividades() + "");

		} else {
			// A new entry gets the user's id and twelve empty strings. It is saved right away, so
			// later update and delete calls work on a stored record.
			experienciaProfissinal = new ExperienciaProfissinal(usuario.getId(),
					"", "", "", "", "", "", "", "", "", "", "", "");

			// Labels que irao mudar na pagina
			experienciaProfissinal
					.setLabel_data_inteval(getResources() .getString(R.string.experiencia_profissinal_label_label_data_inteval));
			experienciaProfissinal
					.setLabel_cargo_ocupacao(getResources() .getString(R.string.experiencia_profissinal_label_label_cargo_ocupacao));
			experienciaProfissinal
					.setLabel_empregador(getResources() .getString(R.string.experiencia_profissinal_label_label_empregador));
			experienciaProfissinal
					.setLabel_cidade(getResources() .getString(R.string.experiencia_profissinal_label_label_cidade));
			experienciaProfissinal
					.setLabel_pais(getResources() .getString(R.string.experiencia_profissinal_label_label_pais));
			experienciaProfissinal
					.setLabel_endereco(getResources() .getString(R.string.experiencia_profissinal_label_label_endereco));
			experienciaProfissinal
					.setLabel_cep(getResources() .getString(R.string.experiencia_profissinal_label_label_cep));
			experienciaProfissinal
					.setLabel_website(getResources() .getString(R.string.experiencia_profissinal_label_label_website));
			experienciaProfissinal
					.setLabel_tipo_empresa(getResources() .getString(R.string.experiencia_profissinal_label_label_tipo_empresa));
			experienciaProfissinal
					.setLabel_atividades(getResources() .getString(R.string.experiencia_profissinal_label_label_atividades));

			// This early save is why deleteQuandoNaoTiverPreenchido exists. A blank entry left by
			// Back or Up is removed again, because its required values are still empty.
			experienciaProfissinalDAO.save(experienciaProfissinal);
			// Kept in the intent, so a screen recreated after a rotation edits this entry instead of
			// adding another.
			getIntent().putExtra("experienciaProfissinal", experienciaProfissinal);
		}
		
		// Runs last, after the layout is set, because showAnuncio looks up the banner view by id.
		showAnuncio();
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// The delete item is added only while an entry is held. Preview and Save are always added.
		// All three are shown in the action bar with text.
		if (experienciaProfissinal != null) {
			menu.add(MENU_DELETE)
					.setIcon(R.drawable.ic_action_delete_dark)
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		menu.add(MENU_PREVIEW)
			.setIcon(R.drawable.ic_action_preview_dark)
			.setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		menu.add(MENU_SALVAR)
				.setIcon(R.drawable.abs__ic_cab_done_holo_dark)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Stays false, so a failed validation returns false. Every other path returns true at the
		// end.
		boolean retorno = false;

		if(MENU_SALVAR.equals(item.getTitle())){

			//Validacao			
			if(editTopico.getText().toString().trim().equals("")){
				editTopico.setError(getResources().getString(R.string.campo_obrigatorio));
				return retorno;
			}

			if(editDataInicioReal.getText().toString().trim().equals("")){
				editDataInicioReal.setError(getResources().getString(R.string.campo_obrigatorio));
				return retorno;
			}

			if(editDataInicio.getText().toString().trim().equals("")){
				editDataInicio.setError(getResources().getString(R.string.campo_obrigatorio));
				return retorno;
			}

			if(editCargoOcupado.getText().toString().trim().equals("")){
				editCargoOcupado.setError(getResources().getString(R.string.campo_obrigatorio));
				return retorno;
			}
			
			if (experienciaProfissinal == null) {				

				// Both branches first write the trimmed topic to the user and persist it with
				// usuarioDAO.update, and only then copy the form fields into the entry.
				usuario.setTopico_experiencia_profissional(editTopico.getText().toString().trim());
				usuarioDAO.update(usuario);
				
				//ExperienciaProfissinal
				experienciaProfissinal = new ExperienciaProfissinal();

				experienciaProfissinal.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				// The database-format date is split on "-" and read as year, month and day in that
				// order. This relies on getFormatDataBanco writing the year first.
				if(!experienciaProfissinal.getData_inicio_real().trim().equals("")){
					int ano = Integer.parseInt(experienciaProfissinal.getData_inicio_real().split("-")[0]);
					int mes = Integer.parseInt(experienciaProfissinal.getData_inicio_real().split("-")[1]);
					int dia = Integer.parseInt(experienciaProfissinal.getData_inicio_real().split("-")[2]);
					calendar_data_inicio_real.set(ano, mes, dia);
				}
				experienciaProfissinal.setData_inicio(editDataInicio.getText().toString().trim());
				experienciaProfissinal.setData_fim(editDataFim.getText().toString().trim());
				experienciaProfissinal.setCargo_ocupado(editCargoOcupado.getText().toString().trim());
				experienciaProfissinal.setEmpregador(editEmpregador.getText().toString().trim());
				experienciaProfissinal.setCidade(editCidade.getText().toString().trim());
				experienciaProfissinal.setPais(editPais.getText().toString().trim());
				experienciaProfissinal.setEndereco(editEndereco.getText().toString().trim());
				experienciaProfissinal.setCep(editCep.getText().toString().trim());
				experienciaProfissinal.setWebsite(editWebsite.getText().toString().trim());
				experienciaProfissinal.setTipo_empresa(editTipoEmpresa.getText().toString().trim());
				experienciaProfissinal.setAtividades(editAtividades.getText().toString().trim());

				experienciaProfissinalDAO.save(experienciaProfissinal);

				Toast.makeText(this, "Save wiht success!", Toast.LENGTH_SHORT).show();
			} else {				

				// This is the branch normally taken, because onCreate always leaves an entry in
				// place. The same trimmed fields are written, and the record is updated instead of
				// inserted.
				usuario.setTopico_experiencia_profissional(editTopico.getText().toString().trim());
				usuarioDAO.update(usuario);

				experienciaProfissinal.setData_inicio_real(Util.getFormatDataBanco(calendar_data_inicio_real));
				experienciaProfissinal.setData_inicio(editDataInicio.getText().toString().trim());
				experienciaProfissinal.setData_fim(editDataFim.getText().toString().trim());
				experienciaProfissinal.setCargo_ocupado(editCargoOcupado.getText().toString().trim());
				experienciaProfissinal.setEmpregador(editEmpregador.getText().toString().trim());
				experienciaProfissinal.setCidade(editCidade.getText().toString().trim());
				experienciaProfissinal.setPais(editPais.getText().toString().trim());
				experienciaProfissinal.setEndereco(editEndereco.getText().toString().trim());
				experienciaProfissinal.setCep(editCep.getText().toString().trim());
				experienciaProfissinal.setWebsite(editWebsite.getText().toString().trim());
				experienciaProfissinal.setTipo_empresa(editTipoEmpresa.getText().toString().trim());
				experienciaProfissinal.setAtividades(editAtividades.getText().toString().trim());

				experienciaProfissinalDAO.update(experienciaProfissinal);
				Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT)
						.show();
			}
			// The caller gets the updated entry and user under these two keys with RESULT_OK. Save
			// is the only path on this screen that sets a result.
			Intent data = new Intent();
			data.putExtra("RESULT_OBJETO_EXPERIENCIA_PROFISSINAL",
					experienciaProfissinal);
			data.putExtra("RESULT_OBJETO_USUARIO",usuario);
			setResult(RESULT_OK, data);
			finish();
		}else if(item.getTitle().equals(MENU_DELETE)){
			// Confirmacao para excluir a informacao
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(android.R.string.dialog_alert_title);
			builder.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
			builder.setCancelable(true);

			builder.setNegativeButton(android.R.string.cancel, null);

			builder.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							experienciaProfissinalDAO.delete(experienciaProfissinal);
							finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}else if(item.getTitle().equals(MENU_PREVIEW)){
			//Gerar o pdf de pre visualizacao.
			showPreview();
		}
		
		// The Up button goes through the same delete-if-incomplete check as Back. It is tested
		// after the title checks, because its title matches none of the three menu strings.
		if ( item.getItemId() == android.R.id.home )        
			deleteQuandoNaoTiverPreenchido();

		return true;
	}

	/**
	 * super.onBackPressed is not called; deleteQuandoNaoTiverPreenchido finishes the activity
	 * itself.
	 */
	@Override
	public void onBackPressed() {
		deleteQuandoNaoTiverPreenchido();		
	}

	/**
	 * Checks the values held on the user and the entry objects, not the text fields. Unsaved
	 * typing therefore counts as empty. A new entry from onCreate still has "" in its real start
	 * date unless Save ran, so leaving it with Back deletes it. Any one of the four empty values
	 * is enough to delete.
	 */
	private void deleteQuandoNaoTiverPreenchido() {
		boolean isDeletar = false;

		if(usuario.getTopico_experiencia_profissional().trim().equals("")) isDeletar = true;
		if(experienciaProfissinal.getData_inicio_real().trim().equals("")) isDeletar = true;
		if(experienciaProfissinal.getData_inicio().trim().equals("")) isDeletar = true;
		if(experienciaProfissinal.getCargo_ocupado().trim().equals("")) isDeletar = true;

		if(isDeletar)experienciaProfissinalDAO.delete(experienciaProfissinal);
		this.finish();

	}

	private void showPreview() {
		
		// A blank topic is replaced by the default heading from resources, so the preview always
		// has a heading. The user is changed only in memory here; usuarioDAO is not called.
		String expTopico = editTopico.getText().toString().trim();
		
		
		if(!expTopico.equals("")){
			usuario.setTopico_experiencia_profissional(expTopico);
			
		}else{
			usuario.setTopico_experiencia_profissional(getResources().getString(R.string.usuario_label_topico_experiencia_profissional));
			
		}
		
		// Form values are copied into the entry and persisted with update before the template is
		// chosen. The real start date is not copied here; the entry keeps the value it already
		// had.
		experienciaProfissinal.setData_inicio(editDataInicio.getText().toString().trim());
		experienciaProfissinal.setData_fim(editDataFim.getText().toString().trim());
		experienciaProfissinal.setCargo_ocupado(editCargoOcupado.getText().toString().trim());
		experienciaProfissinal.setEmpregador(editEmpregador.getText().toString().trim());
		experienciaProfissinal.setEndereco(editEndereco.getText().toString().trim());
		experienciaProfissinal.setCidade(editCidade.getText().toString().trim());
		experienciaProfissinal.setPais(editPais.getText().toString().trim());
		experienciaProfissinal.setCep(editCep.getText().toString().trim());
		experienciaProfissinal.setWebsite(editWebsite.getText().toString().trim());
		experienciaProfissinal.setTipo_empresa(editTipoEmpresa.getText().toString().trim());
		experienciaProfissinal.setAtividades(editAtividades.getText().toString().trim());
		experienciaProfissinalDAO.update(experienciaProfissinal);

		// The position picked in modelos_curriculos_preview becomes PreviewBackGround's template
		// index, from 0 to 7, so the order of that array must match the branches in
		// doInBackground.
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.selecione_modelo))
		.setItems(R.array.modelos_curriculos_preview,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int index) {
						new PreviewBackGround(index).execute();
					}
				})
		.setIcon(android.R.drawable.ic_dialog_alert).show();
		
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates. No request code is handled on this screen.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each handler opens its date dialog through the managed showDialog mechanism. Android calls
	 * onCreateDialog the first time an id is shown and reuses that dialog later.
	 */
	public void onClickExperienciaProfissinalDataInicioReal(View v){
		showDialog(DATE_DIALOG_ID_DATA_INICIO_REAL);
	}
	public void onClickExpDtInicio(View v) {
		showDialog(DATE_DIALOG_ID_DT_INICIO);
	}

	public void onClickExpDtFim(View v) {
		showDialog(DATE_DIALOG_ID_DT_FIM);
	}

	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		
		// Start and end pickers open at today's date. Because the dialogs are cached per id, these
		// start dates are worked out only on the first show of each dialog.
		Calendar c_dt_inicio = Calendar.getInstance();
		int yyyy_dt_inicio = c_dt_inicio.get(Calendar.YEAR);
		int mm_dt_inicio = c_dt_inicio.get(Calendar.MONTH);
		int dd_dt_inicio = c_dt_inicio.get(Calendar.DAY_OF_MONTH);
		
		Calendar c_data_inicio_real = Calendar.getInstance();
		int yyyy_data_inicio_real = c_data_inicio_real.get(Calendar.YEAR);
		int mm_data_inicio_real = c_data_inicio_real.get(Calendar.MONTH);
		int dd_data_inicio_real = c_data_inicio_real.get(Calendar.DAY_OF_MONTH);
		
		//Carregar infos
		if(experienciaProfissinal != null){
			yyyy_data_inicio_real = calendar_data_inicio_real.get(Calendar.YEAR);
			mm_data_inicio_real = calendar_data_inicio_real.get(Calendar.MONTH);
			dd_data_inicio_real = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);
		}
		
		// An id not listed in the switch returns null, and no dialog is shown.
		DatePickerDialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID_DT_INICIO:
			dialog = new DatePickerDialog(context, datePickerDtInicioListener,yyyy_dt_inicio, mm_dt_inicio, dd_dt_inicio);
			break;

		case DATE_DIALOG_ID_DT_FIM:
			dialog = new DatePickerDialog(context, datePickerDtFimListener,yyyy_dt_inicio, mm_dt_inicio, dd_dt_inicio);
			break;
		case DATE_DIALOG_ID_DATA_INICIO_REAL:
			dialog = new DatePickerDialog(context, datePickerDataInicioRealListener,yyyy_data_inicio_real, mm_data_inicio_real, dd_data_inicio_real);
			break;
		}

		return dialog;
	}

	public void onClickTopicoExp(View v) {
		// Picking a preset topic fills the field, sets it on the user and persists the user at
		// once, without waiting for Save.
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.exibicao_experiencia))
		.setItems(R.array.topico_experiencia_profissional,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {
						String[] array_topico_exp = getResources().getStringArray(R.array.topico_experiencia_profissional);
						editTopico.setText(array_topico_exp[index]);
						usuario.setTopico_experiencia_profissional(array_topico_exp[index]);
						usuarioDAO.update(usuario);
					}
				})
		.setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	//-----CLIQUES PARA MUDAR OS LABELS-----
	public void clickEditLabelExpDataInteval(View v) 
	{
		// Each label handler passes the default caption from resources as the dialog title, plus
		// the label code that picks which entry field and TextView to change.
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_data_inteval), label_data_inteval);
	}

	public void clickEditLabelExpCargoOcupacao(View v) 
	{
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_cargo_ocupacao), label_cargo_ocupacao);
	}

	public void clickEditLabelExpEmpregador(View v) 
	{
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_empregador), label_empregador);
	}

	public void clickEditLabelExpCidade(View v) 
	{
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_cidade), label_cidade);
	}

	public void clickEditLabelExpPais(View v) 
	{
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_pais), label_pais);
	}

	public void clickEditLabelExpEndereco(View v) 
	{
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_endereco), label_endereco);
	}

	public void clickEditLabelExpCep(View v) 
	{
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_cep), label_cep);
	}

	public void clickEditLabelExpWebsite(View v) 
	{
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_website), label_website);
	}

	public void clickEditLabelExpTipoEmpresa(View v) 
	{
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_tipo_empresa), label_tipo_empresa);
	}

	public void clickEditLabelExpAtividades(View v) 
	{
		showDialogAlterar(getResources().getString(R.string.experiencia_profissinal_label_label_atividades), label_atividades);
	}

	/**
	 * Inflates dialog_edit and prefills its edit box with the caption currently stored on the
	 * entry for the given code. The dialog cannot be cancelled by tapping outside, so it closes
	 * only through OK or Cancel.
	 */
	void showDialogAlterar(String titulo, final int tipo) 
	{
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.dialog_edit, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		alertDialogBuilder.setView(promptsView);

		final EditText editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);

		String infoResorce = getResources().getString(R.string.dialog_info_alter_label);
		
		// The info text replaces every "%%" in the dialog_info_alter_label template with the
		// upper-cased default caption. A template containing "%%" and a caption "City" would show
		// "CITY" in that place.
		switch (tipo) {
		case label_data_inteval:
			editLabel.setText(experienciaProfissinal.getLabel_data_inteval());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_data_inteval).toUpperCase()));
			break;
		case label_cargo_ocupacao:
			editLabel.setText(experienciaProfissinal.getLabel_cargo_ocupacao());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_cargo_ocupacao).toUpperCase()));
			break;
		case label_empregador:
			editLabel.setText(experienciaProfissinal.getLabel_empregador());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_empregador).toUpperCase()));
			break;
		case label_cidade:
			editLabel.setText(experienciaProfissinal.getLabel_cidade());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_cidade).toUpperCase()));
			break;
		case label_pais:
			editLabel.setText(experienciaProfissinal.getLabel_pais());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_pais).toUpperCase()));
			break;
		case label_endereco:
			editLabel.setText(experienciaProfissinal.getLabel_endereco());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_endereco).toUpperCase()));
			break;
		case label_cep:
			editLabel.setText(experienciaProfissinal.getLabel_cep());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_cep).toUpperCase()));
			break;
		case label_website:
			editLabel.setText(experienciaProfissinal.getLabel_website());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_website).toUpperCase()));
			break;
		case label_tipo_empresa:
			editLabel.setText(experienciaProfissinal.getLabel_tipo_empresa());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_tipo_empresa).toUpperCase()));
			break;
		case label_atividades:
			editLabel.setText(experienciaProfissinal.getLabel_atividades());
			infText.setText(infoResorce.replace("%%", getResources().getString(R.string.experiencia_profissinal_label_label_atividades).toUpperCase()));
			break;
		// Codes outside the ten constants leave the edit box and info text as inflated.
		default:
			break;
		}

		alertDialogBuilder
		.setTitle(titulo)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// The text is not trimmed, so only a completely empty entry restores the default.
				// A label made of spaces is kept as typed.
				String novo_label = editLabel.getText().toString();

				switch (tipo) {
				// A non-empty label goes to both the entry and the on-screen TextView. An empty
				// one puts the resource default back in both places. Changes stay in memory until
				// Save or preview persists the entry.
				case label_data_inteval:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_data_inteval(novo_label);
						textlabel_data_inteval.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_data_inteval(getResources().getString(R.string.experiencia_profissinal_label_label_data_inteval));
						textlabel_data_inteval.setText(getResources().getString(R.string.experiencia_profissinal_label_label_data_inteval));
					}
					break;
				case label_cargo_ocupacao:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_cargo_ocupacao(novo_label);
						textlabel_cargo_ocupacao.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_cargo_ocupacao(getResources().getString(R.string.experiencia_profissinal_label_label_cargo_ocupacao));
						textlabel_cargo_ocupacao.setText(getResources().getString(R.string.experiencia_profissinal_label_label_cargo_ocupacao));
					}
					break;
				case label_empregador:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_empregador(novo_label);
						textlabel_empregador.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_empregador(getResources().getString(R.string.experiencia_profissinal_label_label_empregador));
						textlabel_empregador.setText(getResources().getString(R.string.experiencia_profissinal_label_label_empregador));
					}
					break;
				case label_cidade:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_cidade(novo_label);
						textlabel_cidade.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_cidade(getResources().getString(R.string.experiencia_profissinal_label_label_cidade));
						textlabel_cidade.setText(getResources().getString(R.string.experiencia_profissinal_label_label_cidade));
					}
					break;
				case label_pais:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_pais(novo_label);
						textlabel_pais.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_pais(getResources().getString(R.string.experiencia_profissinal_label_label_pais));
						textlabel_pais.setText(getResources().getString(R.string.experiencia_profissinal_label_label_pais));
					}
					break;
				case label_endereco:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_endereco(novo_label);
						textlabel_endereco.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_endereco(getResources().getString(R.string.experiencia_profissinal_label_label_endereco));
						textlabel_endereco.setText(getResources().getString(R.string.experiencia_profissinal_label_label_endereco));
					}
					break;
				case label_cep:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_cep(novo_label);
						textlabel_cep.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_cep(getResources().getString(R.string.experiencia_profissinal_label_label_cep));
						textlabel_cep.setText(getResources().getString(R.string.experiencia_profissinal_label_label_cep));
					}
					break;
				case label_website:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_website(novo_label);
						textlabel_website.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_website(getResources().getString(R.string.experiencia_profissinal_label_label_website));
						textlabel_website.setText(getResources().getString(R.string.experiencia_profissinal_label_label_website));
					}
					break;
				case label_tipo_empresa:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_tipo_empresa(novo_label);
						textlabel_tipo_empresa.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_tipo_empresa(getResources().getString(R.string.experiencia_profissinal_label_label_tipo_empresa));
						textlabel_tipo_empresa.setText(getResources().getString(R.string.experiencia_profissinal_label_label_tipo_empresa));
					}
					break;
				case label_atividades:
					if(!novo_label.equals("")){
						experienciaProfissinal.setLabel_atividades(novo_label);
						textlabel_atividades.setText(novo_label);
					} else {
						experienciaProfissinal.setLabel_atividades(getResources().getString(R.string.experiencia_profissinal_label_label_atividades));
						textlabel_atividades.setText(getResources().getString(R.string.experiencia_profissinal_label_label_atividades));
					}
					break;
				}
			}
		}).setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// Cancel closes the dialog and changes nothing on the entry.
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	//----AREA DA GERACAO DE PDF 
	ProgressDialog progressDialogPDF;

	/**
	 * Builds the preview for the chosen template index off the main thread, then opens the result
	 * with Util.openPdf.
	 */
	private class PreviewBackGround extends AsyncTask<Integer, Integer, Void> {

		int curriculo;

		public PreviewBackGround(int curriculo) {
			this.curriculo = curriculo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is indeterminate and cancelable, and it is shown on the main
			// thread before the background work starts.
			progressDialogPDF = ProgressDialog.show(context, 
					getResources().getString(R.string.aguarde),
					getResources().getString(R.string.gerador_gerando), true,
					true);
		}

		@Override
		protected Void doInBackground(Integer... params) {

			// Calling the model constructor with the context and the user is the entire generation
			// step; the created object is not kept. An index outside 0 to 7 builds nothing, but
			// onPostExecute still calls openPdf.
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
			// Runs on the main thread after generation finishes. It dismisses the progress dialog
			// and then asks Util to open the PDF.
			progressDialogPDF.cancel();
			Util.openPdf(context);
		}
	}

	//---ANUNCIOS----
	private AdView mAdView;
	/**
	 * nextInt(5) returns 0 to 4, so the interstitial is requested on about one screen opening in
	 * five. Once it loads it is shown right away.
	 */
	public void showAnuncio() {
		Random random = new Random();
		if (random.nextInt(5) == 1) {
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequest);
			mInterstitial.setAdListener(new ToastAdListener(context) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// isLoaded is checked again inside onAdLoaded before show is called.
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

		// Look up the AdView as a resource and load a request.
		mAdView = (AdView) this.findViewById(R.id.adView);
		mAdView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new ToastAdListener(context){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				new SynchDelayAnuncio(1).execute();			
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);			}			
		});
	}

	/**
	 * Waits in the background and then shows mAdView. mAdView must already be assigned, which
	 * showAnuncio does before any load callback can start this task.
	 */
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void>{
		/**
		 * The delay in seconds, 5 with the no-argument constructor. doInBackground sleeps
		 * TIME_DELAY * 1000 milliseconds, so the value 1 passed by showAnuncio gives a 1000 ms
		 * wait.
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
				// Any exception during the sleep, an interruption for example, is ignored, and the
				// banner is still shown afterwards.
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
			// onPostExecute runs on the main thread, where view visibility can be changed.
			mAdView.setVisibility(View.VISIBLE);
		}

	}

}
