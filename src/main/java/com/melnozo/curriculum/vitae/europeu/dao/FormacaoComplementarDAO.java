/*
 * Stores and loads complementary-training entries in the formacao_complementar SQLite table,
 * mapping cursor rows to FormacaoComplementar objects and objects to ContentValues. A single
 * lazily built instance holds one writable database from the shared DBHelper, and every method
 * runs on that handle. Both list methods restrict results to one user and sort by data_inicio_real
 * descending. Rows are turned into objects by fromCursor, while save and update take their columns
 * from getContentValues. Cursors are closed in finally blocks, so they are released even when
 * mapping throws.
 */
package com.melnozo.curriculum.vitae.europeu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.curriculum.vitae.europeu.contract.FormacaoComplementarContract;
import com.melnozo.curriculum.vitae.europeu.db.DBHelper;
import com.melnozo.curriculum.vitae.europeu.object.FormacaoComplementar;

import java.util.ArrayList;
import java.util.List;

public class FormacaoComplementarDAO {

    /**
     * Set by the first getInstance call and returned unchanged from then on.
     */
    private static FormacaoComplementarDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Later calls ignore their context; only the application context of the first caller reaches
     * DBHelper.
     */
    public static FormacaoComplementarDAO getInstance(Context context) {
        if (instance == null) {
            instance = new FormacaoComplementarDAO(context.getApplicationContext());
        }

        return instance;
    }

