/*
 * Defines the informacao_adicional table: per-user rows with a categoria and a descricao, a DATE
 * column data_inicio_real and three spare TEXT columns. The array and the CREATE statement list
 * the same eight columns in the same order.
 */
package com.melnozo.curriculum.vitae.europeu.contract;

public class InformacaoAdicionalContract {

    public static final String TABLE_NAME = "informacao_adicional";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String DATA_INICIO_REAL = "data_inicio_real";
        public static final String CATEGORIA = "categoria";
        public static final String DESCRICAO = "descricao";

        public static final String CAMPO_EXTRA1 = "campo_extra1";
        public static final String CAMPO_EXTRA2 = "campo_extra2";
        public static final String CAMPO_EXTRA3 = "campo_extra3";
    }

    public static final String OBJECT_NAME = "informacaoAdicional";

    /**
     * Index layout: id at 0, id_usuario at 1, data_inicio_real at 2, categoria at 3, descricao at
     * 4, extras at 5 to 7. The trailing comma adds no element.
     */
    public static String[] columns = {   Columns.ID,
            Columns.ID_USUARIO,
            Columns.DATA_INICIO_REAL,
            Columns.CATEGORIA, Columns.DESCRICAO,
            Columns.CAMPO_EXTRA1, Columns.CAMPO_EXTRA2, Columns.CAMPO_EXTRA3,
    };

    /**
     * IF EXISTS lets this run before CREATE_TABLE even when the table was never created.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_USUARIO + " INTEGER, "
            + Columns.DATA_INICIO_REAL + " DATE, "
            + Columns.CATEGORIA + " TEXT, "
            + Columns.DESCRICAO + " TEXT, "
            + Columns.CAMPO_EXTRA1 + " TEXT, "
            + Columns.CAMPO_EXTRA2 + " TEXT, "
            + Columns.CAMPO_EXTRA3 + " TEXT"

            +" )";


}
