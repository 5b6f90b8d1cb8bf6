/*
 * Fills a curriculum model with fixed sample data and shows it as a PDF or sends it by email.
 * Tapping generate runs setUsuario, which empties the seven shared static section lists, builds a
 * new Usuario with personal data and section headings, and refills the lists through the private
 * get helpers. The two open handlers pass the context and that Usuario to Model or ModelPass, then
 * ask the system to view the preview file under external storage. The email handler attaches a
 * file at that same path. The open handlers depend on generate having run first, because usuario
 * is assigned only in setUsuario.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;
import com.melnozo.curriculum.vitae.europeu.object.EducacaoFormacao;
import com.melnozo.curriculum.vitae.europeu.object.ExperienciaProfissinal;
import com.melnozo.curriculum.vitae.europeu.object.FormacaoComplementar;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;
import com.melnozo.curriculum.vitae.europeu.object.InformacaoAdicional;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


/**
 * The public methods that take a single View have the signature Android requires for click
 * handlers named in a layout's onClick attribute.
 */
public class GeradorCurriculum extends SherlockActivity{
	
	/**
	 * These lists are static, so every instance shares them and they outlive any one activity.
	 * That is why setUsuario empties them before refilling; without it, each tap would append
	 * another copy of every entry.
	 */
	public static List<ExperienciaProfissinal> experiencias = new ArrayList<ExperienciaProfissinal>();
	public static List<EducacaoFormacao> formacaos = new ArrayList<EducacaoFormacao>();
	public static List<FormacaoComplementar> formacaoComplementars = new ArrayList<FormacaoComplementar>();
	public static List<IdiomaPrimaria> idiomaPrimarias = new ArrayList<IdiomaPrimaria>();
	public static List<IdiomaSegundaria> idiomaSegundarias = new ArrayList<IdiomaSegundaria>();
	public static List<Competencia> competencias = new ArrayList<Competencia>();
	public static List<InformacaoAdicional> informacaoAdicionals = new ArrayList<InformacaoAdicional>();
	
