/*
 * Turns a stored user profile into a PDF résumé and lets the user tune it first. onCreate reads
 * the Usuario passed in the intent and fills the labels for signature place and date, signer name,
 * file name and title. It also wires two spinners, one for the layout and one for the color. The
 * menu item or the generate button runs SynchGerarPDF, which reads the current widget choices,
 * constructs the chosen layout class, then offers to open or email the file named by
 * usuario.getNome_cv(). The edit dialogs change fields on that one shared Usuario, and some also
 * save it through UsuarioDAO. Leaving by back or home hands the edited object back to the caller.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.melnozo.curriculum.vitae.europeu.facebook.FacebookCompartilharActivity;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.io.File;

public class GeradorCV extends SherlockActivity {

	/**
	 * Alias for the activity, used inside anonymous listeners and the inner task, where this would
	 * mean the inner object rather than the activity.
	 */
	Context context = this;
	Spinner spinnerModelos,spinnerColors;
	CheckBox checkBoxFoto,checkBoxFonteItalico,checkBoxAutorizacaoTratamento,checkBoxIsAssinatura;
	Usuario usuario;
	TextView textNomeCV,textViewCURRICULUMVATAE,textAutorizacaoTratamento,textViewAssinatura,textViewAssinaturaNome;
	LinearLayout linearLayoutComprar;
	boolean isHabilitadoCv3;
	String[] strModelos;
	int[] imgModelos;
	RadioGroup groupTamanhoFonte;
	Button btnCompartilharFace;
	SharedPreferences prefs;
	/**
	 * Indexed by the position of the checked radio button within groupTamanhoFonte, so the button
	 * order in the layout decides the size: first child 10, second 12, third 14.
	 */
	int[] TamanhoFontes = {10,12,14};
	private String MENU_SALVAR;
	/**
	 * Shown by SynchGerarPDF.onPreExecute and closed by its onPostExecute; kept as a field so both
	 * steps reach the same dialog.
	 */
	public ProgressDialog progressDialogPDF;
	// COLOR
	String[] stringsColor = {"1","2","3","4","5","6"};
	/**
	 * objectsColorsCV and objectsColors are parallel, holding the same RGB triple at each index:
	 * the PDF side takes iText BaseColor, while spinner rows take Android int colors. stringsColor
	 * has six entries and sets the spinner size, so all three arrays must keep the same length.
	 */
	Object[] objectsColorsCV = {new BaseColor(0, 0, 0),  new BaseColor(64, 64, 64), new BaseColor(188, 30, 30), new BaseColor(0, 92, 197), new BaseColor(32, 147, 70), new BaseColor(86, 121, 149)};
	Object[] objectsColors = {Color.rgb(0, 0, 0),  Color.rgb(64, 64, 64), Color.rgb(188, 30, 30), Color.rgb(0, 92, 197), Color.rgb(32, 147, 70), Color.rgb(86, 121, 149)};
	TextView textViewInfoComprar;
	
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Sherlock___Theme_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gerador_cv);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.MENU_SALVAR = getResources().getString(R.string.menu_gerar_curriculo);
		// Every later step dereferences usuario, so the starting intent must carry it under
		// "usuario".
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");
		
		strModelos  = getResources().getStringArray(R.array.modelos_curriculos);
		// One icon per layout position, 0 to 7, matching the eight branches in doInBackground;
		// MyAdapterModelos indexes this array by spinner position, so modelos_curriculos must not
		// have more than eight entries.
		this.imgModelos = new int[8];
		this.imgModelos[0] = R.drawable.ic_modelo_1;
		this.imgModelos[1] = R.drawable.ic_modelo_2;
		this.imgModelos[2] = R.drawable.ic_modelo_3;
		this.imgModelos[3] = R.drawable.ic_modelo_4;
		this.imgModelos[4] = R.drawable.ic_modelo_5;
		this.imgModelos[5] = R.drawable.ic_modelo_6;
		this.imgModelos[6] = R.drawable.ic_modelo_7;
		this.imgModelos[7] = R.drawable.ic_modelo_8;
		btnCompartilharFace = (Button)findViewById(R.id.buttonCompartilharFaceBook);
		btnCompartilharFace.setVisibility(View.GONE);
		btnCompartilharFace.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,FacebookCompartilharActivity.class);
				startActivity(intent);
				// Finishing here sets no result, so the caller receives Android's default
				// cancelled result instead of the edited Usuario.
				finish();
			}
		});
		
		spinnerModelos = (Spinner) findViewById(R.id.spinnerModelos);
		MyAdapterModelos adapterModelos = new MyAdapterModelos(this,
				R.layout.spinne_modelos_row, strModelos);
		spinnerModelos.setAdapter(adapterModelos);
		
		
		spinnerColors = (Spinner) findViewById(R.id.spinnerColors);
		MyAdapterColors adapterColors = new MyAdapterColors(context,
				R.layout.spinne_colors_row, stringsColor);
		spinnerColors.setAdapter(adapterColors);
		
		
		checkBoxFoto = (CheckBox)findViewById(R.id.checkBoxFoto);
		checkBoxFonteItalico = (CheckBox)findViewById(R.id.checkFonteItalico);
		checkBoxAutorizacaoTratamento = (CheckBox)findViewById(R.id.checkBoxAutorizacaoTratamento);
		checkBoxIsAssinatura = (CheckBox)findViewById(R.id.checkBoxIsAssinatura);
		groupTamanhoFonte = (RadioGroup)findViewById(R.id.radioGroupTamanhoFonte);
		
		textViewAssinatura = (TextView)findViewById(R.id.textViewAssinatura);
		textViewAssinatura.setPaintFlags(textViewAssinatura.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// Place and date are joined as city, comma, current date; the value is kept only on
		// usuario, not written through UsuarioDAO, and onClickUpdateAssinatura can replace it.
		String local_data = usuario.getCidade()+", "+Util.getDataAtual();
		textViewAssinatura.setText(local_data);
		usuario.setLocal_e_data(local_data);
		
		textViewAssinaturaNome = (TextView)findViewById(R.id.textViewAssinaturaNome);
		textViewAssinaturaNome.setPaintFlags(textViewAssinaturaNome.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// An empty stored signer name is filled from first name plus surname; with first name "X"
		// and empty surname, "X " trims to "X", which is saved and shown.
		if(usuario.getNome_assinatura_cv().equals(""))	{
			String assinatura_cv = usuario.getNome()+" "+usuario.getSobre_nome();
			if(!assinatura_cv.trim().equals("")){
				usuario.setNome_assinatura_cv(assinatura_cv.trim());
				UsuarioDAO usuarioDAO = UsuarioDAO.getInstance(context);
				usuarioDAO.update(usuario);
			}
			// When both name parts are empty, " " trims to "", nothing is saved, and a resource
			// placeholder is only displayed, so the same default runs again on the next visit.
			if(assinatura_cv.trim().equals("")){
				assinatura_cv = getResources().getString(R.string.gerador_cv_nome_assinatura_cv);
			}
			textViewAssinaturaNome.setText(assinatura_cv.trim());
		}else{
			textViewAssinaturaNome.setText(usuario.getNome_assinatura_cv());	
		}
		textNomeCV = (TextView)findViewById(R.id.textViewNomeCV);
		// The label shows directory plus file name, while usuario keeps only the bare name;
		// Util.openPdf and sendEmail both take that bare name.
		textNomeCV.setText(Util.getDiretorio()+"/"+Util.getLocalNomeAtualArquivo(usuario.getNome()));
		textNomeCV.setPaintFlags(textNomeCV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		usuario.setNome_cv(Util.getLocalNomeAtualArquivo(usuario.getNome()));
		
		textViewCURRICULUMVATAE = (TextView)findViewById(R.id.textViewCURRICULUMVATAE);
		textViewCURRICULUMVATAE.setPaintFlags(textViewCURRICULUMVATAE.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textViewCURRICULUMVATAE.setText(usuario.getLabel_curriculo());
		
		textAutorizacaoTratamento = (TextView)findViewById(R.id.textViewAutorizacaoTratamento);
		textAutorizacaoTratamento.setPaintFlags(textAutorizacaoTratamento.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		linearLayoutComprar = (LinearLayout)findViewById(R.id.layInfoComprar);
		linearLayoutComprar.setVisibility(View.GONE);
		
		// The literal comparison holds, so the purchase panel and its link to ComprarActivity are
		// always shown.
		if("BASIC".equals("BASIC")){
			linearLayoutComprar.setVisibility(View.VISIBLE);
			textViewInfoComprar = (TextView)findViewById(R.id.textViewGeradorInfoComprar);
			textViewInfoComprar.setPaintFlags(textViewInfoComprar.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			textViewInfoComprar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context,ComprarActivity.class);
					startActivity(intent);
				}
			});
		}
		
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added without an id, so onOptionsItemSelected recognises it by comparing its
		// title with MENU_SALVAR.
		menu.add(MENU_SALVAR).setIcon(R.drawable.ic_action_editar_cv_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	    return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		
		item.getItemId();
	    if(item.getTitle().equals(MENU_SALVAR)){
	    	this.gerarCurriculo();
	    }
	    
	    // Up navigation returns the edited Usuario exactly as onBackPressed does.
	    if (item.getItemId() == android.R.id.home) {
		    Intent intent = new Intent();
	        intent.putExtra("RESULT_OBJETO_USUARIO", this.usuario);
	        setResult(RESULT_OK, intent);
	        finish();
		}
	    
		// Returning true for every item marks it as handled, so no other handler sees it.
		return true;
	}
	
	@Override
	public void onBackPressed() {
        // The result carries the whole edited Usuario under RESULT_OBJETO_USUARIO, including the
        // place/date and file name that are never written through UsuarioDAO here.
        Intent intent = new Intent();
        intent.putExtra("RESULT_OBJETO_USUARIO", this.usuario);
        setResult(RESULT_OK, intent);
        finish();
	}
	
	private void gerarCurriculo(){
		// A new task is created for every request because an AsyncTask instance can be executed
		// only once.
		SynchGerarPDF gerarPDF = new SynchGerarPDF();
		gerarPDF.execute();
	}
	
	protected class SynchGerarPDF extends AsyncTask<Intent, Integer, Void>{
		
		boolean fl_status = false;
		String mensagem = "";
		int tipo_action;
		String id_modelo;
		
		public SynchGerarPDF() {
			super();
		}
		
		/**
		 * The extra constructors only store id_modelo and tipo_action; gerarCurriculo uses the
		 * no-argument form, and doInBackground decides from the spinner instead.
		 */
		public SynchGerarPDF(String id_modelo) {
			super();
			this.id_modelo = id_modelo;
		}

		public SynchGerarPDF(String id_modelo, int tipo_action) {
			super();
			this.id_modelo = id_modelo;
			this.tipo_action = tipo_action;
		}

		@Override
		protected Void doInBackground(Intent... params) {
			// All layout options are read from the widgets at the moment the task runs, so changes
			// made while the progress dialog is open are not picked up.
			int modelo_selecionado = spinnerModelos.getSelectedItemPosition();
			boolean showFoto = checkBoxFoto.isChecked();
			boolean isFontItalic = checkBoxFonteItalico.isChecked();
			// The checked button's id is turned into its child index within the group, which then
			// picks the size; checking the third button gives TamanhoFontes[2], which is 14.
			int fontSize = TamanhoFontes[groupTamanhoFonte.indexOfChild(groupTamanhoFonte.findViewById(groupTamanhoFonte.getCheckedRadioButtonId()))];
			boolean isAutorizacao = checkBoxAutorizacaoTratamento.isChecked();
			boolean isAssinatura = checkBoxIsAssinatura.isChecked();
			// The color spinner position selects the matching BaseColor, for example position 2
			// takes the third entry of objectsColorsCV.
			BaseColor baseColor = (BaseColor) objectsColorsCV[spinnerColors.getSelectedItemPosition()];
			// Spinner position selects the layout class. Each instance is built only for the work
			// its constructor does and is not kept. A position outside 0 to 7 builds nothing, and
			// the choice dialog still appears.
			if(modelo_selecionado == 0){
				new Model(context,
						usuario,
						showFoto,
						fontSize,
						isFontItalic,
						isAutorizacao,
						isAssinatura,
						baseColor);
			}else if(modelo_selecionado == 1){
				new ModelPass(context,
						usuario,
						showFoto,
						fontSize,
						isFontItalic,
						isAutorizacao,
						isAssinatura,
						baseColor);
			}else if(modelo_selecionado == 2){
				new Modelo3(context,
						usuario,
						showFoto,
						fontSize,
						isFontItalic,
						isAutorizacao,
						isAssinatura,
						baseColor);
			}else if(modelo_selecionado == 3){
				new Modelo4(context,
						usuario,
						showFoto,
						fontSize,
						isFontItalic,
						isAutorizacao,
						isAssinatura,
						baseColor);
			}else if(modelo_selecionado == 4){
				new Modelo5(context,
						usuario,
						showFoto,
						fontSize,
						isFontItalic,
						isAutorizacao,
						isAssinatura,
						baseColor);
			}else if(modelo_selecionado == 5){
				new Modelo6(context,
						usuario,
						showFoto,
						fontSize,
						isFontItalic,
						isAutorizacao,
						isAssinatura,
						baseColor);
			}else if(modelo_selecionado == 6){
				new Modelo7(context,
						usuario,
						showFoto,
						fontSize,
						isFontItalic,
						isAutorizacao,
						isAssinatura,
						baseColor);
			}else if(modelo_selecionado == 7){
				new Modelo8(context,
						usuario,
						showFoto,
						fontSize,
						isFontItalic,
						isAutorizacao,
						isAssinatura,
						baseColor);
			}
			
			// With a Void result, onPostExecute runs on the UI thread after generation and relies
			// only on the shared usuario for the file name.
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and cancelable; cancelling it only closes the dialog and
			// does not stop doInBackground.
			progressDialogPDF = ProgressDialog.show(context, getResources().getString(R.string.aguarde), getResources().getString(R.string.gerador_gerando), true, true);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is closed before the choice dialog is built, so the two never
			// show together.
			progressDialogPDF.cancel();
			// Item order defines the click index handled below: 0 opens the PDF, 1 emails it.
			final Item[] itemsEscolhaCV = {
					new Item(getResources().getString(R.string.gerador_cv_visualizar), R.drawable.ic_action_cv_ligth), 
					new Item(getResources().getString(R.string.gerador_cv_enviar_por_email), R.drawable.ic_action_email)
					};
			// select_dialog_item renders each Item through toString, which yields its text;
			// getView then adds the icon beside that text.
			ListAdapter adapter2 = new ArrayAdapter<Item>(context,android.R.layout.select_dialog_item,android.R.id.text1,itemsEscolhaCV){
			    public View getView(int position, View convertView, ViewGroup parent) {
			            //User super class to create the View
		                View v = super.getView(position, convertView, parent);
		                TextView tv = (TextView)v.findViewById(android.R.id.text1);
		                //Put the image on the TextView
		                tv.setCompoundDrawablesWithIntrinsicBounds(itemsEscolhaCV[position].icon,0, 0, 0);
		                //Add margin between image and text (support various screen densities)
		                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
		                // dp5 converts 5dp to pixels, rounding half up: at density 2.0, 5 × 2.0 +
		                // 0.5 = 10.5, which the cast truncates to 10 pixels.
		                tv.setCompoundDrawablePadding(dp5);
		                return v;
			    }
			};

			new AlertDialog.Builder(context)
			.setTitle(getResources().getString(R.string.gerador_cv_escolha_uma_acao))
			.setAdapter(adapter2, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        // which is the tapped row's position in itemsEscolhaCV.
			        if(which == 0){
			        	Util.openPdf(context, usuario.getNome_cv());
			        }else if(which == 1){
			        	sendEmail(usuario.getNome_cv());
			        }
			    }
			}).show();
		}

	}
	
	/**
	 * Label and icon pair for the post-generation dialog; toString returns the label so
	 * ArrayAdapter can display it without extra code.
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
			public String getText() {
				return text;
			}
			public void setText(String text) {
				this.text = text;
			}
			@Override
	        public String toString() {
	            return text;
	        }
	    }
	
	/**
	 * Called with the checkbox itself; the label is rebuilt from the resource each time so that
	 * unchecking removes the italic markup again.
	 */
	public void onClickItalico(View v) {
		// Is the view now checked?
	    CheckBox vv = (CheckBox) v;
	    String fonte_italico = getResources().getString(R.string.gerador_cv_fonte_label);
	    if(vv.isChecked()){
	    	vv.setText(Html.fromHtml("<i>"+fonte_italico+"</i>"));
	    }else{
	    	vv.setText(Html.fromHtml(fonte_italico));
	    }
	}
	
	/**
	 * Edits the signature place and date. OK accepts any text, including empty text, and updates
	 * only usuario and the on-screen label, without saving through UsuarioDAO.
	 */
	public void onClickUpdateAssinatura(View v) {  
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View promptsView = layoutInflater.inflate(R.layout.dialog_edit, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context); 
		alertDialogBuilder.setView(promptsView);
		final EditText editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
		editLabel.setText(usuario.getLocal_e_data());
		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		infText.setText(getResources().getString(R.string.alteracao_assinatura));
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								// No emptiness check here, unlike the title and authorisation
								// dialogs.
								String novo_label = editLabel.getText().toString();
								editLabel.setText(novo_label);
								usuario.setLocal_e_data(novo_label);
								textViewAssinatura.setText(novo_label);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Edits the PDF file name without its extension and appends ".pdf" on OK.
	 */
	public void onCLickChangeNameCV(View v){
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View promptsView = layoutInflater.inflate(R.layout.dialog_edit, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context); 
		alertDialogBuilder.setView(promptsView);
		final EditText editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
		// replace removes every ".pdf" occurrence, so "cv.pdf" is shown for editing as "cv".
		editLabel.setText(usuario.getNome_cv().replace(".pdf", ""));
		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		infText.setText(getResources().getString(R.string.alterar_nome_pdf));
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								String novo_label = editLabel.getText().toString();
								editLabel.setText(novo_label);
								// Entering "novo" stores "novo.pdf" on usuario and shows directory
								// plus "novo.pdf"; the name goes back to the caller only through
								// the result intent.
								usuario.setNome_cv(novo_label+".pdf");
								textNomeCV.setText(Util.getDiretorio()+"/"+novo_label+".pdf");
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Edits the résumé title; empty input is rejected with a toast, yet the dialog still closes
	 * because the positive button dismisses it.
	 */
	public void onCLickChangeCurriculo(View v){
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View promptsView = layoutInflater.inflate(R.layout.dialog_edit, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context); 
		alertDialogBuilder.setView(promptsView);
		final EditText editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
		editLabel.setText(usuario.getLabel_curriculo());
		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		infText.setText(getResources().getString(R.string.alterar_titulo_curriculum_vitae));
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								String novo_label = editLabel.getText().toString();
								// Only a non-empty title reaches usuario, the label and
								// UsuarioDAO, so the stored title can never be set to empty here.
								if(!novo_label.equals("")){
									editLabel.setText(novo_label);
									usuario.setLabel_curriculo(novo_label);
									textViewCURRICULUMVATAE.setText(novo_label);
									UsuarioDAO usuarioDAO = UsuarioDAO.getInstance(context);
									usuarioDAO.update(usuario);
								}else{
									Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Edits the data-processing authorisation text; it is saved through UsuarioDAO, but no label
	 * on this screen shows it.
	 */
	public void onClickAutorizacaoTratamento(View v) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View promptsView = layoutInflater.inflate(R.layout.dialog_edit, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context); 
		alertDialogBuilder.setView(promptsView);
		final EditText editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
		editLabel.setText(usuario.getAutorizacao_tratamento());
		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		infText.setText(getResources().getString(R.string.alterar_autorizacao_tratamento));
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								String novo_label = editLabel.getText().toString();
								// Same rule as the title: empty text shows the required-field
								// toast and leaves the stored value unchanged.
								if(!novo_label.equals("")){
									editLabel.setText(novo_label);
									usuario.setAutorizacao_tratamento(novo_label);
									UsuarioDAO usuarioDAO = UsuarioDAO.getInstance(context);
									usuarioDAO.update(usuario);
								}else{
									Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Edits the signer name; any text, including empty, is stored on usuario, shown, and saved
	 * through UsuarioDAO.
	 */
	public void onClickUpdateAssinaturaNome(View v) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View promptsView = layoutInflater.inflate(R.layout.dialog_edit, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context); 
		alertDialogBuilder.setView(promptsView);
		final EditText editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
		editLabel.setText(usuario.getNome_assinatura_cv());
		TextView infText = (TextView) promptsView.findViewById(R.id.textViewModeloTitulo);
		infText.setText(getResources().getString(R.string.alteracao_assinatura_nome));
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								String novo_label = editLabel.getText().toString();
								editLabel.setText(novo_label);
								// Saving an empty name here means the next onCreate treats it as
								// unset and rebuilds it from first name and surname.
								usuario.setNome_assinatura_cv(novo_label);
								textViewAssinaturaNome.setText(novo_label);
								UsuarioDAO usuarioDAO = UsuarioDAO.getInstance(context);
								usuarioDAO.update(usuario);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Click handler from the layout; it follows the same path as the menu item.
	 */
	public void onClickGerarCv(View v){
		this.gerarCurriculo();
	}
	
	
	private void sendEmail(String caminho){
		// caminho arrives as the bare file name and is expanded to external storage, then
		// Config.DIR_CURRICULO, then the name.
		caminho = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Config.DIR_CURRICULO+"/"+caminho;
		Uri uri = Uri.fromFile(new File(caminho));     
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The user's own address fills the To field, the body is empty, and the PDF goes as an
		// attachment through a file Uri typed application/pdf.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{usuario.getEmail()});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.historico_cv));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		emailIntent.setType("application/pdf");
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		// A chooser lets the user pick the mail app instead of using a default handler.
		startActivity(Intent.createChooser(emailIntent, "Send email using:"));
	}
	
	public void onClickAvaliar(View v){
		String caminho = "";
		// The first comparison always matches, so the store page of the basic package is the one
		// opened.
		if("BASIC".equals("BASIC")){
			caminho = "market://details?id=com.melnozo.curriculum.vitae.europeu";
		}else if("BASIC".equals("PREMIUM")){
			caminho = "market://details?id=com.melnozo.curriculum.vitae.europeu.premium";
		}else if("BASIC".equals("ULTIMATE")){
			caminho = "market://details?id=com.melnozo.curriculum.vitae.europeu.ultimate";
		}
		Uri marketUri = Uri.parse(caminho);
	    Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
	    startActivity(marketIntent);
	    
	}
	
	/**
	 * Spinner adapter for the six color choices; each row shows its text and swatch in the color
	 * at the same index of objectsColors.
	 */
	public class MyAdapterColors extends ArrayAdapter<String> {
		// Initializing constructor
		public MyAdapterColors(Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
		}
		
			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
			// Both the closed spinner and its drop-down list use getCustomView, so they look the
			// same.
			return getCustomView(position, convertView, parent);
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
			}
		 
			// Returns the custom view for spinner item
			public View getCustomView(int position, View convertView, ViewGroup parent) {
			// Inflating the layout for the custom Spinner
			LayoutInflater inflator = getLayoutInflater();
			// A new row is inflated on every call and convertView is ignored, so rows are never
			// recycled.
			View row = inflator.inflate(R.layout.spinne_colors_row, parent, false);
			// Initializing the text view and setting its color
			TextView label = (TextView) row.findViewById(R.id.company);
			// Each objectsColors entry is a boxed Integer, and the cast unboxes it to the int that
			// setTextColor and setBackgroundColor take.
			label.setTextColor((int) objectsColors[position]);
			// Initializing the color swatch
			LinearLayout cor = (LinearLayout) row.findViewById(R.id.linearLayout1);
			cor.setBackgroundColor((int) objectsColors[position]);
		 
			return row;
	}
	}
	
	/**
	 * Spinner adapter for the eight layouts; it pairs strModelos text with imgModelos icons by
	 * position and marks locked layouts.
	 */
	public class MyAdapterModelos extends ArrayAdapter<String> {
		// Initializing constructor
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
		 
			// Returns the custom view for spinner item
			public View getCustomView(int position, View convertView, ViewGroup parent) {
			// Inflating the layout for the custom Spinner
			LayoutInflater inflator = getLayoutInflater();
			View row = inflator.inflate(R.layout.spinne_modelos_row, parent, false);
			// Initializing the text view and setting current position name
			TextView label = (TextView) row.findViewById(R.id.company);
			TextView sub = (TextView) row.findViewById(R.id.sub);
			sub.setText("");
			label.setText(strModelos[position]);
			// Initializing the image view and setting current position icon
			ImageView cor = (ImageView) row.findViewById(R.id.image);
			// The same position indexes strModelos and imgModelos, so both arrays must hold at
			// least as many entries as the spinner has.
			cor.setImageResource(imgModelos[position]);
			// In the basic version every model but the first is locked (model 3 only when enabled)
			if("BASIC".equals("BASIC")){
				// Position 0 is never marked. Position 2 is left unmarked only when
				// isHabilitadoCv3 is true. Every other position gets a lock icon, gray text, a
				// gray image filter and the version subtitle.
				if(position>0){
					if(!(isHabilitadoCv3 && position==2)){
						label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_lock_light, 0, 0, 0);
						label.setTextColor(Color.GRAY);
						sub.setText(context.getResources().getString(R.string.gerador_cv_disponivel_na_versao));
						// The marking changes only how the row looks; doInBackground still builds
						// whichever position is selected.
						cor.setColorFilter(Color.GRAY);
					}
				}
			}
			return row;
	}
	}
}
