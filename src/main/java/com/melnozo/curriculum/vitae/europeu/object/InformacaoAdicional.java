/*
 * Mutable serializable record pairing a user id and a start-date string with a category and a
 * description, plus three extra strings filled only through setters. Values are stored exactly as
 * passed, without checks. toString gives the category alone; toStringDebug lists every field.
 */
package com.melnozo.curriculum.vitae.europeu.object;

import java.io.Serializable;

public class InformacaoAdicional implements Serializable
{
	//ATRIBUTOS---------------------------
	private int id;
	private int id_usuario;
	/**
	 * Stored as free text with no parsing or format check.
	 */
	private String data_inicio_real;
	
	//Categoria | Descricao
	private String categoria,  descricao;
	
	//PARA O CURRICULUM---------------------------	
	//Campos Extras
	private String campo_extra1, campo_extra2, campo_extra3;
	
	//Construtores---------------------------
	public InformacaoAdicional()
	{
		super();
	}
	
	/**
	 * id is not taken here, so it stays 0 until setId runs; the three extra fields stay null.
	 */
	public InformacaoAdicional(int id_usuario, String data_inicio_real, 
			String categoria, String descricao)
	{
		super();

		this.id_usuario = id_usuario;
		this.data_inicio_real = data_inicio_real;
		
		this.categoria = categoria;
		this.descricao = descricao;
	}
	
	//METODOS GETTERS---------------------------	
	public int getId() {
		// Reads 0 until setId is called, because neither constructor assigns it.
		return id;
	}
	public int getId_usuario()
	{
		return id_usuario;
	}
	public String getData_inicio_real()
	{
		return data_inicio_real;
	}
	
	public String getCategoria()
	{
		return categoria;
	}
	public String getDescricao()
	{
		return descricao;
	}
	
	
	//METODOS GETTERS CURRICULUM---------------------------	
	public String getCampo_extra1() {
		// These return null unless the matching setter was called, since no constructor fills
		// them.
		return campo_extra1;
	}
	public String getCampo_extra2() {
		return campo_extra2;
	}
	public String getCampo_extra3() {
		return campo_extra3;
	}
		
	//METODOS SETTERS---------------------------
	public void setId(int id) {
		this.id = id;
	}
	public void setId_usuario(int id_usuario)
	{
		this.id_usuario = id_usuario;
	}
	public void setData_inicio_real(String data_inicio_real)
	{
		this.data_inicio_real = data_inicio_real;
	}
	
	public void setCategoria(String categoria)
	{
		this.categoria = categoria;
	}
	public void setDescricao(String descricao)
	{
		this.descricao = descricao;
	}
	
	
	//METODOS SETTERS CURRICULUM---------------------------	
	//Setters dos campos extras
	public void setCampo_extra1(String campo_extra1) {
		this.campo_extra1 = campo_extra1;
	}
	public void setCampo_extra2(String campo_extra2) {
		this.campo_extra2 = campo_extra2;
	}
	public void setCampo_extra3(String campo_extra3) {
		this.campo_extra3 = campo_extra3;
	}
	
	//METODO REFERENCIA---------------------------
	//Retornar parte dos atributos
	@Override
	public String toString()
	{
		// String.valueOf yields the text "null" for a missing category rather than throwing, so
		// this works on a default-constructed object.
		return String.valueOf(categoria);
	}
	
	//Representar todos atributos da classe
	public String toStringDebug()
	{
		// Concatenation prints null fields as "null"; a default object gives "InformacaoAdicional
		// [id=0,id_usuario=0,data_inicio_real=null,categoria=null,...]". New fields must be
		// appended here by hand to show up.
		return "InformacaoAdicional [id="+id+",id_usuario="+id_usuario+",data_inicio_real="+data_inicio_real
				+",categoria="+categoria+",descricao="+descricao
				+",campo_extra1="+campo_extra1+",campo_extra2="+campo_extra2+",campo_extra3="+campo_extra3
				+"]";
	}
}
