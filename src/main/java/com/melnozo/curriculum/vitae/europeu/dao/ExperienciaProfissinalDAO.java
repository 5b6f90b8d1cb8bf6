/*
 * Stores and loads work-experience entries in the experiencia_profissinal SQLite table, turning
 * cursor rows into ExperienciaProfissinal objects and objects back into ContentValues. One lazily
 * created instance keeps a single writable database handle, taken from the shared DBHelper when it
 * is built, and every read and write goes through that handle. The two list methods restrict rows
 * to one user and sort by data_inicio_real descending, and each row is mapped by fromCursor. save
 * and update both build their column map with getContentValues, and each read closes its cursor in
 * a finally block so it is released even if mapping throws.
 */
package com.melnozo.curriculum.vitae.europeu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.curriculum.vitae.europeu.contract.ExperienciaProfissinalContract;
import com.melnozo.curriculum.vitae.europeu.db.DBHelper;
import com.melnozo.curriculum.vitae.europeu.object.ExperienciaProfissinal;

import java.util.ArrayList;
import java.util.List;

public class ExperienciaProfissinalDAO {

    /**
     * Built on the first getInstance call and then reused by every later caller, since nothing
     * here resets it.
     */
    private static ExperienciaProfissinalDAO instance;
    private DBHelper dbHelper;
    /**
     * Opened once in the constructor and shared by all methods, so reads and writes use the same
     * handle.
     */
    private SQLiteDatabase db;

    /**
     * Only the first caller's context is used; later calls return the cached instance and ignore
     * their argument.
     */
    public static ExperienciaProfissinalDAO getInstance(Context context) {
        if (instance == null) {
            // The application context is passed on rather than the caller's, so the long-lived
            // instance does not keep a short-lived context such as an activity.
            instance = new ExperienciaProfissinalDAO(context.getApplicationContext());
        }

        return instance;
    }

