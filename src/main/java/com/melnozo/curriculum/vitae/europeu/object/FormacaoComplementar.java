/*
 * Holds one complementary-training entry as a mutable, serializable bean with plain accessors. It
 * keeps id_usuario, three date strings, nome, local, observaocao, four label_ strings and five
 * spare text fields. The six-argument constructor leaves id at 0 and leaves data_fim, every label
 * and every spare field null; these are filled only by setters, which store their input unchecked.
 */
package com.melnozo.curriculum.vitae.europeu.object;

import java.io.Serializable;

public class FormacaoComplementar implements Serializable {

	private int id;

	private int id_usuario;

	private String data_inicio_real;
	
	private String data_inicio;

	/**
	 * Not a constructor parameter, so it stays null until setData_fim is called, even on a bean
	 * built with the argument constructor.
	 */
	private String data_fim;

	private String nome;

	private String local;

	/**
	 * The value field is spelled observaocao while the label field is label_observacao. Both
	 * getters and setters keep their own spelling, so code must use each exact name.
	 */
	private String observaocao;

	/**
	 * The four label_ strings are set only through their setters and are independent of the value
	 * fields.
	 */
	private String label_data_formacao_complementar;

	private String label_nome;

	private String label_local;

	private String label_observacao;

	/**
	 * Five spare strings with no logic attached beyond their accessors and the debug text.
	 */
	private String campo_extra1;

	private String campo_extra2;

	private String campo_extra3;

	private String campo_extra4;

	private String campo_extra5;

	/**
	 * Leaves id and id_usuario at 0 and every String null.
	 */
	public FormacaoComplementar() {
		super();
	}

	/**
	 * The argument order is id_usuario, data_inicio_real, data_inicio, nome, local, observaocao.
	 * With five String parameters in a row, a swapped pair compiles and stores values in the wrong
	 * fields.
	 */
	public FormacaoComplementar(final int id_usuario, final String data_inicio_real, final String data_inicio, final String nome,
			final String local, final String observaocao) {
		super();
		this.id_usuario = id_usuario;
		this.data_inicio_real = data_inicio_real;
		this.data_inicio = data_inicio;
		this.nome = nome;
		this.local = local;
		this.observaocao = observaocao;
	}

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

	public String getNome() {
		return nome;
	}

	public String getLocal() {
		return local;
	}

	public String getObservaocao() {
		return observaocao;
	}

	public String getLabel_data_formacao_complementar() {
		return label_data_formacao_complementar;
	}

	public String getLabel_nome() {
		return label_nome;
	}

	public String getLabel_local() {
		return label_local;
	}

	public String getLabel_observacao() {
		return label_observacao;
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
	 * Setters assign the argument unchanged, with no null or format check.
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

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public void setLocal(final String local) {
		this.local = local;
	}

	public void setObservaocao(final String observaocao) {
		this.observaocao = observaocao;
	}

	public void setLabel_data_formacao_complementar(final String label_data_formacao_complementar) {
		this.label_data_formacao_complementar = label_data_formacao_complementar;
	}

	public void setLabel_nome(final String label_nome) {
		this.label_nome = label_nome;
	}

	public void setLabel_local(final String label_local) {
		this.label_local = label_local;
	}

	public void setLabel_observacao(final String label_observacao) {
		this.label_observacao = label_observacao;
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
	 * Renders only nome. A null nome becomes the text "null" through String.valueOf.
	 */
	@Override
	public String toString() {
		return (String.valueOf(nome));
	}

	/**
	 * Lists all seventeen fields as name=value in declaration order, comma-joined. Nulls print as
	 * null, so this never throws.
	 */
	public String toStringDebug() {
		return "FormacaoComplementar [" + "id=" + id + ",id_usuario=" + id_usuario + ",data_inicio_real=" + data_inicio_real
				+ ",data_inicio=" + data_inicio + ",data_fim=" + data_fim + ",nome=" + nome + ",local=" + local 
				+ ",observaocao=" + observaocao + ",label_data_formacao_complementar=" + label_data_formacao_complementar
				+ ",label_nome=" + label_nome + ",label_local=" + label_local + ",label_observacao=" + label_observacao
				+ ",campo_extra1=" + campo_extra1 + ",campo_extra2=" + campo_extra2 + ",campo_extra3=" + campo_extra3
				+ ",campo_extra4=" + campo_extra4 + ",campo_extra5=" + campo_extra5 + "]";
	}

}
