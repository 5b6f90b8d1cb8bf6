/*
 * Defines the schema of the usuario table as string constants: its table name, the column names, a
 * drop statement and a create statement. The nested Columns class is the single source of names;
 * both the columns array and CREATE_TABLE are built from it, in the same order. Before
 * CREATE_TABLE is run, DROP_TABLE has to be run first when the table may already exist, because
 * the create statement has no IF NOT EXISTS and would fail on an existing table.
 */
package com.melnozo.curriculum.vitae.europeu.contract;

//contrato o qual estabelece uma nova tabela dentro  do banco de dados 
public class UsuarioContract {
    /**
     * Feeds DROP_TABLE and CREATE_TABLE, so changing it renames the table in both statements. A
     * table already stored under the old name is neither dropped nor reused.
     */
    public static final String TABLE_NAME = "usuario";
    /**
     * Holds the same value as TABLE_NAME, "usuario".
     */
    public static final String OBJECT_NAME = TABLE_NAME;

    // Colocar toda as colunas do banco 
    public static String[] columns = {
    		Columns.ID,
    		Columns.FOTO,
            Columns.NOME,
            Columns.SOBRE_NOME,
            Columns.ENDERECO,
            Columns.CEP,
            Columns.CIDADE,
            Columns.PAIS,
            Columns.TELEFONE,
            Columns.CELULAR,
            Columns.FAX,
            Columns.EMAIL,
            Columns.WEBSITE,
            Columns.MENSAGEM_INSTANANEA,
            Columns.SEXO,
            Columns.DATA_NASCIMENTO,
            Columns.LOCAL_NASCIMENTO,
            Columns.NACIONALIDADE,
            Columns.ESTADO_CIVIL,
            Columns.LOCAL_E_DATA,
            Columns.OBEJTIVO,
            Columns.AUTORIZACAO_TRATAMENTO,
            Columns.CARTA_CONDUCAO,
            
            Columns.TOPICO_INFORMACAO_PESSOAL,
            Columns.TOPICO_OBJETIVO,
            Columns.TOPICO_EXPERIENCIA_PROFISSIONAL,
            Columns.TOPICO_EDUCACAO_FORMACAO,
            Columns.TOPICO_FORMACAO_COMPLEMENTAR,
            Columns.TOPICO_COMPETENCIAS_PESSOAIS,
            Columns.TOPICO_COMP_LINGUA_MATERNA,
            Columns.TOPICO_COMP_OUTRAS_LINGUAS,
            Columns.TOPICO_CARTA_CONDUCAO,
            Columns.TOPICO_INFORMACAO_ADICIONAL,
            
            Columns.LABEL_CURRICULO,
            Columns.LABEL_TELEFONE,
            Columns.LABEL_CELULAR,
            Columns.LABEL_FAX,
            Columns.LABEL_EMAIL,
            Columns.LABEL_WEBSITE,
            Columns.LABEL_NACIONALIDADE,
            Columns.LABEL_DATA_NASCIMENTO,
            Columns.LABEL_SEXO,
            Columns.LABEL_ESTADO_CIVIL,
            Columns.LABEL_MORADA,
            Columns.LABEL_NOME,
            Columns.LABEL_APELIDO,
            Columns.LABEL_CIDADE,
            Columns.LABEL_PAIS,
            Columns.LABEL_MENSAGEM_INSTANANEA,
            Columns.LABEL_CEP,
            
            
            Columns.CAMPO_EXTRA1,
            Columns.CAMPO_EXTRA2,
            Columns.CAMPO_EXTRA3,
            Columns.CAMPO_EXTRA4,
            Columns.CAMPO_EXTRA5,
            Columns.NOME_CV ,
            Columns.NOME_ASSINATURA_CV 
    };

    // Serve para apagar a tabela caso ja esteja no celular 
    public static String DROP_TABLE = "DROP TABLE IF EXISTS "
            + TABLE_NAME;

