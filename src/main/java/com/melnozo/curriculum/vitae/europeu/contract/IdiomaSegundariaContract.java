/*
 * Describes the idioma_segundaria table, where each user-linked row holds an idioma, four further
 * value fields, five label_ columns and five spare TEXT columns. The column constants feed both
 * the projection array and the CREATE statement, which list all eighteen names in the same order.
 */
package com.melnozo.curriculum.vitae.europeu.contract;

public class IdiomaSegundariaContract {

    public static final String TABLE_NAME = "idioma_segundaria";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String DATA_INICIO_REAL = "data_inicio_real";
        public static final String IDIOMA = "idioma";

        /**
         * Four value fields follow idioma, and five label_ columns come after them,
         * LABEL_IDIOMA_SECUNDARIA among them. No label name matches falar, so value and label
         * constants cannot be paired by name alone.
         */
        public static final String COMPREENDER = "compreender";
        public static final String FALAR = "falar";
        public static final String ESCRITA = "escrita";
        public static final String DIPLOMA = "diploma";

        public static final String LABEL_IDIOMA_SECUNDARIA = "label_idioma_secundaria";
        public static final String LABEL_COMPREENDER = "label_compreender";
        public static final String LABEL_ESCRITA = "label_escrita";
        public static final String LABEL_ORAL = "label_oral";
        public static final String LABEL_DIPLOMA = "label_diploma";

        public static final String CAMPO_EXTRA1 = "campo_extra1";
        public static final String CAMPO_EXTRA2 = "campo_extra2";
        public static final String CAMPO_EXTRA3 = "campo_extra3";
        public static final String CAMPO_EXTRA4 = "campo_extra4";
        public static final String CAMPO_EXTRA5 = "campo_extra5";
    }

    public static final String OBJECT_NAME = "idiomaSegundaria";

    /**
     * Index layout: id at 0, id_usuario at 1, data_inicio_real at 2, value columns at 3 to 7,
     * labels at 8 to 12, extras at 13 to 17.
     */
    public static String[] columns = {   Columns.ID,
            Columns.ID_USUARIO,
            Columns.DATA_INICIO_REAL,
            Columns.IDIOMA, Columns.COMPREENDER, Columns.FALAR, Columns.ESCRITA,
            Columns.DIPLOMA, Columns.LABEL_IDIOMA_SECUNDARIA, Columns.LABEL_COMPREENDER,
            Columns.LABEL_ESCRITA, Columns.LABEL_ORAL, Columns.LABEL_DIPLOMA,
            Columns.CAMPO_EXTRA1, Columns.CAMPO_EXTRA2, Columns.CAMPO_EXTRA3,
            Columns.CAMPO_EXTRA4, Columns.CAMPO_EXTRA5,
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * data_inicio_real is the only DATE column, which SQLite gives NUMERIC affinity. Apart from
     * the two INTEGER columns, every other column is TEXT. The statement fails if the table
     * exists, so drop the table first.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_USUARIO + " INTEGER, "
            + Columns.DATA_INICIO_REAL + " DATE, "
            + Columns.IDIOMA + " TEXT, "
            + Columns.COMPREENDER + " TEXT, "
            + Columns.FALAR + " TEXT, "
            + Columns.ESCRITA + " TEXT, "
            + Columns.DIPLOMA + " TEXT, "
            + Columns.LABEL_IDIOMA_SECUNDARIA + " TEXT, "
            + Columns.LABEL_COMPREENDER + " TEXT, "
            + Columns.LABEL_ESCRITA + " TEXT, "
            + Columns.LABEL_ORAL + " TEXT, "
            + Columns.LABEL_DIPLOMA + " TEXT, "
            + Columns.CAMPO_EXTRA1 + " TEXT, "
            + Columns.CAMPO_EXTRA2 + " TEXT, "
            + Columns.CAMPO_EXTRA3 + " TEXT, "
            + Columns.CAMPO_EXTRA4 + " TEXT, "
            + Columns.CAMPO_EXTRA5 + " TEXT"
            + " )";

}
