/*
 * Shows the home screen of a CV builder: a list of the ten CV sections, each marked as still to
 * fill in or ready to change, plus an action-bar menu that opens the other screens. onCreate seeds
 * a demo record when the user table is empty, loads or creates the working Usuario, then calls
 * listMenu to build the rows. Tapping a row opens that section's editor with the current Usuario
 * as the "usuario" extra. The editor returns an updated Usuario to onActivityResult, which calls
 * listMenu again so each row's status follows the new data. An interstitial ad is loaded at start
 * and shown on back press if it has loaded.
 */
package com.melnozo.curriculum.vitae.europeu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melnozo.curriculum.vitae.europeu.activity.CartaConducaoEditActivity;
import com.melnozo.curriculum.vitae.europeu.activity.CompetenciaListActivity;
import com.melnozo.curriculum.vitae.europeu.activity.EducacaoFormacaoListActivity;
import com.melnozo.curriculum.vitae.europeu.activity.ExperienciaProfissinalListActivity;
import com.melnozo.curriculum.vitae.europeu.activity.FormacaoComplementarListActivity;
import com.melnozo.curriculum.vitae.europeu.activity.IdiomaPrimariaListActivity;
import com.melnozo.curriculum.vitae.europeu.activity.IdiomaSegundariaListActivity;
import com.melnozo.curriculum.vitae.europeu.activity.InformacaoAdicionalListActivity;
import com.melnozo.curriculum.vitae.europeu.activity.ObjetivoEditActivity;
import com.melnozo.curriculum.vitae.europeu.activity.UsuarioEditActivity;
import com.melnozo.curriculum.vitae.europeu.activity.pages.AvaliarActivity;
import com.melnozo.curriculum.vitae.europeu.activity.pages.ComprarActivity;
import com.melnozo.curriculum.vitae.europeu.activity.pages.ContatoSugestacaoActivity;
import com.melnozo.curriculum.vitae.europeu.activity.pages.ListarCurriculumGeradosAcitivity;
import com.melnozo.curriculum.vitae.europeu.activity.pages.SobreActivity;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.dao.CompetenciaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.EducacaoFormacaoDAO;
import com.melnozo.curriculum.vitae.europeu.dao.ExperienciaProfissinalDAO;
import com.melnozo.curriculum.vitae.europeu.dao.FormacaoComplementarDAO;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaPrimariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaSegundariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.InformacaoAdicionalDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.GeradorCV;
import com.melnozo.curriculum.vitae.europeu.nucleo.GeradorCvDesmotracaoActitivty;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;
import com.melnozo.curriculum.vitae.europeu.object.EducacaoFormacao;
import com.melnozo.curriculum.vitae.europeu.object.ExperienciaProfissinal;
import com.melnozo.curriculum.vitae.europeu.object.FormacaoComplementar;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;
import com.melnozo.curriculum.vitae.europeu.object.InformacaoAdicional;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity holds the working Usuario, the row list behind the ListView and the ad, and every
 * handler reads and replaces these shared fields.
 */
public class MainNovoActivity extends SherlockActivity {

	/**
	 * Backing list handed to MenuListAdapter; listMenu empties and refills it, and changeMenuList
	 * edits its entries in place.
	 */
	List<MenuList> menuLists = new ArrayList<MenuList>();
	/**
	 * The activity itself, kept as a field so the anonymous listeners below can build intents and
	 * DAOs without qualifying this.
	 */
	Context context = this;
	/**
	 * Working record. It is set in onCreate, replaced in onActivityResult after an editor returns,
	 * and sent to every editor and the CV generator as the "usuario" extra.
	 */
	Usuario usuario;
	UsuarioDAO usuarioDAO;

	/**
	 * Item id of the action-bar entry that opens GeradorCV directly. It lies outside 1 to 7, so
	 * onOptionsItemSelected can test it on its own without matching any overflow entry.
	 */
	private static final int MENU_GERAR_CURRICULO_MENU = 2132;
	/**
	 * Ids of the overflow-menu entries, matched one by one in onOptionsItemSelected; each must
	 * stay distinct from the others and from MENU_GERAR_CURRICULO_MENU.
	 */
	private static int MENU_GERAR_CURRICULO_ID = 1;
	private static int MENU_MODELOS_ID = 2;
	private static int MENU_HISTORICOS_CV_ID = 3;
	private static int MENU_ENTRE_CONTATO_ID = 4;
	private static int MENU_AVALIAR_ID = 5;
	private static int MENU_VERSIONS_ID = 6;
	private static int MENU_SOBRE_ID = 7;

	/**
	 * Menu titles read from string resources in onCreate. Being static, they are shared by all
	 * instances, and onCreateOptionsMenu needs onCreate to have filled them first.
	 */
	private static String MENU_GERAR_CURRICULO;
	private static String MENU_MODELOS;
	private static String MENU_HISTORICOS_CV;
	private static String MENU_ENTRE_CONTATO;
	private static String MENU_AVALIAR;
	private static String MENU_VERSIONS;
	private static String MENU_SOBRE;

	/**
	 * Both are rebuilt on every listMenu call; changeMenuList needs adapter to be set already.
	 */
	MenuListAdapter adapter;
	ListView listView;
	/**
	 * Inflated once in onCreate and re-attached to the list on each listMenu call; its only
	 * control is the buy button.
	 */
	View headerView;