    // Criar toda as colunas da tabela 
    public static String CREATE_TABLE = "CREATE TABLE " +TABLE_NAME+" ( "
            + Columns.ID +" INTEGER PRIMARY KEY AUTOINCREMENT,  "
            + Columns.FOTO+ " TEXT, "
            + Columns.NOME+ " TEXT, "
            + Columns.SOBRE_NOME+ " TEXT, "
            + Columns.ENDERECO+ " TEXT, "
            + Columns.CEP+ " TEXT, "
            + Columns.CIDADE+ " TEXT, "
            + Columns.PAIS+ " TEXT, "
            + Columns.TELEFONE+ " TEXT, "
            + Columns.CELULAR+ " TEXT, "
            + Columns.FAX+ " TEXT, "
            + Columns.EMAIL+ " TEXT, "
            + Columns.WEBSITE+ " TEXT, "
            + Columns.MENSAGEM_INSTANANEA+ " TEXT, "
            + Columns.SEXO+ " TEXT, "
            + Columns.DATA_NASCIMENTO+ " TEXT, "
            + Columns.LOCAL_NASCIMENTO + " TEXT, "
            + Columns.NACIONALIDADE+ " TEXT, "
            + Columns.ESTADO_CIVIL+ " TEXT, "
            + Columns.LOCAL_E_DATA+ " TEXT, "
            + Columns.OBEJTIVO+ " TEXT, "
            + Columns.AUTORIZACAO_TRATAMENTO+ " TEXT, "
            + Columns.CARTA_CONDUCAO+ " TEXT, "
            + Columns.TOPICO_INFORMACAO_PESSOAL+ " TEXT, "
            + Columns.TOPICO_OBJETIVO+ " TEXT, "
            + Columns.TOPICO_EXPERIENCIA_PROFISSIONAL+ " TEXT, "
            + Columns.TOPICO_EDUCACAO_FORMACAO+ " TEXT, "
            + Columns.TOPICO_FORMACAO_COMPLEMENTAR+ " TEXT, "
            + Columns.TOPICO_COMPETENCIAS_PESSOAIS+ " TEXT, "
            + Columns.TOPICO_COMP_LINGUA_MATERNA+ " TEXT, "
            + Columns.TOPICO_COMP_OUTRAS_LINGUAS+ " TEXT, "
            + Columns.TOPICO_CARTA_CONDUCAO+ " TEXT, "
            + Columns.TOPICO_INFORMACAO_ADICIONAL+ " TEXT, "
            + Columns.LABEL_CURRICULO+ " TEXT, "
            + Columns.LABEL_TELEFONE+ " TEXT, "
            + Columns.LABEL_CELULAR+ " TEXT, "
            + Columns.LABEL_FAX+ " TEXT, "
            + Columns.LABEL_EMAIL+ " TEXT, "
            + Columns.LABEL_WEBSITE+ " TEXT, "
            + Columns.LABEL_NACIONALIDADE+ " TEXT, "
            + Columns.LABEL_DATA_NASCIMENTO+ " TEXT, "
            + Columns.LABEL_SEXO+ " TEXT, "
            + Columns.LABEL_ESTADO_CIVIL+ " TEXT, "
            + Columns.LABEL_MORADA+ " TEXT, "
            + Columns.LABEL_NOME + " TEXT, "
            + Columns.LABEL_APELIDO + " TEXT, "
            + Columns.LABEL_CIDADE + " TEXT, "
            + Columns.LABEL_PAIS + " TEXT, "
            + Columns.LABEL_MENSAGEM_INSTANANEA + " TEXT, "
            + Columns.LABEL_CEP + " TEXT, "

            + Columns.CAMPO_EXTRA1+ " TEXT, "
            + Columns.CAMPO_EXTRA2+ " TEXT, "
            + Columns.CAMPO_EXTRA3+ " TEXT, "
            + Columns.CAMPO_EXTRA4+ " TEXT, "
            + Columns.CAMPO_EXTRA5+ " TEXT, "
            + Columns.NOME_CV + " TEXT,  "
            + Columns.NOME_ASSINATURA_CV + " TEXT "
            
            + ")";
    
    
    // Todos nome da colunas da tabela 
    public static final class Columns{
    	 /**
    	  * Becomes "id INTEGER PRIMARY KEY AUTOINCREMENT" in CREATE_TABLE, so SQLite assigns a
    	  * new, ever-increasing id on insert and does not reuse ids of deleted rows. Every other
    	  * column is plain TEXT.
    	  */
    	 public static final String ID = "id";
         /**
          * Each value here is both the SQL column name and the key callers use to read or write
          * it. Changing a value on a device whose table was already created breaks access to that
          * column until the table is dropped and created again.
          */
         public static final String FOTO = "foto";
         public static final String NOME = "nome";
         public static final String SOBRE_NOME = "sobre_nome";
         public static final String ENDERECO = "endereco";
         public static final String CEP = "cep";
         public static final String CIDADE = "cidade";
         public static final String PAIS = "pais";
         public static final String TELEFONE = "telefone";
         public static final String CELULAR = "celular";
         public static final String FAX = "fax";
         public static final String EMAIL = "email";
         public static final String WEBSITE = "website";
         /**
          * Spelled "mensagem_instananea" in the stored table. The Java name and the string must
          * keep matching what CREATE_TABLE produced, or queries will name a column that does not
          * exist.
          */
         public static final String MENSAGEM_INSTANANEA = "mensagem_instananea";
         public static final String SEXO = "sexo";
         public static final String DATA_NASCIMENTO = "data_nascimento";
         /**
          * The order of declaration here differs from the order in the columns array and
          * CREATE_TABLE. Only those two lists decide the column order in the table and in a
          * cursor, not this class.
          */
         public static final String NACIONALIDADE = "nacionalidade";
         public static final String ESTADO_CIVIL = "estado_civil";
         public static final String LOCAL_NASCIMENTO = "local_nascimento";
         public static final String LOCAL_E_DATA = "local_e_data";
         /**
          * The stored column name is exactly "obejtivo". Any query string typed by hand must use
          * this spelling rather than a different one.
          */
         public static final String OBEJTIVO = "obejtivo";
         public static final String AUTORIZACAO_TRATAMENTO = "autorizacao_tratamento";
 		 /**
 		  * Stored as TEXT like every non-id column, so any value written here is kept and read
 		  * back as a string.
 		  */
 		 public static final String CARTA_CONDUCAO ="carta_conducao";
 		 