	/**
	 * The initializer runs when the object is built, so context always refers to this activity.
	 */
	Context context = this;
	/**
	 * Stays null until onCLickGerarCV runs setUsuario.
	 */
	Usuario usuario;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that it applies to the
		// views inflated here.
		setTheme(R.style.Sherlock___Theme_DarkActionBar);
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_gerador_curriculum);

	}
	
	/**
	 * Only builds the data in memory; nothing is rendered or opened until one of the open buttons
	 * is tapped.
	 */
	public void onCLickGerarCV(View view) {
		setUsuario();
	}
	
	/**
	 * The Model is built only for its construction and is not kept. openPdf then opens the fixed
	 * preview path, and if generate was never tapped, the model receives a null usuario.
	 */
	public void onCLickOpenPdf(View view) {
		// Cria o pdf
		new Model(context,usuario);
		// Abre o pdf criado
		openPdf();
	}
	
	/**
	 * Same flow as onCLickOpenPdf with ModelPass instead of Model. openPdf opens the same path
	 * whichever model ran.
	 */
	public void onCLickOpenPdfEuropass(View view) {
		// Cria o pdf
		new ModelPass(context,usuario);
		// Abre o pdf criado
		openPdf();
	}
	
	/**
	 * Uses a chooser so the user picks the mail app. The PDF MIME type and the EXTRA_STREAM uri
	 * let the receiving app attach the file.
	 */
	public void onCLickSendEmail(View view) {
		
		// The path is the external storage root, a slash, the directory returned by
		// Util.getDiretorio, then a slash and Config.NAME_CV_PREVIEW. For root r, directory d and
		// name n, that gives r/d/n, the same file openPdf opens.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+Util.getDiretorio();
		Uri uri = Uri.fromFile(new File(path+"/"+Config.NAME_CV_PREVIEW)); 
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "destinatario@mail.example" });
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, "teste eu");
		i.putExtra(android.content.Intent.EXTRA_TEXT, "visualiar");
		i.setType("application/pdf");
		i.putExtra(Intent.EXTRA_STREAM, uri);
		// Request code 10011 tags the result of this chooser when it returns to the activity.
		startActivityForResult(Intent.createChooser(i, "Send email using:"), 10011);
		
		
	}
	
	/**
	 * First tries a direct ACTION_VIEW for the PDF. If startActivity throws, for example with
	 * ActivityNotFoundException when no app handles application/pdf, it falls back to an
	 * ACTION_GET_CONTENT chooser with the same uri.
	 */
	void openPdf(){
		// Abre o pdf gerado
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+Util.getDiretorio();
		// new File(path, name) resolves to the same location as the path plus "/" plus the name
		// built in onCLickSendEmail.
		File file = new File(path,Config.NAME_CV_PREVIEW);
		
		try {
			intent.setDataAndType(Uri.fromFile(file),"application/pdf");
			startActivity(intent);
		} catch (Exception e) {
			 	/* Handle the activity not found here. */
			 	Intent i = new Intent( android.content.Intent.ACTION_GET_CONTENT);
			 	i.setDataAndType(Uri.fromFile(file),"application/pdf");
			 	// This second start is outside any try, so if it fails too, the exception goes to
			 	// the caller.
			 	startActivity( Intent.createChooser(i,"") );
		}
				
	}
	
	/**
	 * The order of steps matters. The lists are emptied first, then a new Usuario is created, so
	 * getTopicos and the setters below never write into an old object. The section helpers fill
	 * the static lists rather than usuario; only getTopicos writes to usuario.
	 */
	public void setUsuario(){
		
		// removeAll with the list as its own argument removes every element, leaving the list
		// empty just as clear would.
		experiencias.removeAll(experiencias);
		formacaos.removeAll(formacaos);
		idiomaPrimarias.removeAll(idiomaPrimarias);
		idiomaSegundarias.removeAll(idiomaSegundarias);
		competencias.removeAll(competencias);
		formacaoComplementars.removeAll(formacaoComplementars);
		informacaoAdicionals.removeAll(informacaoAdicionals);

		
		
		
		// A new Usuario on each tap means no field from an earlier tap carries over.
		usuario = new Usuario();
		
		// Bloco de informacao pessoais
		usuario.setNome("Fulano");
		usuario.setSobre_nome("de Tal");
		usuario.setEndereco("Rua Exemplo, 100 - Guarulhos - SP");
		usuario.setTelefone("11 90000-0000");
		usuario.setCelular("11 90000-0001");
		usuario.setFax("11 0000-0000");
		usuario.setEmail("usuario@mail.example");
		usuario.setMensagem_instananea("skype: usuario.exemplo");
		usuario.setWebsite("http://www.usuario.example");
		usuario.setNacionalidade("Brasileiro");
		usuario.setData_nascimento("Cidade Exemplo em 01/01/1990");
		usuario.setEstado_civil("Solteiro");
		
		usuario.setCarta_conducao("C-000000 0");
		usuario.setLocal_e_data("Guarulhos, "+Util.getFormatDataCalendar(2014, 11, 16));
		
		//Bloco de mais dados
		
		usuario.setSexo("Masculino");
		usuario.setEstado_civil("Solteirão");
		usuario.setAutorizacao_tratamento("I authorize the processing of my personal data pursuant to Italian legislative decree of 30 June 2003, n. 196 \"Code concerning the protection of personal data\"");
		usuario.setPais("Brasil");
		
		// Topicos do curriculo
		
		getTopicos();
		// getTopicos has to run after usuario is assigned because it stores the headings on it.
		// The objective heading is set here, separately from that helper.
		usuario.setTopico_objetivo("OBJETIVO");
		
		usuario.setObejtivo("Analista de Sistema");
		
		
		
		// Bloco de Experiencias Profissionais
		
		getExeperienciaProfissional();
		
		// Bloco de Educacao formacao
		getEducacaoFormacao();
		
		// Bloco de Formacao Complementar
		
		getFormacaoComplementar();
		
		// Bloco de idioma primaria
		getIdiomaPrimaria();
		
		//Bloco  de Idiomas secundarios
		getIdiomasSegundaria();
		
		
		
		// Bloco de Competencias
		
		getCompetencias();
		
		// Bloco de Informacao adicional
		getInformacaoAdicional();
		
	}

	/**
	 * ArrayList keeps insertion order, so these three entries stay in the order they are added.
	 * The first entry passes an empty third argument, unlike the other two.
	 */
	private void getInformacaoAdicional() {
		informacaoAdicionals.add(new InformacaoAdicional(1,"","","Pode ser contactado por telefone, E-mail ou correio."));
		informacaoAdicionals.add(new InformacaoAdicional(1,"","Filiações","Membro da Assembleia Geral do Clube de Pesca Desportiva de Chaves."));
		informacaoAdicionals.add(new InformacaoAdicional(1,"","Seminários","Participação em Feiras anuais, comerciais e industriais no distrito de Vila Real.")); 
	}

	private void getCompetencias() {

		// The \n characters split a single competency text into separate lines within one entry.
		Competencia competencia = new Competencia(1, "APTIDÕES E COMPETÊNCIAS SOCIAIS", "Interacção com os outros em contextos formais ou informais, com capacidade de diálogo e discussão de ideias. Habitualmente interessa-se por debates e por defender os seus pontos de vista de forma saudável.\nCompetências verbais adequadas a diferentes situações sociais. Tem revelado capacidade de se adaptar a novos contextos, sejam eles de natureza pessoal, escolar ou profissional.");
		Competencia competencia2 = new Competencia(1, "APTIDÕES E COMPETÊNCIAS DE ORGANIZAÇÃO", "Revela boa capacidade de coordenar um projecto, a nível profissional. Apresenta bons resultados na gestão de recursos humanos e materiais.");
		Competencia competencia3 = new Competencia(1, "APTIDÕES E COMPETÊNCIAS TÉCNICAS", "Funções de repórter na Rádio Universidade de Coimbra. Trabalha em Tempo Parcial como locutor, sobretudo nos serviços informativos. Revela competência e bons resultados nestas tarefas.\nRealizou o Curso de Informação e jornalismo na mesma rádio, de Novembro de 2003 a Maio de 2004.\nParticipação em grupos de alunos responsáveis pelos jornais de parede.");
		Competencia competencia4 = new Competencia(1, "APTIDÕES E COMPETÊNCIAS INFORMÁTICA", "wORD, EXCEL, POWER POINTE, FACE BOOK, YOU TUBE e TWITTER.");

		// Added in the order built, so the social competencies come first and the computing ones
		// last.
		competencias.add(competencia);
		competencias.add(competencia2);
		competencias.add(competencia3);
		competencias.add(competencia4);
		
		
	}

	/**
	 * Fills every section heading held on usuario except the objective heading, which setUsuario
	 * sets itself.
	 */
	private void getTopicos() {
		
		usuario.setTopico_informacao_pessoal("INFORMAÇÃO PESSOAL");
		usuario.setTopico_experiencia_profissional("EXPERIÊNCIA PROFISSIONAL");
		usuario.setTopico_educacao_formacao("FORMAÇÃO ACADÉMICA E PROFISSIONAL");
		usuario.setTopico_formacao_complementar("FORMAÇÃO COMPLEMENTAR");
		usuario.setTopico_competencias_pessoais("APTIDÕES E COMPETÊNCIAS PESSOAIS");
		usuario.setTopico_comp_lingua_materna("PRIMEIRA LÍNGUA");
		usuario.setTopico_comp_outras_linguas("OUTRAS LÍNGUAS");
		usuario.setTopico_carta_conducao("CARTA(S) DE CONDUÇÃO");
		usuario.setTopico_informacao_adicional("INFORMAÇÃO ADICIONAL");
		
	}

	/**
	 * Builds two entries with setters. The first uses a text marker instead of an end date and an
	 * empty website.
	 */
	private void getExeperienciaProfissional() {
		ExperienciaProfissinal experienciaProfissinal = new ExperienciaProfissinal();
		experienciaProfissinal.setData_inicio("12/12/2011");
		experienciaProfissinal.setData_fim("Emprego atual");
		experienciaProfissinal.setCargo_ocupado("Analista de Sistema");
		experienciaProfissinal.setAtividades("Coordenador do Projecto “Oficina do Desporto” integrado no programa “ Escolhas 2ª. Geração”, tendo em vista a integração social de adolescentes e jovens em risco, nas área da pré delinquência, abandono escolar, abuso de substancias e negligencia familiar.");
		experienciaProfissinal.setEmpregador("DSI Delta Systems - Bortolleti");
		experienciaProfissinal.setTipo_empresa("Metálogica");
		experienciaProfissinal.setCidade("Guarulhos");
		experienciaProfissinal.setPais("Brasil");
		experienciaProfissinal.setWebsite("");

		ExperienciaProfissinal experienciaProfissinal2 = new ExperienciaProfissinal();
		experienciaProfissinal2.setData_inicio("12/10/2000");
		experienciaProfissinal2.setData_fim("10/05/2011");
		experienciaProfissinal2.setCargo_ocupado("Estagiário de Psicologia Clínica Cognitivo");
		experienciaProfissinal2.setAtividades("Funções de psicoterapeuta Cognitivo-Comportamental nas consultas externas do Serviço de Psiquiatria");
		experienciaProfissinal2.setEmpregador("DSI Delta Systems - Bortolleti");
		experienciaProfissinal2.setTipo_empresa("Metálogica");
		experienciaProfissinal2.setCidade("Roma");
		experienciaProfissinal2.setPais("Itália");
		experienciaProfissinal2.setWebsite("www.site.italia.com.br");

		// Added in this order, so the entry with the text end marker sits at index 0.
		experiencias.add(experienciaProfissinal);
		experiencias.add(experienciaProfissinal2);
	}
	
	/**
	 * The two entries share start and end, organisation, profession and qualification level. They
	 * differ in description, classification, address and website, and the first leaves
	 * classification and website empty.
	 */
	private void getEducacaoFormacao() {
		EducacaoFormacao formacao = new EducacaoFormacao();
		formacao.setData_inicio("12/10/2007");
		formacao.setData_fim("12/12/2011");
		formacao.setOrganizacao_ensino("CESPU- Formação – Cooperativa de Ensino Superior, politécnico e Universitário");
		formacao.setProfissao("Graduação em Ciencia da computação");
		formacao.setDescricao("Modelos teóricos e intervenção clínica. Perturbações da ansiedade, Perturbações do Humor, Distúrbios do Comportamento Alimentar, Perturbações da Personalidade, Psicose, Intervenções em crianças e adolescentes.");
		formacao.setClassificacao_obtida("");
		formacao.setQeq("Nível 1 QRQ");
		formacao.setEndereco("Santana de parnaiba - São Paulo");
		formacao.setWebsite("");

		EducacaoFormacao formacao2 = new EducacaoFormacao();
		formacao2.setData_inicio("12/10/2007");
		formacao2.setData_fim("12/12/2011");
		formacao2.setOrganizacao_ensino("CESPU- Formação – Cooperativa de Ensino Superior, politécnico e Universitário");
		formacao2.setProfissao("Graduação em Ciencia da computação");
		formacao2.setDescricao("Blá blá blá........");
		formacao2.setClassificacao_obtida("A frequentar (decorre aos sábados, quinzenalmente). ");
		formacao2.setQeq("Nível 1 QRQ");
		formacao2.setEndereco("Guarulhos - Grande São Paulo");
		formacao2.setWebsite("www.formacao.2.com.br");


		formacaos.add(formacao);
		formacaos.add(formacao2);
	}
	
	/**
	 * Sets only the user id of 1, the start text, the name and the place; every other field keeps
	 * the value FormacaoComplementar starts with.
	 */
	private void getFormacaoComplementar(){
		FormacaoComplementar complementar = new FormacaoComplementar();
		complementar.setId_usuario(1);
		complementar.setData_inicio("Dezembro de 2014");
		complementar.setNome("Workshop \"eu, tu e a nossa relação\"");
		complementar.setLocal("Faculdade de psicologia e de Ciências da Educação da universidade de Coimbra");
		
		FormacaoComplementar complementar2 = new FormacaoComplementar();
		complementar2.setId_usuario(1);
		complementar2.setData_inicio("Abril de 2003");
		complementar2.setNome("Seminário de estratégias em terapia cognitivo – Comportamental");
		complementar2.setLocal("Faculdade de psicologia e de Ciências da educação da universidade de Coimbra");

		formacaoComplementars.add(complementar);
		formacaoComplementars.add(complementar2);
	}
	
	/**
	 * Two entries, each built with 1 as the first argument.
	 */
	private void getIdiomaPrimaria(){
		
		idiomaPrimarias.add(new IdiomaPrimaria(1, "Portugues"));
		idiomaPrimarias.add(new IdiomaPrimaria(1, "Frances"));

	}
	
	/**
	 * Three entries, each built with seven constructor arguments and an empty second argument. The
	 * last argument is empty only for the second entry.
	 */
	private void getIdiomasSegundaria(){
		
		idiomaSegundarias.add(new IdiomaSegundaria(1,"","InglÊs","Excelente","Excelente","Excelente","Fisk, ingles e espanhol 2014"));
		idiomaSegundarias.add(new IdiomaSegundaria(1,"","Italiano","Bom","Bom","Elementar",""));
		idiomaSegundarias.add(new IdiomaSegundaria(1,"","Alemão","Elementar","Excelente","Elementar","Wizard, bilingue 2014"));
		
	}

}
