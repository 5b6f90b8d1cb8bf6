/*
 * Holds one user's curriculum data as a serializable bean. It stores personal details, free
 * strings grouped as topico_ and label_ fields, five extra fields and two CV name fields, and
 * carries seven in-memory section lists that the add and set methods fill. The getters that take a
 * Context do not read those lists. Each asks the matching DAO singleton for rows keyed by this
 * object's id, so setId must hold the stored key before they are called. isInfoPessoalComplete
 * checks four personal fields, and the two string methods render either the name alone or most
 * fields for debugging.
 */
package com.melnozo.curriculum.vitae.europeu.object;

import android.content.Context;

import com.melnozo.curriculum.vitae.europeu.dao.CompetenciaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.EducacaoFormacaoDAO;
import com.melnozo.curriculum.vitae.europeu.dao.ExperienciaProfissinalDAO;
import com.melnozo.curriculum.vitae.europeu.dao.FormacaoComplementarDAO;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaPrimariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaSegundariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.InformacaoAdicionalDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe que abstrai as informações do Usuario
 */
public class Usuario implements Serializable{
	
	/**
	 * Key passed to every DAO list call in the section getters; it stays 0 unless setId is called,
	 * since neither constructor assigns it.
	 */
	private int id;
	/**
	 * Kept as a plain String; this class never reads or checks its contents.
	 */
	private String foto;
	private String nome;
	private String sobre_nome;
	private String endereco;
	private String cep;
	private String cidade;
	private String pais;
	private String telefone;
	private String celular;
	private String fax;
	private String email;
	private String website;
	private String mensagem_instananea;
	private String sexo;
	/**
	 * Free text with no date parsing or validation here, so any format the caller supplies is kept
	 * as is.
	 */
	private String data_nascimento;
	/**
	 * Not taken by the 17-argument constructor; only setLocal_nascimento assigns it.
	 */
	private String local_nascimento;
	private String nacionalidade;
	private String estado_civil;
	/**
	 * Like the remaining strings below it, only its setter assigns it, so it is null after either
	 * constructor.
	 */
	private String local_e_data;
	private String obejtivo;
	private String autorizacao_tratamento;
	private String carta_conducao;
	/**
	 * The topico_ strings are stored per user and only leave this class through their getters and
	 * toStringDebug.
	 */
	private String topico_informacao_pessoal;
	private String topico_objetivo;
	private String topico_experiencia_profissional;
	private String topico_educacao_formacao;
	private String topico_formacao_complementar;
	private String topico_competencias_pessoais;
	private String topico_comp_lingua_materna;
	private String topico_comp_outras_linguas;
	private String topico_carta_conducao;
	private String topico_informacao_adicional;
	/**
	 * The label_ strings are stored per user like the topico_ ones; several of them are left out
	 * of toStringDebug.
	 */
	private String label_curriculo;
	private String label_morada;
	private String label_telefone;
	private String label_celular;
	private String label_fax;
	private String label_email;
	private String label_website;
	private String label_nacionalidade;
	private String label_data_nascimento;
	private String label_sexo;
	private String label_estado_civil;
	private String label_nome;
	private String label_apelido;
	private String label_cidade;
	private String label_Pais;
	private String label_mensagem_instananea;
	private String label_cep;
	/**
	 * Five free extra strings with no meaning attached in this class; they appear in toStringDebug
	 * but in no other logic.
	 */
	private String campo_extra1;
	private String campo_extra2;
	private String campo_extra3;
	private String campo_extra4;
	private String campo_extra5;
	/**
	 * Neither this field nor nome_assinatura_cv appears in toStringDebug.
	 */
	private String nome_cv;
	private String nome_assinatura_cv;
	
