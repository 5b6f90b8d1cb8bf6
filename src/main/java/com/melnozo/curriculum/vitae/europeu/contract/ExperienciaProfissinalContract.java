/*
 * Defines the experiencia_profissinal table: column constants, a projection array, and the DROP
 * and CREATE statements. Rows are tied to a user by id_usuario and hold fourteen value columns,
 * ten label_ columns and five spare text columns, 29 in all. Unlike the other contracts that have
 * a data_inicio_real column, this one puts it second, before id_usuario, in both the array and the
 * CREATE statement. Positional cursor access must therefore follow this class's own order rather
 * than that of its siblings.
 */
package com.melnozo.curriculum.vitae.europeu.contract;

public class ExperienciaProfissinalContract {

    public static final String TABLE_NAME = "experiencia_profissinal";

    public static final class Columns {
        public static final String ID = "id";
        /**
         * It is placed before ID_USUARIO. The array and CREATE_TABLE keep it at that same
         * position, index 1.
         */
        public static final String DATA_INICIO_REAL = "data_inicio_real";

        public static final String ID_USUARIO = "id_usuario";

        /**
         * These dates are plain TEXT, unlike data_inicio_real, which CREATE_TABLE declares DATE
         * and SQLite therefore gives NUMERIC affinity.
         */
        public static final String DATA_INICIO = "data_inicio";
        public static final String DATA_FIM = "data_fim";
        public static final String CARGO_OCUPADO = "cargo_ocupado";
        public static final String EMPREGADOR = "empregador";
        public static final String CIDADE = "cidade";
        public static final String PAIS = "pais";
        public static final String ENDERECO = "endereco";
        public static final String CEP = "cep";
        public static final String WEBSITE = "website";
        public static final String TIPO_EMPRESA = "tipo_empresa";
        public static final String ATIVIDADES = "atividades";

        /**
         * There are ten label_ columns, each a TEXT field of the same row. Their names must match
         * the table exactly, so queries should use these constants rather than retyped strings.
         */
        public static final String LABEL_DATA_INTEVAL = "label_data_inteval";
        public static final String LABEL_CARGO_OCUPACAO = "label_cargo_ocupacao";
        public static final String LABEL_EMPREGADOR = "label_empregador";
        public static final String LABEL_CIDADE = "label_cidade";
        public static final String LABEL_PAIS = "label_pais";
        public static final String LABEL_ENDERECO = "label_endereco";
        public static final String LABEL_CEP = "label_cep";
        public static final String LABEL_WEBSITE = "label_website";
        public static final String LABEL_TIPO_EMPRESA = "label_tipo_empresa";
        public static final String LABEL_ATIVIDADES = "label_atividades";

        public static final String CAMPO_EXTRA1 = "campo_extra1";
        public static final String CAMPO_EXTRA2 = "campo_extra2";
        public static final String CAMPO_EXTRA3 = "campo_extra3";
        public static final String CAMPO_EXTRA4 = "campo_extra4";
        public static final String CAMPO_EXTRA5 = "campo_extra5";
    }

    public static final String OBJECT_NAME = "experienciaProfissinal";

    /**
     * Index layout: id at 0, data_inicio_real at 1, id_usuario at 2, value columns at 3 to 13,
     * labels at 14 to 23, extras at 24 to 28.
     */
    public static String[] columns = {   Columns.ID,
            Columns.DATA_INICIO_REAL,
            Columns.ID_USUARIO,
            Columns.DATA_INICIO, Columns.DATA_FIM,
            Columns.CARGO_OCUPADO, Columns.EMPREGADOR, Columns.CIDADE,
            Columns.PAIS, Columns.ENDERECO, Columns.CEP, Columns.WEBSITE,
            Columns.TIPO_EMPRESA, Columns.ATIVIDADES,
            Columns.LABEL_DATA_INTEVAL, Columns.LABEL_CARGO_OCUPACAO,
            Columns.LABEL_EMPREGADOR, Columns.LABEL_CIDADE,
            Columns.LABEL_PAIS, Columns.LABEL_ENDERECO,
            Columns.LABEL_CEP, Columns.LABEL_WEBSITE,
            Columns.LABEL_TIPO_EMPRESA, Columns.LABEL_ATIVIDADES,
            Columns.CAMPO_EXTRA1, Columns.CAMPO_EXTRA2, Columns.CAMPO_EXTRA3,
            Columns.CAMPO_EXTRA4, Columns.CAMPO_EXTRA5,
    };

    /**
     * Run this before CREATE_TABLE when rebuilding. IF EXISTS means it raises no error on a
     * database where the table was never created.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Creates the 29 columns in the same order as the array. id is filled by AUTOINCREMENT when an
     * insert omits it, and the statement fails if the table already exists.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.DATA_INICIO_REAL + " DATE, "
            + Columns.ID_USUARIO + " INTEGER, "
            + Columns.DATA_INICIO + " TEXT, "
            + Columns.DATA_FIM + " TEXT, "
            + Columns.CARGO_OCUPADO + " TEXT, "
            + Columns.EMPREGADOR + " TEXT, "
            + Columns.CIDADE + " TEXT, "
            + Columns.PAIS + " TEXT, "
            + Columns.ENDERECO + " TEXT, "
            + Columns.CEP + " TEXT, "
            + Columns.WEBSITE + " TEXT, "
            + Columns.TIPO_EMPRESA + " TEXT, "
            + Columns.ATIVIDADES + " TEXT, "
            + Columns.LABEL_DATA_INTEVAL + " TEXT, "
            + Columns.LABEL_CARGO_OCUPACAO + " TEXT, "
            + Columns.LABEL_EMPREGADOR + " TEXT, "
            + Columns.LABEL_CIDADE + " TEXT, "
            + Columns.LABEL_PAIS + " TEXT, "
            + Columns.LABEL_ENDERECO + " TEXT, "
            + Columns.LABEL_CEP + " TEXT, "
            + Columns.LABEL_WEBSITE + " TEXT, "
            + Columns.LABEL_TIPO_EMPRESA + " TEXT, "
            + Columns.LABEL_ATIVIDADES + " TEXT, "
            + Columns.CAMPO_EXTRA1 + " TEXT, "
            + Columns.CAMPO_EXTRA2 + " TEXT, "
            + Columns.CAMPO_EXTRA3 + " TEXT, "
            + Columns.CAMPO_EXTRA4 + " TEXT, "
            + Columns.CAMPO_EXTRA5 + " TEXT"

            +" )";


}
