/*
 * Holds one education or training entry as a mutable, serializable bean whose only behaviour is
 * field access and two text renderings. Its fields fall into three groups: the entry's own values
 * from data_inicio_real to classificacao_obtida, a separate set of label_ strings, and five spare
 * text fields. The long constructor fills only the first group plus id_usuario, so id stays 0 and
 * every label and spare field stays null until set. No setter checks its input, so nulls and empty
 * strings are stored as given. Every field is an int or a String, so default Java serialization
 * writes all of them, labels and spare fields included.
 */
package com.melnozo.curriculum.vitae.europeu.object;

import java.io.Serializable;

public class EducacaoFormacao implements Serializable {

	/**
	 * Neither constructor sets this, so it reads 0 until setId is called.
	 */
	private int id;

	private int id_usuario;

	/**
	 * data_inicio_real, data_inicio and data_fim are plain strings. Nothing in this class parses,
	 * compares or orders them, so any format the caller passes is stored and returned unchanged.
	 */
	private String data_inicio_real;

	private String data_inicio;

	private String data_fim;

	private String profissao;

	private String organizacao_ensino;

	private String cidade;

	private String pais;

	private String endereco;

	private String cep;

	private String website;

	private String qeq;

	private String descricao;

	private String classificacao_obtida;

	/**
	 * The label_ fields are independent of the value fields. The constructor never fills them, and
	 * setting a value leaves every label as it was, and the reverse.
	 */
	private String label_data_formacao;

	private String label_organizacao;

	private String label_profissao;

	private String label_descricao;

	private String label_classificacao_obtida;

	private String label_endereco;

	private String label_qeq;

	private String label_website;

	private String label_cidade;

	private String label_cep;

	private String label_pais;

	/**
	 * Five spare strings. This class attaches no logic to them beyond their getters, setters and
	 * the debug text.
	 */
	private String campo_extra1;

	private String campo_extra2;

	private String campo_extra3;

	private String campo_extra4;

	private String campo_extra5;

	/**
	 * Leaves both ints at 0 and every String null, so the setters are the only way to fill a bean
	 * built this way.
	 */
	public EducacaoFormacao() {
		super();
	}

	/**
	 * Takes fourteen arguments in the same order as the fields are declared, from id_usuario to
	 * classificacao_obtida. Every argument after the first is a String, so swapping two of them
	 * still compiles and silently stores values in the wrong fields.
	 */
	public EducacaoFormacao(final int id_usuario, final String data_inicio_real, final String data_inicio,
			final String data_fim, final String profissao, final String organizacao_ensino, final String cidade,
			final String pais, final String endereco, final String cep, final String website, final String qeq,
			final String descricao, final String classificacao_obtida) {
		super();
		this.id_usuario = id_usuario;
		this.data_inicio_real = data_inicio_real;
		this.data_inicio = data_inicio;
		this.data_fim = data_fim;
		this.profissao = profissao;
		this.organizacao_ensino = organizacao_ensino;
		this.cidade = cidade;
		this.pais = pais;
		this.endereco = endereco;
		this.cep = cep;
		this.website = website;
		this.qeq = qeq;
		this.descricao = descricao;
		this.classificacao_obtida = classificacao_obtida;
	}


	/**
	 * Getters return the field exactly as stored: a String never set reads null and an int never
	 * set reads 0.
	 */
	public int getId() {
		return id;
	}


	public int getId_usuario() {
		return id_usuario;
	}


	public String getData_inicio_real() {
		return data_inicio_real;
	}


	public String getData_inicio() {
		return data_inicio;
	}


	public String getData_fim() {
		return data_fim;
	}


	public String getProfissao() {
		return profissao;
	}


	public String getOrganizacao_ensino() {
		return organizacao_ensino;
	}


	public String getCidade() {
		return cidade;
	}


	public String getPais() {
		return pais;
	}


	public String getEndereco() {
		return endereco;
	}


	public String getCep() {
		return cep;
	}


	public String getWebsite() {
		return website;
	}


	public String getQeq() {
		return qeq;
	}


	public String getDescricao() {
		return descricao;
	}


	public String getClassificacao_obtida() {
		return classificacao_obtida;
	}


	public String getLabel_data_formacao() {
		return label_data_formacao;
	}


	public String getLabel_organizacao() {
		return label_organizacao;
	}


	public String getLabel_profissao() {
		return label_profissao;
	}


	public String getLabel_descricao() {
		return label_descricao;
	}


	public String getLabel_classificacao_obtida() {
		return label_classificacao_obtida;
	}


	public String getLabel_endereco() {
		return label_endereco;
	}


	public String getLabel_qeq() {
		return label_qeq;
	}


	public String getLabel_website() {
		return label_website;
	}


	public String getLabel_cidade() {
		return label_cidade;
	}


	public String getLabel_cep() {
		return label_cep;
	}


