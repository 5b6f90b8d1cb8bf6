/*
 * Edits the personal-information block of a resume for one Usuario, either one passed in through
 * the launching Intent or a new one built on first save. onCreate copies the record into the form
 * fields and the editable caption TextViews. The per-caption dialogs write caption changes
 * straight into the held Usuario, while the ordinary fields are copied into it only by save or
 * preview. Save goes through UsuarioDAO and hands the object back to the caller as the activity
 * result. Preview renders the chosen resume model on a background AsyncTask and then opens the
 * PDF. Banner and, on some launches, interstitial ads are loaded when the screen opens.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.Model;
import com.melnozo.curriculum.vitae.europeu.nucleo.ModelPass;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo3;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo4;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo5;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo6;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo7;
import com.melnozo.curriculum.vitae.europeu.nucleo.Modelo8;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import integracao.cropimage.FrameWorkCropImageActivity;

import java.io.File;
import java.util.Random;

public class UsuarioEditActivity extends SherlockActivity {

	/**
	 * Request code for the photo-crop screen; onActivityResult only reacts to results carrying
	 * this code.
	 */
	private static final int REQ_IMAGEM_FOTO = 3029;
	private TextView textLabelMorada, 	textLabelTelefone;
	private TextView textLabelCelular, 	textLabelFax;
	private TextView textLabelEmail, 	textLabelWebsite;
	private TextView textLabelNacionalidade, 	textLabelDataNascimento;
	private TextView textLabelSexo, 	textLabelEstadoCivil;
	private TextView textLabelNome, 	textLabelApelido;
	private TextView textLabelCidade, 	textLabelPais;
	private TextView textLabelMensagemInstananea, 	textLabelCep;
	
	/**
	 * Form inputs, one per Usuario field. Their text is copied back into the Usuario, trimmed, by
	 * both the save path and showPreview.
	 */
	private EditText editFoto, 	editNome;
	private EditText editSobreNome, editEndereco,editCep;
	private EditText editCidade,editPais,editTelefone;
	private EditText editCelular,editFax,editEmail;
	private EditText editWebsite,editMensagemInstananea;
	private EditText editSexo,editDataNascimento;
	private EditText editNacionalidade,editEstadoCivil;
	/**
	 * Record being edited. It is null when no "usuario" extra was supplied, which selects the
	 * create branch on save. It is shared by every dialog callback and by the preview task, so
	 * caption and topic edits land on this same instance.
	 */
	private Usuario usuario;
	private UsuarioDAO usuarioDAO;
	private ImageButton imageFoto;
	/**
	 * Localized menu titles loaded in onCreate. onOptionsItemSelected identifies items by
	 * comparing these strings with the item title, not by item id.
	 */
	private String MENU_DELETE;
	private String MENU_SALVAR;
	private String MENU_PREVIEW;
	/**
	 * Path of the current full-size photo, taken from the loaded record or from a crop result.
	 * Save and preview write it into the Usuario.
	 */
	private String caminhoFoto = "";
	/**
	 * Evaluated during construction, so it always refers to this activity; the anonymous listeners
	 * and the inner tasks use it as their Context.
	 */
	Context context = this;
	 /**
	  * Selectors passed to showDialogAlterar. Each one picks which caption is read, edited and
	  * restored. They are constant variables (final with constant initializers), which is what
	  * lets them be used as switch case labels. The values only need to stay distinct.
	  */
	 final int LABEL_morada = 1;
	 final int LABEL_telefone = 2;
	 final int LABEL_celular = 3;
	 final int LABEL_fax = 4;
	 final int LABEL_email = 5;
	 final int LABEL_website = 6;
	 final int LABEL_nacionalidade = 7;
	 final int LABEL_data_nascimento = 8;
	 final int LABEL_sexo = 9;
	 final int LABEL_estado_civil = 10;
	 final int label_nome = 11;
	 final int label_apelido = 12;
	 final int label_cidade = 13;
	 final int label_Pais = 14;
	 final int label_mensagem_instananea = 15;
	 final int label_cep = 16;
	/**
	 * Written in PreviewBackGround.onPreExecute and cancelled in its onPostExecute, so it belongs
	 * to the preview run in progress.
	 */
	ProgressDialog progressDialogPDF ;
	 
	 /**
	  * Created only on the launches where showAnuncio's random draw succeeds; otherwise it stays
	  * null.
	  */
	 private InterstitialAd  mInterstitial;
	 private AdView mAdView;
	EditText editTopico ;
	/**
	 * Holds the less common fields. It starts hidden and is shown or hidden again by
	 * btnCampoExtras.
	 */
	LinearLayout layCampoExtras ;
	Button btnCampoExtras ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and setContentView so the action bar and the inflated layout
		// use this theme.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usuario_edit);
		// Shows the up arrow. Its click arrives in onOptionsItemSelected as android.R.id.home and
		// closes the screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		usuarioDAO = UsuarioDAO.getInstance(this);
		// If the extra is absent this is null and the screen works in create mode.
		usuario = (Usuario)getIntent().getSerializableExtra("usuario");
		
		MENU_DELETE = getResources().getString(R.string.get_msg_excluir);
		MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
		MENU_PREVIEW = getResources().getString(R.string.menu_action_preview);
		
		//recuperando os campos
		imageFoto = (ImageButton) findViewById(R.id.imageButtonUsuarioFoto);
		editNome = (EditText) findViewById(R.id.editTextUsuarioNome);
		editSobreNome = (EditText) findViewById(R.id.editTextUsuarioSobreNome);
		editEndereco = (EditText) findViewById(R.id.editTextUsuarioEndereco);
		editCep = (EditText) findViewById(R.id.editTextUsuarioCep);
		editCidade = (EditText) findViewById(R.id.editTextUsuarioCidade);
		editPais = (EditText) findViewById(R.id.editTextUsuarioPais);
		editTelefone = (EditText) findViewById(R.id.editTextUsuarioTelefone);
		editCelular = (EditText) findViewById(R.id.editTextUsuarioCelular);
		editFax = (EditText) findViewById(R.id.editTextUsuarioFax);
		editEmail = (EditText) findViewById(R.id.editTextUsuarioEmail);
		editWebsite = (EditText) findViewById(R.id.editTextUsuarioWebsite);
		editMensagemInstananea = (EditText) findViewById(R.id.editTextUsuarioMensagemInstananea);
		editSexo = (EditText) findViewById(R.id.editTextUsuarioSexo);
		editDataNascimento = (EditText) findViewById(R.id.editTextUsuarioDataNascimento);
		editNacionalidade = (EditText) findViewById(R.id.editTextUsuarioNacionalidade);
		editEstadoCivil = (EditText) findViewById(R.id.editTextUsuarioEstadoCivil);
		
		
		textLabelMorada = (TextView) findViewById(R.id.textViewUsuarioLabelMorada);
		textLabelTelefone = (TextView) findViewById(R.id.textViewUsuarioLabelTelefone);
		textLabelCelular = (TextView) findViewById(R.id.textViewUsuarioLabelCelular);
		textLabelFax = (TextView) findViewById(R.id.textViewUsuarioLabelFax);
		textLabelEmail = (TextView) findViewById(R.id.textViewUsuarioLabelEmail);
		textLabelWebsite = (TextView) findViewById(R.id.textViewUsuarioLabelWebsite);
		textLabelNacionalidade = (TextView) findViewById(R.id.textViewUsuarioLabelNacionalidade);
		textLabelDataNascimento = (TextView) findViewById(R.id.textViewUsuarioLabelDataNascimento);
		textLabelSexo = (TextView) findViewById(R.id.textViewUsuarioLabelSexo);
		textLabelEstadoCivil = (TextView) findViewById(R.id.textViewUsuarioLabelEstadoCivil);
		textLabelNome = (TextView) findViewById(R.id.textViewUsuarioLabelNome);
		textLabelApelido = (TextView) findViewById(R.id.textViewUsuarioLabelApelido);
		textLabelCidade = (TextView) findViewById(R.id.textViewUsuarioLabelCidade);
		textLabelPais = (TextView) findViewById(R.id.textViewUsuarioLabelPais);
		textLabelMensagemInstananea = (TextView) findViewById(R.id.textViewUsuarioLabelMensagemInstananea);
		textLabelCep = (TextView) findViewById(R.id.textViewUsuarioLabelCep);
		editTopico = (EditText) findViewById(R.id.editTextUsuarioTopicoInformacaoPessoal);
		layCampoExtras =(LinearLayout) findViewById(R.id.layCamposExtras);
	
		// The extra fields start collapsed on every launch, whether or not they contain data.
		layCampoExtras.setVisibility(View.GONE);
		btnCampoExtras = (Button) findViewById(R.id.buttonCampoExtras);
		btnCampoExtras.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// isShown is true only when the layout and all its ancestors are visible, so the
				// toggle follows what the user actually sees.
				if(layCampoExtras.isShown()){
					layCampoExtras.setVisibility(View.GONE);
				}else{
					layCampoExtras.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Everything in this block (photo, field text, caption text, underline and title) applies
		// only to an existing record. For a new one the layout's own defaults stay in place.
		if (usuario != null){
				
			// A null or empty path means no photo, and the placeholder image from the layout is
			// kept.
			if(usuario.getFoto()!=null&&!usuario.getFoto().equals("")){
				try {
					// Decodes the stored file and shrinks it with Util.getResizedBitmap(…, 100,
					// 75) before showing it on the button. The path is remembered only after the
					// image has been shown.
					imageFoto.setImageBitmap(Util.getResizedBitmap(BitmapFactory.decodeFile(usuario.getFoto()), 100, 75));
					caminhoFoto = usuario.getFoto();
				} catch (Exception e) {
					// If loading the image fails for any reason, both the record's path and
					// caminhoFoto are cleared, so a later save stores no photo.
					usuario.setFoto("");
					caminhoFoto = "";
				}
			}
			
			// The topic is set without string concatenation, unlike the fields below; it also
			// becomes the screen title at the end of this block.
			editTopico.setText(usuario.getTopico_informacao_pessoal());
			// Concatenating with "" turns each getter result into the String the field displays.
			editNome.setText( usuario.getNome()+"");
			editSobreNome.setText( usuario.getSobre_nome()+"");
			editEndereco.setText(usuario.getEndereco()+"");
			editCep.setText(usuario.getCep()+"");
			editCidade.setText(usuario.getCidade()+"");
			editPais.setText( usuario.getPais()+"");
			editTelefone.setText(usuario.getTelefone()+"");
			editCelular.setText(usuario.getCelular()+"");
			editFax.setText(usuario.getFax()+"");
			editEmail.setText(usuario.getEmail()+"");
			editWebsite.setText(usuario.getWebsite()+"");
			editMensagemInstananea.setText(usuario.getMensagem_instananea()+"");
			editSexo.setText(usuario.getSexo()+"");
			editDataNascimento.setText( usuario.getData_nascimento()+"");
			editNacionalidade.setText(usuario.getNacionalidade()+"");
			editEstadoCivil.setText(usuario.getEstado_civil()+"");
			
			
			// Captions are user-editable names for each field, stored on the record. The per-field
			// dialogs in showDialogAlterar change them later.
			textLabelMorada.setText(usuario.getLabel_morada());
			textLabelTelefone.setText(usuario.getLabel_telefone());
			textLabelCelular.setText(usuario.getLabel_celular());
			textLabelFax.setText(usuario.getLabel_fax());
			textLabelEmail.setText(usuario.getLabel_email());
			textLabelWebsite.setText(usuario.getLabel_website());
			textLabelNacionalidade.setText(usuario.getLabel_nacionalidade());
			textLabelDataNascimento.setText(usuario.getLabel_data_nascimento());
			textLabelSexo.setText(usuario.getLabel_sexo());
			textLabelEstadoCivil.setText(usuario.getLabel_estado_civil());
			textLabelNome.setText(usuario.getLabel_nome());
			textLabelApelido.setText(usuario.getLabel_apelido());
			textLabelCidade.setText(usuario.getLabel_cidade());
			textLabelPais.setText(usuario.getLabel_Pais());
			textLabelMensagemInstananea.setText(usuario.getLabel_mensagem_instananea());
			textLabelCep.setText(usuario.getLabel_cep());
			

			// Adds the underline flag to the flags already present, which makes each caption look
			// tappable. It runs only for existing records.
			textLabelMorada.setPaintFlags(textLabelMorada.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelTelefone.setPaintFlags(textLabelTelefone.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelCelular.setPaintFlags(textLabelCelular.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelFax.setPaintFlags(textLabelFax.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelEmail.setPaintFlags(textLabelEmail.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelWebsite.setPaintFlags(textLabelWebsite.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelNacionalidade.setPaintFlags(textLabelNacionalidade.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelDataNascimento.setPaintFlags(textLabelDataNascimento.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelSexo.setPaintFlags(textLabelSexo.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelEstadoCivil.setPaintFlags(textLabelEstadoCivil.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelNome.setPaintFlags(textLabelNome.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelApelido.setPaintFlags(textLabelApelido.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelCidade.setPaintFlags(textLabelCidade.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelPais.setPaintFlags(textLabelPais.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelMensagemInstananea.setPaintFlags(textLabelMensagemInstananea.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
			textLabelCep.setPaintFlags(textLabelCep.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);

			// The personal-information topic of the record serves as the action-bar title.
			setTitle(usuario.getTopico_informacao_pessoal());
		}
		
		// Runs for new and existing records alike, after the layout exists, because showAnuncio
		// looks up the banner view.
		showAnuncio();
	}
	
	/**
	 * Public with a single View parameter, the shape Android requires for click handlers named in
	 * a layout. The crop screen's answer comes back in onActivityResult under REQ_IMAGEM_FOTO.
	 */
	public void onClickFoto(View v){
		
		Intent intentImage = new Intent(context, FrameWorkCropImageActivity.class);
		startActivityForResult(intentImage, REQ_IMAGEM_FOTO);
	}

	/**
	 * Only preview and save are added, both always on the action bar with their text. The titles
	 * added here are the strings that onOptionsItemSelected compares against.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		menu.add(MENU_PREVIEW).setIcon(R.drawable.ic_action_preview_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS |MenuItem.SHOW_AS_ACTION_WITH_TEXT );
		menu.add(MENU_SALVAR).setIcon(R.drawable.abs__ic_cab_done_holo_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS |MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Dispatch is by title. Save validates, writes the record through the DAO, returns it to the
	 * caller and finishes the activity. Preview hands off to showPreview. The up arrow is matched
	 * separately by id. Returns false only when validation fails; every other path returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 
		if(MENU_SALVAR.equals(item.getTitle())){
			// The three required fields are checked in this order: name, address, city. Only the
			// first empty one gets the error and nothing is saved. Because of trim, a field
			// holding only spaces counts as empty.
			if(editNome.getText().toString().trim().equals("")){
				editNome.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}else if(editEndereco.getText().toString().trim().equals("")){
				editEndereco.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}else if(editCidade.getText().toString().trim().equals("")){
				editCidade.setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
			
			// Create branch: a new Usuario (or the one a caption, topic or preview tap started) is
			// filled from the form and passed to save. Only the form fields and the photo path are
			// copied here, so captions and topic come from those taps or Usuario's defaults.
			if(usuario==null || usuario.getId()==0){
				if(usuario==null) usuario = new Usuario();
				
					usuario.setFoto(this.caminhoFoto);
					usuario.setNome(editNome.getText().toString().trim());
					usuario.setSobre_nome(editSobreNome.getText().toString().trim());
					usuario.setEndereco(editEndereco.getText().toString().trim());
					usuario.setCep(editCep.getText().toString().trim());
					usuario.setCidade(editCidade.getText().toString().trim());
					usuario.setPais(editPais.getText().toString().trim());
					usuario.setTelefone(editTelefone.getText().toString().trim());
					usuario.setCelular(editCelular.getText().toString().trim());
					usuario.setFax(editFax.getText().toString().trim());
					usuario.setEmail(editEmail.getText().toString().trim());
					usuario.setWebsite(editWebsite.getText().toString().trim());
					usuario.setMensagem_instananea(editMensagemInstananea.getText().toString().trim());
					usuario.setSexo(editSexo.getText().toString().trim());
					usuario.setData_nascimento(editDataNascimento.getText().toString().trim());
					usuario.setNacionalidade(editNacionalidade.getText().toString().trim());
					usuario.setEstado_civil(editEstadoCivil.getText().toString().trim());
			
				// save is used only for a record this screen has just built; records that came in
				// through the Intent go to update instead.
				usuarioDAO.save(usuario);
				
				Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
			}else{
			
				// Update branch: overwrites every form-backed field on the existing object, which
				// already carries any caption changes made through the dialogs, then calls
				// update.
				usuario.setFoto(this.caminhoFoto);
				usuario.setNome(editNome.getText().toString().trim());
				usuario.setSobre_nome(editSobreNome.getText().toString().trim());
				usuario.setEndereco(editEndereco.getText().toString().trim());
				usuario.setCep(editCep.getText().toString().trim());
				usuario.setCidade(editCidade.getText().toString().trim());
				usuario.setPais(editPais.getText().toString().trim());
				usuario.setTelefone(editTelefone.getText().toString().trim());
				usuario.setCelular(editCelular.getText().toString().trim());
				usuario.setFax(editFax.getText().toString().trim());
				usuario.setEmail(editEmail.getText().toString().trim());
				usuario.setWebsite(editWebsite.getText().toString().trim());
				usuario.setMensagem_instananea(editMensagemInstananea.getText().toString().trim());
				usuario.setSexo(editSexo.getText().toString().trim());
				usuario.setData_nascimento(editDataNascimento.getText().toString().trim());
				usuario.setNacionalidade(editNacionalidade.getText().toString().trim());
				usuario.setEstado_civil(editEstadoCivil.getText().toString().trim());
				usuario.setTopico_informacao_pessoal(editTopico.getText().toString().trim());
				
				usuarioDAO.update(usuario);
			
				
				// Set after update has run and before the result Intent is built, so the object
				// returned to the caller carries this value.
				usuario.setLocal_e_data("Guarulhos, "+Util.getFormatDataCalendar(2015, 1, 22));
				
				Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
			}
		
			// The caller receives the complete Usuario under "RESULT_OBJETO_USUARIO" with
			// RESULT_OK, in both the create and the update case.
			Intent data = new Intent();
			data.putExtra("RESULT_OBJETO_USUARIO", usuario);
			setResult(Activity.RESULT_OK, data);
			finish();
		
			
		}else if(item.getTitle().equals(MENU_DELETE)){
						
		}else if(item.getTitle().equals(MENU_PREVIEW)){
				
			// Preview does not validate or store anything. It only refreshes the in-memory record
			// and renders it.
			showPreview();
				
		}
		
		// Checked after the title branches; for the up arrow none of those titles match, so only
		// this finish runs.
		if (item.getItemId() == android.R.id.home) 
    	    finish();
			
		return true;
	}

	/**
	 * Copies the current form into the held Usuario without saving, so the preview shows unsaved
	 * edits. The same object is later stored or returned if the user then saves. After the copy it
	 * asks for a model; the clicked list position is passed unchanged to PreviewBackGround, which
	 * maps positions 0 to 7 to model classes.
	 */
	private void showPreview() {
			
		if(usuario==null) usuario = new Usuario();
		usuario.setFoto(this.caminhoFoto);
		usuario.setNome(editNome.getText().toString().trim());
		usuario.setSobre_nome(editSobreNome.getText().toString().trim());
		usuario.setEndereco(editEndereco.getText().toString().trim());
		usuario.setCep(editCep.getText().toString().trim());
		usuario.setCidade(editCidade.getText().toString().trim());
		usuario.setPais(editPais.getText().toString().trim());
		usuario.setTelefone(editTelefone.getText().toString().trim());
		usuario.setCelular(editCelular.getText().toString().trim());
		usuario.setFax(editFax.getText().toString().trim());
		usuario.setEmail(editEmail.getText().toString().trim());
		usuario.setWebsite(editWebsite.getText().toString().trim());
		usuario.setMensagem_instananea(editMensagemInstananea.getText().toString().trim());
		usuario.setSexo(editSexo.getText().toString().trim());
		usuario.setData_nascimento(editDataNascimento.getText().toString().trim());
		usuario.setNacionalidade(editNacionalidade.getText().toString().trim());
		usuario.setEstado_civil(editEstadoCivil.getText().toString().trim());
		usuario.setTopico_informacao_pessoal(editTopico.getText().toString().trim());
		//exibindo uma caixa de dialogo para selecionar o modelo de curriculo
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.selecione_modelo))
				.setItems(R.array.modelos_curriculos_preview, 
					      new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int index) {
												
							// The task runs the rendering off the UI thread. It takes no execute
							// arguments because the model index travels through the constructor.
							new PreviewBackGround(index)
											.execute();
						}
			})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();	
		
		
		
	}
	
	/**
	 * Accepts only a successful crop result that carries data; any other request passes straight
	 * through to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(requestCode == REQ_IMAGEM_FOTO && resultCode == Activity.RESULT_OK && data != null){

			// The array is read as two parts: a directory at index 0 and a file name at index 1.
			String [] url =data.getExtras().getStringArray("RESULT_NOME_IAMGEM");
			// The preview is decoded from a "thumb" subfolder of that directory. For a result of
			// {"fotos", "p.jpg"} the thumbnail comes from "fotos/thumb/p.jpg".
			Bitmap thumbnail = BitmapFactory.decodeFile(url[0]+"/thumb/"+url[1]);			
			imageFoto.setImageBitmap(thumbnail);
			// For the same example the stored path is "fotos/p.jpg". This path is what save,
			// preview and the next load of this screen use.
			caminhoFoto = url[0]+"/"+url[1];
		}
		
		
		super.onActivityResult(requestCode, resultCode, data);
	} 
	
	/**
	 * Every clickEditLabel handler follows one pattern: it passes showDialogAlterar a dialog title
	 * from a usuario_label_* resource and the matching selector. The default caption restored on
	 * OK comes from the separate usuario_label_label_* resource.
	 */
	public void clickEditLabelMorada(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_endereco),LABEL_morada);
	}
	public void clickEditLabelTelefone(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_telefone),LABEL_telefone);
	}
	public void clickEditLabelCelular(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_celular),LABEL_celular);
	}
	public void clickEditLabelFax(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_fax),LABEL_fax);
	}
	public void clickEditLabelEmail(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_email),LABEL_email);
	}
	public void clickEditLabelWebsite(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_website),LABEL_website);
	}
	public void clickEditLabelNacionalidade(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_nacionalidade),LABEL_nacionalidade);
	}
	public void clickEditLabelDataNascimento(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_data_nascimento),LABEL_data_nascimento);
	}
	public void clickEditLabelSexo(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_sexo),LABEL_sexo);
	}
	public void clickEditLabelEstadoCivil(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_estado_civil),LABEL_estado_civil);
	}
	public void clickEditLabelNome(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_nome),label_nome);
	}
	public void clickEditLabelApelido(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_label_apelido),label_apelido);
	}
	public void clickEditLabelCidade(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_cidade),label_cidade);
	}
	public void clickEditLabelPais(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_pais),label_Pais);
	}
	public void clickEditLabelMensagemInstananea(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_mensagem_instananea),label_mensagem_instananea);
	}
		
	public void clickEditLabelCep(View v){
		showDialogAlterar(getResources().getString(R.string.usuario_label_cep),label_cep);
	}
	
	
	/**
	 * Builds a one-field dialog for renaming a single caption. The field is prefilled from the
	 * caption now stored on the record. The hint line names the caption's default text in upper
	 * case. Both switches use the tipo captured here, so the prefill and the write-back always
	 * refer to the same caption. An unknown tipo leaves the dialog empty and OK then changes
	 * nothing.
	 */
	void showDialogAlterar(String titulo, final int tipo){
	
			if(usuario==null) usuario = new Usuario();
			LayoutInflater li = LayoutInflater.from(context);
			View promptsView = li.inflate(R.layout.dialog_edit, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setView(promptsView);
			// The dialog's EditText is final so the OK listener can read it after the user has
			// typed.
			final EditText editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
			TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
			// The info text is a template: its "%%" is replaced below with the upper-cased default
			// caption, for example "… %% …" becomes "… NOME …" when that default reads "Nome".
			String infoResorce = getResources().getString(R.string.dialog_info_alter_label);
			
			switch (tipo) {
			case LABEL_morada:
				editLabel.setText(usuario.getLabel_morada());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_morada).toUpperCase()));
				break;
			case LABEL_telefone:
				editLabel.setText(usuario.getLabel_telefone());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_telefone).toUpperCase()));
				break;
			case LABEL_celular:
				editLabel.setText(usuario.getLabel_celular());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_celular).toUpperCase()));
				break;
			case LABEL_fax:
				editLabel.setText(usuario.getLabel_fax());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_fax).toUpperCase()));
				break;
			case LABEL_email:
				editLabel.setText(usuario.getLabel_email());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_email).toUpperCase()));
				break;
			case LABEL_website:
				editLabel.setText(usuario.getLabel_website());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_website).toUpperCase()));
				break;
			case LABEL_nacionalidade:
				editLabel.setText(usuario.getLabel_nacionalidade());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_nacionalidade).toUpperCase()));
				break;
			case LABEL_data_nascimento:
				editLabel.setText(usuario.getLabel_data_nascimento());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_data_nascimento).toUpperCase()));
				break;
			case LABEL_sexo:
				editLabel.setText(usuario.getLabel_sexo());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_sexo).toUpperCase()));
				break;
			case LABEL_estado_civil:
				editLabel.setText(usuario.getLabel_estado_civil());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_estado_civil).toUpperCase()));
				break;
			case label_nome:
				editLabel.setText(usuario.getLabel_nome());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_nome).toUpperCase()));
				break;
			case label_apelido:
				editLabel.setText(usuario.getLabel_apelido());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_apelido).toUpperCase()));
				break;
			case label_cidade:
				editLabel.setText(usuario.getLabel_cidade());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_cidade).toUpperCase()));
				break;
			case label_Pais:
				editLabel.setText(usuario.getLabel_Pais());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_Pais).toUpperCase()));
				break;
			case label_mensagem_instananea:
				editLabel.setText(usuario.getLabel_mensagem_instananea());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_mensagem_instananea).toUpperCase()));
				break;
			case label_cep:
				editLabel.setText(usuario.getLabel_cep());
				infText.setText(infoResorce.replace("%%",getResources().getString(R.string.usuario_label_label_cep).toUpperCase()));
				break;
			default:
				break;
			}
			
			// an empty label restores the default text of the field
			alertDialogBuilder.setTitle(titulo).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					// Runs only on OK. It updates both the record and the on-screen caption, so
					// the two never disagree. The change reaches storage only when the user saves.
					public void onClick(DialogInterface dialog,int id) {
						// The input is not trimmed, so a caption of just spaces is kept as typed
						// and only a truly empty one falls back to the default.
						final String novo_label = editLabel.getText().toString();
						
						switch (tipo) {
						case LABEL_morada:
							if(!novo_label.equals("")){
								usuario.setLabel_morada(novo_label);
								textLabelMorada.setText(novo_label);
							}else{
								// The default is written back to the record as well as the view,
								// so the stored caption is never left empty.
								usuario.setLabel_morada(getResources().getString(R.string.usuario_label_label_morada));
								textLabelMorada.setText(getResources().getString(R.string.usuario_label_label_morada));
							}
									break;
						case LABEL_telefone:
							if(!novo_label.equals("")){
								usuario.setLabel_telefone(novo_label);
								textLabelTelefone.setText(novo_label);
							}else{
								usuario.setLabel_telefone(getResources().getString(R.string.usuario_label_label_telefone));
								textLabelTelefone.setText(getResources().getString(R.string.usuario_label_label_telefone));
							}
							    break;
						case LABEL_celular:
							if(!novo_label.equals("")){
								usuario.setLabel_celular(novo_label);
								textLabelCelular.setText(novo_label);
							}else{
								usuario.setLabel_celular(getResources().getString(R.string.usuario_label_label_celular));
								textLabelCelular.setText(getResources().getString(R.string.usuario_label_label_celular));
							}	
								break;
						case LABEL_fax:
							if(!novo_label.equals("")){
								usuario.setLabel_fax(novo_label);
								textLabelFax.setText(novo_label);
							}else{
								usuario.setLabel_fax(getResources().getString(R.string.usuario_label_label_fax));
								textLabelFax.setText(getResources().getString(R.string.usuario_label_label_fax));
							}	
								break;
						case LABEL_email:
							if(!novo_label.equals("")){
								usuario.setLabel_email(novo_label);
								textLabelEmail.setText(novo_label);
							}else{
								usuario.setLabel_email(getResources().getString(R.string.usuario_label_label_email));
								textLabelEmail.setText(getResources().getString(R.string.usuario_label_label_email));
							}	
								break;
						case LABEL_website:
							if(!novo_label.equals("")){
								usuario.setLabel_website(novo_label);
								textLabelWebsite.setText(novo_label);
							}else{
								usuario.setLabel_website(getResources().getString(R.string.usuario_label_label_website));
								textLabelWebsite.setText(getResources().getString(R.string.usuario_label_label_website));
							}	
								break;
						case LABEL_nacionalidade:
							if(!novo_label.equals("")){
								usuario.setLabel_nacionalidade(novo_label);
								textLabelNacionalidade.setText(novo_label);
							}else{
								usuario.setLabel_nacionalidade(getResources().getString(R.string.usuario_label_label_nacionalidade));
								textLabelNacionalidade.setText(getResources().getString(R.string.usuario_label_label_nacionalidade));
							}	
								break;
						case LABEL_data_nascimento:
							if(!novo_label.equals("")){
								usuario.setLabel_data_nascimento(novo_label);
								textLabelDataNascimento.setText(novo_label);
							}else{
								usuario.setLabel_data_nascimento(getResources().getString(R.string.usuario_label_label_data_nascimento));
								textLabelDataNascimento.setText(getResources().getString(R.string.usuario_label_label_data_nascimento));
							}	
								break;
						case LABEL_sexo:
							if(!novo_label.equals("")){
								usuario.setLabel_sexo(novo_label);
								textLabelSexo.setText(novo_label);
							}else{
								usuario.setLabel_sexo(getResources().getString(R.string.usuario_label_label_sexo));
								textLabelSexo.setText(getResources().getString(R.string.usuario_label_label_sexo));
							}	
								break;
						case LABEL_estado_civil:
							if(!novo_label.equals("")){
								usuario.setLabel_estado_civil(novo_label);
								textLabelEstadoCivil.setText(novo_label);
							}else{
								usuario.setLabel_estado_civil(getResources().getString(R.string.usuario_label_label_estado_civil));
								textLabelEstadoCivil.setText(getResources().getString(R.string.usuario_label_label_estado_civil));
							}	
								break;
						case label_nome:
							if(!novo_label.equals("")){
								usuario.setLabel_nome(novo_label);
								textLabelNome.setText(novo_label);
							}else{
								usuario.setLabel_nome(getResources().getString(R.string.usuario_label_label_nome));
								textLabelNome.setText(getResources().getString(R.string.usuario_label_label_nome));
							}	
								break;
						case label_apelido:
							if(!novo_label.equals("")){
								usuario.setLabel_apelido(novo_label);
								textLabelApelido.setText(novo_label);
							}else{
								usuario.setLabel_apelido(getResources().getString(R.string.usuario_label_label_apelido));
								textLabelApelido.setText(getResources().getString(R.string.usuario_label_label_apelido));
							}	
								break;
						case label_cidade:
							if(!novo_label.equals("")){
								usuario.setLabel_cidade(novo_label);
								textLabelCidade.setText(novo_label);
							}else{
								usuario.setLabel_cidade(getResources().getString(R.string.usuario_label_label_cidade));
								textLabelCidade.setText(getResources().getString(R.string.usuario_label_label_cidade));
							}	
								break;
						case label_Pais:
							if(!novo_label.equals("")){
								usuario.setLabel_Pais(novo_label);
								textLabelPais.setText(novo_label);
							}else{
								usuario.setLabel_Pais(getResources().getString(R.string.usuario_label_label_Pais));
								textLabelPais.setText(getResources().getString(R.string.usuario_label_label_Pais));
							}	
								break;
						case label_mensagem_instananea:
							if(!novo_label.equals("")){
								usuario.setLabel_mensagem_instananea(novo_label);
								textLabelMensagemInstananea.setText(novo_label);
							}else{
								usuario.setLabel_mensagem_instananea(getResources().getString(R.string.usuario_label_label_mensagem_instananea));
								textLabelMensagemInstananea.setText(getResources().getString(R.string.usuario_label_label_mensagem_instananea));
							}	
								break;
						case label_cep:
							if(!novo_label.equals("")){
								usuario.setLabel_cep(novo_label);
								textLabelCep.setText(novo_label);
							}else{
								usuario.setLabel_cep(getResources().getString(R.string.usuario_label_label_cep));
								textLabelCep.setText(getResources().getString(R.string.usuario_label_label_cep));
							}	
								break;
						default:
							break;
						}
					}
				  })
				.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// Cancel changes neither the record nor the caption. setCancelable(false)
						// above means the dialog can be left only through OK or Cancel.
						dialog.cancel();
					}
				});
			
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
	}
	
	/**
	 * Lets the user pick the personal-information topic from a fixed list. Unlike sex and marital
	 * status, the choice is written to the record immediately, not at save time.
	 */
	public void onClickTopicoList(View v){
		
		if(usuario==null) usuario = new Usuario();
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.selecione_item))
				.setItems(R.array.topico_informacao_pessoal, 
					      new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// The array is reloaded from the same resource used for the dialog
							// items, so the clicked position indexes the same entries.
							String [] array_topicos = getResources().getStringArray(R.array.topico_informacao_pessoal);
							editTopico.setText(array_topicos[which]);	
							usuario.setTopico_informacao_pessoal(array_topicos[which]);
						}
			})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();	
	}
	/**
	 * Fills the sex field from a fixed list. Only the EditText changes; the record picks the value
	 * up on save or preview.
	 */
	public void onClickSexo(View v){
		
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.selecione_item))
				.setItems(R.array.sexo, 
					      new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int index) {
							
							String [] array_sexo = getResources().getStringArray(R.array.sexo);
							editSexo.setText(array_sexo[index]);	
						}
			})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();	
	}
	
	/**
	 * Same pattern as onClickSexo, for marital status: only the field changes until save or
	 * preview.
	 */
	public void onClickEstadoCivil(View v){
		
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.selecione_item))
				.setItems(R.array.estado_civil, 
					      new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int index) {
							
							String [] array_estado_civil = getResources().getStringArray(R.array.estado_civil);
							editEstadoCivil.setText(array_estado_civil[index]);	
						}
			})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();	
	}

	/**
	 * Deletes the photo file named by the record. On success it resets the button to the
	 * placeholder, clears the record's path and persists that at once through update, without
	 * waiting for save. If deletion fails the record is left unchanged. If the file is missing,
	 * the toast shows the stored path.
	 */
	public void onClickRemoverFoto(View v){
		
		File file = new File(usuario==null || usuario.getFoto()==null ? "" : usuario.getFoto());
		if(file.exists()){
			if(file.delete()){
				Toast.makeText(context, getResources().getString(R.string.excluido_com_sucesso), Toast.LENGTH_SHORT).show();
				imageFoto.setImageResource(R.drawable.ic_action_photo);
				usuario.setFoto("");
				caminhoFoto = "";
				usuarioDAO.update(usuario);
			}else{
				Toast.makeText(context,getResources().getString(R.string.nao_foi_possivel_remover), Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(context,getResources().getString(R.string.nao_existe_fotografia)+" "+file.getPath(), Toast.LENGTH_SHORT).show();
		}
		
	}

// PDF BackgGround

	private class PreviewBackGround extends AsyncTask<Integer, Integer, Void> {

		/**
		 * Position of the chosen entry in modelos_curriculos_preview. Values 0 to 7 select a
		 * model; any other value renders nothing but still opens the PDF viewer afterwards.
		 */
		int curriculo;

		public PreviewBackGround(int curriculo){
			this.curriculo = curriculo;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The two trailing true arguments make the progress dialog indeterminate and
			// cancelable. The dialog is stored in the activity field so onPostExecute can close
			// it.
			progressDialogPDF = ProgressDialog.show(context, getResources().getString(R.string.aguarde), getResources().getString(R.string.gerador_gerando), true, true);		
		}

		@Override
		protected Void doInBackground(Integer... params) {

			// the selected list position chooses the resume model
			if(curriculo==0){
			 // Constructing the model object is the whole background step. The instance is not
			 // kept, and the PDF it produces is opened in onPostExecute.
			 new Model(context, usuario);
			}else if(curriculo==1){
			new ModelPass(context, usuario);
			}else if(curriculo==2){
			new Modelo3(context, usuario);
			}else if(curriculo==3){
			new Modelo4(context, usuario);
			}else if(curriculo==4){
			new Modelo5(context, usuario);
			}else if(curriculo==5){
			new Modelo6(context, usuario);
			}else if(curriculo==6){
			new Modelo7(context, usuario);
			}else if(curriculo==7){
			new Modelo8(context, usuario);
			}
			
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after rendering. The dialog is closed first and the PDF is
			// then opened through Util.openPdf.
			progressDialogPDF.cancel();
			Util.openPdf(context);			
		}
		
	}
	
	/**
	 * Requests ads for this screen. An interstitial is attempted on about one launch in five and
	 * shown as soon as it loads. The banner is always requested, kept hidden while it loads, and
	 * revealed a short delay after loading completes.
	 */
	public void showAnuncio(){
		
		Random r = new Random();
		// nextInt(5) yields 0 to 4, so the test passes for exactly one of five equally likely
		// values.
		if(r.nextInt(5)==1){
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequest);
			// The listener is attached right after loadAd; on load it shows the interstitial only
			// if isLoaded confirms it is ready.
			mInterstitial.setAdListener(new ToastAdListener(context){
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
		AdRequest adRequestBaner = new AdRequest.Builder().build();
		// Hidden before the request so that an empty or failed banner never takes up space.
		mAdView.setVisibility(View.GONE);
		mAdView.loadAd(adRequestBaner);
		mAdView.setAdListener(new ToastAdListener(context){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// A one-second delay; the banner becomes visible when SynchDelayAnuncio finishes.
				new SynchDelayAnuncio(1).execute();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
		
	}

	/**
	 * Waits a number of seconds off the UI thread, then makes mAdView visible. Its Intent
	 * parameters are ignored. It assumes showAnuncio has already assigned mAdView.
	 */
	protected class SynchDelayAnuncio extends AsyncTask<Intent, Integer, Void> {
		/**
		 * Delay in seconds: 5 with the no-argument constructor, otherwise the value passed in.
		 */
		int TIME_DELAY = 5;
		
		public SynchDelayAnuncio() {}
		
		public SynchDelayAnuncio(int segundos) {
			TIME_DELAY = segundos;	
		}

		@Override
		protected Void doInBackground(Intent... params) {
		try {
			// Converts seconds to milliseconds, for example 1 gives 1000 ms. Any interruption is
			// swallowed and the banner is revealed early.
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
			// onPostExecute runs on the UI thread, so the view can be changed here.
			mAdView.setVisibility(View.VISIBLE);
		}

	}
}
