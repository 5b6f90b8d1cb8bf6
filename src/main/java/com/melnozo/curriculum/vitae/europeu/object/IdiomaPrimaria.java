/*
 * Holds an idioma string for an id_usuario as a mutable, serializable bean, together with an id
 * and three spare text fields, each read and written through unchecked getters and setters. The
 * two-argument constructor sets only id_usuario and idioma, so id stays 0 and the spare fields
 * stay null until set.
 */
package com.melnozo.curriculum.vitae.europeu.object;

import java.io.Serializable;

public class IdiomaPrimaria  implements Serializable {

	private int id;

	private int id_usuario;

	private String idioma;

	private String campo_extra1;

	private String campo_extra2;

	private String campo_extra3;

	public IdiomaPrimaria() {
		super();
	}

	public IdiomaPrimaria(final int id_usuario, final String idioma) {
		super();
		this.id_usuario = id_usuario;
		this.idioma = idioma;
	}

	public int getId() {
		return id;
	}

	public int getId_usuario() {
		return id_usuario;
	}

	public String getIdioma() {
		return idioma;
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

	public void setIdioma(final String idioma) {
		this.idioma = idioma;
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
	 * Renders only idioma. A null idioma becomes the text "null" through String.valueOf instead of
	 * throwing.
	 */
	@Override
	public String toString() {
		return (String.valueOf(idioma));
	}

	/**
	 * Prints all six fields in declaration order as name=value joined by commas, with nulls shown
	 * as null.
	 */
	public String toStringDebug() {
		return "IdiomaPrimaria [" + "id=" + id + ",id_usuario=" + id_usuario + ",idioma=" + idioma + ",campo_extra1=" + campo_extra1
				+ ",campo_extra2=" + campo_extra2 + ",campo_extra3=" + campo_extra3 + "]";
	}

}
