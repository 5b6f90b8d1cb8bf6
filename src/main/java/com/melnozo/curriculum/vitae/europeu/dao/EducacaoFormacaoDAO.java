/*
 * Reads and writes rows of the educacao_formacao table for one EducacaoFormacao object at a time.
 * A single lazily created instance holds one writable SQLiteDatabase that every method shares.
 * Reads query with the EducacaoFormacaoContract.columns projection, and fromCursor turns each row
 * into an object. Writes go through getContentValues, which maps every field except id. As a
 * result, save lets the database choose the id and copies it back into the object, while update
 * and delete locate the row by getId(). Both list methods restrict rows to one id_usuario and sort
 * by data_inicio_real, newest first.
 */
package com.melnozo.curriculum.vitae.europeu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.curriculum.vitae.europeu.contract.EducacaoFormacaoContract;
import com.melnozo.curriculum.vitae.europeu.db.DBHelper;
import com.melnozo.curriculum.vitae.europeu.object.EducacaoFormacao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//metodos para podermos inserir, atualizar dados dentro do banco de dados

public class EducacaoFormacaoDAO {

    /**
     * Built on the first getInstance call. From then on, every caller gets this same object and
     * the database handle it opened.
     */
    private static EducacaoFormacaoDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    //se ainda nao existir instancia, cria uma nova 
    public static EducacaoFormacaoDAO getInstance(Context context){
        // Only the very first call uses its context. Later calls return the existing instance and
        // ignore the argument.
        if(instance==null)
            instance = new EducacaoFormacaoDAO(context.getApplicationContext());
        return instance;
    }

    // Obter instancias da base de dados para todos registros dessa tabela
    private EducacaoFormacaoDAO(Context context){
        dbHelper=DBHelper.getInstance(context) ;
        // Opened once here and kept open for as long as the instance lives. No method in this
        // class closes it.
        db= dbHelper.getWritableDatabase();
    }

    // Selecionar os registros do usuario em que algum dos campos de texto comeca pelo filtro
    public List<EducacaoFormacao> list(int id_usuario, String filtro){

        // Remains empty when no row matches, and it is never null.
        List<EducacaoFormacao> educacaoFormacaos = new ArrayList<EducacaoFormacao>();
        // Matches when any of the 12 listed text columns starts with the filter; the captions are
        // not searched.
        String selection = "id_usuario = "+id_usuario+" and ( profissao like ? or qeq like ? or descricao like ? or classificacao_obtida like ? or data_inicio like ? or organizacao_ensino like ? or data_fim like ? or endereco like ? or website like ? or cidade like ? or cep like ? or pais like ?  )";
        // o mesmo filtro para cada um dos 12 campos
        String[] selectionArgs = new String[12];
        // The array length must equal the number of ? marks in the selection; adding a column to
        // the OR list means raising 12 as well. An empty filter gives "%", which keeps every row
        // with a non-null value in any listed column.
        Arrays.fill(selectionArgs, filtro+"%");
        // The filter is passed as a ? argument, so the text needs no escaping. However, any % or _
        // typed by the user still acts as a LIKE wildcard. SQLite's LIKE ignores ASCII case by
        // default, so a filter of "eng" matches "Engenharia". The sort on data_inicio_real
        // compares the stored values, so it gives newest first only when those values sort like
        // dates, as "2019-09-01" sorts after "2015-02-01".
        Cursor c = db.query("educacao_formacao", EducacaoFormacaoContract.columns, selection, selectionArgs, null, null, "data_inicio_real desc");

        try {
            // moveToFirst returns false on an empty cursor, which skips the do-while. Without this
            // check, fromCursor would read from a cursor that has no row.
            if (c.moveToFirst()) {
                do {
                    EducacaoFormacao educacaoFormacao = fromCursor(c);
                    educacaoFormacaos.add(educacaoFormacao);
                } while (c.moveToNext());
            }
        }finally {
            // Runs even when fromCursor throws, so the cursor is released on failure as well as on
            // success.
            c.close();
        }
        return educacaoFormacaos;
    }


    //Selecionando todos os dados dentro da tabela onde id_usuario existir 
    public List<EducacaoFormacao> list(int id_usuario){
        // Keeps every row of the user, with no text filter, in the same order as the filtered
        // list.
        String selection = "id_usuario = "+id_usuario;
        List<EducacaoFormacao> educacaoFormacaos = new ArrayList<EducacaoFormacao>();
        Cursor c = db.query("educacao_formacao", EducacaoFormacaoContract.columns, selection, null, null, null, "data_inicio_real desc");

        try {
            if (c.moveToFirst()) {
                do {
                    EducacaoFormacao educacaoFormacao = fromCursor(c);
                    educacaoFormacaos.add(educacaoFormacao);
                } while (c.moveToNext());
            }
        }finally {
            c.close();
        }
        return educacaoFormacaos;
    }

