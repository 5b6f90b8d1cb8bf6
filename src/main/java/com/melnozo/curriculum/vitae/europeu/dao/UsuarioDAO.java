/*
 * Reads and writes rows of the SQLite table "usuario" as Usuario objects, through one shared
 * instance that opens a writable database once and reuses it for every call. Queries go through
 * db.query, and fromCursor turns each row into a Usuario by looking up columns by name. Inserts
 * and updates go the other way: getContentValues copies the object's fields into ContentValues
 * keyed by column name, and rows are then inserted, updated or deleted by id. Both list methods
 * leave out every row whose id is 1 or lower, while object(int) can fetch any id. Every cursor is
 * closed in a finally block, so an exception while mapping a row still releases it.
 */
package com.melnozo.curriculum.vitae.europeu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.curriculum.vitae.europeu.contract.UsuarioContract;
import com.melnozo.curriculum.vitae.europeu.db.DBHelper;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import java.util.ArrayList;
import java.util.List;

public class UsuarioDAO {

    /**
     * Stays null until the first getInstance call; after that every caller gets the same object,
     * and with it the same database handle.
     */
    private static UsuarioDAO instance = null;

    /**
     * Stores the application context instead of the caller's, so the long-lived singleton keeps no
     * reference to an Activity. The context argument only matters on the first call; later calls
     * ignore it and return the existing instance.
     */
    public static UsuarioDAO getInstance(Context context) {
        if (instance == null) {
            instance = new UsuarioDAO(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * Both handles are set once in the constructor and kept for the life of the DAO; every method
     * below runs its statements on db.
     */
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Private so that getInstance is the only way to build one. The database is opened here,
     * eagerly, so the first getInstance call is the one that pays the cost of opening it.
     */
    private UsuarioDAO(Context context) {
        super();
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Returns the rows where the filter matches the start of nome, sobre_nome or sexo. SQLite's
     * LIKE ignores ASCII case by default, so "ana" also finds "Ana". An empty filter becomes "%",
     * which matches any non-null value in those columns. A null filter becomes the literal text
     * "null%" through string concatenation. A % or _ inside the filter is passed through
     * unescaped, so it works as a wildcard.
     */
    public List<Usuario> list(String filtro) {

        List<Usuario> usuarios = new ArrayList<Usuario>();

        // The three conditions are grouped in parentheses so that "and id > 1" applies to all of
        // them. Without the grouping it would bind only to the sexo test.
        String selection = "( nome like ? or sobre_nome like ? or sexo like ?  ) and id > 1";
        // The same prefix is bound to each of the three placeholders. For example, filtro "Mar"
        // gives "Mar%", which matches nome "Maria" or sobre_nome "Martins", as long as the row's
        // id is 2 or more.
        String prefixo = filtro + "%";
        String[] selectionArgs = new String[]{prefixo, prefixo, prefixo};

        // Only the columns listed in UsuarioContract.columns are fetched. Each name that
        // fromCursor reads must be in that array, or its getColumnIndex lookup will not find the
        // column.
        Cursor c = db.query("usuario", UsuarioContract.columns, selection, selectionArgs, null, null, null);

        try {
            // moveToFirst returns false on an empty result, so the method returns an empty list,
            // never null.
            if (c.moveToFirst()) {
                do {
                    Usuario usuario = fromCursor(c);
                    usuarios.add(usuario);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return usuarios;
    }

    /**
     * Returns every row except those with id 1 or lower, mapped the same way as list(String).
     */
    public List<Usuario> list() {

        List<Usuario> usuarios = new ArrayList<Usuario>();

        // Uses the same id exclusion as the filtered list, so the two lists stay consistent when
        // the filter matches every row.
        Cursor c = db.query("usuario",UsuarioContract.columns, "id > 1", null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    Usuario usuario = fromCursor(c);
                    usuarios.add(usuario);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return usuarios;
    }

    /**
     * Returns null when no row has this id. The id is bound as text, and SQLite compares it with
     * the integer id column through type affinity. There is no id > 1 condition here, so the row
     * excluded from the lists can still be loaded by its id.
     */
    public Usuario object(int id) {

        Usuario usuario = null;
        String selection = "id = ?";
        Cursor c = db.query(
                "usuario",
                UsuarioContract.columns,
                selection,
                new String[]{String.valueOf(id)},
                null,
                null,
                null);

        try {
            if (c.moveToFirst()) {
                // If more than one row matched, each pass overwrites usuario, so the last row
                // wins.
                do {
                    usuario = fromCursor(c);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return usuario;
    }

    /**
     * getContentValues leaves out id, so the database assigns it. The returned row id is then
     * written back into the object, which lets a later update or delete find the row.
     * SQLiteDatabase.insert returns -1 when the insert fails, and the cast then sets the object's
     * id to -1.
     */
    public void save(Usuario usuario) {
        ContentValues values = new ContentValues();
        values = getContentValues(usuario);
        long id = db.insert("usuario", null, values);
        usuario.setId((int) id);
    }

    /**
     * Overwrites every mapped column of the row whose id equals usuario.getId(), including with
     * null for any getter that returns null. If no row has that id, nothing changes. The count of
     * affected rows is not returned.
     */
    public void update(Usuario usuario) {

        ContentValues values = new ContentValues();
        values = getContentValues(usuario);

        db.update("usuario", values, "id = ?",
                new String[]{String.valueOf(usuario.getId())});
    }

    /**
     * Only the object's id is used; its other fields play no part in choosing the row.
     */
    public void delete(Usuario usuario) {
        db.delete("usuario", "id = ?",
                new String[]{String.valueOf(usuario.getId())});
    }

    /**
     * Runs a count query whose single result column is aliased "total" so it can be read by name.
     */
    public int getTotal(){
        Cursor c = db.rawQuery("select count(*) total from usuario", null);
        try {
            // A fresh cursor sits before its first row, so one moveToNext lands on the single row
            // that count(*) always returns, even when the table is empty (then the count is 0).
            c.moveToNext();
            // getTotal counts every row, including id 1, so it can be larger than list().size().
            return c.getInt(c.getColumnIndex("total"));
        } finally {
            c.close();
        }
    }

    /**
     * Maps only the row the cursor is on now and never moves the cursor, so callers must position
     * it first. It is static and keeps no state, which is why every query method can share it.
     */
    private static Usuario fromCursor(Cursor c){

        // id is the only column read as an int; every other column is read as a String, and a NULL
        // column gives a null field.
        int id_ = c.getInt(c.getColumnIndex("id"));
        String foto_ = c.getString(c.getColumnIndex("foto"));
        String nome_ = c.getString(c.getColumnIndex("nome"));
        String sobre_nome_ = c.getString(c.getColumnIndex("sobre_nome"));
        String endereco_ = c.getString(c.getColumnIndex("endereco"));
        String cep_ = c.getString(c.getColumnIndex("cep"));
        String cidade_ = c.getString(c.getColumnIndex("cidade"));
        String pais_ = c.getString(c.getColumnIndex("pais"));
        String telefone_ = c.getString(c.getColumnIndex("telefone"));
        String celular_ = c.getString(c.getColumnIndex("celular"));
        String fax_ = c.getString(c.getColumnIndex("fax"));
        String email_ = c.getString(c.getColumnIndex("email"));
        String website_ = c.getString(c.getColumnIndex("website"));
        String mensagem_instananea_ = c.getString(c.getColumnIndex("mensagem_instananea"));
        String sexo_ = c.getString(c.getColumnIndex("sexo"));
        String data_nascimento_ = c.getString(c.getColumnIndex("data_nascimento"));
        String local_nascimento_ = c.getString(c.getColumnIndex("local_nascimento"));
        String nacionalidade_ = c.getString(c.getColumnIndex("nacionalidade"));
        String estado_civil_ = c.getString(c.getColumnIndex("estado_civil"));
        String local_e_data_ = c.getString(c.getColumnIndex("local_e_data"));
        String obejtivo_ = c.getString(c.getColumnIndex("obejtivo"));
        String autorizacao_tratamento_ = c.getString(c.getColumnIndex("autorizacao_tratamento"));
        String carta_conducao_ = c.getString(c.getColumnIndex("carta_conducao"));
        String topico_informacao_pessoal_ = c.getString(c.getColumnIndex("topico_informacao_pessoal"));
        String topico_objetivo_ = c.getString(c.getColumnIndex("topico_objetivo"));
        String topico_experiencia_profissional_ = c.getString(c.getColumnIndex("topico_experiencia_profissional"));
        String topico_educacao_formacao_ = c.getString(c.getColumnIndex("topico_educacao_formacao"));
        String topico_formacao_complementar_ = c.getString(c.getColumnIndex("topico_formacao_complementar"));
        String topico_competencias_pessoais_ = c.getString(c.getColumnIndex("topico_competencias_pessoais"));
        String topico_comp_lingua_materna_ = c.getString(c.getColumnIndex("topico_comp_lingua_materna"));
        String topico_comp_outras_linguas_ = c.getString(c.getColumnIndex("topico_comp_outras_linguas"));
        String topico_carta_conducao_ = c.getString(c.getColumnIndex("topico_carta_conducao"));
        String topico_informacao_adicional_ = c.getString(c.getColumnIndex("topico_informacao_adicional"));

        String label_curriculo_ = c.getString(c.getColumnIndex("label_curriculo"));
        String label_telefone_ = c.getString(c.getColumnIndex("label_telefone"));
        String label_celular_ = c.getString(c.getColumnIndex("label_celular"));
        String label_fax_ = c.getString(c.getColumnIndex("label_fax"));
        String label_email_ = c.getString(c.getColumnIndex("label_email"));
        String label_website_ = c.getString(c.getColumnIndex("label_website"));
        String label_nacionalidade_ = c.getString(c.getColumnIndex("label_nacionalidade"));
        String label_data_nascimento_ = c.getString(c.getColumnIndex("label_data_nascimento"));
        String label_sexo_ = c.getString(c.getColumnIndex("label_sexo"));
        String label_estado_civil_ = c.getString(c.getColumnIndex("label_estado_civil"));
        String label_morada_ = c.getString(c.getColumnIndex("label_morada"));
        String label_nome_ = c.getString(c.getColumnIndex("label_nome"));
        String label_apelido_ = c.getString(c.getColumnIndex("label_apelido"));
        String label_cidade_ = c.getString(c.getColumnIndex("label_cidade"));
        // The local variable and setter use a capital P, but the column is "label_pais", the same
        // key getContentValues writes.
        String label_Pais_ = c.getString(c.getColumnIndex("label_pais"));
        String label_mensagem_instananea_ = c.getString(c.getColumnIndex("label_mensagem_instananea"));
        String label_cep_ = c.getString(c.getColumnIndex("label_cep"));
        String campo_extra1_ = c.getString(c.getColumnIndex("campo_extra1"));
        String campo_extra2_ = c.getString(c.getColumnIndex("campo_extra2"));
        String campo_extra3_ = c.getString(c.getColumnIndex("campo_extra3"));
        String campo_extra4_ = c.getString(c.getColumnIndex("campo_extra4"));
        String campo_extra5_ = c.getString(c.getColumnIndex("campo_extra5"));

        String nome_cv_ = c.getString(c.getColumnIndex("nome_cv"));
        String nome_assinatura_cv_ = c.getString(c.getColumnIndex("nome_assinatura_cv"));


        // The Usuario is built only after every column has been read, so a lookup that fails stops
        // the mapping before any object exists.
        Usuario usuario = new Usuario();

        usuario.setId(id_);
        usuario.setFoto(foto_);
        usuario.setNome(nome_);
        usuario.setSobre_nome(sobre_nome_);
        usuario.setEndereco(endereco_);
        usuario.setCep(cep_);
        usuario.setCidade(cidade_);
        usuario.setPais(pais_);
        usuario.setTelefone(telefone_);
        usuario.setCelular(celular_);
        usuario.setFax(fax_);
        usuario.setEmail(email_);
        usuario.setWebsite(website_);
        usuario.setMensagem_instananea(mensagem_instananea_);
        usuario.setSexo(sexo_);
        usuario.setData_nascimento(data_nascimento_);
        usuario.setLocal_nascimento(local_nascimento_);
        usuario.setNacionalidade(nacionalidade_);
        usuario.setEstado_civil(estado_civil_);
        usuario.setLocal_e_data(local_e_data_);
        usuario.setObejtivo(obejtivo_);
        usuario.setAutorizacao_tratamento(autorizacao_tratamento_);
        usuario.setCarta_conducao(carta_conducao_);
        usuario.setTopico_informacao_pessoal(topico_informacao_pessoal_);
        usuario.setTopico_objetivo(topico_objetivo_);
        usuario.setTopico_experiencia_profissional(topico_experiencia_profissional_);
        usuario.setTopico_educacao_formacao(topico_educacao_formacao_);
        usuario.setTopico_formacao_complementar(topico_formacao_complementar_);
        usuario.setTopico_competencias_pessoais(topico_competencias_pessoais_);
        usuario.setTopico_comp_lingua_materna(topico_comp_lingua_materna_);
        usuario.setTopico_comp_outras_linguas(topico_comp_outras_linguas_);
        usuario.setTopico_carta_conducao(topico_carta_conducao_);
        usuario.setTopico_informacao_adicional(topico_informacao_adicional_);
        usuario.setLabel_curriculo(label_curriculo_);
        usuario.setLabel_telefone(label_telefone_);
        usuario.setLabel_celular(label_celular_);
        usuario.setLabel_fax(label_fax_);
        usuario.setLabel_email(label_email_);
        usuario.setLabel_website(label_website_);
        usuario.setLabel_nacionalidade(label_nacionalidade_);
        usuario.setLabel_data_nascimento(label_data_nascimento_);
        usuario.setLabel_sexo(label_sexo_);
        usuario.setLabel_estado_civil(label_estado_civil_);
        usuario.setLabel_morada(label_morada_);
        usuario.setLabel_nome(label_nome_);
        usuario.setLabel_apelido(label_apelido_);
        usuario.setLabel_cidade(label_cidade_);
        usuario.setLabel_Pais(label_Pais_);
        usuario.setLabel_mensagem_instananea(label_mensagem_instananea_);
        usuario.setLabel_cep(label_cep_);
        usuario.setCampo_extra1(campo_extra1_);
        usuario.setCampo_extra2(campo_extra2_);
        usuario.setCampo_extra3(campo_extra3_);
        usuario.setCampo_extra4(campo_extra4_);
        usuario.setCampo_extra5(campo_extra5_);
        usuario.setNome_cv(nome_cv_);
        usuario.setNome_assinatura_cv(nome_assinatura_cv_);

        return usuario;
    }

    /**
     * Builds the column-to-value map that save and update share. It leaves out id on purpose:
     * insert then lets the database choose the key, and update never changes the key of the row it
     * matches.
     */
    private ContentValues getContentValues(Usuario usuario){

        ContentValues values = new ContentValues();
        // Each key must be the exact column name that fromCursor reads. Otherwise a value would be
        // saved under one name and looked for under another.
        values.put("foto", usuario.getFoto());
        values.put("nome", usuario.getNome());
        values.put("sobre_nome", usuario.getSobre_nome());
        values.put("endereco", usuario.getEndereco());
        values.put("cep", usuario.getCep());
        values.put("cidade", usuario.getCidade());
        values.put("pais", usuario.getPais());
        values.put("telefone", usuario.getTelefone());
        values.put("celular", usuario.getCelular());
        values.put("fax", usuario.getFax());
        values.put("email", usuario.getEmail());
        values.put("website", usuario.getWebsite());
        values.put("mensagem_instananea", usuario.getMensagem_instananea());
        values.put("sexo", usuario.getSexo());
        values.put("data_nascimento", usuario.getData_nascimento());
        values.put("local_nascimento", usuario.getLocal_nascimento());
        values.put("nacionalidade", usuario.getNacionalidade());
        values.put("estado_civil", usuario.getEstado_civil());
        values.put("local_e_data", usuario.getLocal_e_data());
        values.put("obejtivo", usuario.getObejtivo());
        values.put("autorizacao_tratamento", usuario.getAutorizacao_tratamento());
        values.put("carta_conducao", usuario.getCarta_conducao());
        values.put("topico_informacao_pessoal", usuario.getTopico_informacao_pessoal());
        values.put("topico_objetivo", usuario.getTopico_objetivo());
        values.put("topico_experiencia_profissional", usuario.getTopico_experiencia_profissional());
        values.put("topico_educacao_formacao", usuario.getTopico_educacao_formacao());
        values.put("topico_formacao_complementar", usuario.getTopico_formacao_complementar());
        values.put("topico_competencias_pessoais", usuario.getTopico_competencias_pessoais());
        values.put("topico_comp_lingua_materna", usuario.getTopico_comp_lingua_materna());
        values.put("topico_comp_outras_linguas", usuario.getTopico_comp_outras_linguas());
        values.put("topico_carta_conducao", usuario.getTopico_carta_conducao());
        values.put("topico_informacao_adicional", usuario.getTopico_informacao_adicional());
        values.put("label_curriculo", usuario.getLabel_curriculo());
        values.put("label_telefone", usuario.getLabel_telefone());
        values.put("label_celular", usuario.getLabel_celular());
        values.put("label_fax", usuario.getLabel_fax());
        values.put("label_email", usuario.getLabel_email());
        values.put("label_website", usuario.getLabel_website());
        values.put("label_nacionalidade", usuario.getLabel_nacionalidade());
        values.put("label_data_nascimento", usuario.getLabel_data_nascimento());
        values.put("label_sexo", usuario.getLabel_sexo());
        values.put("label_estado_civil", usuario.getLabel_estado_civil());
        values.put("label_morada", usuario.getLabel_morada());
        values.put("label_nome", usuario.getLabel_nome());
        values.put("label_apelido", usuario.getLabel_apelido());
        values.put("label_cidade", usuario.getLabel_cidade());
        // Here the getter with a capital P is stored under the lowercase column name, which
        // matches the lookup in fromCursor.
        values.put("label_pais", usuario.getLabel_Pais());
        values.put("label_mensagem_instananea", usuario.getLabel_mensagem_instananea());
        values.put("label_cep", usuario.getLabel_cep());
        values.put("campo_extra1", usuario.getCampo_extra1());
        values.put("campo_extra2", usuario.getCampo_extra2());
        values.put("campo_extra3", usuario.getCampo_extra3());
        values.put("campo_extra4", usuario.getCampo_extra4());
        values.put("campo_extra5", usuario.getCampo_extra5());
        values.put("nome_cv", usuario.getNome_cv());
        // The last two fields are written just like the others, so an object read by fromCursor
        // and saved back keeps every mapped column unchanged.
        values.put("nome_assinatura_cv", usuario.getNome_assinatura_cv());

        return values;
    }

}
