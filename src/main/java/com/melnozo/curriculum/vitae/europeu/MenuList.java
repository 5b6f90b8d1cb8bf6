package com.melnozo.curriculum.vitae.europeu;

/**
 * One row of the home list: the section's id (1 to 10, 11 for "generate CV"), its heading, the
 * status text and the status icon's drawable id.
 */
public class MenuList {

	private int id;
	private String titulo;
	private String subTitulo;
	private int icon_status;

	public MenuList(int id, String titulo, String subTitulo, int icon_status) {
		this.id = id;
		this.titulo = titulo;
		this.subTitulo = subTitulo;
		this.icon_status = icon_status;
	}

	public int getId() {
		return id;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getSubTitulo() {
		return subTitulo;
	}

	public void setSubTitulo(String subTitulo) {
		this.subTitulo = subTitulo;
	}

	public int getIcon_status() {
		return icon_status;
	}

	public void setIcon_status(int icon_status) {
		this.icon_status = icon_status;
	}
}
