/*
 * Stores, reads and removes the secondary-language entries of a curriculum in the SQLite table
 * idioma_segundaria, one row per language per user. One shared instance is created from the
 * application context, and it keeps a single writable database that every method reuses. Reads go
 * through fromCursor, which turns each cursor row into an IdiomaSegundaria. Writes go through
 * getContentValues, which never includes id, so SQLite assigns the id on insert.
 */
package com.melnozo.curriculum.vitae.europeu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.curriculum.vitae.europeu.contract.IdiomaSegundariaContract;
import com.melnozo.curriculum.vitae.europeu.db.DBHelper;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;

import java.util.ArrayList;
import java.util.List;

public class IdiomaSegundariaDAO {

	
	/**
	 * The one instance shared by all callers; it is created on the first call to getInstance and
	 * kept for the life of the process.
	 */
	private static IdiomaSegundariaDAO instance;
	
	private DBHelper dbHelper; 
	
	private SQLiteDatabase db;
	
	public static IdiomaSegundariaDAO getInstance(Context context){
		
		if(instance == null){
			// The application context is used so the long-lived instance does not keep a reference
			// to the caller's Activity.
			instance = new IdiomaSegundariaDAO(context.getApplicationContext());
		}
		return instance;
	}

	
	private IdiomaSegundariaDAO(Context context){
		
		dbHelper = DBHelper.getInstance(context);
		// The database is opened once here and reused by every query, insert, update and delete
		// below, so nothing in this class closes it.
		db = dbHelper.getWritableDatabase();
		
	}

	/**
	 * 
	 * Retorna a lista de entidades IdiomaSegundaria com o filtro informado
	 * 
	 * @param id_usuario
	 * @param filtro
	 * @return List<IdiomaSegundaria>
	 */
	public List<IdiomaSegundaria> list(int id_usuario, String filtro){
		
		List<IdiomaSegundaria> idiomaSegundarias  = new ArrayList<IdiomaSegundaria>();
		
		// The user id is written straight into the SQL text, while the language filter is passed
		// as a bound argument.
		String selection = "id_usuario = " + id_usuario + " and ( idioma like ?  )" ;		
		
		// The pattern is the filter plus "%", so it matches by prefix: filtro "Ing" becomes "Ing%"
		// and matches "Inglês". SQLite's LIKE ignores case for ASCII letters by default, and rows
		// come back sorted by data_inicio_real in descending order of the stored values.
		Cursor c = db.query("idioma_segundaria", IdiomaSegundariaContract.columns, selection, new String[]{filtro + "%"}, null, null, "data_inicio_real desc");
		try{
			// moveToFirst returns false when nothing matches, so the list is returned empty rather
			// than null.
			if (c.moveToFirst()){
				do{
					IdiomaSegundaria idiomaSegundaria = fromCursor(c);
					idiomaSegundarias.add(idiomaSegundaria);
				}while(c.moveToNext());	
			}
		}finally{
			// The finally block closes the cursor even when fromCursor throws.
			c.close();
		}
		return idiomaSegundarias;
	}
	

	/**
	 * 
	 * Retorna a lista de entidades IdiomaSegundaria
	 * 
	 * @return List<IdiomaSegundaria>
	 */
	public List<IdiomaSegundaria> list(int id_usuario){
		
		String selection = "id_usuario = " + id_usuario;
		
		List<IdiomaSegundaria> idiomaSegundarias  = new ArrayList<IdiomaSegundaria>();
		
		// Like the filtered list, but it returns every row for this user in the same
		// data_inicio_real descending order.
		Cursor c = db.query("idioma_segundaria", IdiomaSegundariaContract.columns, selection, null, null, null, "data_inicio_real desc");
		try{
			if (c.moveToFirst()){
				do{
					IdiomaSegundaria idiomaSegundaria = fromCursor(c);
					idiomaSegundarias.add(idiomaSegundaria);
				}while(c.moveToNext());	
			}
		}finally{
			c.close();
		}
		return idiomaSegundarias;
	}
	
