package com.melnozo.curriculum.vitae.europeu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
	}

	@Test
	public void eachSectionRowOpensItsEditorWithTheWorkingCv() {
		MainNovoActivity home = HomeScreen.open();
		Class<?>[] editors = { UsuarioEditActivity.class, ObjetivoEditActivity.class,
				ExperienciaProfissinalListActivity.class, EducacaoFormacaoListActivity.class,
				FormacaoComplementarListActivity.class, IdiomaPrimariaListActivity.class,
				IdiomaSegundariaListActivity.class, CompetenciaListActivity.class,
				CartaConducaoEditActivity.class, InformacaoAdicionalListActivity.class };
		for (int id = 1; id <= 10; id++) {
			Intent intent = HomeScreen.tap(home, id);
			assertEquals(editors[id - 1].getName(), intent.getComponent().getClassName());
			assertEquals(2, ((Usuario) intent.getSerializableExtra("usuario")).getId());
			Activity editor = Robolectric.buildActivity(editors[id - 1].asSubclass(Activity.class), intent).setup().get();
			assertFalse(editor.isFinishing());
		}
	}

	@Test
	public void personalRowTurnsToModifyOnceNameAddressCityAndPhoneAreSaved() {
		MainNovoActivity home = HomeScreen.open();
		String preencher = home.getString(R.string.status_preencher);
		assertEquals(preencher, HomeScreen.status(home, 1));

		UsuarioEditActivity editor = HomeScreen.openEditor(home, 1, UsuarioEditActivity.class);
		HomeScreen.type(editor, R.id.editTextUsuarioNome, "Rita");
		HomeScreen.type(editor, R.id.editTextUsuarioEndereco, "Rua das Flores 3");
		HomeScreen.type(editor, R.id.editTextUsuarioCidade, "Porto");
		HomeScreen.save(editor);
		HomeScreen.back(home, editor);
		assertEquals(preencher, HomeScreen.status(home, 1));

		editor = HomeScreen.openEditor(home, 1, UsuarioEditActivity.class);
		assertEquals("Rita", ((android.widget.EditText) editor.findViewById(R.id.editTextUsuarioNome)).getText().toString());
		HomeScreen.type(editor, R.id.editTextUsuarioTelefone, "221000000");
		HomeScreen.save(editor);
		HomeScreen.back(home, editor);
		assertEquals(home.getString(R.string.status_modificar), HomeScreen.status(home, 1));
	}

	@Test
	public void headerIsNoRowAndItsBuyButtonOpensThePremiumStorePage() {
		MainNovoActivity home = HomeScreen.open();
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		View header = list.getChildAt(0);

		// the header is no row: the first row the list selects and clicks is row 1
		list.requestFocus();
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UsuarioEditActivity.class.getName(),
				shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

		header.findViewById(R.id.buttonHeaderViewComprar).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(Config.PLAYSTORE_VERSAO_PREMIUM), store.getData());
	}
}
