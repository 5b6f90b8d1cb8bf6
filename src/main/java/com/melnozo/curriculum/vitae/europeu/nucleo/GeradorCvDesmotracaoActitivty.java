/*
 * Lets the user pick one of eight résumé templates, a colour, a font size and style, and the
 * optional photo, signature and data-treatment authorization blocks, then builds a demonstration
 * PDF and offers to view it or email it. The Usuario record with id 1 is loaded once in onCreate
 * and shared by every method: the edit dialogs change it, SynchGerarPDF reads it together with the
 * widget states to build the PDF, and the back and home handlers return it to the caller. The PDF
 * is built off the UI thread in SynchGerarPDF, which shows a progress dialog before it runs and an
 * action chooser after it finishes.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.itextpdf.text.BaseColor;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.activity.pages.ComprarActivity;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.io.File;

public class GeradorCvDesmotracaoActitivty extends SherlockActivity{
	
	/**
	 * Holds the activity itself so the inner adapters, listeners and the AsyncTask can use it for
	 * dialogs, toasts, intents and the DAO.
	 */
	Context context = this;
	
	/**
	 * Filled from a string resource in onCreate; onOptionsItemSelected compares menu item titles
	 * against it, so it must be set before the menu is built.
	 */
	private String MENU_SALVAR;
	
	
	String strModelos[];
	/**
	 * Drawable ids, one per template, indexed by spinner position; onCreate fills all eight slots.
	 */
	int imgModelos[];
	
	/**
	 * Sizes picked by the index of the checked radio button within groupTamanhoFonte, so the
	 * buttons must be its children in this order: the first gives 10, the third gives 14.
	 */
	int TamanhoFontes[] = new int[]{10, 12, 14};
	
	/**
	 * One label per colour; the spinner takes its item count from this array, so it must have as
	 * many entries as both colour arrays.
	 */
	String stringsColor[] = new String[]{"1", "2", "3", "4", "5", "6"};
	
	/**
	 * Colours passed to the PDF templates, parallel by index to objectsColors; spinner position 2
	 * gives BaseColor(188, 30, 30) here and Color.rgb(188, 30, 30) for the on-screen swatch.
	 */
	Object objectsColorsCV[] = new Object[]{new BaseColor(0, 0, 0), new BaseColor(64, 64, 64), new BaseColor(188, 30, 30), new BaseColor(  0,  92,  197), new BaseColor( 32, 147,  70), new BaseColor( 86, 121, 149)};
	/**
	 * The same six colours as packed Android ints, stored as boxed Integer so the colour adapter
	 * can cast them back when it paints its rows.
	 */
	Object objectsColors[] = new Object[]{Color.rgb(0, 0, 0), Color.rgb(64, 64, 64), Color.rgb(188, 30, 30), Color.rgb(  0,  92,  197), Color.rgb( 32, 147,  70), Color.rgb( 86, 121, 149)};
	
	
	Spinner spinnerModelos;
	Spinner spinnerColors;
	LinearLayout linearLayoutComprar;
	
	CheckBox checkBoxFoto;
	CheckBox checkBoxFonteItalico;
	CheckBox checkBoxAutorizacaoTratamento;
	CheckBox checkBoxIsAssinatura;
	RadioGroup groupTamanhoFonte;
	TextView textViewAssinatura;
	TextView textViewAssinaturaNome;
	TextView textNomeCV;
	TextView textViewCURRICULUMVATAE;
	TextView textAutorizacaoTratamento;
	public ProgressDialog progressDialogPDF;
	
	TextView textViewInfoComprar;
	
	/**
	 * Loaded in onCreate and changed in place by the edit dialogs; the generator reads it, and the
	 * back and home handlers return it to the caller.
	 */
	Usuario usuario;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Sherlock___Theme_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gerador_cv_modelos);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.gerador_cv_modelos_title));
		
		MENU_SALVAR = getResources().getString(R.string.menu_gerar_curriculo_modelo);
		
		UsuarioDAO usuarioDAO = UsuarioDAO.getInstance(context);
		// Always reads the record with id 1; every later update call writes this same object back.
		usuario = usuarioDAO.object(1);
		
		// The adapter indexes imgModelos with the same position, so this resource array must not
		// hold more than the eight images filled in below.
		strModelos =  getResources().getStringArray(R.array.modelos_curriculos);
		
		imgModelos = new int [8];
		imgModelos[0] = R.drawable.ic_modelo_1;
		imgModelos[1] = R.drawable.ic_modelo_2;
		imgModelos[2] = R.drawable.ic_modelo_3;
		imgModelos[3] = R.drawable.ic_modelo_4;
		imgModelos[4] = R.drawable.ic_modelo_5;
		imgModelos[5] = R.drawable.ic_modelo_6;
		imgModelos[6] = R.drawable.ic_modelo_7;
		imgModelos[7] = R.drawable.ic_modelo_8;
		
		spinnerModelos = (Spinner) findViewById(R.id.spinnerModelos);
		spinnerModelos.setAdapter(new MyAdapterModelos(this, R.layout.spinne_modelos_row, strModelos));
		
		spinnerColors = (Spinner) findViewById(R.id.spinnerColors);
		
		spinnerColors.setAdapter(new MyAdapterColors(context, R.layout.spinne_colors_row, stringsColor));
		
		checkBoxFoto = (CheckBox) findViewById(R.id.checkBoxFoto);
		checkBoxFonteItalico = (CheckBox) findViewById(R.id.checkFonteItalico);
		checkBoxAutorizacaoTratamento = (CheckBox) findViewById(R.id.checkBoxAutorizacaoTratamento);
		checkBoxIsAssinatura = (CheckBox) findViewById(R.id.checkBoxIsAssinatura);
		groupTamanhoFonte = (RadioGroup) findViewById(R.id.radioGroupTamanhoFonte);
		
		textViewAssinatura = (TextView) findViewById(R.id.textViewAssinatura);
		textViewAssinatura.setPaintFlags(textViewAssinatura.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// Builds the place-and-date signature line from the user's city and the current date; it
		// is put on the object but not written to the DAO here.
		String local_data = usuario.getCidade() + ", " + Util.getDataAtual();
		textViewAssinatura.setText(local_data);
		usuario.setLocal_e_data(local_data);
		
		
		textViewAssinaturaNome = (TextView) findViewById(R.id.textViewAssinaturaNome);
		textViewAssinaturaNome.setPaintFlags(textViewAssinaturaNome.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		// An empty stored signature name is replaced by first name plus surname and saved at once,
		// so the name dialog later opens with a value already in it.
		if(usuario.getNome_assinatura_cv().equals("")){
			
			String assinatura_cv = usuario.getNome()+" "+usuario.getSobre_nome();
			
			// With both names empty the joined string is a single space; trim turns it into "",
			// and the resource default is used in its place.
			if(assinatura_cv.trim().equals(""))
				assinatura_cv = getResources().getString(R.string.gerador_cv_nome_assinatura_cv);
			
			textViewAssinaturaNome.setText(assinatura_cv);
			usuario.setNome_assinatura_cv(assinatura_cv);
			
			usuarioDAO = UsuarioDAO.getInstance(context);
			usuarioDAO.update(usuario);
		}
		else
			textViewAssinaturaNome.setText(usuario.getNome_assinatura_cv());
		
		textViewCURRICULUMVATAE = (TextView) findViewById(R.id.textViewCURRICULUMVATAE);
		textViewCURRICULUMVATAE.setPaintFlags(textViewCURRICULUMVATAE.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textViewCURRICULUMVATAE.setText(usuario.getLabel_curriculo());
		
		textAutorizacaoTratamento = (TextView) findViewById(R.id.textViewAutorizacaoTratamento);
		textAutorizacaoTratamento.setPaintFlags(textAutorizacaoTratamento.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		linearLayoutComprar = (LinearLayout) findViewById(R.id.layInfoComprar);
		// Hidden first, then shown again by the block below when its condition holds.
		linearLayoutComprar.setVisibility(View.GONE);
		
		// Both sides are the same literal, so this block always runs and the purchase link is
		// always shown and wired to ComprarActivity.
		if("BASIC".equals("BASIC")){
			
			linearLayoutComprar.setVisibility(View.VISIBLE);
			
			textViewInfoComprar = (TextView) findViewById(R.id.textViewGeradorInfoComprar);
			textViewInfoComprar.setPaintFlags(textViewInfoComprar.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			textViewInfoComprar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ComprarActivity.class);
					startActivity(intent);
				}
			});
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The item is added by title only, with no id of its own, which is why
		// onOptionsItemSelected recognises it by title.
		menu.add(MENU_SALVAR).setIcon(R.drawable.ic_action_editar_cv_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		item.getItemId();

		// Matched by title because the item was added without an id; the title is the resource
		// string read into MENU_SALVAR.
		if (item.getTitle().equals(MENU_SALVAR)){
			
			gerarCurriculo();
		}
		
		// The action-bar up button does the same as onBackPressed, handing back the possibly
		// edited user under "RESULT_OBJETO_USUARIO" with RESULT_OK.
		if (item.getItemId() == android.R.id.home) {
			
				Intent data = new Intent();
				data.putExtra("RESULT_OBJETO_USUARIO", usuario);
				
				setResult(RESULT_OK, data);
				
				finish();
		}
		
		// Returns true for every item, so no item is ever passed on to the superclass.
		return true;
	}
	
	/**
	 * Returns RESULT_OK with the user object on every exit, so the caller receives in-memory
	 * edits, including the place and date, which are never saved here.
	 */
	@Override
	public void onBackPressed() {
		
			Intent data = new Intent();
			data.putExtra("RESULT_OBJETO_USUARIO", usuario);
			
			setResult(RESULT_OK, data);
			
			finish();
	}
	
	
	/**
	 * Shared by the menu item and onClickGerarCv; a fresh task is created on every call, because
	 * an AsyncTask can run only once.
	 */
	private void gerarCurriculo(){
		new SynchGerarPDF().execute();
	}
	
	/**
	 * Click handler taking the pressed View; it wraps the checkbox label in an italic tag when
	 * checked, so the label previews the chosen font style.
	 */
	public void onClickItalico(View v){
		
		CheckBox vv = (CheckBox)v;
		
		String fonte_italico = getResources().getString(R.string.gerador_cv_fonte_label);
		
		if(vv.isChecked()){
			vv.setText(Html.fromHtml("<i>" + fonte_italico + "</i>"));
		}
		else {
			vv.setText( Html.fromHtml(fonte_italico));
		}
	}

	/**
	 * Colour spinner adapter that draws each row from objectsColors instead of the string labels,
	 * colouring both the text and the row's linear layout.
	 */
	public class MyAdapterColors extends ArrayAdapter<String> {

		public MyAdapterColors(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		/**
		 * Inflates a new row on each call, ignoring convertView, and is used for both the closed
		 * spinner and its drop-down list.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			
			View row = getLayoutInflater().inflate(R.layout.spinne_colors_row, parent, false);
			
			TextView label = (TextView) row.findViewById(R.id.company);
			
			// Casts the boxed Integer from objectsColors back to an int colour; any position
			// beyond the six entries would be out of range.
			label.setTextColor((Integer)objectsColors[position]);
			
			LinearLayout cor = (LinearLayout) row.findViewById(R.id.linearLayout1);
			cor.setBackgroundColor((Integer)objectsColors[position]);

			return row;
		}

	}
	/**
	 * Template spinner adapter that shows each template's name and image, marking every template
	 * after the first as locked.
	 */
	public class MyAdapterModelos extends ArrayAdapter<String> {

		public MyAdapterModelos(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		/**
		 * Row text comes from strModelos and the image from imgModelos at the same position; the
		 * subtitle is cleared first and filled only for locked rows.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			
			View row = getLayoutInflater().inflate(R.layout.spinne_modelos_row, parent, false);
			
			TextView label = (TextView) row.findViewById(R.id.company);
			label.setText(strModelos[position]);

			TextView sub = (TextView) row.findViewById(R.id.sub);
			sub.setText("");
			
			ImageView icon = (ImageView) row.findViewById(R.id.image);
			icon.setImageResource(imgModelos[position]);
			
			// The literal comparison always holds, so every position from 1 upward gets a lock
			// icon, grey text and image, and the "available in the version" subtitle, leaving only
			// template 0 plain.
			if("BASIC".equals("BASIC") && position > 0){
				
				label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_lock_light, 0, 0, 0);
				label.setTextColor(Color.GRAY);
				
				icon.setColorFilter(Color.GRAY);
				
				sub.setText(context.getResources().getString(R.string.gerador_cv_disponivel_na_versao));
			}

			return row;
		}

	}

	/**
	 * Builds the chosen template's PDF in the background while a progress dialog is shown, then
	 * offers to view or email the result.
	 */
	protected class SynchGerarPDF extends AsyncTask<Intent, Integer, Void> {
		
		boolean fl_status = false;
		
		String mensagem = "";
		String id_modelo;
		int tipo_action ;
		
		public SynchGerarPDF(){
			
		}
		
		public SynchGerarPDF(String id_modelo){
			this.id_modelo = id_modelo;
		}
		
		public SynchGerarPDF(String id_modelo, int tipo_action){
			this.id_modelo = id_modelo;
			this.tipo_action = tipo_action;
		}
		
		
		/**
		 * Reads every option from the widgets, then constructs the template class matching the
		 * spinner position, 0 to 7; the demonstration flag is always true here. The font-size
		 * index is the position of the checked radio button among groupTamanhoFonte's children.
		 */
		@Override
		protected Void doInBackground(Intent... params) {
			
			// Seta o modelo informado pelo usuário
			int modelo_selecionado = spinnerModelos.getSelectedItemPosition();
			
			// Exibe a foto ?
			boolean showFoto = checkBoxFoto.isChecked();
			
			// Fonte em italico ?
			boolean isFontItalic = checkBoxFonteItalico.isChecked();
			
			// Tamanho da fonte
			int fontSize =  TamanhoFontes[groupTamanhoFonte.indexOfChild(groupTamanhoFonte.findViewById(groupTamanhoFonte.getCheckedRadioButtonId()))];
			
			// Exibe autorizacão em tratamento dos dados ?
			boolean isAutorizacao = checkBoxAutorizacaoTratamento.isChecked();
			
			// Exibe a assinatura
			boolean isAssinatura = checkBoxIsAssinatura.isChecked();
			
			// Takes the PDF colour for the spinner's selected position from objectsColorsCV, which
			// is parallel to the swatch colours.
			BaseColor baseColor = (BaseColor) objectsColorsCV[spinnerColors.getSelectedItemPosition()];
			
			boolean isDemostracao = true;
			
			// Each branch only constructs a template object with the same arguments and keeps no
			// reference to it; a position outside 0 to 7 builds nothing.
			if(modelo_selecionado == 0){
				new Model(context,  usuario,  showFoto,  fontSize,  isFontItalic,  isAutorizacao,  isAssinatura,  baseColor,  isDemostracao);
			}
			else if(modelo_selecionado == 1){
				new ModelPass(context,  usuario,  showFoto,  fontSize,  isFontItalic,  isAutorizacao,  isAssinatura,  baseColor,  isDemostracao);
			}
			else if(modelo_selecionado == 2){
				new Modelo3(context,  usuario,  showFoto,  fontSize,  isFontItalic,  isAutorizacao,  isAssinatura,  baseColor,  isDemostracao);
			}
			else if(modelo_selecionado == 3){
				new Modelo4(context,  usuario,  showFoto,  fontSize,  isFontItalic,  isAutorizacao,  isAssinatura,  baseColor,  isDemostracao);
			}
			else if(modelo_selecionado == 4){
				new Modelo5(context,  usuario,  showFoto,  fontSize,  isFontItalic,  isAutorizacao,  isAssinatura,  baseColor,  isDemostracao);
			}
			else if(modelo_selecionado == 5){
				new Modelo6(context,  usuario,  showFoto,  fontSize,  isFontItalic,  isAutorizacao,  isAssinatura,  baseColor,  isDemostracao);
			}
			else if(modelo_selecionado == 6){
				new Modelo7(context,  usuario,  showFoto,  fontSize,  isFontItalic,  isAutorizacao,  isAssinatura,  baseColor,  isDemostracao);
			}
			else if(modelo_selecionado == 7){
				new Modelo8(context,  usuario,  showFoto,  fontSize,  isFontItalic,  isAutorizacao,  isAssinatura,  baseColor,  isDemostracao);
			}
			
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialogPDF = ProgressDialog.show(context, getResources().getString(R.string.aguarde), getResources().getString(R.string.gerador_gerando), true, true);
		}
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);

			
			
			// Closes the progress dialog before opening the chooser, so the two dialogs are never
			// shown at once.
			progressDialogPDF.cancel();

			// The order matters: the click listener below treats index 0 as view and index 1 as
			// send by email.
			Item[] itemsEscolhaCV = {
					new Item(getResources().getString(R.string.gerador_cv_visualizar), R.drawable.ic_action_cv_ligth),
					new Item(getResources().getString(R.string.gerador_cv_enviar_por_email), R.drawable.ic_action_email)
					 };
			
			// Shows each Item's text through its toString and draws its icon to the left of the
			// text.
			ListAdapter adapter2 = new ArrayAdapter<Item>(context, android.R.layout.select_dialog_item, android.R.id.text1, itemsEscolhaCV) {
			    
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {

					View v = super.getView(position, convertView, parent);
				     TextView tv = (TextView)v.findViewById(android.R.id.text1);

				     tv.setCompoundDrawablesWithIntrinsicBounds(itemsEscolhaCV[position].icon, 0, 0, 0);

				     // Converts 5 dp to pixels, rounding to nearest; density 1.5 gives 7.5 + 0.5 =
				     // 8 px and density 2 gives 10.5, truncated to 10 px.
				     int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
				     tv.setCompoundDrawablePadding(dp5);

				     return v;
			    }
			};

			new AlertDialog.Builder(context)
			.setTitle(getResources().getString(R.string.gerador_cv_escolha_uma_acao))
			.setAdapter(adapter2, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// View opens and email attaches the fixed demonstration file named by
					// Config.NAME_CV_DEMO.
					if(which == 0){
						
						Util.openPdf(context, Config.NAME_CV_DEMO);
					}
					else if(which == 1){
						sendEmail(Config.NAME_CV_DEMO);
					}
					
				}
			}).show();
			
			
		}
	}
	
	/**
	 * Edits the place-and-date line; it updates the user object and the text view but does not
	 * call update, so the value leaves this screen only through the result Intent.
	 */
	public void onClickUpdateAssinatura(View v) {

		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.dialog_edit, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		alertDialogBuilder.setView(promptsView);

		final EditText editLabel = (EditText) promptsView
				.findViewById(R.id.editTextDialog);

		editLabel.setText(usuario.getLocal_e_data());

		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		infText.setText(getResources().getString(R.string.alteracao_assinatura));

		// The dialog cannot be dismissed by back or an outside tap; only OK or Cancel closes it,
		// and any text, even empty, is accepted.
		alertDialogBuilder.setCancelable(false).setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						String novo_label = editLabel.getText().toString();

						editLabel.setText(novo_label);

						usuario.setLocal_e_data(novo_label);

						textViewAssinatura.setText(novo_label);
						
					}
				}).setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Edits the résumé title; an empty entry is rejected with a toast and leaves the stored title
	 * unchanged, while a non-empty one is shown and saved through the DAO.
	 */
	public void onCLickChangeCurriculo(View v){
		
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.dialog_edit, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		alertDialogBuilder.setView(promptsView);

		final EditText editLabel = (EditText) promptsView
				.findViewById(R.id.editTextDialog);

		editLabel.setText(usuario.getLabel_curriculo());
		
		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		infText.setText(getResources().getString(R.string.alterar_titulo_curriculum_vitae));

		alertDialogBuilder.setCancelable(false).setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						String novo_label = editLabel.getText().toString();
						
						if (!novo_label.equals("")) {
							
							editLabel.setText(novo_label);
							
							usuario.setLabel_curriculo(novo_label);

							textViewCURRICULUMVATAE.setText(novo_label);
							
							UsuarioDAO usuarioDAO = UsuarioDAO
									.getInstance(context);

							usuarioDAO.update(usuario);
						} else {
							Toast.makeText(context,
									getResources().getString(R.string.campo_obrigatorio),
									Toast.LENGTH_SHORT).show();
						}
						
						
					}
				}).setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
	
	/**
	 * Edits the data-treatment authorization text; like the title, it refuses empty input, and on
	 * success it saves the user but does not change textAutorizacaoTratamento.
	 */
	public void onClickAutorizacaoTratamento(View v){
		
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.dialog_edit, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		alertDialogBuilder.setView(promptsView);

		final EditText editLabel = (EditText) promptsView
				.findViewById(R.id.editTextDialog);

		editLabel.setText(usuario.getAutorizacao_tratamento());
		
		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		infText.setText(getResources().getString(R.string.alterar_autorizacao_tratamento));

		alertDialogBuilder.setCancelable(false).setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						String novo_label = editLabel.getText().toString();
						
						if (!novo_label.equals("")) {
							
							editLabel.setText(novo_label);
							
							usuario.setAutorizacao_tratamento(novo_label);
							
							UsuarioDAO usuarioDAO = UsuarioDAO
									.getInstance(context);

							usuarioDAO.update(usuario);	
						} else {
							Toast.makeText(context,
									getResources().getString(R.string.campo_obrigatorio),
									Toast.LENGTH_SHORT).show();
						}
						
						
					}
				}).setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
	
	/**
	 * Edits the signature name; any value, even empty, is applied to the object and the text view
	 * and saved through the DAO at once.
	 */
	public void onClickUpdateAssinaturaNome(View v) {

		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.dialog_edit, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		alertDialogBuilder.setView(promptsView);

		final EditText editLabel = (EditText) promptsView
				.findViewById(R.id.editTextDialog);

		editLabel.setText(usuario.getNome_assinatura_cv());
		
		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		infText.setText(getResources().getString(R.string.alteracao_assinatura_nome));

		alertDialogBuilder.setCancelable(false).setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						String novo_label = editLabel.getText().toString();

						editLabel.setText(novo_label);

						usuario.setNome_assinatura_cv(novo_label);

						textViewAssinaturaNome.setText(novo_label);
						
						UsuarioDAO usuarioDAO = UsuarioDAO
								.getInstance(context);

						usuarioDAO.update(usuario);
						
						
					}
				}).setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	
	/**
	 * Click handler for the generate button, taking the pressed View; it starts the same
	 * background generation as the menu item.
	 */
	public void onClickGerarCv(View v){
		gerarCurriculo();
	}
	
	// nomeCV = nome do arquivo do currículo
	private void sendEmail(String nomeCV) {

		// Builds the full path from the external storage root, Config.DIR_CURRICULO and the given
		// file name, separated by slashes.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.DIR_CURRICULO + "/" +  nomeCV;
		
		// Shares the file by file URI; whether it exists is not checked here.
		Uri uri = Uri.fromFile(new File(path));

		// Sets the user's own stored address under EXTRA_EMAIL, a fixed subject from resources and
		// an empty body.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { usuario.getEmail() });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.historico_cv));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		
		// The PDF MIME type limits the chooser to apps that accept this kind of attachment.
		emailIntent.setType("application/pdf");
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

		startActivity(Intent.createChooser(emailIntent, "Send email using:"));
		
	}
	
	/**
	 * Label and icon pair for the rows of the action chooser; the adapter in onPostExecute reads
	 * icon directly and shows text through toString.
	 */
	public class Item{
		   private String text;
		   private int icon;
		   public Item(String text, int icon) {
		     this.text = text;
		     this.icon = icon;
		   }
		   public int getIcon() {
			return icon;
		}
		public void setIcon(int icon) {
			this.icon = icon;
		}
		/**
		 * ArrayAdapter shows an object through its toString, so returning text is what puts the
		 * label in the row.
		 */
		@Override
		   public String toString() {
		     return text;
		   }
		   
		   public String getText() {
				return text;
			}
			public void setText(String text) {
				this.text = text;
			}
		}
}
