/*
 * Keeps the additional-information entries of a curriculum, each with a category and a
 * description, in the SQLite table informacao_adicional, one row per entry per user. One shared
 * instance, built from the application context, holds a writable database reused by every call.
 * fromCursor maps query rows to InformacaoAdicional objects, and getContentValues maps objects to
 * columns for insert and update, leaving id for SQLite to assign.
 */
package com.melnozo.curriculum.vitae.europeu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.curriculum.vitae.europeu.contract.InformacaoAdicionalContract;
import com.melnozo.curriculum.vitae.europeu.db.DBHelper;
import com.melnozo.curriculum.vitae.europeu.object.InformacaoAdicional;

import java.util.ArrayList;
import java.util.List;

public class InformacaoAdicionalDAO {

	
	/**
	 * The one instance shared by all callers; it is created lazily in getInstance and reused
	 * afterwards.
	 */
	private static InformacaoAdicionalDAO instance;
	
	private DBHelper dbHelper; 
	
	private SQLiteDatabase db;
	
	public static InformacaoAdicionalDAO getInstance(Context context){
		
		if(instance == null){
			// The application context is passed in so the singleton does not hold on to a
			// short-lived Activity.
			instance = new InformacaoAdicionalDAO(context.getApplicationContext());
		}
		return instance;
	}

	
	private InformacaoAdicionalDAO(Context context){
		
		dbHelper = DBHelper.getInstance(context);
		// One writable handle is opened here and used by every method, so nothing in this class
		// closes it.
		db = dbHelper.getWritableDatabase();
		
	}

	/**
	 * 
	 * Retorna a lista de entidades InformacaoAdicional com o filtro informado
	 * 
	 * @param id_usuario
	 * @param filtro
	 * @return List<InformacaoAdicional>
	 */
	public List<InformacaoAdicional> list(int id_usuario, String filtro){
		
		List<InformacaoAdicional> informacaoAdicionals  = new ArrayList<InformacaoAdicional>();
		
		// The filter applies to categoria, not to the description. The user id is concatenated
		// into the SQL, and the pattern is a bound argument.
		String selection = "id_usuario = " + id_usuario + " and ( categoria like ?  )" ;		
		
		// The filter gets a trailing "%" to make a prefix match: "Cur" becomes "Cur%" and matches
		// "Cursos". Results are ordered by data_inicio_real, descending.
		Cursor c = db.query("informacao_adicional", InformacaoAdicionalContract.columns, selection, new String[]{filtro + "%"}, null, null, "data_inicio_real desc");
		try{
			// With no matching rows the loop is skipped and an empty list comes back.
			if (c.moveToFirst()){
				do{
					InformacaoAdicional informacaoAdicional = fromCursor(c);
					informacaoAdicionals.add(informacaoAdicional);
				}while(c.moveToNext());	
			}
		}finally{
			// The cursor is closed in finally, so it is released even if a row fails to convert.
			c.close();
		}
		return informacaoAdicionals;
	}
	

	/**
	 * 
	 * Retorna a lista de entidades InformacaoAdicional
	 * 
	 * @return List<InformacaoAdicional>
	 */
	public List<InformacaoAdicional> list(int id_usuario){
		
		String selection = "id_usuario = " + id_usuario;
		
		List<InformacaoAdicional> informacaoAdicionals  = new ArrayList<InformacaoAdicional>();
		
		// Same query as the filtered version without the categoria condition: all of this user's
		// rows, in data_inicio_real descending order.
		Cursor c = db.query("informacao_adicional", InformacaoAdicionalContract.columns, selection, null, null, null, "data_inicio_real desc");
		try{
			if (c.moveToFirst()){
				do{
					InformacaoAdicional informacaoAdicional = fromCursor(c);
					informacaoAdicionals.add(informacaoAdicional);
				}while(c.moveToNext());	
			}
		}finally{
			c.close();
		}
		return informacaoAdicionals;
	}
	
