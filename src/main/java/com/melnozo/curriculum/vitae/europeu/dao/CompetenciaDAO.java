package com.melnozo.curriculum.vitae.europeu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.curriculum.vitae.europeu.contract.CompetenciaContract;
import com.melnozo.curriculum.vitae.europeu.db.DBHelper;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;

import java.util.ArrayList;
import java.util.List;

//acesso a todos os metodos de inserir e atualizar dados dentro do banco de dados 
public class CompetenciaDAO {

    /**
     * One shared DAO per process, holding a database handle that stays open for the life of the
     * process.
     */
    private static  CompetenciaDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    //se ainda nao existir instancia, cria uma nova 
    public static CompetenciaDAO getInstance(Context context){
        if(instance==null)
            instance = new CompetenciaDAO(context.getApplicationContext());
        return instance;
    }

    // Obter instancias da base de dados para todos registros dessa tabela
    private CompetenciaDAO(Context context){
        dbHelper=DBHelper.getInstance(context) ;
        // The writable handle is opened once here and reused by every read and write below.
        db= dbHelper.getWritableDatabase();
    }

     //Obter os registros do id do usuario cujo nome comeca pelo filtro
    public List<Competencia> list(int id_usuario, String filtro){

        List<Competencia> competencias = new ArrayList<Competencia>();
        // id_usuario is an int, so concatenating it can only produce digits; the text filter goes
        // in as a bound argument.
        String selection = "id_usuario = "+id_usuario+" and ( nome like ?  )";
        // Prefix match: "ab" becomes "ab%"; an empty filter gives "%", which matches every
        // non-null nome. SQLite LIKE ignores case for ASCII letters.
        Cursor c = db.query("competencia", CompetenciaContract.columns, selection, new String[]{filtro+"%"}, null, null, null);

        try {
            // moveToFirst returns false on an empty result, so an empty list is returned, never
            // null.
            if (c.moveToFirst()) {
                do {
                    Competencia competencia = fromCursor(c);
                    competencias.add(competencia);
                } while (c.moveToNext());
            }
        }finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            c.close();
        }
        return competencias;
    }


    //Obter todas os registros pertencentes ao id do usuario
    public List<Competencia> list(int id_usuario){
        // Rows come back in no stated order, since no ORDER BY is given.
        String selection = "id_usuario = "+id_usuario;
        List<Competencia> competencias = new ArrayList<Competencia>();
        Cursor c = db.query("competencia", CompetenciaContract.columns, selection, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    Competencia competencia = fromCursor(c);
                    competencias.add(competencia);
                } while (c.moveToNext());
            }
        }finally {
            c.close();
        }
        return competencias;
    }

   //Obter registros especifico por o seu id
    public Competencia object(int id){
        Competencia competencia = null;
        String selection = "id = ?";
        // id is the primary key, so at most one row matches; the result is null when none does.
        Cursor c = db.query("competencia", CompetenciaContract.columns, selection, new String[]{String.valueOf(id)}, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    competencia = fromCursor(c);
                } while (c.moveToNext());
            }
        }finally {
            c.close();
        }
        return competencia;
    }

 //Salvar os dados dentro da tabela informando que esses dados vai ser salvo dentro do banco de dados no sqlite 
    public void save(Competencia competencia){
        ContentValues values = new ContentValues();
        values = getContentValues(competencia);
        // insert leaves out id in the values, so SQLite assigns it; on failure it returns -1 and
        // that -1 becomes the object's id.
        long id = db.insert("competencia", null, values);
        competencia.setId((int) id);
    }

    //Atualizar os dados dentro da tabela informando que esses dados vai ser salvo dentro do banco de dados no sqlite 
    public void update(Competencia competencia){
        ContentValues values = new ContentValues();
        values = getContentValues(competencia);
        // Matches by the object's id; if that id has no row, no row changes and nothing signals
        // it.
        db.update("competencia", values, "id = ?", new String[]{String.valueOf(competencia.getId())});
    }

    // deletar registro no dados 
    public void delete(Competencia competencia){
        db.delete("competencia", "id = ?", new String[]{String.valueOf(competencia.getId())});
    }

     // Pegar Total de registros que foi inseridos dentro do banco 
    public int getTotal(){
        // Counts every row in the table, across all users.
        Cursor c = db.rawQuery("select count(*) total from competencia", null);
        try {
            // count(*) always yields exactly one row, so this move always lands on it, even when
            // the table is empty.
            c.moveToNext();
            return c.getInt(c.getColumnIndex("total"));
        }finally {
            c.close();
        }
    }

    // Pegar todas as colunas do banco e transformar dentro de objeto
    private static Competencia fromCursor(Cursor c){
        // getColumnIndex gives -1 for a column absent from the projection, so each name read here
        // must be in CompetenciaContract.columns. getInt turns a NULL into 0.
        int id_ = c.getInt(c.getColumnIndex("id"));
        int id_usuario_ = c.getInt(c.getColumnIndex("id_usuario"));
        String nome_ = c.getString(c.getColumnIndex("nome"));
        String descricao_ = c.getString(c.getColumnIndex("descricao"));
        String campo_extra1_ = c.getString(c.getColumnIndex("campo_extra1"));
        String campo_extra2_ = c.getString(c.getColumnIndex("campo_extra2"));
        String campo_extra3_ = c.getString(c.getColumnIndex("campo_extra3"));


        Competencia competencia = new Competencia();
        competencia.setId(id_);
        competencia.setId_usuario(id_usuario_);
        competencia.setNome(nome_);
        competencia.setDescricao(descricao_);
        competencia.setCampo_extra1(campo_extra1_);
        competencia.setCampo_extra2(campo_extra2_);
        competencia.setCampo_extra3(campo_extra3_);

        return competencia;
    }

    //Montar os valores do objeto para gravar no banco de dados 
    private ContentValues getContentValues(Competencia competencia){
        ContentValues values = new ContentValues();
        values.put("id_usuario",competencia.getId_usuario());
        values.put("nome", competencia.getNome());
        values.put("descricao", competencia.getDescricao());
        values.put("campo_extra1", competencia.getCampo_extra1());
        values.put("campo_extra2", competencia.getCampo_extra2());
        values.put("campo_extra3", competencia.getCampo_extra3());

        return values;
    }


}
