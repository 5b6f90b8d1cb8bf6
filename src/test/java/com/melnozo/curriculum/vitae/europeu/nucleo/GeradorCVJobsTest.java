/*
 * Drives the curriculum generator screen through Robolectric from the home screen. It checks that
 * all three entry points open the generator, and that edits made there reach the stored record
 * once another editor saves. It also checks that generating writes a PDF carrying the chosen
 * template, colour, font size, italics, photo and typed texts, and that a write failure is
 * reported by toast. Screens are chained by reading the intent one activity's shadow recorded,
 * building the next activity from it, then handing its result back with receiveResult.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.button;
import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.find;
import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.idle;
import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.parcel;
import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.itextpdf.text.pdf.PdfReader;
import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.MenuList;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.activity.ObjetivoEditActivity;
import com.melnozo.curriculum.vitae.europeu.activity.pages.ComprarActivity;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class GeradorCVJobsTest {

	/** Ids of the home screen's action-bar "Gerar CV" item and of the same entry in its overflow. */
	private static final int ACTION_GERAR = 2132, OVERFLOW_GERAR = 1;

	/**
	 * Home activity built after record 2 is filled in, so its list and menus start from that data.
	 */
	private MainNovoActivity home;

	@Before
	public void setUp() throws Exception {
		// Clears shared singleton instances so a DAO or state from an earlier test does not carry
		// into this one.
		Singletons.reset();
		// AsyncTask background steps run straight on the calling thread, so a generate or save has
		// done its work by the time idle() delivers what it posted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The first launch seeds the CVs; the person's data and photo are then on record 2.
		MainNovoActivity first = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
		// A 40x40 PNG in external storage gives record 2 a readable photo; the generate test later
		// looks for an image object in the PDF.
		File foto = new File(Environment.getExternalStorageDirectory(), "foto.png");
		FileOutputStream out = new FileOutputStream(foto);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		UsuarioDAO dao = UsuarioDAO.getInstance(first);
		// Record 2 exists only after the first launch has seeded the CVs; update persists the
		// name, city, e-mail and photo path the generator reads.
		Usuario working = dao.object(2);
		working.setNome("Rui");
		working.setSobre_nome("Costa");
		working.setCidade("Porto");
		working.setEmail("rui.costa@mail.example");
		working.setFoto(foto.getAbsolutePath());
		dao.update(working);
		// A second home activity is built so it loads the updated record rather than what the
		// first launch started with.
		home = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
	}

	@Test
	public void eachHomeEntryOpensTheGeneratorAndKeepsWhatItSaved() throws Exception {
		// Visits the three entry points in order: action-bar item, overflow item, then the button
		// inside home row 11. The record persists across passes, so each pass expects the signer
		// typed on the previous one, e.g. pass 2 expects "R. Costa 1".
		for (int entry = 0; entry < 3; entry++) {
			if (entry == 0) {
				tapItem(home, ACTION_GERAR);
			} else if (entry == 1) {
				tapItem(home, OVERFLOW_GERAR);
			} else {
				find(homeRow(11), "Gerar currículo").performClick();
			}
			// The generator is started for a result, so its recorded intent is read back and used,
			// through parcel, to build GeradorCV.
			ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
			assertEquals(GeradorCV.class.getName(), started.intent.getComponent().getClassName());
			GeradorCV gerador = Robolectric.buildActivity(GeradorCV.class, parcel(started.intent)).setup().get();
			// The signer defaults to the person's name, and is what the last visit saved after that.
			assertEquals(entry == 0 ? "Rui Costa" : "R. Costa " + (entry - 1), text(gerador, R.id.textViewAssinaturaNome));
			edit(gerador, R.id.textViewCURRICULUMVATAE, "Currículo " + entry);
			edit(gerador, R.id.textViewAssinaturaNome, "R. Costa " + entry);
			edit(gerador, R.id.textViewAutorizacaoTratamento, "Autorizo " + entry);
			// Back is how the edits leave the generator; its result code and intent are then
			// delivered to home as if it had returned.
			gerador.onBackPressed();
			shadowOf(home).receiveResult(started.intent, shadowOf(gerador).getResultCode(),
					parcel(shadowOf(gerador).getResultIntent()));

			// The next editor's Save writes the CV the home screen holds.
			clickRow(2);
			// Row 2 opens the objective editor for a result; it is built from the intent home
			// recorded, like the generator above.
			ShadowActivity.IntentForResult objetivoStarted = shadowOf(home).getNextStartedActivityForResult();
			ObjetivoEditActivity objetivo = Robolectric.buildActivity(ObjetivoEditActivity.class,
					parcel(objetivoStarted.intent)).setup().get();
			((EditText) objetivo.findViewById(R.id.editTextObjetivo)).setText("Projetar pontes");
			// Only the objective is typed here, yet the three generator texts must appear in the
			// stored record too, because Save writes the whole CV that home holds.
			Menus.click(objetivo, objetivo.getString(R.string.menu_action_salvar));
			shadowOf(home).receiveResult(objetivoStarted.intent, shadowOf(objetivo).getResultCode(),
					parcel(shadowOf(objetivo).getResultIntent()));

			// Reads record 2 afresh through the DAO, so the checks see what was persisted rather
			// than objects held by the screens.
			Usuario stored = UsuarioDAO.getInstance(home).object(2);
			assertEquals("Currículo " + entry, stored.getLabel_curriculo());
			assertEquals("R. Costa " + entry, stored.getNome_assinatura_cv());
			assertEquals("Autorizo " + entry, stored.getAutorizacao_tratamento());
			assertEquals("Projetar pontes", stored.getObejtivo());
		}
	}

	@Test
	public void generateWritesTheNamedFileWithTheOptionsAndEditsThenViewsOrMailsIt() throws Exception {
		tapItem(home, ACTION_GERAR);
		GeradorCV gerador = Robolectric.buildActivity(GeradorCV.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// The place-and-date line defaults to the person's city, a comma, then today's date from
		// Util.getDataAtual.
		assertEquals("Porto, " + Util.getDataAtual(),
				text(gerador, R.id.textViewAssinatura));
		((Spinner) gerador.findViewById(R.id.spinnerModelos)).setSelection(0);
		((Spinner) gerador.findViewById(R.id.spinnerColors)).setSelection(2);
		// These clicks pick font size 14 and italics and switch on the processing-authorization
		// paragraph and the signature block.
		gerador.findViewById(R.id.radioTamanhoFonte14).performClick();
		gerador.findViewById(R.id.checkFonteItalico).performClick();
		gerador.findViewById(R.id.checkBoxAutorizacaoTratamento).performClick();
		gerador.findViewById(R.id.checkBoxIsAssinatura).performClick();
		edit(gerador, R.id.textViewAssinatura, "Porto, 2 de maio");
		// The name dialog's default starts with the first name and an underscore and leaves out
		// .pdf. After edit, the label shows the folder and extension, e.g. "cv_rui" becomes
		// DIR_CURRICULO + "/cv_rui.pdf".
		gerador.findViewById(R.id.textViewNomeCV).performClick();
		EditText nome = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editTextDialog);
		assertTrue(nome.getText().toString().startsWith("Rui_"));
		assertFalse(nome.getText().toString().contains(".pdf"));
		edit(gerador, R.id.textViewNomeCV, "cv_rui");
		assertEquals(Config.DIR_CURRICULO + "/cv_rui.pdf", text(gerador, R.id.textViewNomeCV));
		edit(gerador, R.id.textViewCURRICULUMVATAE, "Currículo de Rui");
		edit(gerador, R.id.textViewAssinaturaNome, "Rui M. Costa");
		edit(gerador, R.id.textViewAutorizacaoTratamento, "Autorizo o tratamento.");

		// Generation starts from the options menu; idle() runs the posted work so the file exists
		// before it is read.
		Menus.click(gerador, gerador.getString(R.string.menu_gerar_curriculo));
		idle();
		File pdf = TemplatesTest.cvFile("cv_rui.pdf");
		String text = TemplatesTest.read(pdf);
		for (String expected : new String[] {"Rui", "Currículo de Rui", "Porto, 2 de maio", "Rui M. Costa",
				"Autorizo o tratamento."}) {
			assertTrue(expected, text.contains(expected));
		}
		// In the first page's content stream, "rg" sets the RGB fill colour and "Tf" the font
		// size. These checks find the colour at spinner position 2 and a title size of 14 + 4 =
		// 18.
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
		reader.close();
		assertTrue("colour 3", content.contains("0.73725 0.11765 0.11765 rg"));
		assertTrue("title at 14 + 4", content.contains(" 18 Tf"));
		assertTrue("italic", content.contains(" 0.21256 "));
		// The photo check reads the raw file as ISO-8859-1, one char per byte, and looks for an
		// image XObject anywhere in it.
		assertTrue("photo", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1)
				.contains("/Subtype/Image"));

		// After generating, a dialog lists what to do with the file; item 0 opens it in a PDF
		// viewer by its file Uri.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent view = shadowOf(gerador).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(pdf), view.getData());

		// Generating again through the screen's button reopens that list. Item 1 starts a chooser
		// whose wrapped ACTION_SEND intent carries the stored e-mail address and the PDF as its
		// stream.
		button(gerador, "Gerar currículo").performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(gerador).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {"rui.costa@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("application/pdf", email.getType());
		assertEquals(Uri.fromFile(pdf), email.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void lockedTemplatesStayMarkedAndWatermarkedAndTheRateAndBuyLinksOpen() throws Exception {
		tapItem(home, OVERFLOW_GERAR);
		GeradorCV gerador = Robolectric.buildActivity(GeradorCV.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		Spinner modelos = (Spinner) gerador.findViewById(R.id.spinnerModelos);
		String locked = gerador.getString(R.string.gerador_cv_disponivel_na_versao);
		String watermark = gerador.getString(R.string.waltermark_premium);
		// Only the first template is free in this edition; the others are marked and watermarked.
		for (int position = 0; position < 8; position++) {
			// A spinner row's subtitle is empty for template 0 and shows the version notice for
			// every other one. Each template writes its own cv_modeloN.pdf, so no output
			// overwrites another.
			View row = modelos.getAdapter().getView(position, null, modelos);
			assertEquals(position == 0 ? "" : locked, ((TextView) row.findViewById(R.id.sub)).getText().toString());
			modelos.setSelection(position);
			edit(gerador, R.id.textViewNomeCV, "cv_modelo" + position);
			button(gerador, "Gerar currículo").performClick();
			idle();
			// The premium watermark is expected exactly when the position is above 0.
			assertEquals("template " + position, position > 0,
					TemplatesTest.read(TemplatesTest.cvFile("cv_modelo" + position + ".pdf")).contains(watermark));
		}

		// The rate button opens the store address in Config.PLAYSTORE_VERSAO_BASIC; the buy label
		// starts ComprarActivity.
		button(gerador, "Avaliar a aplicação").performClick();
		assertEquals(Uri.parse(Config.PLAYSTORE_VERSAO_BASIC), shadowOf(gerador).getNextStartedActivity().getData());
		gerador.findViewById(R.id.textViewGeradorInfoComprar).performClick();
		assertEquals(ComprarActivity.class.getName(),
				shadowOf(gerador).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachTemplateTellsTheUserWhenTheFileCannotBeWritten() throws Exception {
		tapItem(home, ACTION_GERAR);
		GeradorCV gerador = Robolectric.buildActivity(GeradorCV.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// A name with a date typed as 02/05 points into a folder that does not exist.
		edit(gerador, R.id.textViewNomeCV, "cv_02/05");
		// The build runs on a worker thread, as on a device.
		ExecutorService worker = Executors.newSingleThreadExecutor();
		// A real single worker thread replaces the inline executor set in setUp, so the build runs
		// off the main thread.
		ShadowPausedAsyncTask.overrideExecutor(worker);
		for (int position = 0; position < 8; position++) {
			((Spinner) gerador.findViewById(R.id.spinnerModelos)).setSelection(position);
			int shown = ShadowToast.shownToastCount();
			button(gerador, "Gerar currículo").performClick();
			// The executor runs tasks in order on one thread, so waiting on an empty task blocks
			// until the queued build is done. idle() then shows the toast it posted.
			worker.submit(() -> { }).get();
			idle();
			// Each template must add exactly one toast to the count taken before its click.
			assertEquals("template " + position, shown + 1, ShadowToast.shownToastCount());
		}
		// Stops the worker thread; the executor override set above stays in place.
		worker.shutdown();
	}

	/** Taps an underlined value, types into the dialog it opens and confirms. */
	private static void edit(Activity activity, int id, String value) {
		activity.findViewById(id).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialog)).setText(value);
		// The positive button applies the typed value; idle() then runs whatever the screen posted
		// in response.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps a home-screen menu item by id; its overflow is a sub-menu, so a real menu is built. */
	static void tapItem(Activity activity, int id) {
		// A MenuBuilder supports sub-menus, so findItem also reaches an item nested in the
		// overflow.
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		// Dispatches the item as the options panel would, after onCreateOptionsMenu has filled the
		// menu.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}

	/**
	 * Builds the view of the home row whose MenuList has the given id, so a control inside it can
	 * be found.
	 */
	private View homeRow(int id) {
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		return list.getAdapter().getView(position(id), null, list);
	}

	private void clickRow(int id) {
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		// The row's position is passed as both position and id of the click.
		list.performItemClick(homeRow(id), position(id), position(id));
	}

	/**
	 * Maps a MenuList id to its adapter position by a linear scan, so tests name entries by id
	 * whatever the list order. With no match it fails with an AssertionError.
	 */
	private int position(int id) {
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof MenuList && ((MenuList) item).getId() == id) {
				return i;
			}
		}
		throw new AssertionError("no row " + id);
	}
}