	/**
	 * Retorna uma entidade InformacaoAdicional com id especifico
	 * 
	 * @param  id
	 * @return InformacaoAdicional
	 */
	public InformacaoAdicional object(int id){
		
		
		InformacaoAdicional informacaoAdicional = null;
		String selection = "id = ?";
		Cursor c = db.query("informacao_adicional", InformacaoAdicionalContract.columns, selection, new String[]{String.valueOf(id)}, null, null, null);
		try{
			// Returns null when the id is not found. If more than one row matched, the last one
			// read would be returned.
			if (c.moveToFirst()){
				do{					
					informacaoAdicional = fromCursor(c);					
				}while(c.moveToNext());
			}
		}finally{
			c.close();
		}
		return informacaoAdicional;
	}
	
	
	/**
	 * Salva uma entidade InformacaoAdicional e atualiza o id do objeto informacaoAdicional
	 * 
	 * @param informacaoAdicional
	 * 
	 */
	public void save(InformacaoAdicional informacaoAdicional){		
		
		ContentValues values = new ContentValues();
		
		values = getContentValues(informacaoAdicional);
		
		// insert gives back the new row id, or -1 on error, and that value is stored on the object
		// after narrowing to int.
		long id = db.insert("informacao_adicional", null, values);
		
		informacaoAdicional.setId((int)id);
		
	}
	
	/**
	 * Atualiza uma entidade InformacaoAdicional
	 * 
	 * @param informacaoAdicional
	 * 
	 */
	public void update(InformacaoAdicional informacaoAdicional){		
		
		ContentValues values = new ContentValues();
		
		values = getContentValues(informacaoAdicional);
		
		// Rewrites all mapped columns of the row whose id equals the object's id. An unknown id
		// updates no rows and raises no error.
		db.update("informacao_adicional", values, "id = ?", new String[]{String.valueOf(informacaoAdicional.getId())});
		
	}
	
	/**
	 * Deleta uma entidade InformacaoAdicional
	 * 
	 * @param informacaoAdicional
	 * 
	 */
	public void delete(InformacaoAdicional informacaoAdicional){
		
		// The row is chosen by id alone; the object's other fields play no part.
		db.delete("informacao_adicional", "id = ?", new String[]{String.valueOf(informacaoAdicional.getId())});
		
	}
	
	/**
	 * Retorna o total de Registros
	 * 
	 * @return int
	 */
	public int getTotal(){
		// Counts every row in the table for all users, not just one user's entries.
		Cursor c = db.rawQuery("select count(*) total from informacao_adicional", null);		
		try {
			// The count query yields a single row, so one step of the cursor reaches it.
			c.moveToNext();		
			return c.getInt(c.getColumnIndex("total"));
		} finally {
			c.close();
		}
		
		
	}
	
	/**
	 * Converte o Cursor em objeto InformacaoAdicional
	 * 
	 * @param c
	 * @return InformacaoAdicional
	 */
	private static InformacaoAdicional fromCursor(Cursor c){

		// Each column is looked up by name, so every name read here must be present in
		// InformacaoAdicionalContract.columns.
		int id_ = c.getInt(c.getColumnIndex("id"));
		int id_usuario_ = c.getInt(c.getColumnIndex("id_usuario"));
		String data_inicio_real_ = c.getString(c.getColumnIndex("data_inicio_real"));
		String categoria_ = c.getString(c.getColumnIndex("categoria"));
		String descricao_ = c.getString(c.getColumnIndex("descricao"));
		String campo_extra1_ = c.getString(c.getColumnIndex("campo_extra1"));
		String campo_extra2_ = c.getString(c.getColumnIndex("campo_extra2"));
		String campo_extra3_ = c.getString(c.getColumnIndex("campo_extra3"));
		
		InformacaoAdicional informacaoAdicional = new InformacaoAdicional();
		informacaoAdicional.setId(id_);
		informacaoAdicional.setId_usuario(id_usuario_);
		informacaoAdicional.setData_inicio_real(data_inicio_real_);
		informacaoAdicional.setCategoria(categoria_);
		informacaoAdicional.setDescricao(descricao_);
		informacaoAdicional.setCampo_extra1(campo_extra1_);
		informacaoAdicional.setCampo_extra2(campo_extra2_);
		informacaoAdicional.setCampo_extra3(campo_extra3_);
		
		return informacaoAdicional;
		
	}
	
	private ContentValues getContentValues(InformacaoAdicional informacaoAdicional){
		
		// id is left out, so updates keep the existing key and inserts let SQLite generate one.
		ContentValues values = new ContentValues();
		
		values.put("id_usuario", informacaoAdicional.getId_usuario());
		values.put("data_inicio_real", informacaoAdicional.getData_inicio_real());
		values.put("categoria", informacaoAdicional.getCategoria());
		values.put("descricao", informacaoAdicional.getDescricao());
		values.put("campo_extra1", informacaoAdicional.getCampo_extra1());
		values.put("campo_extra2", informacaoAdicional.getCampo_extra2());
		values.put("campo_extra3", informacaoAdicional.getCampo_extra3());
		
		
		return values;
		
	}
}
