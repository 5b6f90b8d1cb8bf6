/*
 * Holds one work-experience entry as a mutable, serializable bean whose only behaviour is field
 * access and two text renderings. It keeps the entry's own values from data_inicio_real to
 * atividades, ten independent label_ strings and five spare text fields. The thirteen-argument
 * constructor fills only id_usuario and the value fields, so id stays 0 and every label and spare
 * field stays null until its setter runs. Setters store whatever they receive, null or empty
 * included, and all fields are ints or Strings handled by default Java serialization.
 */
package com.melnozo.curriculum.vitae.europeu.object;

import java.io.Serializable;

public class ExperienciaProfissinal implements Serializable {

	/**
	 * Neither constructor sets this, so it reads 0 until setId is called.
	 */
	private int id;

	private int id_usuario;

	/**
	 * The three date fields are plain strings that this class never parses or compares, so their
	 * format is whatever the caller supplies.
	 */
	private String data_inicio_real;

	private String data_inicio ; 
	
	private String data_fim;
	
	private String cargo_ocupado;

	private String empregador;

	private String cidade;

	private String pais;

	private String endereco;

	private String cep;

	private String website;

	private String tipo_empresa;

	private String atividades;

	/**
	 * The ten label_ strings are filled only by setters. Their names do not repeat the value names
	 * one for one; for example, there is a single label_data_inteval for three date fields, and
	 * label_cargo_ocupacao against cargo_ocupado. Match labels by their exact names.
	 */
	private String label_data_inteval;

	private String label_cargo_ocupacao;

	private String label_empregador;

	private String label_cidade;

	private String label_pais;

	private String label_endereco;

	private String label_cep;

	private String label_website;

	private String label_tipo_empresa;

	private String label_atividades;

	/**
	 * Five spare strings with no logic attached beyond their accessors and the debug text.
	 */
	private String campo_extra1;

	private String campo_extra2;

	private String campo_extra3;

	private String campo_extra4;

	private String campo_extra5;

	/**
	 * Leaves both ints at 0 and every String null, so this bean is filled only through setters.
	 */
	public ExperienciaProfissinal() {
		super();
	}

	/**
	 * Takes thirteen arguments in field declaration order, from id_usuario to atividades. All but
	 * the first are Strings, so two swapped arguments compile and store values in the wrong fields
	 * without any error.
	 */
	public ExperienciaProfissinal(final int id_usuario, final String data_inicio_real, final String data_inicio, final String data_fim,
			final String cargo_ocupado, final String empregador, final String cidade, final String pais,
			final String endereco, final String cep, final String website, final String tipo_empresa,
			final String atividades) {
		super();
		this.id_usuario = id_usuario;
		this.data_inicio_real = data_inicio_real;
		this.data_inicio = data_inicio;
		this.data_fim = data_fim;
		this.cargo_ocupado = cargo_ocupado;
		this.empregador = empregador;
		this.cidade = cidade;
		this.pais = pais;
		this.endereco = endereco;
		this.cep = cep;
		this.website = website;
		this.tipo_empresa = tipo_empresa;
		this.atividades = atividades;
	}

	/**
	 * Getters hand back the stored value directly: an unset String reads null and an unset int
	 * reads 0.
	 */
	public int getId() {
		return id;
	}

	public String getData_inicio_real() {
		return data_inicio_real;
	}

	public int getId_usuario() {
		return id_usuario;
	}

	public String getData_inicio() {
		return data_inicio;
	}

	public String getData_fim() {
		return data_fim;
	}

	public String getCargo_ocupado() {
		return cargo_ocupado;
	}

