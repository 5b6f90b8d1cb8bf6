/*
 * Mutable serializable record holding one language entry tied to a user id: a language name, four
 * proficiency strings set by the full constructor, and separate label and extra strings that only
 * setters fill. No method validates or transforms input; every setter stores its argument exactly
 * as passed, nulls included. toString yields only the language, while toStringDebug dumps every
 * field for inspection.
 */
package com.melnozo.curriculum.vitae.europeu.object;

import java.io.Serializable;

public class IdiomaSegundaria implements Serializable
{
	//ATRIBUTOS---------------------------
	private int id;
	private int id_usuario;
	/**
	 * Kept as plain text; nothing in this class parses or checks its format, so any string,
	 * including null or empty, is accepted and returned unchanged.
	 */
	private String data_inicio_real;
	
	private String idioma;
	
	//Categoria - Compreensao Geral
	private String compreender;
	private String falar;
	
	private String escrita;
	private String diploma;
	
	
	//PARA O CURRICULUM---------------------------
	private String label_idioma_secundaria;			//Idiomas com Secundaria
	
	//Categoria - Compreensao Geral
	private String label_compreender,  label_escrita, label_oral, label_diploma;
	
	//Campos Extras
	private String campo_extra1, campo_extra2, campo_extra3, campo_extra4, campo_extra5;
	
	//Construtores---------------------------
	public IdiomaSegundaria()
	{
		super();
	}
	
	/**
	 * id is not a parameter, so it stays 0 until setId is called; every label and every extra
	 * field also keep their default of null until their own setters run.
	 */
	public IdiomaSegundaria(int id_usuario, String data_inicio_real,
			String idioma, 
			String compreender, String falar, String escrita,
			String diploma)
	{
		super();

		this.id_usuario = id_usuario;
		this.data_inicio_real = data_inicio_real;
		
		this.idioma = idioma;
		
		this.compreender = compreender;
		this.falar = falar;
		this.escrita = escrita;
		this.diploma = diploma;

	}
	
	//METODOS GETTERS---------------------------	
	public int getId() {
		// Returns 0 on any object whose setId has not been called, since neither constructor
		// assigns id.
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
		
	public String getIdioma()
	{
		return idioma;
	}
	public String getCompreender()
	{
		return compreender;
	}
	public String getFalar()
	{
		return falar;
	}
	public String getEscrita()
	{
		return escrita;
	}
	public String getDiploma()
	{
		return diploma;
	}
	
	//METODOS GETTERS CURRICULUM---------------------------
	public String getLabel_idioma_secundaria() {
		// The label getters return null on objects built by either constructor unless the matching
		// setter was called afterwards.
		return label_idioma_secundaria;
	}

	public String getLabel_compreender() {
		return label_compreender;
	}
	public String getLabel_escrita() {
		return label_escrita;
	}
	public String getLabel_oral() {
		return label_oral;
	}
	
	public String getLabel_diploma() {
		return label_diploma;
	}
	
	
	/**
	 * Like the labels, the five extra fields are never set by a constructor and read null until
	 * assigned.
	 */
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
	

	public void setIdioma(String idioma)
	{
		this.idioma = idioma;
	}
	public void setCompreender(String compreender)
	{
		this.compreender = compreender;
	}
	public void setFalar(String falar)
	{
		this.falar = falar;
	}
	public void setEscrita(String escrita)
	{
		this.escrita = escrita;
	}
	public void setDiploma(String diploma)
	{
		this.diploma = diploma;
	}
	
	
	//METODOS SETTERS CURRICULUM---------------------------	
	public void setLabel_idioma_secundaria(String label_idioma_secundaria) {
		this.label_idioma_secundaria = label_idioma_secundaria;
	}

	public void setLabel_compreender(String label_compreender) {
		this.label_compreender = label_compreender;
	}
	public void setLabel_escrita(String label_escrita) {
		this.label_escrita = label_escrita;
	}
	public void setLabel_oral(String label_oral) {
		this.label_oral = label_oral;
	}
	
	public void setLabel_diploma(String label_diploma) {
		this.label_diploma = label_diploma;
	}
	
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
	public void setCampo_extra4(String campo_extra4) {
		this.campo_extra4 = campo_extra4;
	}
	public void setCampo_extra5(String campo_extra5) {
		this.campo_extra5 = campo_extra5;
	}
	
	//METODO REFERENCIA---------------------------
	//Retornar parte dos atributos
	@Override
	public String toString()
	{
		// String.valueOf turns a null language into the text "null" instead of throwing, so
		// toString works even on a default-constructed object.
		return String.valueOf(idioma);
	}
	
	//Representar todos atributos da classe
	public String toStringDebug()
	{
		// Plain concatenation also prints null fields as "null"; a default object gives
		// "IdiomaSegundaria [id=0,id_usuario=0,data_inicio_real=null,idioma=null,...]". A new
		// field appears here only if it is added to this expression by hand.
		return "IdiomaSegundaria [id="+id+",id_usuario="+id_usuario+",data_inicio_real="+data_inicio_real
				+",idioma="+idioma
				+",compreender="+compreender+",falar="+falar+",escrita="+escrita
				+",diploma="+diploma
				+",label_idioma_secundaria="+label_idioma_secundaria
				+",label_compreender="+label_compreender+",label_escrita="+label_escrita+",label_oral="+label_oral
				+",label_diploma="+label_diploma
				+",campo_extra1="+campo_extra1+",campo_extra2="+campo_extra2+",campo_extra3="+campo_extra3
				+",campo_extra4="+campo_extra4+",campo_extra5="+campo_extra5
				+"]";
	}
}