	/**
	 * Request codes for startActivityForResult. Each is the matching row id minus one, so row 1
	 * uses 0 and row 10 uses 9, and onActivityResult uses them to tell which editor returned.
	 */
	protected static final int REQ_EDIT_USUARIO = 0;
	protected static final int REQ_OBJETIVO_EDIT = 1;
	protected static final int REQ_EXPERIENCIA_LIST = 2;
	protected static final int REQ_EDUCACAO_FORMACAO_LIST = 3;
	protected static final int REQ_FORMACAO_COMPLEMENTAR_LIST = 4;
	protected static final int REQ_IDIOMA_MATERNA_LIST = 5;
	protected static final int REQ_IDIOMA_SECUNDARIAS_LIST = 6;
	protected static final int REQ_COMPETENCIA_LIST = 7;
	protected static final int REQ_CARTA_CONDUCAO_EDIT = 8;
	protected static final int REQ_INFORMACAO_ADICIONAL_EDIT = 9;

	/**
	 * Localised subtitles that show whether a section row still needs data or already has some.
	 */
	private String STATUS_MODIFICAR;
	private String STATUS_PREENCHER;

	/**
	 * Created by showAnuncio in onCreate and read again in onBackPressed, so it is not null once
	 * onCreate has finished.
	 */
	private InterstitialAd mInterstitial;