	public String getEmpregador() {
		return empregador;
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

	public String getTipo_empresa() {
		return tipo_empresa;
	}

	public String getAtividades() {
		return atividades;
	}

	public String getLabel_data_inteval() {
		return label_data_inteval;
	}

	public String getLabel_cargo_ocupacao() {
		return label_cargo_ocupacao;
	}

	public String getLabel_empregador() {
		return label_empregador;
	}

	public String getLabel_cidade() {
		return label_cidade;
	}

	public String getLabel_pais() {
		return label_pais;
	}

	public String getLabel_endereco() {
		return label_endereco;
	}

	public String getLabel_cep() {
		return label_cep;
	}

	public String getLabel_website() {
		return label_website;
	}

	public String getLabel_tipo_empresa() {
		return label_tipo_empresa;
	}

	public String getLabel_atividades() {
		return label_atividades;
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
	 * Setters assign the argument with no check or trimming, and the last call wins.
	 */
	public void setId(final int id) {
		this.id = id;
	}

	public void setData_inicio_real(final String data_inicio_real) {
		this.data_inicio_real = data_inicio_real;
	}

	public void setId_usuario(final int id_usuario) {
		this.id_usuario = id_usuario;
	}

	public void setData_inicio(final String data_inicio) {
		this.data_inicio = data_inicio;
	}

	public void setData_fim(final String data_fim) {
		this.data_fim = data_fim;
	}

	public void setCargo_ocupado(final String cargo_ocupado) {
		this.cargo_ocupado = cargo_ocupado;
	}

	public void setEmpregador(final String empregador) {
		this.empregador = empregador;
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

	public void setTipo_empresa(final String tipo_empresa) {
		this.tipo_empresa = tipo_empresa;
	}

	public void setAtividades(final String atividades) {
		this.atividades = atividades;
	}

	public void setLabel_data_inteval(final String label_data_inteval) {
		this.label_data_inteval = label_data_inteval;
	}

	public void setLabel_cargo_ocupacao(final String label_cargo_ocupacao) {
		this.label_cargo_ocupacao = label_cargo_ocupacao;
	}

	public void setLabel_empregador(final String label_empregador) {
		this.label_empregador = label_empregador;
	}

	public void setLabel_cidade(final String label_cidade) {
		this.label_cidade = label_cidade;
	}

	public void setLabel_pais(final String label_pais) {
		this.label_pais = label_pais;
	}

	public void setLabel_endereco(final String label_endereco) {
		this.label_endereco = label_endereco;
	}

	public void setLabel_cep(final String label_cep) {
		this.label_cep = label_cep;
	}

	public void setLabel_website(final String label_website) {
		this.label_website = label_website;
	}

	public void setLabel_tipo_empresa(final String label_tipo_empresa) {
		this.label_tipo_empresa = label_tipo_empresa;
	}

	public void setLabel_atividades(final String label_atividades) {
		this.label_atividades = label_atividades;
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
	 * Renders only cargo_ocupado. A null value becomes the text "null" through String.valueOf, so
	 * this never throws.
	 */
	@Override
	public String toString() {
		return (String.valueOf(cargo_ocupado));
	}

	/**
	 * Prints every field as name=value joined by commas. The order follows the declarations except
	 * that data_inicio_real comes before id_usuario, so anything reading this text must not assume
	 * strict declaration order. Null fields print as null.
	 */
	public String toStringDebug() {
		return "ExperienciaProfissinal [" + "id=" + id + ",data_inicio_real=" + data_inicio_real + ",id_usuario=" + id_usuario
				+ ",data_inicio=" + data_inicio + ",data_fim=" + data_fim + ",cargo_ocupado=" + cargo_ocupado
				+ ",empregador=" + empregador + ",cidade=" + cidade + ",pais=" + pais + ",endereco=" + endereco
				+ ",cep=" + cep + ",website=" + website + ",tipo_empresa=" + tipo_empresa + ",atividades=" + atividades
				+ ",label_data_inteval=" + label_data_inteval + ",label_cargo_ocupacao=" + label_cargo_ocupacao
				+ ",label_empregador=" + label_empregador + ",label_cidade=" + label_cidade + ",label_pais=" + label_pais
				+ ",label_endereco=" + label_endereco + ",label_cep=" + label_cep + ",label_website=" + label_website
				+ ",label_tipo_empresa=" + label_tipo_empresa + ",label_atividades=" + label_atividades
				+ ",campo_extra1=" + campo_extra1 + ",campo_extra2=" + campo_extra2 + ",campo_extra3=" + campo_extra3
				+ ",campo_extra4=" + campo_extra4 + ",campo_extra5=" + campo_extra5 + "]";
	}


}
