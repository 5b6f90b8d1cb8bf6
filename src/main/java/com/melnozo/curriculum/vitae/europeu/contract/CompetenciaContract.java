/*
 * Describes the competencia SQLite table: its column names, a projection array, and the SQL that
 * drops and creates the table. The array and the CREATE statement list the same seven columns in
 * the same order.
 */
package com.melnozo.curriculum.vitae.europeu.contract;

public class CompetenciaContract {

    public static final String TABLE_NAME = "competencia";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String NOME = "nome";
        public static final String DESCRICAO = "descricao";
        public static final String CAMPO_EXTRA1 = "campo_extra1";
        public static final String CAMPO_EXTRA2 = "campo_extra2";
        public static final String CAMPO_EXTRA3 = "campo_extra3";
    }

    public static final String OBJECT_NAME = "competencia";

    /**
     * The trailing comma is legal Java and adds no element, so the array has seven entries, with
     * id at index 0.
     */
    public static String[] columns = {   Columns.ID,
            Columns.ID_USUARIO,
            Columns.NOME,
            Columns.DESCRICAO,
            Columns.CAMPO_EXTRA1, Columns.CAMPO_EXTRA2, Columns.CAMPO_EXTRA3,
    };

    /**
     * IF EXISTS keeps this from failing when the table is absent, so it can run before
     * CREATE_TABLE. CREATE_TABLE has no IF NOT EXISTS and fails if the table is already present.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_USUARIO + " INTEGER, "
            + Columns.NOME + " TEXT, "
            + Columns.DESCRICAO + " TEXT, "
            + Columns.CAMPO_EXTRA1 + " TEXT, "
            + Columns.CAMPO_EXTRA2 + " TEXT, "
            + Columns.CAMPO_EXTRA3 + " TEXT"

            +" )";


}