	public String getLabel_pais() {
		return label_pais;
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


	/**
	 * Setters assign the argument unchanged, with no trimming, null check or format check, and the
	 * last call wins.
	 */
	public void setId(final int id) {
		this.id = id;
	}

	public void setId_usuario(final int id_usuario) {
		this.id_usuario = id_usuario;
	}

	public void setData_inicio_real(final String data_inicio_real) {
		this.data_inicio_real = data_inicio_real;
	}

	public void setData_inicio(final String data_inicio) {
		this.data_inicio = data_inicio;
	}

	public void setData_fim(final String data_fim) {
		this.data_fim = data_fim;
	}

	public void setProfissao(final String profissao) {
		this.profissao = profissao;
	}

	public void setOrganizacao_ensino(final String organizacao_ensino) {
		this.organizacao_ensino = organizacao_ensino;
	}

	public void setCidade(final String cidade) {
		this.cidade = cidade;
	}

	public void setPais(final String pais) {
		this.pais = pais;
	}

	public void setEndereco(final String endereco) {
		this.endereco = endereco;
	}

	public void setCep(final String cep) {
		this.cep = cep;
	}

	public void setWebsite(final String website) {
		this.website = website;
	}

	public void setQeq(final String qeq) {
		this.qeq = qeq;
	}

	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}

	public void setClassificacao_obtida(final String classificacao_obtida) {
		this.classificacao_obtida = classificacao_obtida;
	}

	public void setLabel_data_formacao(final String label_data_formacao) {
		this.label_data_formacao = label_data_formacao;
	}

	public void setLabel_organizacao(final String label_organizacao) {
		this.label_organizacao = label_organizacao;
	}

	public void setLabel_profissao(final String label_profissao) {
		this.label_profissao = label_profissao;
	}

	public void setLabel_descricao(final String label_descricao) {
		this.label_descricao = label_descricao;
	}

	public void setLabel_classificacao_obtida(final String label_classificacao_obtida) {
		this.label_classificacao_obtida = label_classificacao_obtida;
	}

	public void setLabel_endereco(final String label_endereco) {
		this.label_endereco = label_endereco;
	}

	public void setLabel_qeq(final String label_qeq) {
		this.label_qeq = label_qeq;
	}

	public void setLabel_website(final String label_website) {
		this.label_website = label_website;
	}

	public void setLabel_cidade(final String label_cidade) {
		this.label_cidade = label_cidade;
	}

	public void setLabel_cep(final String label_cep) {
		this.label_cep = label_cep;
	}

	public void setLabel_pais(final String label_pais) {
		this.label_pais = label_pais;
	}

	public void setCampo_extra1(final String campo_extra1) {
		this.campo_extra1 = campo_extra1;
	}

	public void setCampo_extra2(final String campo_extra2) {
		this.campo_extra2 = campo_extra2;
	}

	public void setCampo_extra3(final String campo_extra3) {
		this.campo_extra3 = campo_extra3;
	}

	public void setCampo_extra4(final String campo_extra4) {
		this.campo_extra4 = campo_extra4;
	}

	public void setCampo_extra5(final String campo_extra5) {
		this.campo_extra5 = campo_extra5;
	}

	/**
	 * Renders only profissao. For example, an entry whose profissao is null renders as the text
	 * "null" through String.valueOf rather than raising an exception.
	 */
	@Override
	public String toString() {
		return (String.valueOf(profissao));
	}

	/**
	 * Lists all thirty-one fields as name=value in declaration order, joined by commas without
	 * spaces. String concatenation prints each null field as null, so this never throws.
	 */
	public String toStringDebug() {
		return "EducacaoFormacao [" + "id=" + id + ",id_usuario=" + id_usuario + ",data_inicio_real=" + data_inicio_real
				+ ",data_inicio=" + data_inicio + ",data_fim=" + data_fim + ",profissao=" + profissao
				+ ",organizacao_ensino=" + organizacao_ensino + ",cidade=" + cidade + ",pais=" + pais + ",endereco="
				+ endereco + ",cep=" + cep + ",website=" + website + ",qeq=" + qeq + ",descricao=" + descricao
				+ ",classificacao_obtida=" + classificacao_obtida + ",label_data_formacao=" + label_data_formacao
				+ ",label_organizacao=" + label_organizacao + ",label_profissao=" + label_profissao
				+ ",label_descricao=" + label_descricao + ",label_classificacao_obtida=" + label_classificacao_obtida
				+ ",label_endereco=" + label_endereco + ",label_qeq=" + label_qeq + ",label_website=" + label_website
				+ ",label_cidade=" + label_cidade + ",label_cep=" + label_cep + ",label_pais=" + label_pais
				+ ",campo_extra1=" + campo_extra1 + ",campo_extra2=" + campo_extra2 + ",campo_extra3=" + campo_extra3
				+ ",campo_extra4=" + campo_extra4 + ",campo_extra5=" + campo_extra5 + "]";
	}

}
