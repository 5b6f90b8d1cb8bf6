/*
 * Runs the demonstration flow. From the home screen's overflow it opens the models screen, selects
 * the second model, ticks the signature box and generates the demo PDF. The PDF text is checked
 * for the name, signature name and language levels of the CV with id 1, plus the basic-model
 * label. AsyncTask work runs inline, and SectionScreens.idle lets generation finish before the
 * file is read. Generation is done twice, each followed by a dialog: item 0 views the PDF, and
 * item 1 starts a chooser wrapping an email to the demo address with the PDF attached.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.activity.SectionScreens;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DemonstracaoJobsTest {

	/** Id of the "models" entry of the home screen's overflow. */
	private static final int OVERFLOW_MODELOS = 2;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void demoBuildsDemoPdfFromTheDemoCvWithTheOptionsThenViewsOrMailsIt() throws Exception {
		MainNovoActivity home = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
		// The CV with id 1 is read up front so its name, signature and languages can be looked for
		// in the PDF.
		Usuario demo = UsuarioDAO.getInstance(home).object(1);
		// The intent started by the overflow tap goes through SectionScreens.parcel, and the
		// result is the intent the models screen is built with.
		GeradorCVJobsTest.tapItem(home, OVERFLOW_MODELOS);
		GeradorCvDesmotracaoActitivty modelos = Robolectric.buildActivity(GeradorCvDesmotracaoActitivty.class,
				SectionScreens.parcel(shadowOf(home).getNextStartedActivity())).setup().get();
		((Spinner) modelos.findViewById(R.id.spinnerModelos)).setSelection(1);
		modelos.findViewById(R.id.checkBoxIsAssinatura).performClick();

		Menus.click(modelos, modelos.getString(R.string.menu_gerar_curriculo_modelo));
		SectionScreens.idle();
		File pdf = TemplatesTest.cvFile(Config.NAME_CV_DEMO);
		// Runs of whitespace become single spaces, so text split across lines in the PDF still
		// matches.
		String text = TemplatesTest.read(pdf).replaceAll("\\s+", " ");
		assertTrue(text.contains(demo.getNome()));
		assertTrue(text.contains(modelos.getString(R.string.curriculum_demostracao_basic)));
		assertTrue("signature", text.contains(demo.getNome_assinatura_cv()));
		// Each level is printed after its own caption.
		IdiomaSegundaria idioma = demo.getIdiomaSegundarias(home).get(0);
		assertTrue(text.contains(idioma.getLabel_compreender() + " " + idioma.getCompreender()));
		assertTrue(text.contains(idioma.getLabel_escrita() + " " + idioma.getEscrita()));

		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent view = shadowOf(modelos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(pdf), view.getData());

		Menus.click(modelos, modelos.getString(R.string.menu_gerar_curriculo_modelo));
		SectionScreens.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The started intent wraps the email in EXTRA_INTENT, so the send action and extras are
		// read from the inner intent.
		Intent email = shadowOf(modelos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {demo.getEmail()}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(Uri.fromFile(pdf), email.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
