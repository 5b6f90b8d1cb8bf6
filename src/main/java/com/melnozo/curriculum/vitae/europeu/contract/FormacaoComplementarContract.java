/*
 * Describes the formacao_complementar table through column constants, a projection array, and DROP
 * and CREATE statements. Each row links to a user via id_usuario and holds eight value columns,
 * four label_ columns and five spare TEXT columns, seventeen in all. The array and the CREATE
 * statement list them in the same order.
 */
package com.melnozo.curriculum.vitae.europeu.contract;

public class FormacaoComplementarContract {

    public static final String TABLE_NAME = "formacao_complementar";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        /**
         * This column is declared DATE, which gives it NUMERIC affinity in SQLite, while
         * data_inicio and data_fim are kept as TEXT.
         */
        public static final String DATA_INICIO_REAL = "data_inicio_real";
        public static final String DATA_INICIO = "data_inicio";
        public static final String DATA_FIM = "data_fim";
        public static final String NOME = "nome";
        public static final String LOCAL = "local";
        public static final String OBSERVAOCAO = "observaocao";

        public static final String LABEL_DATA_FORMACAO_COMPLEMENTAR = "label_data_formacao_complementar";
        public static final String LABEL_NOME = "label_nome";
        public static final String LABEL_LOCAL = "label_local";
        public static final String LABEL_OBSERVACAO = "label_observacao";

        public static final String CAMPO_EXTRA1 = "campo_extra1";
        public static final String CAMPO_EXTRA2 = "campo_extra2";
        public static final String CAMPO_EXTRA3 = "campo_extra3";
        public static final String CAMPO_EXTRA4 = "campo_extra4";
        public static final String CAMPO_EXTRA5 = "campo_extra5";
    }

    public static final String OBJECT_NAME = "formacaoComplementar";

    /**
     * Index layout: id at 0, id_usuario at 1, data_inicio_real at 2, remaining value columns at 3
     * to 7, labels at 8 to 11, extras at 12 to 16. The trailing comma adds no element.
     */
    public static String[] columns = {   Columns.ID,
            Columns.ID_USUARIO,
            Columns.DATA_INICIO_REAL,
            Columns.DATA_INICIO, Columns.DATA_FIM, Columns.NOME, Columns.LOCAL, Columns.OBSERVAOCAO,
            Columns.LABEL_DATA_FORMACAO_COMPLEMENTAR, Columns.LABEL_NOME, Columns.LABEL_LOCAL,
            Columns.LABEL_OBSERVACAO,
            Columns.CAMPO_EXTRA1, Columns.CAMPO_EXTRA2, Columns.CAMPO_EXTRA3, Columns.CAMPO_EXTRA4, Columns.CAMPO_EXTRA5,
    };

    /**
     * IF EXISTS lets this run on a database that never had the table, so it can precede
     * CREATE_TABLE during a rebuild.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Creates the array's seventeen columns in order. Without IF NOT EXISTS, it fails if the table
     * is already there, so DROP_TABLE goes first. id is assigned automatically when an insert
     * omits it.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_USUARIO + " INTEGER, "
            + Columns.DATA_INICIO_REAL + " DATE, "
            + Columns.DATA_INICIO + " TEXT, "
            + Columns.DATA_FIM + " TEXT, "
            + Columns.NOME + " TEXT, "
            + Columns.LOCAL + " TEXT, "
            + Columns.OBSERVAOCAO + " TEXT, "

            + Columns.LABEL_DATA_FORMACAO_COMPLEMENTAR + " TEXT, "
            + Columns.LABEL_NOME + " TEXT, "
            + Columns.LABEL_LOCAL + " TEXT, "
            + Columns.LABEL_OBSERVACAO + " TEXT, "

            + Columns.CAMPO_EXTRA1 + " TEXT, "
            + Columns.CAMPO_EXTRA2 + " TEXT, "
            + Columns.CAMPO_EXTRA3 + " TEXT, "
            + Columns.CAMPO_EXTRA4 + " TEXT, "
            + Columns.CAMPO_EXTRA5 + " TEXT"

            +" )";


}
