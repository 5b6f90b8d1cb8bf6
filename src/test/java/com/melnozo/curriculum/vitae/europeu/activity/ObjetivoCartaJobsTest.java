package com.melnozo.curriculum.vitae.europeu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ObjetivoCartaJobsTest {

	private MainNovoActivity home;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		home = HomeScreen.open();
	}

	@Test
	public void objectiveSaveNeedsTopicAndText() {
		ObjetivoEditActivity editor = HomeScreen.openEditor(home, 2, ObjetivoEditActivity.class);
		EditText topico = HomeScreen.type(editor, R.id.editObjetivoTopico, " ");
		EditText texto = HomeScreen.type(editor, R.id.editTextObjetivo, "Liderar projetos de software");
		assertFalse(HomeScreen.save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio), topico.getError().toString());

		HomeScreen.type(editor, R.id.editObjetivoTopico, "Objetivo");
		HomeScreen.type(editor, R.id.editTextObjetivo, "");
		assertFalse(HomeScreen.save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio), texto.getError().toString());
		assertEquals("", HomeScreen.working(editor).getObejtivo());

		HomeScreen.type(editor, R.id.editTextObjetivo, "Liderar projetos de software");
		assertTrue(HomeScreen.save(editor));
		Usuario stored = HomeScreen.working(editor);
		assertEquals("Objetivo", stored.getTopico_objetivo());
		assertEquals("Liderar projetos de software", stored.getObejtivo());
		HomeScreen.back(home, editor);
		assertEquals(home.getString(R.string.status_modificar), HomeScreen.status(home, 2));
	}

	@Test
	public void objectiveTopicPickerFillsTheHeading() {
		ObjetivoEditActivity editor = HomeScreen.openEditor(home, 2, ObjetivoEditActivity.class);
		EditText topico = (EditText) editor.findViewById(R.id.editObjetivoTopico);
		button(topico).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("Função pretendida", topico.getText().toString());

		HomeScreen.type(editor, R.id.editTextObjetivo, "Gerir uma loja");
		HomeScreen.save(editor);
		assertEquals("Função pretendida", HomeScreen.working(editor).getTopico_objetivo());
	}

	@Test
	public void licenceCategoriesDialogJoinsTheTickedCategories() {
		CartaConducaoEditActivity editor = HomeScreen.openEditor(home, 9, CartaConducaoEditActivity.class);
		EditText carta = (EditText) editor.findViewById(R.id.editTextCartaConducao);
		button(carta).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(5);
		shadowOf(dialog).clickOnItem(1);
		shadowOf(dialog).clickOnItem(3);
		shadowOf(dialog).clickOnItem(3);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("A1, B", carta.getText().toString());
	}

	@Test
	public void licenceSaveStoresTopicAndLicence() {
		CartaConducaoEditActivity editor = HomeScreen.openEditor(home, 9, CartaConducaoEditActivity.class);
		EditText topico = HomeScreen.type(editor, R.id.editCartaConducaoTopico, "");
		HomeScreen.type(editor, R.id.editTextCartaConducao, "B, C1");
		assertFalse(HomeScreen.save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio), topico.getError().toString());

		HomeScreen.type(editor, R.id.editCartaConducaoTopico, "Cartas de condução");
		assertTrue(HomeScreen.save(editor));
		Usuario stored = HomeScreen.working(editor);
		assertEquals("Cartas de condução", stored.getTopico_carta_conducao());
		assertEquals("B, C1", stored.getCarta_conducao());
		HomeScreen.back(home, editor);
		assertEquals(home.getString(R.string.status_modificar), HomeScreen.status(home, 9));
	}

	@Test
	public void licenceDeleteItemClearsTheLicence() {
		Usuario usuario = HomeScreen.working(home);
		usuario.setCarta_conducao("B");
		UsuarioDAO.getInstance(home).updade(usuario);
		home = HomeScreen.open();
		assertEquals(home.getString(R.string.status_modificar), HomeScreen.status(home, 9));

		CartaConducaoEditActivity editor = HomeScreen.openEditor(home, 9, CartaConducaoEditActivity.class);
		assertEquals("B", ((EditText) editor.findViewById(R.id.editTextCartaConducao)).getText().toString());
		Menus.click(editor, editor.getString(R.string.menu_action_deletar));
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals("", HomeScreen.working(editor).getCarta_conducao());
		HomeScreen.back(home, editor);
		assertEquals(home.getString(R.string.status_preencher), HomeScreen.status(home, 9));
	}

	/** The picker button that sits beside a field. */
	private static Button button(View field) {
		ViewGroup row = (ViewGroup) field.getParent();
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof Button) {
				return (Button) row.getChildAt(i);
			}
		}
		throw new AssertionError("no button beside the field");
	}
}
