/*
 * Checks the Preview action of each section editor reached from the home list. Each preview must
 * write the shared preview PDF with the preview watermark and the value just typed, then open it
 * in a PDF viewer. One table drives the loop: each row gives the home entry, how the editor is
 * reached (directly, via Add, or via the list's first row), the field, its text and the template
 * position to pick. Each activity is built from the intent its predecessor recorded, through next.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.MenuList;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.activity.SectionScreens;
import com.melnozo.curriculum.vitae.europeu.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewJobsTest {

	/**
	 * Markers for the table's second column; null means the home row opens the editor itself.
	 */
	private static final String ADD = "add", FIRST_ROW = "row";

	private MainNovoActivity home;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		// The background step of each task runs as soon as it is handed over.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Home screen whose list is the starting point of every editor in the table.
		home = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
	}

	@Test
	public void previewFromEachEditorWritesTheEditedCvWithTheWatermarkAndOpensIt() throws Exception {
		// Home row, how the editor is reached from its list, the field typed into, the text, the
		// template chosen and, where the templates print the entry only with one, a start date.
		// The skill is previewed in Modelo8 while the CV has no mother tongue.
		Object[][] editors = {
				{1, null, R.id.editTextUsuarioNome, "Zulmira", 0},
				{7, ADD, R.id.editTextIdiomaSegundariaIdioma, "Neerlandês", 1},
				{2, null, R.id.editTextObjetivo, "Dirigir obras de restauro", 2},
				{3, ADD, R.id.editTextExperienciaProfissinalCargoOcupado, "Mestre de obras", 3,
						R.id.editTextExperienciaProfissinalDataInicio},
				{4, ADD, R.id.editTextEducacaoFormacaoOrganizacaoEnsino, "Escola Náutica", 4},
				{5, ADD, R.id.editTextFormacaoComplementarNome, "Curso de cantaria", 5},
				{9, null, R.id.editTextCartaConducao, "Categoria C1", 6},
				{8, FIRST_ROW, R.id.editTextCompetenciaDescricao, "Soldadura a arco", 7},
				{6, ADD, R.id.editTextIdiomaPrimariaIdioma, "Mirandês", 0},
				{10, ADD, R.id.editTextInformacaoAdicionalDescricao, "Voluntária na Cruz Vermelha", 1},
		};
		// Every preview writes the same file, so it is deleted before each one; otherwise a file
		// left by the previous editor would pass the read.
		File preview = TemplatesTest.cvFile(Config.NAME_CV_PREVIEW);
		for (Object[] editor : editors) {
			Activity screen = openFromHome((Integer) editor[0]);
			if (ADD.equals(editor[1])) {
				// On a list screen, Add opens the entry editor, built from the intent it recorded.
				Menus.click(screen, screen.getString(R.string.menu_action_adicionar));
				screen = next(screen);
			} else if (FIRST_ROW.equals(editor[1])) {
				ListView list = (ListView) screen.findViewById(R.id.listViewCompetencia);
				// The skill editor is reached by clicking the first row of the skill list.
				list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
				screen = next(screen);
			}
			String label = screen.getClass().getSimpleName();
			// Only rows with a sixth column fill that start-date field, with "2015", before typing
			// the value.
			if (editor.length > 5) {
				((EditText) screen.findViewById((Integer) editor[5])).setText("2015");
			}
			((EditText) screen.findViewById((Integer) editor[2])).setText((String) editor[3]);
			preview.delete();

			Menus.click(screen, screen.getString(R.string.menu_action_preview));
			// The preview dialog lists the templates; the item clicked is the position in column
			// 4, e.g. 7 for the eighth template.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem((Integer) editor[4]);
			SectionScreens.idle();

			String text = TemplatesTest.read(preview);
			// The label is the editor's class name, so a failure names the screen.
			assertTrue(label + " watermark", text.contains(screen.getString(R.string.curriculum_preview)));
			assertTrue(label + " edited value", text.contains((String) editor[3]));
			Intent view = shadowOf(screen).getNextStartedActivity();
			assertEquals(label, Intent.ACTION_VIEW, view.getAction());
			assertEquals("application/pdf", view.getType());
			assertEquals(Uri.fromFile(preview), view.getData());
		}
	}

	/**
	 * Clicks the home row with the given MenuList id and returns the activity that click started.
	 */
	private Activity openFromHome(int row) throws Exception {
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof MenuList && ((MenuList) item).getId() == row) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return next(home);
			}
		}
		throw new AssertionError("no row " + row);
	}

	/**
	 * Builds whichever activity class the recorded intent names; asSubclass throws if that class
	 * is not an Activity.
	 */
	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), SectionScreens.parcel(intent)).setup().get();
	}
}