	/**
	 * Starts as an empty ArrayList so addExperienciaProfissinal works on a fresh object; the
	 * matching getter ignores it and queries the DAO instead. Being non-transient, it is part of
	 * the serialized form.
	 */
	private List<ExperienciaProfissinal> experienciaProfissinals = new ArrayList<ExperienciaProfissinal>();
	private List<EducacaoFormacao> educacaoFormacaos = new ArrayList<EducacaoFormacao>();
	private List<FormacaoComplementar> formacaoComplementars = new ArrayList<FormacaoComplementar>();
	/**
	 * The seven section lists share one pattern: filled by add, replaced by set, never returned by
	 * a getter.
	 */
	private List<IdiomaPrimaria> idiomaPrimarias = new ArrayList<IdiomaPrimaria>();
	private List<IdiomaSegundaria> idiomaSegundarias = new ArrayList<IdiomaSegundaria>();
	private List<Competencia> competencias = new ArrayList<Competencia>();
	private List<InformacaoAdicional> informacaoAdicionals = new ArrayList<InformacaoAdicional>();
	
	/**
	 * Leaves id at 0, every String null and every list empty; isInfoPessoalComplete raises
	 * NullPointerException until nome, endereco, cidade and telefone are set.
	 */
	public Usuario(){}
	
	/**
	 * Assigns the 17 personal fields passed in, in parameter order; id stays 0 and
	 * local_nascimento plus all topico_, label_, extra and CV name fields stay null.
	 */
	public Usuario(String foto, String nome, String sobre_nome, String endereco,
			String cep, String cidade, String pais, String telefone,
			String celular, String fax, String email, String website,
			String mensagem_instananea, String sexo, String data_nascimento,
			String nacionalidade, String estado_civil) {
		super();
		this.foto = foto;
		this.nome = nome;
		this.sobre_nome = sobre_nome;
		this.endereco = endereco;
		this.cep = cep;
		this.cidade = cidade;
		this.pais = pais;
		this.telefone = telefone;
		this.celular = celular;
		this.fax = fax;
		this.email = email;
		this.website = website;
		this.mensagem_instananea = mensagem_instananea;
		this.sexo = sexo;
		this.data_nascimento = data_nascimento;
		this.nacionalidade = nacionalidade;
		this.estado_civil = estado_civil;
	}

	/**
	 * Read by each Context-taking section getter as the foreign key for its DAO query.
	 */
	public int getId() {
		return id;
	}

	public String getFoto() {
		return foto;
	}

	public String getNome() {
		return nome;
	}

	public String getSobre_nome() {
		return sobre_nome;
	}

	public String getEndereco() {
		return endereco;
	}

	public String getCep() {
		return cep;
	}

	public String getCidade() {
		return cidade;
	}

	public String getPais() {
		return pais;
	}

	public String getTelefone() {
		return telefone;
	}

