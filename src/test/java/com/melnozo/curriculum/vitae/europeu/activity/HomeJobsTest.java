/*
 * Robolectric tests of the home screen itself. They check that each of the ten section rows starts
 * the right screen with the working CV. They check that the personal row's status changes only
 * once its data is complete, and that the list header acts as a banner rather than a row. The
 * singletons are reset before each test builds its own home screen.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
	}

	@Test
	public void eachSectionRowOpensItsEditorWithTheWorkingCv() {
		MainNovoActivity home = home();
		// Indexed by row id minus one: row 1 opens the personal editor and row 10 the additional
		// information list. Rows 3 to 5 are the lists the section tests open.
		Class<?>[] editors = { UsuarioEditActivity.class, ObjetivoEditActivity.class,
				ExperienciaProfissinalListActivity.class, EducacaoFormacaoListActivity.class,
				FormacaoComplementarListActivity.class, IdiomaPrimariaListActivity.class,
				IdiomaSegundariaListActivity.class, CompetenciaListActivity.class,
				CartaConducaoEditActivity.class, InformacaoAdicionalListActivity.class };
		for (int id = 1; id <= 10; id++) {
			IntentForResult started = tapRow(home, id);
			assertEquals(editors[id - 1].getName(), started.intent.getComponent().getClassName());
			// Every section gets the same working CV, id 2, in the "usuario" extra.
			assertEquals(2, ((Usuario) started.intent.getSerializableExtra("usuario")).getId());
			// Each started screen is launched from its intent and must stay open.
			Activity editor = open(started, editors[id - 1].asSubclass(Activity.class));
			assertFalse(editor.isFinishing());
		}
	}

	@Test
	public void personalRowTurnsToModifyOnceNameAddressCityAndPhoneAreSaved() {
		MainNovoActivity home = home();
		String preencher = home.getString(R.string.status_preencher);
		assertEquals(preencher, status(home, 1));

		IntentForResult opened = tapRow(home, 1);
		UsuarioEditActivity editor = open(opened, UsuarioEditActivity.class);
		// Name, address and city alone leave the row at fill-in; the phone added on the second
		// visit is what switches it to modify.
		type(editor, R.id.editTextUsuarioNome, "Rita");
		type(editor, R.id.editTextUsuarioEndereco, "Rua das Flores 3");
		type(editor, R.id.editTextUsuarioCidade, "Porto");
		save(editor);
		returnTo(home, editor, opened);
		assertEquals(preencher, status(home, 1));

		opened = tapRow(home, 1);
		editor = open(opened, UsuarioEditActivity.class);
		// The reopened editor shows the saved name, so the first save did reach the stored user.
		assertEquals("Rita", text(editor, R.id.editTextUsuarioNome));
		type(editor, R.id.editTextUsuarioTelefone, "221000000");
		save(editor);
		returnTo(home, editor, opened);
		assertEquals(home.getString(R.string.status_modificar), status(home, 1));
	}

	@Test
	public void headerIsNoRowAndItsBuyButtonOpensThePremiumStorePage() {
		MainNovoActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		// Child 0 of the list is the header view, and the buy button is looked up inside it.
		View header = list.getChildAt(0);

		// the header is no row: the first row the list selects and clicks is row 1
		list.requestFocus();
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		idle();
		assertEquals(UsuarioEditActivity.class.getName(),
				shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// The buy button starts a view intent, not one for a result, on the premium store address
		// from Config.
		header.findViewById(R.id.buttonHeaderViewComprar).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(Config.PLAYSTORE_VERSAO_PREMIUM), store.getData());
	}
}