 		 /**
 		  * These ten topico_ columns sit between the personal data and the label_ columns in both
 		  * the array and CREATE_TABLE. A new column added to the group must go into both lists at
 		  * the same position to keep them aligned.
 		  */
 		 public static final String TOPICO_INFORMACAO_PESSOAL = "topico_informacao_pessoal";
 		 public static final String TOPICO_OBJETIVO = "topico_objetivo";
 		 public static final String TOPICO_EXPERIENCIA_PROFISSIONAL = "topico_experiencia_profissional";
 		 public static final String TOPICO_EDUCACAO_FORMACAO = "topico_educacao_formacao";
 		 public static final String TOPICO_FORMACAO_COMPLEMENTAR = "topico_formacao_complementar";
 		 public static final String TOPICO_COMPETENCIAS_PESSOAIS = "topico_competencias_pessoais";
 		 public static final String TOPICO_COMP_LINGUA_MATERNA = "topico_comp_lingua_materna";
 		 public static final String TOPICO_COMP_OUTRAS_LINGUAS = "topico_comp_outras_linguas";
 		 public static final String TOPICO_CARTA_CONDUCAO ="topico_carta_conducao";
 		 public static final String TOPICO_INFORMACAO_ADICIONAL = "topico_informacao_adicional";
 		 
 		 /**
 		  * These seventeen label_ columns are ordinary TEXT columns of the same row, so each
 		  * usuario row carries its own copy of these values.
 		  */
 		 public static final String LABEL_CURRICULO = "label_curriculo"; 
 		 public static final String LABEL_TELEFONE = "label_telefone";
 		 public static final String LABEL_CELULAR = "label_celular"; 
 		 public static final String LABEL_FAX = "label_fax"; 
 		 public static final String LABEL_EMAIL = "label_email"; 
 		 public static final String LABEL_WEBSITE = "label_website"; 
 		 public static final String LABEL_NACIONALIDADE = "label_nacionalidade";
 		 public static final String LABEL_DATA_NASCIMENTO = "label_data_nascimento";
 		 public static final String LABEL_SEXO = "label_sexo"; 
 		 public static final String LABEL_ESTADO_CIVIL = "label_estado_civil"; 
 		 public static final String LABEL_MORADA = "label_morada"; 
 		 public static final String LABEL_NOME = "label_nome";
 		 public static final String LABEL_APELIDO = "label_apelido"; 
 		 public static final String LABEL_CIDADE = "label_cidade"; 
 		 public static final String LABEL_PAIS = "label_pais"; 
 		 public static final String LABEL_MENSAGEM_INSTANANEA = "label_mensagem_instananea"; 
 		 public static final String LABEL_CEP = "label_cep";
 		 
 		 /**
 		  * The five campo_extra columns are TEXT columns that appear in both lists like any other.
 		  * Nothing in this class gives them a meaning.
 		  */
 		 public static final String CAMPO_EXTRA1 = "campo_extra1";
 		 public static final String CAMPO_EXTRA2 = "campo_extra2";
 		 public static final String CAMPO_EXTRA3 = "campo_extra3";
 		 public static final String CAMPO_EXTRA4 = "campo_extra4";
 		 public static final String CAMPO_EXTRA5 = "campo_extra5";
         /**
          * Both of these last two columns are the final entries of the columns array and of
          * CREATE_TABLE. The statement closes right after NOME_ASSINATURA_CV with no trailing
          * comma, so a column appended later needs a comma added after it.
          */
         public static final String NOME_CV = "nome_cv";
         public static final String NOME_ASSINATURA_CV = "nome_assinatura_cv";
    }
    
    
}
