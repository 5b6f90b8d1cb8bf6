/*
 * Defines the idioma_primaria table, which stores one idioma text per row linked to a user by
 * id_usuario, plus three spare TEXT columns. The array and the CREATE statement share the same
 * six-column order.
 */
package com.melnozo.curriculum.vitae.europeu.contract;

public class IdiomaPrimariaContract {

    public static final String TABLE_NAME = "idioma_primaria";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String IDIOMA = "idioma";

        public static final String CAMPO_EXTRA1 = "campo_extra1";
        public static final String CAMPO_EXTRA2 = "campo_extra2";
        public static final String CAMPO_EXTRA3 = "campo_extra3";
    }

    public static final String OBJECT_NAME = "idiomaPrimaria";

    public static String[] columns = {   Columns.ID,
            Columns.ID_USUARIO,
            Columns.IDIOMA,
            Columns.CAMPO_EXTRA1, Columns.CAMPO_EXTRA2, Columns.CAMPO_EXTRA3,
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * id is filled automatically by AUTOINCREMENT. No other column has a constraint, so several
     * rows with the same idioma for one user are all accepted.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_USUARIO + " INTEGER, "
            + Columns.IDIOMA + " TEXT, "
            + Columns.CAMPO_EXTRA1 + " TEXT, "
            + Columns.CAMPO_EXTRA2 + " TEXT, "
            + Columns.CAMPO_EXTRA3 + " TEXT"

            +" )";


}
