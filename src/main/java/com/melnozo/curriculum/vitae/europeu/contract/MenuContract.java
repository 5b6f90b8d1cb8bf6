/*
 * Holds eight section names as string constants and an array listing them in a fixed order. These
 * names are not the table names used by the contract classes: they contain spaces and capitals.
 */
package com.melnozo.curriculum.vitae.europeu.contract;

public class MenuContract {

    public static final class Menus {
        public static final String USUARIO = "Usuario";

        public static final String EXPERIENCIA_PROFISSINAL = "Experiencia Profissinal";
        public static final String EDUCACAO_FORMACAO = "Educacao Formacao";
        public static final String FORMACAO_COMPLEMENTAR = "Formacao Complementar";

        public static final String IDIOMA_PRIMARIA = "Idioma Primaria";
        public static final String IDIOMA_SEGUNDARIA = "Idioma Segundaria";

        public static final String COMPETENCIA = "Competencia";
        public static final String INFORMACAO_ADICIONAL = "Informacao Adicional";
    }

    /**
     * Array position follows declaration order, from Usuario at 0 to Informacao Adicional at 7, so
     * any code indexing this array depends on that order. The array is not final, so it can be
     * replaced at run time.
     */
    public static String[] menus = {   Menus.USUARIO, Menus.EXPERIENCIA_PROFISSINAL
            , Menus.EDUCACAO_FORMACAO, Menus.FORMACAO_COMPLEMENTAR
            , Menus.IDIOMA_PRIMARIA, Menus.IDIOMA_SEGUNDARIA
            , Menus.COMPETENCIA, Menus.INFORMACAO_ADICIONAL
    };

}
