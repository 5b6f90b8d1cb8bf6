/*
 * Checks the first launch from an empty database. MainActivity forwards to MainNovoActivity and
 * finishes. Afterwards two CVs exist: id 1 filled in with skills, and id 2 with an empty name. The
 * home list holds ten section rows, the first being the personal-data row shown as still to fill
 * in.
 */
package com.melnozo.curriculum.vitae.europeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		// Reset first so the launch finds no database left by an earlier test and the two CVs are
		// created fresh.
		Singletons.reset();
	}

	@Test
	public void firstLaunchSeedsBothCvsAndListsTheTenSections() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MainNovoActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());

		MainNovoActivity home = Robolectric.buildActivity(MainNovoActivity.class, next).setup().get();

		UsuarioDAO dao = UsuarioDAO.getInstance(home);
		Usuario demo = dao.object(1);
		Usuario working = dao.object(2);
		assertFalse(demo.getNome().isEmpty());
		assertFalse(demo.getCompetencias(home).isEmpty());
		assertEquals("", working.getNome());
		assertEquals(2, dao.getTotal());

		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		int sections = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// Ids up to 10 are the sections; the generate-CV row, id 11, is left out of the count.
			if (row instanceof MenuList && ((MenuList) row).getId() <= 10) {
				sections++;
			}
		}
		assertEquals(10, sections);
		// Adapter positions count header views first, so with one header the first section sits at
		// position 1.
		MenuList pessoal = (MenuList) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals(1, pessoal.getId());
		assertEquals(home.getString(R.string.status_preencher), pessoal.getSubTitulo());
		assertEquals(R.drawable.ic_action_preencher, pessoal.getIcon_status());
	}
}
