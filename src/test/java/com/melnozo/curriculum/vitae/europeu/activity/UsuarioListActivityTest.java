/*
 * Checks that the CV list leaves out the first stored row and that tapping a row opens the home
 * screen with that CV. Three CVs are saved, the list screen is built over them and the second
 * visible row is clicked. The started intent must target MainNovoActivity and carry the tapped CV
 * as the usuario extra.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsuarioListActivityTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void tapOpensHomeWithThatCv() {
        Context context = RuntimeEnvironment.getApplication();
        UsuarioDAO dao = UsuarioDAO.getInstance(context);
        dao.save(usuario("Descartado")); // id 1, which list() leaves out
        dao.save(usuario("Ana"));
        Usuario bruno = usuario("Bruno");
        // The bruno reference is kept so the id that save gives it can be compared with the id
        // that is sent.
        dao.save(bruno);

        UsuarioListActivity activity = Robolectric.setupActivity(UsuarioListActivity.class);
        ListView list = activity.listView;
        // Three saved rows minus the first leaves 2, so position 1 is Bruno.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainNovoActivity.class.getName(), intent.getComponent().getClassName());
        Usuario enviado = (Usuario) intent.getSerializableExtra("usuario");
        assertEquals(bruno.getId(), enviado.getId());
        assertEquals("Bruno", enviado.getNome());
    }

    private static Usuario usuario(String nome) {
        Usuario usuario = new Usuario();
        usuario.setNome(nome);
        // Only the name and objective are set; every other field keeps its Usuario default.
        usuario.setObejtivo("");
        return usuario;
    }
}
