package com.melnozo.curriculum.vitae.europeu.activity;

import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Covers the two sections that home opens straight into an editor, with no list: row 2, the
 * objective, and row 9, the driving licence. Both editors read and write fields of user 2, checked
 * through working(), and each test starts from a reset and a fresh home screen. The tests check
 * the required topic and text, the topic picker, the multi-choice licence dialog, deleting the
 * licence, and the home status moving between fill-in and modify.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjetivoCartaJobsTest {

	private MainNovoActivity home;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		home = home();
	}

	@Test
	public void objectiveSaveNeedsTopicAndText() {
		// Row 2 opens the objective editor directly, without a list.
		IntentForResult opened = tapRow(home, 2);
		ObjetivoEditActivity editor = open(opened, ObjetivoEditActivity.class);
		// A topic of a single space counts as blank.
		type(editor, R.id.editObjetivoTopico, " ");
		type(editor, R.id.editTextObjetivo, "Liderar projetos de software");
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio), error(editor, R.id.editObjetivoTopico).toString());

		type(editor, R.id.editObjetivoTopico, "Objetivo");
		type(editor, R.id.editTextObjetivo, "");
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio), error(editor, R.id.editTextObjetivo).toString());
		// The failed save wrote nothing, so user 2 still has an empty objective.
		assertEquals("", working(editor).getObejtivo());

		type(editor, R.id.editTextObjetivo, "Liderar projetos de software");
		// With both fields filled, save reports true.
		assertTrue(save(editor));
		Usuario stored = working(editor);
		assertEquals("Objetivo", stored.getTopico_objetivo());
		assertEquals("Liderar projetos de software", stored.getObejtivo());
		returnTo(home, editor, opened);
		// Once the result returns, home row 2 shows the modify status.
		assertEquals(home.getString(R.string.status_modificar), status(home, 2));
	}

	@Test
	public void objectiveTopicPickerFillsTheHeading() {
		ObjetivoEditActivity editor = openFromHome(home, 2, ObjetivoEditActivity.class);
		// Item 2 of the topic list is "Função pretendida".
		choose(editor, R.id.editObjetivoTopico, 2);
		assertEquals("Função pretendida", text(editor, R.id.editObjetivoTopico));

		type(editor, R.id.editTextObjetivo, "Gerir uma loja");
		save(editor);
		assertEquals("Função pretendida", working(editor).getTopico_objetivo());
	}

	@Test
	public void licenceCategoriesDialogJoinsTheTickedCategories() {
		CartaConducaoEditActivity editor = openFromHome(home, 9, CartaConducaoEditActivity.class);
		tapButtonBeside(editor, R.id.editTextCartaConducao);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The taps go to items 5, 1, then 3 twice; the two taps on 3 cancel out, leaving items 1
		// and 5 ticked.
		shadowOf(dialog).clickOnItem(5);
		shadowOf(dialog).clickOnItem(1);
		shadowOf(dialog).clickOnItem(3);
		shadowOf(dialog).clickOnItem(3);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the OK handler's update reaches the field.
		idle();
		// The two ticked categories are joined with a comma and a space.
		assertEquals("A1, B", text(editor, R.id.editTextCartaConducao));
	}

	@Test
	public void licenceSaveStoresTopicAndLicence() {
		IntentForResult opened = tapRow(home, 9);
		CartaConducaoEditActivity editor = open(opened, CartaConducaoEditActivity.class);
		type(editor, R.id.editCartaConducaoTopico, "");
		type(editor, R.id.editTextCartaConducao, "B, C1");
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio), error(editor, R.id.editCartaConducaoTopico).toString());

		type(editor, R.id.editCartaConducaoTopico, "Cartas de condução");
		assertTrue(save(editor));
		Usuario stored = working(editor);
		assertEquals("Cartas de condução", stored.getTopico_carta_conducao());
		assertEquals("B, C1", stored.getCarta_conducao());
		returnTo(home, editor, opened);
		assertEquals(home.getString(R.string.status_modificar), status(home, 9));
	}

	@Test
	public void licenceDeleteItemClearsTheLicence() {
		// Gives user 2 a licence and rebuilds home, so row 9 starts in the modify status.
		Usuario usuario = working(home);
		usuario.setCarta_conducao("B");
		UsuarioDAO.getInstance(home).update(usuario);
		home = home();
		assertEquals(home.getString(R.string.status_modificar), status(home, 9));

		IntentForResult opened = tapRow(home, 9);
		CartaConducaoEditActivity editor = open(opened, CartaConducaoEditActivity.class);
		assertEquals("B", text(editor, R.id.editTextCartaConducao));
		// Deleting here asks no confirmation; the editor finishes at once with RESULT_OK.
		Menus.click(editor, editor.getString(R.string.menu_action_deletar));
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// The licence is cleared to an empty string.
		assertEquals("", working(editor).getCarta_conducao());
		returnTo(home, editor, opened);
		// With the licence empty, row 9 goes back to the fill-in status.
		assertEquals(home.getString(R.string.status_preencher), status(home, 9));
	}
}