    //Obter registros especifico por o seu id
    public EducacaoFormacao object(int id){
        // Returned as null when no row has this id, so callers must check for null before using
        // the result.
        EducacaoFormacao educacaoFormacao = null;
        String selection = "id = ?";
        Cursor c = db.query("educacao_formacao", EducacaoFormacaoContract.columns, selection, new String[]{String.valueOf(id)}, null, null, null);

        try {
            if (c.moveToFirst()) {
                // If more than one row matched, each one overwrites the previous result, and the
                // last row is the one returned.
                do {
                    educacaoFormacao = fromCursor(c);
                } while (c.moveToNext());
            }
        }finally {
            c.close();
        }
        return educacaoFormacao;
    }
 // Salvar dados apos ter inserido informações dentro da base de dados 
    public void save(EducacaoFormacao educacaoFormacao){
        ContentValues values = new ContentValues();
        values = getContentValues(educacaoFormacao);
        // The values have no id entry, so the database assigns the key. SQLiteDatabase.insert
        // returns -1 on failure, which would be stored as the object's id. The cast to int drops
        // the upper bits of any id above Integer.MAX_VALUE.
        long id = db.insert("educacao_formacao", null, values);
        educacaoFormacao.setId((int) id);
    }
     // Atualizar dados apos ter inserido informações dentro da base de dados 
    public void update(EducacaoFormacao educacaoFormacao){
        ContentValues values = new ContentValues();
        values = getContentValues(educacaoFormacao);
        // Rewrites every mapped column, id_usuario included, and a null getter writes NULL over
        // the stored value. If no row has this id, nothing changes, and no error is reported
        // because the returned row count is ignored.
        db.update("educacao_formacao", values, "id = ?", new String[]{String.valueOf(educacaoFormacao.getId())});
    }
    //Apagar dados dentro do sqlite 
    public void delete(EducacaoFormacao educacaoFormacao){
        // Uses only the object's id. A missing row is deleted silently as zero rows, and the
        // object keeps its old id.
        db.delete("educacao_formacao", "id = ?", new String[]{String.valueOf(educacaoFormacao.getId())});
    }
 // Pegar todos a quantidade de dados que existe dentro do banco 
    public int getTotal(){
        // Counts the rows of all users together, with no id_usuario filter. The count is read back
        // through the alias total.
        Cursor c = db.rawQuery("select count(*) total from educacao_formacao", null);
        try {
            // count(*) always returns exactly one row, so a single move from before the first row
            // lands on it.
            c.moveToNext();
            return c.getInt(c.getColumnIndex("total"));
        }finally {
            c.close();
        }
    }

    //Converter a linha atual do cursor em objeto 
    private static EducacaoFormacao fromCursor(Cursor c){
        // Columns are looked up by name, so the order of the projection does not matter. Every
        // name read here must still be present in EducacaoFormacaoContract.columns, because a
        // missing column returns index -1 and the read then fails. getInt on a NULL value returns
        // 0.
        int id_ = c.getInt(c.getColumnIndex("id"));
        int id_usuario_ = c.getInt(c.getColumnIndex("id_usuario"));
        String data_inicio_real_ = c.getString(c.getColumnIndex("data_inicio_real"));
        String data_inicio_ = c.getString(c.getColumnIndex("data_inicio"));
        String data_fim_ = c.getString(c.getColumnIndex("data_fim"));
        String profissao_ = c.getString(c.getColumnIndex("profissao"));
        String organizacao_ensino_ = c.getString(c.getColumnIndex("organizacao_ensino"));
        String cidade_ = c.getString(c.getColumnIndex("cidade"));
        String pais_ = c.getString(c.getColumnIndex("pais"));
        String endereco_ = c.getString(c.getColumnIndex("endereco"));
        String cep_ = c.getString(c.getColumnIndex("cep"));
        String website_ = c.getString(c.getColumnIndex("website"));
        String qeq_ = c.getString(c.getColumnIndex("qeq"));
        String descricao_ = c.getString(c.getColumnIndex("descricao"));
        String classificacao_obtida_ = c.getString(c.getColumnIndex("classificacao_obtida"));

        // The label_ values are copied into the object like any other field, but the filtered list
        // does not search them.
        String label_data_formacao_ = c.getString(c.getColumnIndex("label_data_formacao"));
        String label_organizacao_ = c.getString(c.getColumnIndex("label_organizacao"));
        String label_profissao_ = c.getString(c.getColumnIndex("label_profissao"));
        String label_descricao_ = c.getString(c.getColumnIndex("label_descricao"));


        String label_classificacao_obtida_ = c.getString(c.getColumnIndex("label_classificacao_obtida"));
        String label_endereco_ = c.getString(c.getColumnIndex("label_endereco"));
        String label_qeq_ = c.getString(c.getColumnIndex("label_qeq"));
        String label_website_ = c.getString(c.getColumnIndex("label_website"));
        String label_cidade_ = c.getString(c.getColumnIndex("label_cidade"));
        String label_cep_ = c.getString(c.getColumnIndex("label_cep"));
        String label_pais_ = c.getString(c.getColumnIndex("label_pais"));

        String campo_extra1_ = c.getString(c.getColumnIndex("campo_extra1"));
        String campo_extra2_ = c.getString(c.getColumnIndex("campo_extra2"));
        String campo_extra3_ = c.getString(c.getColumnIndex("campo_extra3"));
        String campo_extra4_ = c.getString(c.getColumnIndex("campo_extra4"));
        String campo_extra5_ = c.getString(c.getColumnIndex("campo_extra5"));


        // The object is built only after every column has been read, so a failed read never
        // returns a half-filled object.
        EducacaoFormacao educacaoFormacao = new EducacaoFormacao();
        educacaoFormacao.setId(id_);
        educacaoFormacao.setId_usuario(id_usuario_);
        educacaoFormacao.setData_inicio_real(data_inicio_real_);
        educacaoFormacao.setData_inicio(data_inicio_);
        educacaoFormacao.setData_fim(data_fim_);
        educacaoFormacao.setProfissao(profissao_);
        educacaoFormacao.setOrganizacao_ensino(organizacao_ensino_);
        educacaoFormacao.setCidade(cidade_);
        educacaoFormacao.setPais(pais_);
        educacaoFormacao.setEndereco(endereco_);
        educacaoFormacao.setCep(cep_);
        educacaoFormacao.setWebsite(website_);
        educacaoFormacao.setQeq(qeq_);
        educacaoFormacao.setDescricao(descricao_);
        educacaoFormacao.setClassificacao_obtida(classificacao_obtida_);

        educacaoFormacao.setLabel_data_formacao(label_data_formacao_);
        educacaoFormacao.setLabel_organizacao(label_organizacao_);
        educacaoFormacao.setLabel_profissao(label_profissao_);
        educacaoFormacao.setLabel_descricao(label_descricao_);

        educacaoFormacao.setLabel_classificacao_obtida(label_classificacao_obtida_);
        educacaoFormacao.setLabel_endereco(label_endereco_);
        educacaoFormacao.setLabel_qeq(label_qeq_);
        educacaoFormacao.setLabel_website(label_website_);
        educacaoFormacao.setLabel_cidade(label_cidade_);
        educacaoFormacao.setLabel_cep(label_cep_);
        educacaoFormacao.setLabel_pais(label_pais_);

        educacaoFormacao.setCampo_extra1(campo_extra1_);
        educacaoFormacao.setCampo_extra2(campo_extra2_);
        educacaoFormacao.setCampo_extra3(campo_extra3_);
        educacaoFormacao.setCampo_extra4(campo_extra4_);
        educacaoFormacao.setCampo_extra5(campo_extra5_);


        return educacaoFormacao;
    }

