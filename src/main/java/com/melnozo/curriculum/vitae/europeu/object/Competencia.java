/*
 * Holds one skill entry as a mutable, serializable bean: an id, an owning id_usuario, a nome, a
 * descricao and three spare text fields. Each field is read and written through plain getters and
 * setters that do no checking. The three-argument constructor fills only id_usuario, nome and
 * descricao, so id stays 0 and the spare fields stay null until their setters run.
 */
package com.melnozo.curriculum.vitae.europeu.object;

import java.io.Serializable;

public class Competencia  implements Serializable {

	private int id;

	private int id_usuario;

	private String nome;

	private String descricao;

	private String campo_extra1;

	private String campo_extra2;

	private String campo_extra3;

	public Competencia() {
		super();
	}

	/**
	 * Leaves id at 0 and campo_extra1 to campo_extra3 null, so a caller that needs an id must call
	 * setId afterwards.
	 */
	public Competencia(final int id_usuario, final String nome, final String descricao) {
		super();
		this.id_usuario = id_usuario;
		this.nome = nome;
		this.descricao = descricao;
	}

	public int getId() {
		return id;
	}

	public int getId_usuario() {
		return id_usuario;
	}

	public String getNome() {
		return nome;
	}

	public String getDescricao() {
		return descricao;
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

	public void setId(final int id) {
		this.id = id;
	}

	public void setId_usuario(final int id_usuario) {
		this.id_usuario = id_usuario;
	}

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public void setDescricao(final String descricao) {
		this.descricao = descricao;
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

	/**
	 * Renders only nome. String.valueOf turns a null nome into the four-letter text "null" instead
	 * of throwing.
	 */
	@Override
	public String toString() {
		return (String.valueOf(nome));
	}

	/**
	 * Prints all seven fields in declaration order as name=value joined by commas, with nulls
	 * shown as null.
	 */
	public String toStringDebug() {
		return "Competencia [" + "id=" + id + ",id_usuario=" + id_usuario + ",nome=" + nome + ",descricao=" + descricao
				+ ",campo_extra1=" + campo_extra1 + ",campo_extra2=" + campo_extra2 + ",campo_extra3=" + campo_extra3
				+ "]";
	}


}
