/*
 * Keeps one shared SQLiteOpenHelper for the app's database and builds its schema from eight
 * contract classes. Callers get the helper through getInstance. When the database is first
 * created, and again on every version change, it runs each contract's DROP_TABLE statement and
 * then its CREATE_TABLE statement.
 */
package com.melnozo.curriculum.vitae.europeu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnozo.curriculum.vitae.europeu.contract.CompetenciaContract;
import com.melnozo.curriculum.vitae.europeu.contract.EducacaoFormacaoContract;
import com.melnozo.curriculum.vitae.europeu.contract.ExperienciaProfissinalContract;
import com.melnozo.curriculum.vitae.europeu.contract.FormacaoComplementarContract;
import com.melnozo.curriculum.vitae.europeu.contract.IdiomaPrimariaContract;
import com.melnozo.curriculum.vitae.europeu.contract.IdiomaSegundariaContract;
import com.melnozo.curriculum.vitae.europeu.contract.InformacaoAdicionalContract;
import com.melnozo.curriculum.vitae.europeu.contract.UsuarioContract;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on databases that already exist,
	 * which reruns every DROP_TABLE and CREATE_TABLE pair.
	 */
	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "curriculumeuropeudb";

	private static DBHelper instance;

	/**
	 * Creates the helper lazily on the first call; later calls return that same object and ignore
	 * the Context they pass.
	 */
	public static DBHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new DBHelper(ctx);
		}
		return instance;
	}

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table runs its DROP_TABLE before its CREATE_TABLE, so this method also works on a
		// database that already has the tables, as happens when onUpgrade calls it.
		db.execSQL(UsuarioContract.DROP_TABLE);
		db.execSQL(UsuarioContract.CREATE_TABLE);

		db.execSQL(ExperienciaProfissinalContract.DROP_TABLE);
		db.execSQL(ExperienciaProfissinalContract.CREATE_TABLE);

		db.execSQL(EducacaoFormacaoContract.DROP_TABLE);
		db.execSQL(EducacaoFormacaoContract.CREATE_TABLE);

		db.execSQL(FormacaoComplementarContract.DROP_TABLE);
		db.execSQL(FormacaoComplementarContract.CREATE_TABLE);

		db.execSQL(IdiomaPrimariaContract.DROP_TABLE);
		db.execSQL(IdiomaPrimariaContract.CREATE_TABLE);

		db.execSQL(IdiomaSegundariaContract.DROP_TABLE);
		db.execSQL(IdiomaSegundariaContract.CREATE_TABLE);

		db.execSQL(CompetenciaContract.DROP_TABLE);
		db.execSQL(CompetenciaContract.CREATE_TABLE);

		db.execSQL(InformacaoAdicionalContract.DROP_TABLE);
		db.execSQL(InformacaoAdicionalContract.CREATE_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every version change, from any old version to any new one, takes this one path with no
		// per-version steps.
		this.onCreate(db);
	}
}
