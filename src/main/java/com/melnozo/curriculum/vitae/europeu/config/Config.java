/*
 * Holds app-wide settings as static fields: the edition this build represents, its version label,
 * a Facebook integration flag, the support contact, Play Store links for each edition, curriculum
 * file names and one ad unit identifier string per AdMod field.
 */
package com.melnozo.curriculum.vitae.europeu.config;

public class Config {

    /**
     * Picks one of the Version constants. Both are compile-time constants, so classes that read
     * VERSION_APP get the value inlined and must be recompiled when it changes.
     */
    public static final String VERSION_APP = Version.BASIC;
    public static final String VERSION_NUMBER = "1.0.1";
    public static final boolean isFacebookIntegrador = false;

    public static final String EMAIL_SUPORTE = "suporte@mail.example";

    public static final String PLAYSTORE_VERSAO_BASIC = "market://details?id=com.melnozo.curriculum.vitae.europeu";
    public static final String PLAYSTORE_VERSAO_PREMIUM = "market://details?id=com.melnozo.curriculum.vitae.europeu.premium";
    public static final String PLAYSTORE_VERSAO_ULTIMATE = "market://details?id=com.melnozo.curriculum.vitae.europeu.ultimate";

    /**
     * Unlike the constants above, these three are not final. Their values are read at run time, so
     * an assignment anywhere changes them for every later reader.
     */
    public static String DIR_CURRICULO = "curriculum";
    public static String NAME_CV_PREVIEW = "preview.pdf";
    public static String NAME_CV_DEMO = "demo.pdf";

    public static final class Version{
        public static final String BASIC = "BASIC";
        public static final String PREMIUM = "PREMIUM";
        public static final String ULTIMATE = "ULTIMATE";

    }

    public static final class AdMod{
        public static final String intersticial_exit_app = "YOUR_AD_UNIT_ID_EXIT_APP";

        public static final String intersticial_back_tela = "YOUR_AD_UNIT_ID_BACK_TELA";
        public static final String intersticial_idioma_primaria = "YOUR_AD_UNIT_ID_IDIOMA_PRIMARIA";
        public static final String intersticial_idioma_secundaria = "YOUR_AD_UNIT_ID_IDIOMA_SECUNDARIA";

        public static final String intersticial_dados_pessoais = "YOUR_AD_UNIT_ID_DADOS_PESSOAIS";
        public static final String intersticial_objetivo = "YOUR_AD_UNIT_ID_OBJETIVO";
        public static final String intersticial_educacao = "YOUR_AD_UNIT_ID_EDUCACAO";
        public static final String intersticial_experiencia = "YOUR_AD_UNIT_ID_EXPERIENCIA";
        public static final String intersticial_formacao_comple = "YOUR_AD_UNIT_ID_FORMACAO_COMPLE";
        public static final String intersticial_competencia = "YOUR_AD_UNIT_ID_COMPETENCIA";
        public static final String intersticial_informacao_adicional = "YOUR_AD_UNIT_ID_INFORMACAO_ADICIONAL";
        public static final String intersticial_carta_conducao = "YOUR_AD_UNIT_ID_CARTA_CONDUCAO";
    }

}