    private FormacaoComplementarDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // Kept open for the instance's whole life and used for reads as well as writes.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Returns one user's entries in which nome, data_inicio, data_fim, local or observaocao starts
     * with filtro, newest data_inicio_real first. The user id is written into the SQL as a number,
     * and filtro is only bound as an argument. Example: filtro "Cur" becomes "Cur%", which matches
     * nome "Curso Java" but not "Novo Curso".
     */
    public List<FormacaoComplementar> list(int id_usuario, String filtro) {

        List<FormacaoComplementar> formacaoComplementars = new ArrayList<FormacaoComplementar>();
        String selection = "id_usuario = " + id_usuario
                + " and ( "
                + "nome like ? or "
                + "data_inicio like ? or "
                + "data_fim like ? or "
                + "local like ? or "
                + "observaocao like ?  )";
        // prefix match on every searchable column
        String pattern = filtro + "%";
        // There must be exactly one entry here per "like ?" in the selection, five in total.
        String[] selectionArgs = new String[] { pattern, pattern, pattern, pattern, pattern };
        // Orders by data_inicio_real rather than the shown data_inicio, with the largest value
        // first.
        Cursor c = db.query("formacao_complementar", FormacaoComplementarContract.columns, selection, selectionArgs, null, null, "data_inicio_real desc");
        try {
            // An empty result skips the loop and returns an empty list, not null.
            if (c.moveToFirst()) {

                do {
                    FormacaoComplementar formacaoComplementar = fromCursor(c);
                    formacaoComplementars.add(formacaoComplementar);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return formacaoComplementars;
    }

    /**
     * Unfiltered form of the search above: every entry of the user, in the same order.
     */
    public List<FormacaoComplementar> list(int id_usuario) {

        String selection = "id_usuario = " + id_usuario;
        List<FormacaoComplementar> formacaoComplementars = new ArrayList<FormacaoComplementar>();
        Cursor c = db.query("formacao_complementar", FormacaoComplementarContract.columns, selection, null, null, null, "data_inicio_real desc");
        try {
            if (c.moveToFirst()) {

                do {
                    FormacaoComplementar formacaoComplementar = fromCursor(c);
                    formacaoComplementars.add(formacaoComplementar);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return formacaoComplementars;
    }

    /**
     * Fetches one entry by id and returns null if none exists. Each loop pass overwrites the
     * result, so if several rows matched, the last one read would be returned.
     */
    public FormacaoComplementar object(int id) {
        FormacaoComplementar formacaoComplementar = null;

        String selection = "id = ?";
        Cursor c = db.query("formacao_complementar", FormacaoComplementarContract.columns, selection, new String[] { String.valueOf(id) }, null, null, null);
        try {
            if (c.moveToFirst()) {

                do {
                    formacaoComplementar = fromCursor(c);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return formacaoComplementar;
    }

    /**
     * Inserts the object's columns and stores the new row id back on it, so later update and
     * delete calls can find the row. On failure insert returns -1, which becomes the object's id.
     */
    public void save(FormacaoComplementar formacaoComplementar) {

        ContentValues values = new ContentValues();
        values = getContentValues(formacaoComplementar);

        long id = db.insert("formacao_complementar", null, values);

        formacaoComplementar.setId((int) id);
    }

    /**
     * Overwrites all mapped columns of the row with the object's id; the id itself is not in the
     * map and stays as it is, and a missing row means nothing is written.
     */
    public void update(FormacaoComplementar formacaoComplementar) {

        ContentValues values = new ContentValues();
        values = getContentValues(formacaoComplementar);

        db.update("formacao_complementar", values, "id = ?", new String[] { String.valueOf(formacaoComplementar.getId()) });
    }

    /**
     * Deletes by id alone; the object's other fields are ignored.
     */
    public void delete(FormacaoComplementar formacaoComplementar) {
        db.delete("formacao_complementar", "id = ?", new String[] { String.valueOf(formacaoComplementar.getId()) });
    }

    /**
     * Counts all rows of the table, whatever their id_usuario. count(*) always returns one row, so
     * moveToNext needs no check.
     */
    public int getTotal() {
        Cursor c = db.rawQuery("select count(*) total from formacao_complementar", null);
        try {
            c.moveToNext();
            return c.getInt(c.getColumnIndex("total"));
        } finally {
            c.close();
        }
    }

    /**
     * Maps the cursor's current row by column name without moving the cursor. Every name used must
     * be in FormacaoComplementarContract.columns, otherwise getColumnIndex returns -1 and the read
     * fails.
     */
    private static FormacaoComplementar fromCursor(Cursor c) {
        int id_ = c.getInt(c.getColumnIndex("id"));
        int id_usuario_ = c.getInt(c.getColumnIndex("id_usuario"));
        String data_inicio_real_ = c.getString(c.getColumnIndex("data_inicio_real"));
        String data_inicio_ = c.getString(c.getColumnIndex("data_inicio"));
        String data_fim_ = c.getString(c.getColumnIndex("data_fim"));
        String nome_ = c.getString(c.getColumnIndex("nome"));
        String local_ = c.getString(c.getColumnIndex("local"));
        String observaocao_ = c.getString(c.getColumnIndex("observaocao"));
        String label_data_formacao_complementar_ = c.getString(c.getColumnIndex("label_data_formacao_complementar"));
        String label_nome_ = c.getString(c.getColumnIndex("label_nome"));
        String label_local_ = c.getString(c.getColumnIndex("label_local"));
        String label_observacao_ = c.getString(c.getColumnIndex("label_observacao"));
        String campo_extra1_ = c.getString(c.getColumnIndex("campo_extra1"));
        String campo_extra2_ = c.getString(c.getColumnIndex("campo_extra2"));
        String campo_extra3_ = c.getString(c.getColumnIndex("campo_extra3"));
        String campo_extra4_ = c.getString(c.getColumnIndex("campo_extra4"));
        String campo_extra5_ = c.getString(c.getColumnIndex("campo_extra5"));

        FormacaoComplementar formacaoComplementar = new FormacaoComplementar();
        formacaoComplementar.setId(id_);
        formacaoComplementar.setId_usuario(id_usuario_);
        formacaoComplementar.setData_inicio_real(data_inicio_real_);
        formacaoComplementar.setData_inicio(data_inicio_);
        formacaoComplementar.setData_fim(data_fim_);
        formacaoComplementar.setNome(nome_);
        formacaoComplementar.setLocal(local_);
        formacaoComplementar.setObservaocao(observaocao_);
        formacaoComplementar.setLabel_data_formacao_complementar(label_data_formacao_complementar_);
        formacaoComplementar.setLabel_nome(label_nome_);
        formacaoComplementar.setLabel_local(label_local_);
        formacaoComplementar.setLabel_observacao(label_observacao_);
        formacaoComplementar.setCampo_extra1(campo_extra1_);
        formacaoComplementar.setCampo_extra2(campo_extra2_);
        formacaoComplementar.setCampo_extra3(campo_extra3_);
        formacaoComplementar.setCampo_extra4(campo_extra4_);
        formacaoComplementar.setCampo_extra5(campo_extra5_);

        return formacaoComplementar;
    }

    /**
     * Builds the column map shared by save and update, without id, so insert leaves the id to the
     * database and update never rewrites it.
     */
    private ContentValues getContentValues(FormacaoComplementar formacaoComplementar) {
        ContentValues values = new ContentValues();

        values.put("id_usuario", formacaoComplementar.getId_usuario());
        values.put("data_inicio_real", formacaoComplementar.getData_inicio_real());
        values.put("data_inicio", formacaoComplementar.getData_inicio());
        values.put("data_fim", formacaoComplementar.getData_fim());
        values.put("nome", formacaoComplementar.getNome());
        values.put("local", formacaoComplementar.getLocal());
        values.put("observaocao", formacaoComplementar.getObservaocao());
        values.put("label_data_formacao_complementar", formacaoComplementar.getLabel_data_formacao_complementar());
        values.put("label_nome", formacaoComplementar.getLabel_nome());
        values.put("label_local", formacaoComplementar.getLabel_local());
        values.put("label_observacao", formacaoComplementar.getLabel_observacao());
        values.put("campo_extra1", formacaoComplementar.getCampo_extra1());
        values.put("campo_extra2", formacaoComplementar.getCampo_extra2());
        values.put("campo_extra3", formacaoComplementar.getCampo_extra3());
        values.put("campo_extra4", formacaoComplementar.getCampo_extra4());
        values.put("campo_extra5", formacaoComplementar.getCampo_extra5());

        return values;
    }
}
