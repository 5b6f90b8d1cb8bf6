/*
 * Empties the static field named instance on DBHelper and eight DAO classes, by reflection. The
 * tests call reset in their setup, before building any screen, so no database object carries over
 * from the previous test.
 */
package com.melnozo.curriculum.vitae.europeu;

import com.melnozo.curriculum.vitae.europeu.dao.CompetenciaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.EducacaoFormacaoDAO;
import com.melnozo.curriculum.vitae.europeu.dao.ExperienciaProfissinalDAO;
import com.melnozo.curriculum.vitae.europeu.dao.FormacaoComplementarDAO;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaPrimariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.IdiomaSegundariaDAO;
import com.melnozo.curriculum.vitae.europeu.dao.InformacaoAdicionalDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.db.DBHelper;

import java.lang.reflect.Field;

/** The DAOs and DBHelper keep one database per process; each test starts with a new one. */
public final class Singletons {

    private Singletons() {}

    public static void reset() throws Exception {
        // Each class listed must declare a field called instance; otherwise getDeclaredField
        // throws NoSuchFieldException and reset passes it on.
        Class<?>[] owners = {DBHelper.class, UsuarioDAO.class, CompetenciaDAO.class, EducacaoFormacaoDAO.class,
                ExperienciaProfissinalDAO.class, FormacaoComplementarDAO.class, IdiomaPrimariaDAO.class,
                IdiomaSegundariaDAO.class, InformacaoAdicionalDAO.class};
        for (Class<?> owner : owners) {
            Field field = owner.getDeclaredField("instance");
            field.setAccessible(true);
            // The first argument is ignored for a static field, so null works as the target.
            field.set(null, null);
        }
    }
}