  // Montar os valores do objeto para gravar no banco  
    private ContentValues getContentValues(EducacaoFormacao educacaoFormacao){
        // Leaves out id, which lets insert obtain a new key and keeps update from changing a row's
        // key.
        ContentValues values = new ContentValues();
        values.put("id_usuario",educacaoFormacao.getId_usuario());
        // data_inicio_real is written alongside data_inicio. The lists sort on data_inicio_real
        // while the filter searches data_inicio, so callers need to set both for sorting and
        // searching to agree.
        values.put("data_inicio_real", educacaoFormacao.getData_inicio_real());
        values.put("data_inicio", educacaoFormacao.getData_inicio());
        values.put("data_fim", educacaoFormacao.getData_fim());
        values.put("profissao", educacaoFormacao.getProfissao());
        values.put("organizacao_ensino", educacaoFormacao.getOrganizacao_ensino());
        values.put("cidade", educacaoFormacao.getCidade());
        values.put("pais", educacaoFormacao.getPais());
        values.put("endereco", educacaoFormacao.getEndereco());
        values.put("cep", educacaoFormacao.getCep());
        values.put("website", educacaoFormacao.getWebsite());
        values.put("qeq", educacaoFormacao.getQeq());
        values.put("descricao", educacaoFormacao.getDescricao());
        values.put("classificacao_obtida", educacaoFormacao.getClassificacao_obtida());

        values.put("label_data_formacao", educacaoFormacao.getLabel_data_formacao());
        values.put("label_organizacao", educacaoFormacao.getLabel_organizacao());
        values.put("label_profissao", educacaoFormacao.getLabel_profissao());
        values.put("label_descricao", educacaoFormacao.getLabel_descricao());

        values.put("label_classificacao_obtida", educacaoFormacao.getLabel_classificacao_obtida());
        values.put("label_endereco", educacaoFormacao.getLabel_endereco());
        values.put("label_qeq", educacaoFormacao.getLabel_qeq());
        values.put("label_website", educacaoFormacao.getLabel_website());
        values.put("label_cidade", educacaoFormacao.getLabel_cidade());
        values.put("label_cep", educacaoFormacao.getLabel_cep());
        values.put("label_pais", educacaoFormacao.getLabel_pais());




        // The five campo_extra values are stored as given, with NULL for any the object leaves
        // unset.
        values.put("campo_extra1", educacaoFormacao.getCampo_extra1());
        values.put("campo_extra2", educacaoFormacao.getCampo_extra2());
        values.put("campo_extra3", educacaoFormacao.getCampo_extra3());
        values.put("campo_extra4", educacaoFormacao.getCampo_extra4());
        values.put("campo_extra5", educacaoFormacao.getCampo_extra5());




        return values;
    }


}