	/**
	 * Retorna uma entidade IdiomaSegundaria com id especifico
	 * 
	 * @param  id
	 * @return IdiomaSegundaria
	 */
	public IdiomaSegundaria object(int id){
		
		
		IdiomaSegundaria idiomaSegundaria = null;
		String selection = "id = ?";
		// The id is bound as a string argument, and SQLite compares it against the integer column.
		Cursor c = db.query("idioma_segundaria", IdiomaSegundariaContract.columns, selection, new String[]{String.valueOf(id)}, null, null, null);
		try{
			// If no row matches, the method returns null. If several rows match, each one is read
			// and the last one wins.
			if (c.moveToFirst()){
				do{					
					idiomaSegundaria = fromCursor(c);					
				}while(c.moveToNext());
			}
		}finally{
			c.close();
		}
		return idiomaSegundaria;
	}
	
	
	/**
	 * Salva uma entidade IdiomaSegundaria e atualiza o id do objeto idiomaSegundaria
	 * 
	 * @param idiomaSegundaria
	 * 
	 */
	public void save(IdiomaSegundaria idiomaSegundaria){		
		
		ContentValues values = new ContentValues();
		
		values = getContentValues(idiomaSegundaria);
		
		// insert returns the new row id, or -1 on error. Only id_usuario and the data columns are
		// sent, so SQLite picks the id.
		long id = db.insert("idioma_segundaria", null, values);
		
		// The id is narrowed from long to int and written back onto the caller's object, so a
		// later update or delete can find the same row.
		idiomaSegundaria.setId((int)id);
		
	}
	
	/**
	 * Atualiza uma entidade IdiomaSegundaria
	 * 
	 * @param idiomaSegundaria
	 * 
	 */
	public void update(IdiomaSegundaria idiomaSegundaria){		
		
		ContentValues values = new ContentValues();
		
		values = getContentValues(idiomaSegundaria);
		
		// Every data column of the row with this id is overwritten with the object's current
		// values. If no row has that id, nothing changes.
		db.update("idioma_segundaria", values, "id = ?", new String[]{String.valueOf(idiomaSegundaria.getId())});
		
	}
	
	/**
	 * Deleta uma entidade IdiomaSegundaria
	 * 
	 * @param idiomaSegundaria
	 * 
	 */
	public void delete(IdiomaSegundaria idiomaSegundaria){
		
		// Only the object's id is used, so its other fields may be stale. An id with no matching
		// row deletes nothing.
		db.delete("idioma_segundaria", "id = ?", new String[]{String.valueOf(idiomaSegundaria.getId())});
		
	}
	
	/**
	 * Retorna o total de Registros
	 * 
	 * @return int
	 */
	public int getTotal(){
		// The count covers every row in the table, across all users, unlike the list methods.
		Cursor c = db.rawQuery("select count(*) total from idioma_segundaria", null);		
		try {
			// count(*) always returns exactly one row, so one moveToNext is enough to reach it.
			c.moveToNext();		
			return c.getInt(c.getColumnIndex("total"));
		} finally {
			c.close();
		}
		
		
	}
	