	/**
	 * Startup order matters. The theme is set before super.onCreate, the resource strings are read
	 * before any menu or row is built, the demo data is seeded before the working record is looked
	 * up, and listMenu runs only once usuario is not null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novo_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.app_name));

		// DAO instance reused by getDadosUsuarios to save the empty record and by the getTotal
		// check below.
		usuarioDAO = UsuarioDAO.getInstance(context);

		STATUS_MODIFICAR = getResources().getString(R.string.status_modificar);
		STATUS_PREENCHER = getResources().getString(R.string.status_preencher);
		MENU_GERAR_CURRICULO = getResources().getString(R.string.menu_gerar_curriculo);
		MENU_MODELOS = getResources().getString(R.string.menu_modelos);
		MENU_HISTORICOS_CV = getResources().getString(R.string.menu_historicos_cv);
		MENU_ENTRE_CONTATO = getResources().getString(R.string.menu_entre_contato);
		MENU_AVALIAR = getResources().getString(R.string.menu_avaliar);
		MENU_VERSIONS = getResources().getString(R.string.menu_versions);
		MENU_SOBRE = getResources().getString(R.string.menu_sobre);

		// Record passed in by the caller, if any; the branch below replaces it.
		usuario = (Usuario) getIntent().getSerializableExtra("usuario");
		// An empty user table means first launch, so the demo record and its child rows are
		// written first.
		if (usuarioDAO.getTotal() == 0) {
			createUserModel();
		}
		// The two literals never match, so only the else branch runs and the record passed in the
		// intent is always replaced.
		if ("BASIC".equals("ULTIMATE")) {
			if (usuario == null) {
				getDadosUsuarios();
			}
		} else {
			// Loads the stored user by passing 2 to object. When nothing comes back,
			// getDadosUsuarios creates and saves a blank record, so usuario is never null when
			// listMenu reads it.
			usuario = usuarioDAO.object(2);
			if (usuario == null) {
				getDadosUsuarios();
			}
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent and not attached, so listMenu can add it to the ListView as
		// a header later.
		headerView = inflater.inflate(R.layout.inflater_list_footer_main_novo, null, false);
		Button buttonComprar = (Button) headerView.findViewById(R.id.buttonHeaderViewComprar);
		buttonComprar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the store's market scheme for another package. Without a store app to
				// handle the intent, startActivity has no receiver for it.
				final String url = "market://details?id=com.melnozo.curriculum.vitae.europeu.premium";
				Uri marketUri = Uri.parse(url);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
				startActivity(marketIntent);

			}
		});
		// Rows are built first and the ad request comes last, so the screen is filled in before
		// the ad starts loading.
		listMenu();
		showAnuncio();
	}

	/**
	 * Rebuilds all eleven rows from usuario and rebinds the list; it is safe to call again after
	 * each edit. Each section row gets the "modify" subtitle and icon when the record or its child
	 * rows hold data, and the "fill in" pair otherwise. Example: with two experience entries, row
	 * 3 shows STATUS_MODIFICAR; with none, it shows STATUS_PREENCHER.
	 */
	public void listMenu() {
		// Empties the list before refilling it, so a repeated call does not stack a second set of
		// rows.
		if (menuLists.size() > 0) {
			menuLists.removeAll(menuLists);
		}
		// Personal info uses the record's own completeness check rather than a field test.
		if (usuario.isInfoPessoalComplete()) {
			menuLists.add(new MenuList(1, usuario.getTopico_informacao_pessoal(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		} else {
			menuLists.add(new MenuList(1, usuario.getTopico_informacao_pessoal(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		}

		// Objective and driving licence are tested with equals on the getter result, so both must
		// be non-null; getDadosUsuarios and createUserModel set them to "" for that reason.
		if (usuario.getObejtivo().equals("")) {
			menuLists.add(new MenuList(2, usuario.getTopico_objetivo(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		} else {
			menuLists.add(new MenuList(2, usuario.getTopico_objetivo(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		}

		// Each of these sections counts child rows fetched through the context, so every rebuild
		// reads the stored data again rather than a cached copy.
		if (usuario.getExperienciaProfissinals(context).size() > 0) {
			menuLists.add(new MenuList(3, usuario.getTopico_experiencia_profissional(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		} else {
			menuLists.add(new MenuList(3, usuario.getTopico_experiencia_profissional(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		}

		if (usuario.getEducacaoFormacaos(context).size() > 0) {
			menuLists.add(new MenuList(4, usuario.getTopico_educacao_formacao(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		} else {
			menuLists.add(new MenuList(4, usuario.getTopico_educacao_formacao(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		}

		if (usuario.getFormacaoComplementars(context).size() > 0) {
			menuLists.add(new MenuList(5, usuario.getTopico_formacao_complementar(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		} else {
			menuLists.add(new MenuList(5, usuario.getTopico_formacao_complementar(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		}

		if (usuario.getIdiomaPrimarias(context).size() > 0) {
			menuLists.add(new MenuList(6, usuario.getTopico_comp_lingua_materna(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		} else {
			menuLists.add(new MenuList(6, usuario.getTopico_comp_lingua_materna(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		}

		if (usuario.getIdiomaSegundarias(context).size() > 0) {
			menuLists.add(new MenuList(7, usuario.getTopico_comp_outras_linguas(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		} else {
			menuLists.add(new MenuList(7, usuario.getTopico_comp_outras_linguas(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		}

		// Skills count as filled only when at least one entry has a non-empty description, not
		// just when entries exist.
		if (isPeloMenosUmCompetenciaCheck()) {
			menuLists.add(new MenuList(8, usuario.getTopico_competencias_pessoais(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		} else {
			menuLists.add(new MenuList(8, usuario.getTopico_competencias_pessoais(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		}

		if (!usuario.getCarta_conducao().equals("")) {
			menuLists.add(new MenuList(9, usuario.getTopico_carta_conducao(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		} else {
			menuLists.add(new MenuList(9, usuario.getTopico_carta_conducao(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		}

		if (usuario.getInformacaoAdicionals(context).size() > 0) {
			menuLists.add(new MenuList(10, usuario.getTopico_informacao_adicional(), STATUS_MODIFICAR, R.drawable.ic_action_modificar));
		} else {
			menuLists.add(new MenuList(10, usuario.getTopico_informacao_adicional(), STATUS_PREENCHER, R.drawable.ic_action_preencher));
		}

		// Row 11 has no branch in the click listener, so tapping it does nothing here.
		menuLists.add(new MenuList(11, "Gerar CV 0,", STATUS_PREENCHER, R.drawable.ic_action_preencher));

		// A fresh adapter over the refilled list; the old one is dropped.
		adapter = new MenuListAdapter(context, menuLists);
		listView = (ListView) findViewById(R.id.listViewNovoMain);
		// Removes the header before adding it again, so repeated rebuilds keep a single header.
		// The header is also added before setAdapter, matching the order ListView expects, and
		// is not selectable, so a tap on it never reaches onItemClick.
		listView.removeHeaderView(headerView);
		listView.addHeaderView(headerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// getItemAtPosition accounts for the header at position 0, so the position does
				// not need shifting before the row is read.
				MenuList list = (MenuList) adapter.getItemAtPosition(position);
				// Row ids 1 to 10 map to one editor each and use the request code equal to the id
				// minus one. The editor gets the current record and is expected to send back
				// RESULT_OBJETO_USUARIO.
				if (list.getId() == 1) {
					Intent intent = new Intent(context, UsuarioEditActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_EDIT_USUARIO);
				} else if (list.getId() == 2) {
					Intent intent = new Intent(context, ObjetivoEditActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_OBJETIVO_EDIT);
				} else if (list.getId() == 3) {
					Intent intent = new Intent(context, ExperienciaProfissinalListActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_EXPERIENCIA_LIST);
				} else if (list.getId() == 4) {
					Intent intent = new Intent(context, EducacaoFormacaoListActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_EDUCACAO_FORMACAO_LIST);
				} else if (list.getId() == 5) {
					Intent intent = new Intent(context, FormacaoComplementarListActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_FORMACAO_COMPLEMENTAR_LIST);
				} else if (list.getId() == 6) {
					Intent intent = new Intent(context, IdiomaPrimariaListActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_IDIOMA_MATERNA_LIST);
				} else if (list.getId() == 7) {
					Intent intent = new Intent(context, IdiomaSegundariaListActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_IDIOMA_SECUNDARIAS_LIST);
				} else if (list.getId() == 8) {
					Intent intent = new Intent(context, CompetenciaListActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_COMPETENCIA_LIST);
				} else if (list.getId() == 9) {
					Intent intent = new Intent(context, CartaConducaoEditActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_CARTA_CONDUCAO_EDIT);
				} else if (list.getId() == 10) {
					Intent intent = new Intent(context, InformacaoAdicionalListActivity.class);
					intent.putExtra("usuario", usuario);
					startActivityForResult(intent, REQ_INFORMACAO_ADICIONAL_EDIT);
				}
			}
		});
	}

	/**
	 * Builds two action-bar entries: a direct "generate CV" action shown if there is room, and an
	 * always-visible overflow submenu holding the other screens. The menu-title strings must
	 * already have been read in onCreate.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SubMenu sub = menu.addSubMenu(0, 0, 2, "MENU");

		// Order value 1 places this entry before the overflow submenu, which has order 2.
		SubMenu subGerarCV = menu.addSubMenu(0, MENU_GERAR_CURRICULO_MENU, 1, MENU_GERAR_CURRICULO);

		sub.add(0, MENU_GERAR_CURRICULO_ID, 2, MENU_GERAR_CURRICULO).setIcon(R.drawable.ic_action_editar_cv_dark);
		sub.add(0, MENU_MODELOS_ID, 3, MENU_MODELOS).setIcon(R.drawable.ic_action_add_dark);
		sub.add(0, MENU_HISTORICOS_CV_ID, 3, MENU_HISTORICOS_CV).setIcon(R.drawable.ic_action_card_dark);
		sub.add(0, MENU_ENTRE_CONTATO_ID, 3, MENU_ENTRE_CONTATO).setIcon(R.drawable.ic_action_contato_dark);
		sub.add(0, MENU_AVALIAR_ID, 3, MENU_AVALIAR).setIcon(R.drawable.ic_action_avaliar_dark);
		// The literals never match, so the purchase entry is always added.
		if (!"BASIC".equals("ULTIMATE")) {
			sub.add(0, MENU_VERSIONS_ID, 3, MENU_VERSIONS).setIcon(R.drawable.ic_action_upload_dark);
		}
		sub.add(0, MENU_SOBRE_ID, 3, MENU_SOBRE).setIcon(R.drawable.ic_action_sobre);

		// The icon and show-as-action flags are set on the item that stands for the submenu
		// itself, not on its children.
		MenuItem subGerarCVItem = subGerarCV.getItem();
		subGerarCVItem.setIcon(R.drawable.ic_action_editar_cv_dark);
		subGerarCVItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		MenuItem subItem = sub.getItem();
		subItem.setIcon(R.drawable.abs__ic_menu_moreoverflow_normal_holo_dark);
		// The overflow stays in the bar whatever the space, so its entries are always reachable.
		subItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Starts the screen that matches the item id and always reports the event as handled. The
	 * first test sits outside the else-if chain, but its id is 2132, which no overflow id equals,
	 * so one tap never opens two screens. Home finishes the activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id_menu = item.getItemId();
		if (id_menu == MENU_GERAR_CURRICULO_MENU) {
			Intent intent = new Intent(context, GeradorCV.class);
			intent.putExtra("usuario", usuario);
			startActivityForResult(intent, REQ_EDIT_USUARIO);
		}

		// Screens that need the user's data get usuario as an extra; the others open without it.
		if (id_menu == MENU_GERAR_CURRICULO_ID) {
			Intent intent = new Intent(context, GeradorCV.class);
			intent.putExtra("usuario", usuario);
			startActivityForResult(intent, REQ_EDIT_USUARIO);
		} else if (id_menu == MENU_MODELOS_ID) {
			Intent intent = new Intent(context, GeradorCvDesmotracaoActitivty.class);
			startActivity(intent);
		} else if (id_menu == MENU_HISTORICOS_CV_ID) {
			Intent intent = new Intent(context, ListarCurriculumGeradosAcitivity.class);
			intent.putExtra("usuario", usuario);
			startActivity(intent);
		} else if (id_menu == MENU_ENTRE_CONTATO_ID) {
			Intent intent = new Intent(context, ContatoSugestacaoActivity.class);
			startActivity(intent);
		} else if (id_menu == MENU_AVALIAR_ID) {
			Intent intent = new Intent(context, AvaliarActivity.class);
			startActivity(intent);
		} else if (id_menu == MENU_VERSIONS_ID) {
			Intent intent = new Intent(context, ComprarActivity.class);
			startActivity(intent);
		} else if (id_menu == MENU_SOBRE_ID) {
			Intent intent = new Intent(context, SobreActivity.class);
			startActivity(intent);
		}

		// The home arrow enabled in onCreate closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	/**
	 * Builds a blank record with all seventeen constructor strings empty, then fills the section
	 * titles and field labels from resources and saves it. Objective and driving licence are set
	 * to "" so that listMenu can call equals on them without a null.
	 */
	private void getDadosUsuarios() {
		usuario = new Usuario("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
		usuario.setObejtivo("");
		usuario.setCarta_conducao("");
		usuario.setAutorizacao_tratamento(getResources().getString(
				R.string.autorizacao_tratamento));
		usuario.setNome_cv("");
		usuario.setNome_assinatura_cv("");

		// section titles
		usuario.setTopico_informacao_pessoal(getResources().getString(
				R.string.usuario_label_topico_informacao_pessoal));
		usuario.setTopico_objetivo(getResources().getString(
				R.string.usuario_label_topico_objetivo));
		usuario.setTopico_experiencia_profissional(getResources().getString(
				R.string.usuario_label_topico_experiencia_profissional));
		usuario.setTopico_educacao_formacao(getResources().getString(
				R.string.usuario_label_topico_educacao_formacao));
		usuario.setTopico_formacao_complementar(getResources().getString(
				R.string.usuario_label_topico_formacao_complementar));
		usuario.setTopico_comp_lingua_materna(getResources().getString(
				R.string.usuario_label_topico_comp_lingua_materna));
		usuario.setTopico_comp_outras_linguas(getResources().getString(
				R.string.usuario_label_topico_comp_outras_linguas));
		usuario.setTopico_carta_conducao(getResources().getString(
				R.string.usuario_label_topico_carta_conducao));
		usuario.setTopico_competencias_pessoais(getResources().getString(
				R.string.usuario_label_topico_competencias_pessoais));
		usuario.setTopico_informacao_adicional(getResources().getString(
				R.string.usuario_label_topico_informacao_adicional));

		// label
		usuario.setLabel_curriculo(getResources().getString(
				R.string.usuario_label_label_curriculo));
		usuario.setLabel_morada(getResources().getString(
				R.string.usuario_label_label_morada));
		usuario.setLabel_telefone(getResources().getString(
				R.string.usuario_label_label_telefone));
		usuario.setLabel_celular(getResources().getString(
				R.string.usuario_label_label_celular));
		usuario.setLabel_fax(getResources().getString(
				R.string.usuario_label_label_fax));
		usuario.setLabel_email(getResources().getString(
				R.string.usuario_label_label_email));
		usuario.setLabel_website(getResources().getString(
				R.string.usuario_label_label_website));
		usuario.setLabel_nacionalidade(getResources().getString(
				R.string.usuario_label_nacionalidade));
		usuario.setLabel_data_nascimento(getResources().getString(
				R.string.usuario_label_data_nascimento));
		usuario.setLabel_sexo(getResources().getString(
				R.string.usuario_label_label_sexo));
		usuario.setLabel_estado_civil(getResources().getString(
				R.string.usuario_label_estado_civil));
		usuario.setLabel_nome(getResources().getString(
				R.string.usuario_label_label_nome));
		usuario.setLabel_apelido(getResources().getString(
				R.string.usuario_label_label_apelido));
		usuario.setLabel_cidade(getResources().getString(
				R.string.usuario_label_label_cidade));
		usuario.setLabel_Pais(getResources().getString(
				R.string.usuario_label_label_Pais));
		usuario.setLabel_mensagem_instananea(getResources().getString(
				R.string.usuario_label_label_mensagem_instananea));
		usuario.setLabel_cep(getResources().getString(
				R.string.usuario_label_label_cep));
		// Saves the blank record so later DAO reads and the child-row queries in listMenu find it.
		usuarioDAO.save(usuario);
	}

	/**
	 * Replaces usuario with the RESULT_OBJETO_USUARIO extra when a known request code comes back
	 * with RESULT_OK. Any other outcome keeps the current record. data is read only on RESULT_OK,
	 * so a cancelled editor that returns no intent is not touched. The rows are rebuilt in every
	 * case, so child-row changes saved by an editor show up even without a new record.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_EDIT_USUARIO && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		} else if (requestCode == REQ_OBJETIVO_EDIT && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		} else if (requestCode == REQ_EXPERIENCIA_LIST && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		} else if (requestCode == REQ_EDUCACAO_FORMACAO_LIST && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		} else if (requestCode == REQ_FORMACAO_COMPLEMENTAR_LIST && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		} else if (requestCode == REQ_IDIOMA_MATERNA_LIST && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		} else if (requestCode == REQ_IDIOMA_SECUNDARIAS_LIST && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		} else if (requestCode == REQ_COMPETENCIA_LIST && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		} else if (requestCode == REQ_CARTA_CONDUCAO_EDIT && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		} else if (requestCode == REQ_INFORMACAO_ADICIONAL_EDIT && resultCode == RESULT_OK) {
			usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO_USUARIO");
		}
		// Runs even on cancel, since list editors may already have saved child rows that change a
		// section's status.
		listMenu();
	}

	/**
	 * Returns true if any stored skill has a non-empty description. The loop does not stop early,
	 * and no skills at all gives false. Each description must be non-null, since equals is called
	 * on it.
	 */
	public boolean isPeloMenosUmCompetenciaCheck() {
		boolean retorno = false;
		List<Competencia> list = usuario.getCompetencias(context);
		for (Competencia o : list) {
			if (!o.getDescricao().equals("")) {
				retorno = true;
			}
		}
		return retorno;
	}

	/**
	 * Copies title, subtitle and status icon onto every row whose id matches, then refreshes the
	 * view. Requires listMenu to have run so adapter exists. A row id not in the list changes
	 * nothing, yet the refresh still fires.
	 */
	public void changeMenuList(MenuList menuList) {
		for (final MenuList menuList2 : menuLists) {
			if (menuList2.getId() == menuList.getId()) {
				menuList2.setTitulo(menuList.getTitulo());
				menuList2.setSubTitulo(menuList.getSubTitulo());
				menuList2.setIcon_status(menuList.getIcon_status());
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Click handler bound by name from a layout. It opens the generator with REQ_EDIT_USUARIO, so
	 * if the generator returns RESULT_OK, onActivityResult reads RESULT_OBJETO_USUARIO from it as
	 * though the user editor had returned.
	 */
	public void onClickAdapterGerarCV(View v) {
		Intent intent = new Intent(context, GeradorCV.class);
		intent.putExtra("usuario", usuario);
		startActivityForResult(intent, REQ_EDIT_USUARIO);
	}

	/**
	 * Writes one complete demo CV on first launch: the user first, then experience, education,
	 * extra training, mother tongue, two other languages, five skills and one additional-info
	 * entry. Each child row is linked by the demo user's getId(), which is read only after the
	 * user has been saved, so the user must be saved before any child row is built.
	 */
	private void createUserModel() {
		// USUARIO
		Usuario usuarioDemo = new Usuario();
		usuarioDemo.setNome(getResources().getString(R.string.model_nome));
		usuarioDemo.setSobre_nome(getResources().getString(R.string.model_apelido));
		usuarioDemo.setEndereco(getResources().getString(R.string.model_endereco));
		usuarioDemo.setCidade(getResources().getString(R.string.model_cidade));
		usuarioDemo.setPais(getResources().getString(R.string.model_pais));
		usuarioDemo.setCep(getResources().getString(R.string.model_cep));
		usuarioDemo.setTelefone(getResources().getString(R.string.model_telefone));
		usuarioDemo.setCelular(getResources().getString(R.string.model_celular));
		usuarioDemo.setFax(getResources().getString(R.string.model_fax));
		usuarioDemo.setEmail(getResources().getString(R.string.model_email));
		usuarioDemo.setMensagem_instananea(getResources().getString(R.string.model_mensagem_instananea));
		usuarioDemo.setWebsite(getResources().getString(R.string.model_website));
		usuarioDemo.setNacionalidade(getResources().getString(R.string.model_nacionalidade));
		usuarioDemo.setData_nascimento(getResources().getString(R.string.model_data_nascimento));
		usuarioDemo.setEstado_civil(getResources().getString(R.string.model_estado_civil));
		usuarioDemo.setLocal_e_data(getResources().getString(R.string.model_local_e_data));
		usuarioDemo.setSexo(getResources().getString(R.string.model_sexo));
		// Overwritten further down with the autorizacao_tratamento string, so that later value is
		// the one saved.
		usuarioDemo.setAutorizacao_tratamento(getResources().getString(R.string.model_autorizacao_de_tratamento));
		usuarioDemo.setPais(getResources().getString(R.string.model_pais));
		usuarioDemo.setNome_assinatura_cv(getResources().getString(R.string.model_nome_assinatura_vc));
		usuarioDemo.setObejtivo(getResources().getString(R.string.model_objetivo));
		// An empty driving licence keeps listMenu's equals test working and shows that row as
		// still to fill in.
		usuarioDemo.setCarta_conducao("");
		usuarioDemo.setAutorizacao_tratamento(getResources().getString(R.string.autorizacao_tratamento));
		// The CV file name comes from Config rather than from resources.
		usuarioDemo.setNome_cv(Config.NAME_CV_DEMO);

		// section titles
		usuarioDemo.setTopico_informacao_pessoal(getResources().getString(R.string.usuario_label_topico_informacao_pessoal));
		usuarioDemo.setTopico_objetivo(getResources().getString(R.string.usuario_label_topico_objetivo));
		usuarioDemo.setTopico_experiencia_profissional(getResources().getString(R.string.usuario_label_topico_experiencia_profissional));
		usuarioDemo.setTopico_educacao_formacao(getResources().getString(R.string.usuario_label_topico_educacao_formacao));
		usuarioDemo.setTopico_formacao_complementar(getResources().getString(R.string.usuario_label_topico_formacao_complementar));
		usuarioDemo.setTopico_comp_lingua_materna(getResources().getString(R.string.usuario_label_topico_comp_lingua_materna));
		usuarioDemo.setTopico_comp_outras_linguas(getResources().getString(R.string.usuario_label_topico_comp_outras_linguas));
		usuarioDemo.setTopico_carta_conducao(getResources().getString(R.string.usuario_label_topico_carta_conducao));
		usuarioDemo.setTopico_competencias_pessoais(getResources().getString(R.string.usuario_label_topico_competencias_pessoais));
		usuarioDemo.setTopico_informacao_adicional(getResources().getString(R.string.usuario_label_topico_informacao_adicional));

		// label
		usuarioDemo.setLabel_curriculo(getResources().getString(R.string.usuario_label_label_curriculo));
		usuarioDemo.setLabel_morada(getResources().getString(R.string.usuario_label_label_morada));
		usuarioDemo.setLabel_telefone(getResources().getString(R.string.usuario_label_label_telefone));
		usuarioDemo.setLabel_celular(getResources().getString(R.string.usuario_label_label_celular));
		usuarioDemo.setLabel_fax(getResources().getString(R.string.usuario_label_label_fax));
		usuarioDemo.setLabel_email(getResources().getString(R.string.usuario_label_label_email));
		usuarioDemo.setLabel_website(getResources().getString(R.string.usuario_label_label_website));
		usuarioDemo.setLabel_nacionalidade(getResources().getString(R.string.usuario_label_nacionalidade));
		usuarioDemo.setLabel_data_nascimento(getResources().getString(R.string.usuario_label_data_nascimento));
		usuarioDemo.setLabel_sexo(getResources().getString(R.string.usuario_label_label_sexo));
		usuarioDemo.setLabel_estado_civil(getResources().getString(R.string.usuario_label_estado_civil));
		usuarioDemo.setLabel_nome(getResources().getString(R.string.usuario_label_label_nome));
		usuarioDemo.setLabel_apelido(getResources().getString(R.string.usuario_label_label_apelido));
		usuarioDemo.setLabel_cidade(getResources().getString(R.string.usuario_label_label_cidade));
		usuarioDemo.setLabel_Pais(getResources().getString(R.string.usuario_label_label_Pais));
		usuarioDemo.setLabel_mensagem_instananea(getResources().getString(R.string.usuario_label_label_mensagem_instananea));
		usuarioDemo.setLabel_cep(getResources().getString(R.string.usuario_label_label_cep));

		// A local DAO that shadows the field of the same name; both come from the same getInstance
		// call.
		UsuarioDAO usuarioDAO = UsuarioDAO.getInstance(context);
		usuarioDAO.save(usuarioDemo);

		// EXPERIENCIA
		ExperienciaProfissinal experienciaProfissinal2 = new ExperienciaProfissinal();
		// Child rows reference the demo user through this id, which is why the user is saved above
		// first.
		experienciaProfissinal2.setId_usuario(usuarioDemo.getId());
		experienciaProfissinal2.setData_inicio(getResources().getString(R.string.model_exp_data_inicio));
		experienciaProfissinal2.setData_fim(getResources().getString(R.string.model_exp_data_fim));
		experienciaProfissinal2.setCargo_ocupado(getResources().getString(R.string.model_exp_cargo_ocupado));
		experienciaProfissinal2.setAtividades(getResources().getString(R.string.model_exp_atividades));
		experienciaProfissinal2.setEmpregador(getResources().getString(R.string.model_exp_empregador));
		experienciaProfissinal2.setTipo_empresa(getResources().getString(R.string.model_exp_tipo_empresa));
		experienciaProfissinal2.setCidade(getResources().getString(R.string.model_exp_cidade));
		experienciaProfissinal2.setPais(getResources().getString(R.string.model_exp_pais));
		experienciaProfissinal2.setWebsite(getResources().getString(R.string.model_exp_website));
		experienciaProfissinal2.setCep(getResources().getString(R.string.model_exp_cep));
		experienciaProfissinal2.setEndereco(getResources().getString(R.string.model_exp_endereco));

		// LABELS
		experienciaProfissinal2.setLabel_data_inteval(getResources().getString(
				R.string.experiencia_profissinal_label_label_data_inteval));
		experienciaProfissinal2.setLabel_cargo_ocupacao(getResources().getString(
				R.string.experiencia_profissinal_label_label_cargo_ocupacao));
		experienciaProfissinal2.setLabel_empregador(getResources().getString(
				R.string.experiencia_profissinal_label_label_empregador));
		experienciaProfissinal2.setLabel_cidade(getResources().getString(
				R.string.experiencia_profissinal_label_label_cidade));
		experienciaProfissinal2.setLabel_pais(getResources().getString(
				R.string.experiencia_profissinal_label_label_pais));
		experienciaProfissinal2.setLabel_endereco(getResources().getString(
				R.string.experiencia_profissinal_label_label_endereco));
		experienciaProfissinal2.setLabel_cep(getResources().getString(
				R.string.experiencia_profissinal_label_label_cep));
		experienciaProfissinal2.setLabel_website(getResources().getString(
				R.string.experiencia_profissinal_label_label_website));
		experienciaProfissinal2.setLabel_tipo_empresa(getResources().getString(
				R.string.experiencia_profissinal_label_label_tipo_empresa));
		experienciaProfissinal2.setLabel_atividades(getResources().getString(
				R.string.experiencia_profissinal_label_label_atividades));

		ExperienciaProfissinalDAO experienciaProfissinalDAO = ExperienciaProfissinalDAO.getInstance(context);
		experienciaProfissinalDAO.save(experienciaProfissinal2);

		// EDUCACAO
		EducacaoFormacao formacao = new EducacaoFormacao();
		formacao.setId_usuario(usuarioDemo.getId());
		formacao.setData_inicio(getResources().getString(R.string.model_edu_for_data_inicio));
		formacao.setData_fim(getResources().getString(R.string.model_edu_for_data_fim));
		formacao.setOrganizacao_ensino(getResources().getString(R.string.model_edu_for_organizacao_ensino));
		formacao.setProfissao(getResources().getString(R.string.model_edu_for_profissao));
		formacao.setDescricao(getResources().getString(R.string.model_edu_for_descricao));
		formacao.setClassificacao_obtida(getResources().getString(R.string.model_edu_for_classificacao_obtida));
		formacao.setQeq(getResources().getString(R.string.model_edu_for_qeq));
		formacao.setEndereco(getResources().getString(R.string.model_edu_for_endereco));
		formacao.setWebsite(getResources().getString(R.string.model_edu_for_website));
		formacao.setCep(getResources().getString(R.string.model_edu_for_cep));
		formacao.setCidade(getResources().getString(R.string.model_edu_for_cidade));
		formacao.setPais(getResources().getString(R.string.model_edu_for_pais));

		// LABELS
		formacao.setLabel_data_formacao(getResources().getString(
				R.string.educacao_formacao_label_label_data_formacao));
		formacao.setLabel_organizacao(getResources().getString(
				R.string.educacao_formacao_label_label_organizacao));
		formacao.setLabel_profissao(getResources().getString(
				R.string.educacao_formacao_label_label_profissao));
		formacao.setLabel_descricao(getResources().getString(
				R.string.educacao_formacao_label_label_descricao));
		formacao.setLabel_classificacao_obtida(getResources().getString(
				R.string.educacao_formacao_label_label_classificacao_obtida));
		formacao.setLabel_endereco(getResources().getString(
				R.string.educacao_formacao_label_label_endereco));
		formacao.setLabel_qeq(getResources().getString(
				R.string.educacao_formacao_label_label_qeq));
		formacao.setLabel_website(getResources().getString(
				R.string.educacao_formacao_label_label_website));
		formacao.setLabel_cidade(getResources().getString(
				R.string.educacao_formacao_label_label_cidade));
		formacao.setLabel_cep(getResources().getString(
				R.string.educacao_formacao_label_label_cep));
		formacao.setLabel_pais(getResources().getString(
				R.string.educacao_formacao_label_label_pais));

		EducacaoFormacaoDAO educacaoFormacaoDAO = EducacaoFormacaoDAO.getInstance(context);
		educacaoFormacaoDAO.save(formacao);

		// FORMACAO COMPLEMENTAR
		FormacaoComplementar complementar = new FormacaoComplementar();
		complementar.setId_usuario(usuarioDemo.getId());
		complementar.setData_inicio(getResources().getString(
				R.string.model_formacao_complementar_data_inicio));
		complementar.setNome(getResources().getString(R.string.model_formacao_complementar_nome));
		complementar.setLocal(getResources().getString(R.string.model_formacao_complementar_local));
		complementar.setObservaocao(getResources().getString(
				R.string.model_formacao_complementar_observacao));

		// LABELS
		complementar.setLabel_data_formacao_complementar(getResources().getString(
				R.string.formacao_complementar_label_label_data_formacao_complementar));
		complementar.setLabel_nome(getResources().getString(
				R.string.formacao_complementar_label_label_nome));
		complementar.setLabel_local(getResources().getString(
				R.string.formacao_complementar_label_label_local));
		complementar.setLabel_observacao(getResources().getString(
				R.string.formacao_complementar_label_label_observacao));

		FormacaoComplementarDAO complementarDAO = FormacaoComplementarDAO.getInstance(context);
		complementarDAO.save(complementar);

		// IDIOMAS PRIMARIA

		IdiomaPrimaria idiomaPrimaria = new IdiomaPrimaria();
		idiomaPrimaria.setId_usuario(usuarioDemo.getId());
		idiomaPrimaria.setIdioma(getResources().getString(R.string.model_idioma_primaria1));
		IdiomaPrimariaDAO idiomaPrimariaDAO = IdiomaPrimariaDAO.getInstance(context);
		idiomaPrimariaDAO.save(idiomaPrimaria);

		// IDIOMA SECUNDARIA

		IdiomaSegundaria idiomaSegundaria = new IdiomaSegundaria();
		idiomaSegundaria.setId_usuario(usuarioDemo.getId());
		idiomaSegundaria.setIdioma(getResources().getString(R.string.model_idioma_secudaria_nome1));
		idiomaSegundaria.setCompreender(getResources().getString(R.string.model_idioma_secudaria_compreender1));
		idiomaSegundaria.setEscrita(getResources().getString(R.string.model_idioma_secudaria_escrita1));
		idiomaSegundaria.setFalar(getResources().getString(R.string.model_idioma_secudaria_Falar1));
		idiomaSegundaria.setDiploma(getResources().getString(R.string.model_idioma_secudaria_Diploma1));

		// label
		idiomaSegundaria.setLabel_compreender(getResources().getString(
				R.string.idioma_segundaria_label_label_compreender));
		idiomaSegundaria.setLabel_escrita(getResources().getString(
				R.string.idioma_segundaria_label_label_escrita));
		idiomaSegundaria.setLabel_oral(getResources().getString(R.string.idioma_segundaria_label_label_oral));
		idiomaSegundaria.setLabel_diploma(getResources().getString(
				R.string.idioma_segundaria_label_label_diploma));

		IdiomaSegundaria idiomaSegundaria2 = new IdiomaSegundaria();
		idiomaSegundaria2.setId_usuario(usuarioDemo.getId());
		idiomaSegundaria2.setIdioma(getResources().getString(R.string.model_idioma_secudaria_nome2));
		idiomaSegundaria2.setCompreender(getResources().getString(R.string.model_idioma_secudaria_compreender2));
		idiomaSegundaria2.setEscrita(getResources().getString(R.string.model_idioma_secudaria_escrita2));
		idiomaSegundaria2.setFalar(getResources().getString(R.string.model_idioma_secudaria_Falar2));
		idiomaSegundaria2.setDiploma(getResources().getString(R.string.model_idioma_secudaria_Diploma2));

		// label
		idiomaSegundaria2.setLabel_compreender(getResources().getString(
				R.string.idioma_segundaria_label_label_compreender));
		idiomaSegundaria2.setLabel_escrita(getResources().getString(
				R.string.idioma_segundaria_label_label_escrita));
		idiomaSegundaria2.setLabel_oral(getResources().getString(R.string.idioma_segundaria_label_label_oral));
		idiomaSegundaria2.setLabel_diploma(getResources().getString(
				R.string.idioma_segundaria_label_label_diploma));

		IdiomaSegundariaDAO idiomaSegundariaDAO = IdiomaSegundariaDAO.getInstance(context);
		idiomaSegundariaDAO.save(idiomaSegundaria);
		idiomaSegundariaDAO.save(idiomaSegundaria2);
		// COMPETENCIAS
		Competencia competencia = new Competencia(usuarioDemo.getId(), getResources().getString(
				R.string.formacao_complementar_defalt_1), getResources().getString(
				R.string.model_competencia_default_1));

		Competencia competencia2 = new Competencia(usuarioDemo.getId(), getResources().getString(
				R.string.formacao_complementar_defalt_2), getResources().getString(
				R.string.model_competencia_default_2));

		Competencia competencia3 = new Competencia(usuarioDemo.getId(), getResources().getString(
				R.string.formacao_complementar_defalt_3), getResources().getString(
				R.string.model_competencia_default_3));

		Competencia competencia4 = new Competencia(usuarioDemo.getId(), getResources().getString(
				R.string.formacao_complementar_defalt_4), getResources().getString(
				R.string.model_competencia_default_4));

		Competencia competencia5 = new Competencia(usuarioDemo.getId(), getResources().getString(
				R.string.formacao_complementar_defalt_5), getResources().getString(
				R.string.model_competencia_default_5));

		CompetenciaDAO competenciaDAO = CompetenciaDAO.getInstance(context);
		competenciaDAO.save(competencia);
		competenciaDAO.save(competencia2);
		competenciaDAO.save(competencia3);
		competenciaDAO.save(competencia4);
		competenciaDAO.save(competencia5);

		// INFORMACAO ADICIONAL
		InformacaoAdicional informacaoAdicional = new InformacaoAdicional();
		informacaoAdicional.setId_usuario(usuarioDemo.getId());
		informacaoAdicional.setCategoria(getResources().getString(
				R.string.model_informacao_adicional_categoria));
		informacaoAdicional.setDescricao(getResources().getString(
				R.string.model_informacao_adicional_descricao));
		// Additional info takes a real start date in year-month-day form, unlike the
		// resource-based dates used elsewhere.
		informacaoAdicional.setData_inicio_real("2014-05-02");
		InformacaoAdicionalDAO informacaoAdicionalDAO = InformacaoAdicionalDAO.getInstance(context);
		informacaoAdicionalDAO.save(informacaoAdicional);
	}

	/**
	 * Creates and starts loading the interstitial. Loading runs in the background, so the ad may
	 * or may not be ready when onBackPressed checks it.
	 */
	public void showAnuncio() {
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
	}
	
	/**
	 * Handles back first, so the activity starts finishing; the ad is shown only if loading has
	 * already completed, and nothing happens if it has not.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

}