    private ExperienciaProfissinalDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Returns one user's entries in which any of eleven text columns starts with filtro, most
     * recent data_inicio_real first. The int user id is placed directly in the SQL text, while
     * filtro only reaches the query through bound arguments. Example: filtro "Eng" becomes "Eng%",
     * which matches cargo_ocupado "Engineer" but not "Senior Engineer". A null filtro becomes the
     * literal pattern "null%".
     */
    public List<ExperienciaProfissinal> list(int id_usuario, String filtro) {

        List<ExperienciaProfissinal> experienciaProfissinals = new ArrayList<ExperienciaProfissinal>();
        String selection = "id_usuario = " + id_usuario + " and ( cargo_ocupado like ? or data_inicio like ? or "
                + "data_fim like ? or empregador like ? or cidade like ? or "
                + "pais like ? or endereco like ? or cep like ? or "
                + "website like ? or tipo_empresa like ? or atividades like ?  )";
        // prefix match on every searchable column
        String pattern = filtro + "%";
        // One entry per like ? placeholder in selection, eleven in total, so adding or removing a
        // searched column means changing both the selection and this array.
        String[] selectionArgs = new String[] { pattern, pattern, pattern, pattern, pattern, pattern, pattern, pattern,
                pattern, pattern, pattern };
        // Sorts on data_inicio_real rather than the shown data_inicio, with desc putting the
        // largest value first.
        Cursor c = db.query("experiencia_profissinal", ExperienciaProfissinalContract.columns, selection, selectionArgs, null, null, "data_inicio_real desc");
        try {
            // moveToFirst is false for an empty result, so the method then returns an empty list
            // and never null.
            if (c.moveToFirst()) {

                do {
                    ExperienciaProfissinal experienciaProfissinal = fromCursor(c);
                    experienciaProfissinals.add(experienciaProfissinal);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return experienciaProfissinals;
    }

    /**
     * Same as the filtered overload but with no text condition: every entry of the user, in the
     * same data_inicio_real descending order.
     */
    public List<ExperienciaProfissinal> list(int id_usuario) {

        String selection = "id_usuario = " + id_usuario;
        List<ExperienciaProfissinal> experienciaProfissinals = new ArrayList<ExperienciaProfissinal>();
        Cursor c = db.query("experiencia_profissinal", ExperienciaProfissinalContract.columns, selection, null, null, null, "data_inicio_real desc");
        try {
            if (c.moveToFirst()) {

                do {
                    ExperienciaProfissinal experienciaProfissinal = fromCursor(c);
                    experienciaProfissinals.add(experienciaProfissinal);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return experienciaProfissinals;
    }

    /**
     * Looks up a single entry by its id column and returns null when no row matches. If several
     * rows matched, each pass overwrites the variable, so the last row read would be the one
     * returned.
     */
    public ExperienciaProfissinal object(int id) {
        ExperienciaProfissinal experienciaProfissinal = null;

        String selection = "id = ?";
        Cursor c = db.query("experiencia_profissinal", ExperienciaProfissinalContract.columns, selection, new String[] { String.valueOf(id) }, null, null, null);
        try {
            if (c.moveToFirst()) {
                do {
                    experienciaProfissinal = fromCursor(c);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return experienciaProfissinal;
    }

    /**
     * Inserts a new row and writes the id returned by insert back into the object, so that a later
     * update or delete can address that row. SQLiteDatabase.insert returns -1 on failure, and the
     * object then gets id -1.
     */
    public void save(ExperienciaProfissinal experienciaProfissinal) {

        ContentValues values = new ContentValues();
        values = getContentValues(experienciaProfissinal);

        long id = db.insert("experiencia_profissinal", null, values);

        experienciaProfissinal.setId((int) id);
    }

    /**
     * Rewrites every column from getContentValues in the row whose id equals the object's id. The
     * id column is not in that map, so it is never changed, and if no row has that id nothing is
     * written.
     */
    public void update(ExperienciaProfissinal experienciaProfissinal) {

        ContentValues values = new ContentValues();
        values = getContentValues(experienciaProfissinal);

        db.update("experiencia_profissinal", values, "id = ?", new String[] { String.valueOf(experienciaProfissinal.getId()) });
    }

    /**
     * Matches on id only; the object's other fields play no part in which row is removed.
     */
    public void delete(ExperienciaProfissinal experienciaProfissinal) {
        db.delete("experiencia_profissinal", "id = ?", new String[] { String.valueOf(experienciaProfissinal.getId()) });
    }

    /**
     * Counts every row in the table across all users, unlike the list methods, which filter by
     * id_usuario. count(*) always yields exactly one row, so the unchecked moveToNext lands on it.
     */
    public int getTotal() {
        Cursor c = db.rawQuery("select count(*) total from experiencia_profissinal", null);
        try {
            c.moveToNext();
            return c.getInt(c.getColumnIndex("total"));
        } finally {
            c.close();
        }
    }

    /**
     * Reads the cursor's current row without moving it, looking each column up by name. Every name
     * used must therefore be in ExperienciaProfissinalContract.columns, because a missing one
     * makes getColumnIndex return -1 and the read then fails.
     */
    private static ExperienciaProfissinal fromCursor(Cursor c) {
        int id_ = c.getInt(c.getColumnIndex("id"));
        String data_inicio_real_ = c.getString(c.getColumnIndex("data_inicio_real"));
        int id_usuario_ = c.getInt(c.getColumnIndex("id_usuario"));
        String data_inicio_ = c.getString(c.getColumnIndex("data_inicio"));
        String data_fim_ = c.getString(c.getColumnIndex("data_fim"));
        String cargo_ocupado_ = c.getString(c.getColumnIndex("cargo_ocupado"));
        String empregador_ = c.getString(c.getColumnIndex("empregador"));
        String cidade_ = c.getString(c.getColumnIndex("cidade"));
        String pais_ = c.getString(c.getColumnIndex("pais"));
        String endereco_ = c.getString(c.getColumnIndex("endereco"));
        String cep_ = c.getString(c.getColumnIndex("cep"));
        String website_ = c.getString(c.getColumnIndex("website"));
        String tipo_empresa_ = c.getString(c.getColumnIndex("tipo_empresa"));
        String atividades_ = c.getString(c.getColumnIndex("atividades"));
        // The label_ columns are stored per row beside the data and are copied through unchanged.
        String label_data_inteval_ = c.getString(c.getColumnIndex("label_data_inteval"));
        String label_cargo_ocupacao_ = c.getString(c.getColumnIndex("label_cargo_ocupacao"));
        String label_empregador_ = c.getString(c.getColumnIndex("label_empregador"));
        String label_cidade_ = c.getString(c.getColumnIndex("label_cidade"));
        String label_pais_ = c.getString(c.getColumnIndex("label_pais"));
        String label_endereco_ = c.getString(c.getColumnIndex("label_endereco"));
        String label_cep_ = c.getString(c.getColumnIndex("label_cep"));
        String label_website_ = c.getString(c.getColumnIndex("label_website"));
        String label_tipo_empresa_ = c.getString(c.getColumnIndex("label_tipo_empresa"));
        String label_atividades_ = c.getString(c.getColumnIndex("label_atividades"));
        String campo_extra1_ = c.getString(c.getColumnIndex("campo_extra1"));
        String campo_extra2_ = c.getString(c.getColumnIndex("campo_extra2"));
        String campo_extra3_ = c.getString(c.getColumnIndex("campo_extra3"));
        String campo_extra4_ = c.getString(c.getColumnIndex("campo_extra4"));
        String campo_extra5_ = c.getString(c.getColumnIndex("campo_extra5"));

        ExperienciaProfissinal experienciaProfissinal = new ExperienciaProfissinal();
        experienciaProfissinal.setId(id_);
        experienciaProfissinal.setData_inicio_real(data_inicio_real_);
        experienciaProfissinal.setId_usuario(id_usuario_);
        experienciaProfissinal.setData_inicio(data_inicio_);
        experienciaProfissinal.setData_fim(data_fim_);
        experienciaProfissinal.setCargo_ocupado(cargo_ocupado_);
        experienciaProfissinal.setEmpregador(empregador_);
        experienciaProfissinal.setCidade(cidade_);
        experienciaProfissinal.setPais(pais_);
        experienciaProfissinal.setEndereco(endereco_);
        experienciaProfissinal.setCep(cep_);
        experienciaProfissinal.setWebsite(website_);
        experienciaProfissinal.setTipo_empresa(tipo_empresa_);
        experienciaProfissinal.setAtividades(atividades_);
        experienciaProfissinal.setLabel_data_inteval(label_data_inteval_);
        experienciaProfissinal.setLabel_cargo_ocupacao(label_cargo_ocupacao_);
        experienciaProfissinal.setLabel_empregador(label_empregador_);
        experienciaProfissinal.setLabel_cidade(label_cidade_);
        experienciaProfissinal.setLabel_pais(label_pais_);
        experienciaProfissinal.setLabel_endereco(label_endereco_);
        experienciaProfissinal.setLabel_cep(label_cep_);
        experienciaProfissinal.setLabel_website(label_website_);
        experienciaProfissinal.setLabel_tipo_empresa(label_tipo_empresa_);
        experienciaProfissinal.setLabel_atividades(label_atividades_);
        experienciaProfissinal.setCampo_extra1(campo_extra1_);
        experienciaProfissinal.setCampo_extra2(campo_extra2_);
        experienciaProfissinal.setCampo_extra3(campo_extra3_);
        experienciaProfissinal.setCampo_extra4(campo_extra4_);
        experienciaProfissinal.setCampo_extra5(campo_extra5_);

        return experienciaProfissinal;
    }

    /**
     * Builds the column map shared by save and update, so both always write the same set of
     * columns. id is left out, which means insert leaves it to the database and update only uses
     * it in its where clause.
     */
    private ContentValues getContentValues(ExperienciaProfissinal experienciaProfissinal) {
        ContentValues values = new ContentValues();

        values.put("data_inicio_real", experienciaProfissinal.getData_inicio_real());
        values.put("id_usuario", experienciaProfissinal.getId_usuario());
        values.put("data_inicio", experienciaProfissinal.getData_inicio());
        values.put("data_fim", experienciaProfissinal.getData_fim());
        values.put("cargo_ocupado", experienciaProfissinal.getCargo_ocupado());
        values.put("empregador", experienciaProfissinal.getEmpregador());
        values.put("cidade", experienciaProfissinal.getCidade());
        values.put("pais", experienciaProfissinal.getPais());
        values.put("endereco", experienciaProfissinal.getEndereco());
        values.put("cep", experienciaProfissinal.getCep());
        values.put("website", experienciaProfissinal.getWebsite());
        values.put("tipo_empresa", experienciaProfissinal.getTipo_empresa());
        values.put("atividades", experienciaProfissinal.getAtividades());

        values.put("label_data_inteval", experienciaProfissinal.getLabel_data_inteval());
        values.put("label_cargo_ocupacao", experienciaProfissinal.getLabel_cargo_ocupacao());
        values.put("label_empregador", experienciaProfissinal.getLabel_empregador());
        values.put("label_cidade", experienciaProfissinal.getLabel_cidade());
        values.put("label_pais", experienciaProfissinal.getLabel_pais());
        values.put("label_endereco", experienciaProfissinal.getLabel_endereco());
        values.put("label_cep", experienciaProfissinal.getLabel_cep());
        values.put("label_website", experienciaProfissinal.getLabel_website());
        values.put("label_tipo_empresa", experienciaProfissinal.getLabel_tipo_empresa());
        values.put("label_atividades", experienciaProfissinal.getLabel_atividades());

        values.put("campo_extra1", experienciaProfissinal.getCampo_extra1());
        values.put("campo_extra2", experienciaProfissinal.getCampo_extra2());
        values.put("campo_extra3", experienciaProfissinal.getCampo_extra3());
        values.put("campo_extra4", experienciaProfissinal.getCampo_extra4());
        values.put("campo_extra5", experienciaProfissinal.getCampo_extra5());

        return values;
    }
}
