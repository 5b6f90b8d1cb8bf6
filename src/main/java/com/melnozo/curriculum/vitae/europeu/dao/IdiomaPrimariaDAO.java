/*
 * Stores and loads language entries in the idioma_primaria SQLite table, mapping rows to
 * IdiomaPrimaria objects with id, user id, idioma and three campo_extra columns. A single lazily
 * built instance takes one writable database from the shared DBHelper and runs every operation on
 * it. Reads go through fromCursor and close their cursor in a finally block, while save and update
 * write the map built by getContentValues. Neither list method has an ORDER BY, so rows arrive in
 * whatever order SQLite returns them.
 */
package com.melnozo.curriculum.vitae.europeu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.curriculum.vitae.europeu.contract.IdiomaPrimariaContract;
import com.melnozo.curriculum.vitae.europeu.db.DBHelper;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;

import java.util.ArrayList;
import java.util.List;

public class IdiomaPrimariaDAO {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static IdiomaPrimariaDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Only the first call's context matters, and its application context is the one passed to
     * DBHelper.
     */
    public static IdiomaPrimariaDAO getInstance(Context context) {
        if (instance == null) {
            instance = new IdiomaPrimariaDAO(context.getApplicationContext());
        }

        return instance;
    }

    private IdiomaPrimariaDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Returns one user's entries whose idioma starts with filtro; unlike the other tables, only
     * this one column is searched. Example: filtro "Ing" becomes "Ing%", which matches "Ingles"
     * but not "Bilingue".
     */
    public List<IdiomaPrimaria> list(int id_usuario, String filtro) {

        List<IdiomaPrimaria> idiomaPrimarias = new ArrayList<IdiomaPrimaria>();
        String selection = "id_usuario = " + id_usuario + " and ( idioma like ?  )";
        Cursor c = db.query("idioma_primaria", IdiomaPrimariaContract.columns, selection, new String[] { filtro + "%" }, null, null, null);
        try {
            // With no matching rows the loop is skipped and an empty list is returned.
            if (c.moveToFirst()) {

                do {
                    IdiomaPrimaria idiomaPrimaria = fromCursor(c);
                    idiomaPrimarias.add(idiomaPrimaria);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return idiomaPrimarias;
    }

    /**
     * Every entry of the user, without a text filter or any sort order.
     */
    public List<IdiomaPrimaria> list(int id_usuario) {

        String selection = "id_usuario = " + id_usuario;
        List<IdiomaPrimaria> idiomaPrimarias = new ArrayList<IdiomaPrimaria>();
        Cursor c = db.query("idioma_primaria", IdiomaPrimariaContract.columns, selection, null, null, null, null);
        try {
            if (c.moveToFirst()) {

                do {
                    IdiomaPrimaria idiomaPrimaria = fromCursor(c);
                    idiomaPrimarias.add(idiomaPrimaria);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return idiomaPrimarias;
    }

    /**
     * Looks up an entry by id and returns null when none is found; if several rows matched, the
     * last one read would win.
     */
    public IdiomaPrimaria object(int id) {
        IdiomaPrimaria idiomaPrimaria = null;

        String selection = "id = ?";
        Cursor c = db.query("idioma_primaria", IdiomaPrimariaContract.columns, selection, new String[] { String.valueOf(id) }, null, null, null);
        try {
            if (c.moveToFirst()) {

                do {
                    idiomaPrimaria = fromCursor(c);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return idiomaPrimaria;
    }

    /**
     * Inserts the row and copies the returned id onto the object, so later update and delete calls
     * can target it; a failed insert returns -1, which becomes the id.
     */
    public void save(IdiomaPrimaria idiomaPrimaria) {

        ContentValues values = new ContentValues();
        values = getContentValues(idiomaPrimaria);

        long id = db.insert("idioma_primaria", null, values);

        idiomaPrimaria.setId((int) id);
    }

    /**
     * Rewrites the mapped columns of the row with the object's id; id is not in the map, so it is
     * left unchanged.
     */
    public void update(IdiomaPrimaria idiomaPrimaria) {

        ContentValues values = new ContentValues();
        values = getContentValues(idiomaPrimaria);

        db.update("idioma_primaria", values, "id = ?", new String[] { String.valueOf(idiomaPrimaria.getId()) });
    }

    /**
     * Only the id decides which row is removed.
     */
    public void delete(IdiomaPrimaria idiomaPrimaria) {
        db.delete("idioma_primaria", "id = ?", new String[] { String.valueOf(idiomaPrimaria.getId()) });
    }

    /**
     * Counts the rows of every user. count(*) always gives one row, so moveToNext needs no check.
     */
    public int getTotal() {
        Cursor c = db.rawQuery("select count(*) total from idioma_primaria", null);
        try {
            c.moveToNext();
            return c.getInt(c.getColumnIndex("total"));
        } finally {
            c.close();
        }
    }

    /**
     * Reads the current row by column name without moving the cursor; each name must be in
     * IdiomaPrimariaContract.columns, or getColumnIndex returns -1 and the read fails.
     */
    private static IdiomaPrimaria fromCursor(Cursor c) {
        int id_ = c.getInt(c.getColumnIndex("id"));
        int id_usuario_ = c.getInt(c.getColumnIndex("id_usuario"));
        String idioma_ = c.getString(c.getColumnIndex("idioma"));
        String campo_extra1_ = c.getString(c.getColumnIndex("campo_extra1"));
        String campo_extra2_ = c.getString(c.getColumnIndex("campo_extra2"));
        String campo_extra3_ = c.getString(c.getColumnIndex("campo_extra3"));

        IdiomaPrimaria idiomaPrimaria = new IdiomaPrimaria();
        idiomaPrimaria.setId(id_);
        idiomaPrimaria.setId_usuario(id_usuario_);
        idiomaPrimaria.setIdioma(idioma_);
        idiomaPrimaria.setCampo_extra1(campo_extra1_);
        idiomaPrimaria.setCampo_extra2(campo_extra2_);
        idiomaPrimaria.setCampo_extra3(campo_extra3_);

        return idiomaPrimaria;
    }

    /**
     * Shared by save and update; id is left out, so insert leaves it to the database and update
     * never changes it.
     */
    private ContentValues getContentValues(IdiomaPrimaria idiomaPrimaria) {
        ContentValues values = new ContentValues();

        values.put("id_usuario", idiomaPrimaria.getId_usuario());
        values.put("idioma", idiomaPrimaria.getIdioma());
        values.put("campo_extra1", idiomaPrimaria.getCampo_extra1());
        values.put("campo_extra2", idiomaPrimaria.getCampo_extra2());
        values.put("campo_extra3", idiomaPrimaria.getCampo_extra3());

        return values;
    }
}