	/**
	 * Converte o Cursor em objeto IdiomaSegundaria
	 * 
	 * @param c
	 * @return IdiomaSegundaria
	 */
	private static IdiomaSegundaria fromCursor(Cursor c){

		// Columns are looked up by name, so their order in IdiomaSegundariaContract.columns does
		// not matter, but each name read here must be among the queried columns.
		int id_ = c.getInt(c.getColumnIndex("id"));
		int id_usuario_ = c.getInt(c.getColumnIndex("id_usuario"));
		String data_inicio_real_ = c.getString(c.getColumnIndex("data_inicio_real"));
		String idioma_ = c.getString(c.getColumnIndex("idioma"));
		String compreender_ = c.getString(c.getColumnIndex("compreender"));
		String falar_ = c.getString(c.getColumnIndex("falar"));
		String escrita_ = c.getString(c.getColumnIndex("escrita"));
		String diploma_ = c.getString(c.getColumnIndex("diploma"));
		String label_idioma_secundaria_ = c.getString(c.getColumnIndex("label_idioma_secundaria"));
		String label_compreender_ = c.getString(c.getColumnIndex("label_compreender"));
		String label_escrita_ = c.getString(c.getColumnIndex("label_escrita"));
		String label_oral_ = c.getString(c.getColumnIndex("label_oral"));
		String label_diploma_ = c.getString(c.getColumnIndex("label_diploma"));
		String campo_extra1_ = c.getString(c.getColumnIndex("campo_extra1"));
		String campo_extra2_ = c.getString(c.getColumnIndex("campo_extra2"));
		String campo_extra3_ = c.getString(c.getColumnIndex("campo_extra3"));
		String campo_extra4_ = c.getString(c.getColumnIndex("campo_extra4"));
		String campo_extra5_ = c.getString(c.getColumnIndex("campo_extra5"));
		
		IdiomaSegundaria idiomaSegundaria = new IdiomaSegundaria();
		idiomaSegundaria.setId(id_);
		idiomaSegundaria.setId_usuario(id_usuario_);
		idiomaSegundaria.setData_inicio_real(data_inicio_real_);
		idiomaSegundaria.setIdioma(idioma_);
		idiomaSegundaria.setCompreender(compreender_);
		idiomaSegundaria.setFalar(falar_);
		idiomaSegundaria.setEscrita(escrita_);
		idiomaSegundaria.setDiploma(diploma_);
		idiomaSegundaria.setLabel_idioma_secundaria(label_idioma_secundaria_);
		idiomaSegundaria.setLabel_compreender(label_compreender_);
		idiomaSegundaria.setLabel_escrita(label_escrita_);
		idiomaSegundaria.setLabel_oral(label_oral_);
		idiomaSegundaria.setLabel_diploma(label_diploma_);
		idiomaSegundaria.setCampo_extra1(campo_extra1_);
		idiomaSegundaria.setCampo_extra2(campo_extra2_);
		idiomaSegundaria.setCampo_extra3(campo_extra3_);
		idiomaSegundaria.setCampo_extra4(campo_extra4_);
		idiomaSegundaria.setCampo_extra5(campo_extra5_);
		
		return idiomaSegundaria;
		
	}
	
	private ContentValues getContentValues(IdiomaSegundaria idiomaSegundaria){
		
		// id is not put in the values, so an update never changes the row's key and an insert lets
		// SQLite choose it.
		ContentValues values = new ContentValues();
		
		values.put("id_usuario", idiomaSegundaria.getId_usuario());
		values.put("data_inicio_real", idiomaSegundaria.getData_inicio_real());
		values.put("idioma", idiomaSegundaria.getIdioma());
		values.put("compreender", idiomaSegundaria.getCompreender());
		values.put("falar", idiomaSegundaria.getFalar());
		values.put("escrita", idiomaSegundaria.getEscrita());
		values.put("diploma", idiomaSegundaria.getDiploma());
		values.put("label_idioma_secundaria", idiomaSegundaria.getLabel_idioma_secundaria());
		values.put("label_compreender", idiomaSegundaria.getLabel_compreender());
		values.put("label_escrita", idiomaSegundaria.getLabel_escrita());
		values.put("label_oral", idiomaSegundaria.getLabel_oral());
		values.put("label_diploma", idiomaSegundaria.getLabel_diploma());
		values.put("campo_extra1", idiomaSegundaria.getCampo_extra1());
		values.put("campo_extra2", idiomaSegundaria.getCampo_extra2());
		values.put("campo_extra3", idiomaSegundaria.getCampo_extra3());
		values.put("campo_extra4", idiomaSegundaria.getCampo_extra4());
		values.put("campo_extra5", idiomaSegundaria.getCampo_extra5());
		
		
		return values;
		
	}
}
