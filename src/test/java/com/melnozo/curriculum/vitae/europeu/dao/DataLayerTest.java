/*
 * Round-trips a CV and its child rows through the DAO singletons after a reset. The saved user
 * gets a positive id, then a skill and two language rows are saved. Reading back returns only the
 * rows that belong to that user. Deleting the skill removes it from the user's list and from
 * lookup by id.
 */
package com.melnozo.curriculum.vitae.europeu.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void userWithChildRowsRoundTripsAndChildDeletes() {
        Usuario usuario = new Usuario();
        usuario.setNome("Ana");
        usuario.setCidade("Lisboa");
        UsuarioDAO.getInstance(context).save(usuario);
        assertTrue(usuario.getId() > 0);

        CompetenciaDAO competencias = CompetenciaDAO.getInstance(context);
        competencias.save(new Competencia(usuario.getId(), "Java", "Android"));
        IdiomaPrimariaDAO.getInstance(context).save(new IdiomaPrimaria(usuario.getId(), "Português"));
        // Saved under the next id, which no saved user has, so the count of 1 below shows that the
        // lookup filters by owner.
        IdiomaPrimariaDAO.getInstance(context).save(new IdiomaPrimaria(usuario.getId() + 1, "Inglês"));

        Usuario lido = UsuarioDAO.getInstance(context).object(usuario.getId());
        assertEquals("Ana", lido.getNome());
        assertEquals("Lisboa", lido.getCidade());
        List<Competencia> lista = lido.getCompetencias(context);
        assertEquals(1, lista.size());
        assertEquals("Android", lista.get(0).getDescricao());
        assertEquals(1, lido.getIdiomaPrimarias(context).size());
        assertEquals("Português", lido.getIdiomaPrimarias(context).get(0).getIdioma());

        // After delete, both the per-user list and the lookup by id must see the row gone, so
        // object returns null.
        competencias.delete(lista.get(0));
        assertTrue(lido.getCompetencias(context).isEmpty());
        assertNull(competencias.object(lista.get(0).getId()));
    }
}
