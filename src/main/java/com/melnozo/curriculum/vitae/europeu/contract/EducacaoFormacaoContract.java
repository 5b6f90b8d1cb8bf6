/*
 * Defines the schema of the educacao_formacao table: column-name constants, a projection array,
 * and DROP and CREATE statements built from those constants. Each row belongs to a user through
 * id_usuario and carries fifteen value columns, eleven label_ columns and five spare text columns.
 * The columns array and CREATE_TABLE list all 31 names in the same order, so cursor indexes from
 * the array match the table layout. Adding a column means editing Columns, the array and the
 * statement together.
 */
package com.melnozo.curriculum.vitae.europeu.contract;

public class EducacaoFormacaoContract {

    public static final String TABLE_NAME = "educacao_formacao";

    /**
     * These are the column names exactly as used in SQL. Referencing these constants instead of
     * literals keeps queries, the array and CREATE_TABLE in step.
     */
    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        /**
         * CREATE_TABLE declares this column DATE, while data_inicio and data_fim are TEXT. SQLite
         * has no date storage class, so the DATE declaration gives this column NUMERIC affinity.
         */
        public static final String DATA_INICIO_REAL = "data_inicio_real";
        public static final String DATA_INICIO = "data_inicio";
        public static final String DATA_FIM = "data_fim";
        public static final String PROFISSAO = "profissao";
        public static final String ORGANIZACAO_ENSINO = "organizacao_ensino";
        public static final String CIDADE = "cidade";
        public static final String PAIS = "pais";
        public static final String ENDERECO = "endereco";
        public static final String CEP = "cep";
        public static final String WEBSITE = "website";
        public static final String QEQ = "qeq";
        public static final String DESCRICAO = "descricao";
        public static final String CLASSIFICACAO_OBTIDA = "classificacao_obtida";

        /**
         * The eleven label_ names are ordinary TEXT columns of the same row, stored per record
         * next to the value columns above.
         */
        public static final String LABEL_DATA_FORMACAO = "label_data_formacao";
        public static final String LABEL_ORGANIZACAO = "label_organizacao";
        public static final String LABEL_PROFISSAO = "label_profissao";
        public static final String LABEL_DESCRICAO = "label_descricao";
        public static final String LABEL_CLASSIFICACAO_OBTIDA = "label_classificacao_obtida";
        public static final String LABEL_ENDERECO = "label_endereco";
        public static final String LABEL_QEQ = "label_qeq";
        public static final String LABEL_WEBSITE = "label_website";
        public static final String LABEL_CIDADE = "label_cidade";
        public static final String LABEL_CEP = "label_cep";
        public static final String LABEL_PAIS = "label_pais";

        public static final String CAMPO_EXTRA1 = "campo_extra1";
        public static final String CAMPO_EXTRA2 = "campo_extra2";
        public static final String CAMPO_EXTRA3 = "campo_extra3";
        public static final String CAMPO_EXTRA4 = "campo_extra4";
        public static final String CAMPO_EXTRA5 = "campo_extra5";
    }

    public static final String OBJECT_NAME = "educacaoFormacao";

    /**
     * Index layout: value columns at 0 to 14, labels at 15 to 25, extras at 26 to 30. The trailing
     * comma adds no element.
     */
    public static String[] columns = {   Columns.ID,
            Columns.ID_USUARIO,
            Columns.DATA_INICIO_REAL,
            Columns.DATA_INICIO,
            Columns.DATA_FIM,
            Columns.PROFISSAO, Columns.ORGANIZACAO_ENSINO,
            Columns.CIDADE, Columns.PAIS, Columns.ENDERECO,
            Columns.CEP, Columns.WEBSITE, Columns.QEQ,

            Columns.DESCRICAO, Columns.CLASSIFICACAO_OBTIDA,

            Columns.LABEL_DATA_FORMACAO,
            Columns.LABEL_ORGANIZACAO,
            Columns.LABEL_PROFISSAO,
            Columns.LABEL_DESCRICAO,
            Columns.LABEL_CLASSIFICACAO_OBTIDA,
            Columns.LABEL_ENDERECO,
            Columns.LABEL_QEQ,
            Columns.LABEL_WEBSITE,
            Columns.LABEL_CIDADE,
            Columns.LABEL_CEP,
            Columns.LABEL_PAIS,

            Columns.CAMPO_EXTRA1,Columns.CAMPO_EXTRA2,
            Columns.CAMPO_EXTRA3, Columns.CAMPO_EXTRA4,
            Columns.CAMPO_EXTRA5,
    };

    /**
     * This is a constant expression built from TABLE_NAME, so the SQL text is fixed at compile
     * time.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * id is an INTEGER PRIMARY KEY AUTOINCREMENT, so an insert without an id gets a new one that
     * SQLite does not reuse after deletes. There is no IF NOT EXISTS, so run DROP_TABLE first when
     * the table may already exist.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_USUARIO + " INTEGER, "
            + Columns.DATA_INICIO_REAL + " DATE, "
            + Columns.DATA_INICIO + " TEXT, "
            + Columns.DATA_FIM + " TEXT, "
            + Columns.PROFISSAO + " TEXT, "
            + Columns.ORGANIZACAO_ENSINO + " TEXT, "
            + Columns.CIDADE + " TEXT, "
            + Columns.PAIS + " TEXT, "
            + Columns.ENDERECO + " TEXT, "
            + Columns.CEP + " TEXT, "
            + Columns.WEBSITE + " TEXT, "
            + Columns.QEQ + " TEXT, "
            + Columns.DESCRICAO + " TEXT, "
            + Columns.CLASSIFICACAO_OBTIDA + " TEXT, "

            + Columns.LABEL_DATA_FORMACAO + " TEXT, "
            + Columns.LABEL_ORGANIZACAO + " TEXT, "
            + Columns.LABEL_PROFISSAO + " TEXT, "
            + Columns.LABEL_DESCRICAO + " TEXT, "
            + Columns.LABEL_CLASSIFICACAO_OBTIDA + " TEXT, "
            + Columns.LABEL_ENDERECO + " TEXT, "
            + Columns.LABEL_QEQ + " TEXT, "
            + Columns.LABEL_WEBSITE + " TEXT, "
            + Columns.LABEL_CIDADE + " TEXT, "
            + Columns.LABEL_CEP + " TEXT, "
            + Columns.LABEL_PAIS + " TEXT, "
            + Columns.CAMPO_EXTRA1 + " TEXT, "
            + Columns.CAMPO_EXTRA2 + " TEXT, "
            + Columns.CAMPO_EXTRA3 + " TEXT, "
            + Columns.CAMPO_EXTRA4 + " TEXT, "
            + Columns.CAMPO_EXTRA5 + " TEXT"

            +" )";


}