	public String getCelular() {
		return celular;
	}

	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}

	public String getWebsite() {
		return website;
	}

	public String getMensagem_instananea() {
		return mensagem_instananea;
	}

	public String getSexo() {
		return sexo;
	}

	public String getData_nascimento() {
		return data_nascimento;
	}

	public String getLocal_nascimento() {
		return local_nascimento;
	}

	public String getNacionalidade() {
		return nacionalidade;
	}

	public String getEstado_civil() {
		return estado_civil;
	}

	public String getLocal_e_data() {
		return local_e_data;
	}

	public String getObejtivo() {
		return obejtivo;
	}

	public String getAutorizacao_tratamento() {
		return autorizacao_tratamento;
	}

	public String getCarta_conducao() {
		return carta_conducao;
	}

	public String getTopico_informacao_pessoal() {
		return topico_informacao_pessoal;
	}

	public String getTopico_objetivo() {
		return topico_objetivo;
	}

	public String getTopico_experiencia_profissional() {
		return topico_experiencia_profissional;
	}

	public String getTopico_educacao_formacao() {
		return topico_educacao_formacao;
	}

	public String getTopico_formacao_complementar() {
		return topico_formacao_complementar;
	}

	public String getTopico_competencias_pessoais() {
		return topico_competencias_pessoais;
	}

	public String getTopico_comp_lingua_materna() {
		return topico_comp_lingua_materna;
	}

	public String getTopico_comp_outras_linguas() {
		return topico_comp_outras_linguas;
	}

	public String getTopico_carta_conducao() {
		return topico_carta_conducao;
	}

	public String getTopico_informacao_adicional() {
		return topico_informacao_adicional;
	}

	public String getLabel_curriculo() {
		return label_curriculo;
	}

	public String getLabel_morada() {
		return label_morada;
	}

	public String getLabel_telefone() {
		return label_telefone;
	}

	public String getLabel_celular() {
		return label_celular;
	}

	public String getLabel_fax() {
		return label_fax;
	}

	public String getLabel_email() {
		return label_email;
	}

	public String getLabel_website() {
		return label_website;
	}

	public String getLabel_nacionalidade() {
		return label_nacionalidade;
	}

	public String getLabel_data_nascimento() {
		return label_data_nascimento;
	}

	public String getLabel_sexo() {
		return label_sexo;
	}

	public String getLabel_estado_civil() {
		return label_estado_civil;
	}

	public String getLabel_nome() {
		return label_nome;
	}

	public String getLabel_apelido() {
		return label_apelido;
	}

	public String getLabel_cidade() {
		return label_cidade;
	}

	public String getLabel_Pais() {
		return label_Pais;
	}

	public String getLabel_mensagem_instananea() {
		return label_mensagem_instananea;
	}

	public String getLabel_cep() {
		return label_cep;
	}

	public String getCampo_extra1() {
		return campo_extra1;
	}

	public String getCampo_extra2() {
		return campo_extra2;
	}

	public String getCampo_extra3() {
		return campo_extra3;
	}

	public String getCampo_extra4() {
		return campo_extra4;
	}

	public String getCampo_extra5() {
		return campo_extra5;
	}
	
	public String getNome_cv() {
		return nome_cv;
	}

	public String getNome_assinatura_cv() {
		return nome_assinatura_cv;
	}

	/**
	 * Must hold the stored row's key before any section getter runs; with the default 0, each DAO
	 * is asked for the rows of id 0.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setSobre_nome(String sobre_nome) {
		this.sobre_nome = sobre_nome;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setMensagem_instananea(String mensagem_instananea) {
		this.mensagem_instananea = mensagem_instananea;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public void setData_nascimento(String data_nascimento) {
		this.data_nascimento = data_nascimento;
	}

	public void setLocal_nascimento(String local_nascimento) {
		this.local_nascimento = local_nascimento;
	}

	public void setNacionalidade(String nacionalidade) {
		this.nacionalidade = nacionalidade;
	}

	public void setEstado_civil(String estado_civil) {
		this.estado_civil = estado_civil;
	}

	public void setLocal_e_data(String local_e_data) {
		this.local_e_data = local_e_data;
	}

	public void setObejtivo(String obejtivo) {
		this.obejtivo = obejtivo;
	}

	public void setAutorizacao_tratamento(String autorizacao_tratamento) {
		this.autorizacao_tratamento = autorizacao_tratamento;
	}

	public void setCarta_conducao(String carta_conducao) {
		this.carta_conducao = carta_conducao;
	}

	public void setTopico_informacao_pessoal(String topico_informacao_pessoal) {
		this.topico_informacao_pessoal = topico_informacao_pessoal;
	}

	public void setTopico_objetivo(String topico_objetivo) {
		this.topico_objetivo = topico_objetivo;
	}

	public void setTopico_experiencia_profissional(
			String topico_experiencia_profissional) {
		this.topico_experiencia_profissional = topico_experiencia_profissional;
	}

	public void setTopico_educacao_formacao(String topico_educacao_formacao) {
		this.topico_educacao_formacao = topico_educacao_formacao;
	}

	public void setTopico_formacao_complementar(
			String topico_formacao_complementar) {
		this.topico_formacao_complementar = topico_formacao_complementar;
	}

	public void setTopico_competencias_pessoais(
			String topico_competencias_pessoais) {
		this.topico_competencias_pessoais = topico_competencias_pessoais;
	}

	public void setTopico_comp_lingua_materna(String topico_comp_lingua_materna) {
		this.topico_comp_lingua_materna = topico_comp_lingua_materna;
	}

	public void setTopico_comp_outras_linguas(String topico_comp_outras_linguas) {
		this.topico_comp_outras_linguas = topico_comp_outras_linguas;
	}

	public void setTopico_carta_conducao(String topico_carta_conducao) {
		this.topico_carta_conducao = topico_carta_conducao;
	}

	public void setTopico_informacao_adicional(
			String topico_informacao_adicional) {
		this.topico_informacao_adicional = topico_informacao_adicional;
	}

	public void setLabel_curriculo(String label_curriculo) {
		this.label_curriculo = label_curriculo;
	}

	public void setLabel_morada(String label_morada) {
		this.label_morada = label_morada;
	}

	public void setLabel_telefone(String label_telefone) {
		this.label_telefone = label_telefone;
	}

	public void setLabel_celular(String label_celular) {
		this.label_celular = label_celular;
	}

	public void setLabel_fax(String label_fax) {
		this.label_fax = label_fax;
	}

	public void setLabel_email(String label_email) {
		this.label_email = label_email;
	}

	public void setLabel_website(String label_website) {
		this.label_website = label_website;
	}

	public void setLabel_nacionalidade(String label_nacionalidade) {
		this.label_nacionalidade = label_nacionalidade;
	}

	public void setLabel_data_nascimento(String label_data_nascimento) {
		this.label_data_nascimento = label_data_nascimento;
	}

	public void setLabel_sexo(String label_sexo) {
		this.label_sexo = label_sexo;
	}

	public void setLabel_estado_civil(String label_estado_civil) {
		this.label_estado_civil = label_estado_civil;
	}

	public void setLabel_nome(String label_nome) {
		this.label_nome = label_nome;
	}

	public void setLabel_apelido(String label_apelido) {
		this.label_apelido = label_apelido;
	}

	public void setLabel_cidade(String label_cidade) {
		this.label_cidade = label_cidade;
	}

	public void setLabel_Pais(String label_Pais) {
		this.label_Pais = label_Pais;
	}

	public void setLabel_mensagem_instananea(String label_mensagem_instananea) {
		this.label_mensagem_instananea = label_mensagem_instananea;
	}

	public void setLabel_cep(String label_cep) {
		this.label_cep = label_cep;
	}

	public void setCampo_extra1(String campo_extra1) {
		this.campo_extra1 = campo_extra1;
	}

	public void setCampo_extra2(String campo_extra2) {
		this.campo_extra2 = campo_extra2;
	}

	public void setCampo_extra3(String campo_extra3) {
		this.campo_extra3 = campo_extra3;
	}

	public void setCampo_extra4(String campo_extra4) {
		this.campo_extra4 = campo_extra4;
	}

	public void setCampo_extra5(String campo_extra5) {
		this.campo_extra5 = campo_extra5;
	}
	
	public void setNome_cv(String nome_cv) {
		this.nome_cv = nome_cv;
	}

	public void setNome_assinatura_cv(String nome_assinatura_cv) {
		this.nome_assinatura_cv = nome_assinatura_cv;
	}

	/**
	 * Looks up the ExperienciaProfissinalDAO instance through getInstance(ctx) and returns its
	 * list for getId(); each call queries again, and entries added with addExperienciaProfissinal
	 * are not included unless the DAO returns them.
	 */
	public List<ExperienciaProfissinal> getExperienciaProfissinals(Context ctx) {
		return ExperienciaProfissinalDAO.getInstance(ctx).list(this.getId());
	}
	
	/**
	 * Appends to the in-memory list only; nothing here writes to the DAO, so the item is not
	 * visible to getExperienciaProfissinals by this call alone.
	 */
	public void addExperienciaProfissinal(ExperienciaProfissinal experienciaProfissinal) {
		this.experienciaProfissinals.add(experienciaProfissinal);
	}

	/**
	 * Stores the caller's list reference, not a copy, so later changes by either side are shared;
	 * passing null makes a later addExperienciaProfissinal throw NullPointerException.
	 */
	public void setExperienciaProfissinals(
			List<ExperienciaProfissinal> experienciaProfissinals) {
		this.experienciaProfissinals = experienciaProfissinals;
	}

	/**
	 * Same lookup as the experience getter, against EducacaoFormacaoDAO keyed by getId(); the
	 * in-memory educacaoFormacaos list is not consulted.
	 */
	public List<EducacaoFormacao> getEducacaoFormacaos(Context ctx) {
		return EducacaoFormacaoDAO.getInstance(ctx).list(this.getId());
	}

	/**
	 * Affects only the in-memory list held by this object.
	 */
	public void addEducacaoFormacao(EducacaoFormacao educacaoFormacao) {
		this.educacaoFormacaos.add(educacaoFormacao);
	}

	/**
	 * Shares the given list reference; a null argument breaks later addEducacaoFormacao calls.
	 */
	public void setEducacaoFormacaos(List<EducacaoFormacao> educacaoFormacaos) {
		this.educacaoFormacaos = educacaoFormacaos;
	}

	/**
	 * Queries FormacaoComplementarDAO for getId() on every call rather than returning
	 * formacaoComplementars.
	 */
	public List<FormacaoComplementar> getFormacaoComplementars(Context ctx) {
		return FormacaoComplementarDAO.getInstance(ctx).list(this.getId());
	}

	/**
	 * In-memory append; no persistence happens here.
	 */
	public void addFormacaoComplementar(FormacaoComplementar formacaoComplementar) {
		this.formacaoComplementars.add(formacaoComplementar);
	}

	/**
	 * Replaces the held reference without copying it.
	 */
	public void setFormacaoComplementars(
			List<FormacaoComplementar> formacaoComplementars) {
		this.formacaoComplementars = formacaoComplementars;
	}

	/**
	 * Returns IdiomaPrimariaDAO's list for getId(); the idiomaPrimarias field is bypassed.
	 */
	public List<IdiomaPrimaria> getIdiomaPrimarias(Context ctx) {
		return IdiomaPrimariaDAO.getInstance(ctx).list(this.getId());
	}

	/**
	 * Adds to the in-memory list only.
	 */
	public void addIdiomaPrimaria(IdiomaPrimaria idiomaPrimaria) {
		this.idiomaPrimarias.add(idiomaPrimaria);
	}

	/**
	 * Keeps the caller's list object; null disables later addIdiomaPrimaria calls with a
	 * NullPointerException.
	 */
	public void setIdiomaPrimarias(List<IdiomaPrimaria> idiomaPrimarias) {
		this.idiomaPrimarias = idiomaPrimarias;
	}

	/**
	 * Returns IdiomaSegundariaDAO's list for getId(), independent of idiomaSegundarias.
	 */
	public List<IdiomaSegundaria> getIdiomaSegundarias(Context ctx) {
		return IdiomaSegundariaDAO.getInstance(ctx).list(this.getId());
	}

	/**
	 * In-memory append only.
	 */
	public void addIdiomaSegundaria(IdiomaSegundaria idiomaSegundaria) {
		this.idiomaSegundarias.add(idiomaSegundaria);
	}

	/**
	 * Shares the passed list reference.
	 */
	public void setIdiomaSegundarias(List<IdiomaSegundaria> idiomaSegundarias) {
		this.idiomaSegundarias = idiomaSegundarias;
	}

	/**
	 * Returns CompetenciaDAO's list for getId(); the competencias field plays no part in the
	 * result.
	 */
	public List<Competencia> getCompetencias(Context ctx) {
		return CompetenciaDAO.getInstance(ctx).list(this.getId());
	}

	/**
	 * Appends to the in-memory list only.
	 */
	public void addCompetencia(Competencia competencia) {
		this.competencias.add(competencia);
	}

	/**
	 * Stores the reference as given; a null value makes addCompetencia throw later.
	 */
	public void setCompetencias(List<Competencia> competencias) {
		this.competencias = competencias;
	}

	/**
	 * Returns InformacaoAdicionalDAO's list for getId(), not the informacaoAdicionals field.
	 */
	public List<InformacaoAdicional> getInformacaoAdicionals(Context ctx) {
		return InformacaoAdicionalDAO.getInstance(ctx).list(this.getId());
	}

	/**
	 * In-memory append only, not written through the DAO.
	 */
	public void addInformacaoAdicional(InformacaoAdicional informacaoAdicional) {
		this.informacaoAdicionals.add(informacaoAdicional);
	}

	/**
	 * Replaces the reference without a copy.
	 */
	public void setInformacaoAdicionals(
			List<InformacaoAdicional> informacaoAdicionals) {
		this.informacaoAdicionals = informacaoAdicionals;
	}
	
	

	/**
	 * Returns true only when nome, endereco, cidade and telefone all differ from the empty string;
	 * the other fields are not checked. Example: nome "X", endereco "Rua 1", cidade "Y", telefone
	 * "" gives false. A value of only spaces counts as filled, and any of the four being null
	 * throws NullPointerException before the rest are checked, because equals is called on the
	 * field.
	 */
	public boolean isInfoPessoalComplete()
	{
		return !nome.equals("") && !endereco.equals("") && !cidade.equals("") && !telefone.equals("") ? true : false; 
	}
	
	/**
	 * String.valueOf turns a null nome into the text "null" instead of throwing, so this is usable
	 * on an object built with the no-arg constructor.
	 */
	@Override
	public String toString() {
		return String.valueOf(nome);
	}
	
	/**
	 * Concatenates most scalar fields, and null ones print as "null". It leaves out label_nome,
	 * label_apelido, label_cidade, label_Pais, label_mensagem_instananea, label_cep, nome_cv,
	 * nome_assinatura_cv and all seven section lists.
	 */
	public String toStringDebug() {
		return "Usuario [id=" + id + ",foto=" + foto + ",nome=" + nome
				+ ",sobre_nome=" + sobre_nome + ",endereco=" + endereco
				+ ",cep=" + cep + ",cidade=" + cidade + ",pais=" + pais
				+ ",telefone=" + telefone + ",celular=" + celular + ",fax="
				+ fax + ",email=" + email + ",website=" + website
				+ ",mensagem_instananea=" + mensagem_instananea + ",sexo="
				+ sexo + ",data_nascimento=" + data_nascimento
				+ ",local_nascimento=" + local_nascimento + ",nacionalidade="
				+ nacionalidade + ",estado_civil=" + estado_civil
				+ ",local_e_data=" + local_e_data + ",obejtivo=" + obejtivo
				+ ",autorizacao_tratamento=" + autorizacao_tratamento
				+ ",carta_conducao=" + carta_conducao
				+ ",topico_informacao_pessoal=" + topico_informacao_pessoal
				+ ",topico_objetivo=" + topico_objetivo
				+ ",topico_experiencia_profissional="
				+ topico_experiencia_profissional
				+ ",topico_educacao_formacao=" + topico_educacao_formacao
				+ ",topico_formacao_complementar="
				+ topico_formacao_complementar
				+ ",topico_competencias_pessoais="
				+ topico_competencias_pessoais
				+ ",topico_comp_lingua_materna=" + topico_comp_lingua_materna
				+ ",topico_comp_outras_linguas=" + topico_comp_outras_linguas
				+ ",topico_carta_conducao=" + topico_carta_conducao
				+ ",topico_informacao_adicional="
				+ topico_informacao_adicional + ",label_curriculo="
				+ label_curriculo + ",label_morada=" + label_morada
				+ ",label_telefone=" + label_telefone + ",label_celular="
				+ label_celular + ",label_fax=" + label_fax + ",label_email="
				+ label_email + ",label_website=" + label_website
				+ ",label_nacionalidade=" + label_nacionalidade
				+ ",label_data_nascimento=" + label_data_nascimento
				+ ",label_sexo=" + label_sexo + ",label_estado_civil="
				+ label_estado_civil + ",campo_extra1=" + campo_extra1
				+ ",campo_extra2=" + campo_extra2 + ",campo_extra3="
				+ campo_extra3 + ",campo_extra4=" + campo_extra4
				+ ",campo_extra5=" + campo_extra5 + "]";
	}

	
}
