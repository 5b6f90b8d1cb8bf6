/*
 * Drives the personal-details editor through Robolectric, mostly opening it from the first row of
 * the home screen. The tests check that save requires name, address and city. They also check that
 * the extra-field toggle, the topic, sex and marital-status pickers and the caption dialog write
 * into the stored CV, and that photo choice, photo removal and the PDF preview work. Each test
 * starts from a home screen built in setUp and drives the editor with the statically imported
 * SectionScreens helpers. Results are read back through working(), the result intent or the
 * generated preview file. fillRequired types the mandatory fields before any save meant to
 * succeed, and png writes real image files for the photo tests.
 */
package com.melnozo.curriculum.vitae.europeu.activity;

import static com.melnozo.curriculum.vitae.europeu.activity.SectionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.Menus;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.nucleo.TemplatesTest;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import integracao.cropimage.FrameWorkCropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UsuarioEditJobsTest {

	/**
	 * Built again before every test; a test that changes stored data before opening the editor
	 * rebuilds it so the home screen reads the change.
	 */
	private MainNovoActivity home;

	@Before
	public void setUp() throws Exception {
		// Runs before home() so the home screen is built after the reset, not over what an earlier
		// test left.
		Singletons.reset();
		home = home();
	}

	@Test
	public void saveNeedsNameAddressAndCityAndKeepsTheTypedTopic() {
		UsuarioEditActivity editor = openFromHome(home, 1, UsuarioEditActivity.class);
		type(editor, R.id.editTextUsuarioEndereco, "Rua Direita 10");
		type(editor, R.id.editTextUsuarioCidade, "Braga");
		// Address and city are typed but the name is empty, so save returns false, puts the
		// required-field error on the name and leaves the editor open; the stored address is still
		// empty, so a failed save wrote nothing.
		assertFalse(save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio), error(editor, R.id.editTextUsuarioNome).toString());
		assertFalse(editor.isFinishing());
		assertEquals("", working(editor).getEndereco());

		type(editor, R.id.editTextUsuarioNome, "Joana");
		type(editor, R.id.editTextUsuarioTopicoInformacaoPessoal, "Sobre mim");
		// With the name added, save succeeds, finishes with RESULT_OK and returns the CV as a
		// serializable extra; a topic typed by hand is stored exactly as typed.
		assertTrue(save(editor));
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		Usuario devolvido = (Usuario) shadowOf(editor).getResultIntent().getSerializableExtra("RESULT_OBJETO_USUARIO");
		assertEquals("Joana", devolvido.getNome());
		Usuario stored = working(editor);
		assertEquals("Joana", stored.getNome());
		assertEquals("Rua Direita 10", stored.getEndereco());
		assertEquals("Braga", stored.getCidade());
		assertEquals("Sobre mim", stored.getTopico_informacao_pessoal());
	}

	@Test
	public void extraFieldsButtonShowsAndHidesTheExtraFields() {
		UsuarioEditActivity editor = openFromHome(home, 1, UsuarioEditActivity.class);
		View extras = editor.findViewById(R.id.layCamposExtras);
		Button button = (Button) editor.findViewById(R.id.buttonCampoExtras);
		// The extra fields start hidden and each click flips them, so after two clicks they are
		// GONE again.
		assertEquals(View.GONE, extras.getVisibility());
		button.performClick();
		assertTrue(extras.isShown());
		button.performClick();
		assertEquals(View.GONE, extras.getVisibility());
	}

	@Test
	public void topicPickerPutsTheChosenHeadingOnTheCv() {
		UsuarioEditActivity editor = openFromHome(home, 1, UsuarioEditActivity.class);
		// Picks entry 1 of the topic array and compares it with the same resource entry, so the
		// check holds in any translation.
		choose(editor, R.id.editTextUsuarioTopicoInformacaoPessoal, 1);
		String escolhido = editor.getResources().getStringArray(R.array.topico_informacao_pessoal)[1];
		assertEquals(escolhido, text(editor, R.id.editTextUsuarioTopicoInformacaoPessoal));

		fillRequired(editor);
		save(editor);
		assertEquals(escolhido, working(editor).getTopico_informacao_pessoal());
	}

	@Test
	public void sexAndMaritalStatusPickersFillTheirFields() {
		UsuarioEditActivity editor = openFromHome(home, 1, UsuarioEditActivity.class);
		// The extra fields are opened before the sex and marital-status fields are tapped; picker
		// items 1 and 3 are expected to give Masculino and Divorciado(a).
		tap(editor, R.id.buttonCampoExtras);
		tap(editor, R.id.editTextUsuarioSexo);
		chooseItem(1);
		tap(editor, R.id.editTextUsuarioEstadoCivil);
		chooseItem(3);
		assertEquals("Masculino", text(editor, R.id.editTextUsuarioSexo));
		assertEquals("Divorciado(a)", text(editor, R.id.editTextUsuarioEstadoCivil));

		fillRequired(editor);
		save(editor);
		Usuario stored = working(editor);
		assertEquals("Masculino", stored.getSexo());
		assertEquals("Divorciado(a)", stored.getEstado_civil());
	}

	@Test
	public void captionDialogRenamesAFieldAndAnEmptyEntryRestoresTheDefault() {
		// Opened through tapRow so the launch request can later go to returnTo, which hands the
		// editor's result back to home before the editor is reopened.
		IntentForResult opened = tapRow(home, 1);
		UsuarioEditActivity editor = open(opened, UsuarioEditActivity.class);
		String padrao = editor.getString(R.string.usuario_label_label_cidade);
		tap(editor, R.id.textViewUsuarioLabelCidade);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The caption dialog opens prefilled with the current caption, here the default resource
		// string.
		assertEquals(padrao, ((EditText) dialog.findViewById(R.id.editTextDialog)).getText().toString());
		renameTo("Cidade");
		assertEquals("Cidade", text(editor, R.id.textViewUsuarioLabelCidade));
		fillRequired(editor);
		save(editor);
		assertEquals("Cidade", working(editor).getLabel_cidade());

		// Reopening from home shows that the renamed caption was kept; renaming to an empty string
		// then brings back the default, and the default is what gets saved.
		returnTo(home, editor, opened);
		editor = openFromHome(home, 1, UsuarioEditActivity.class);
		assertEquals("Cidade", text(editor, R.id.textViewUsuarioLabelCidade));
		tap(editor, R.id.textViewUsuarioLabelCidade);
		renameTo("");
		assertEquals(padrao, text(editor, R.id.textViewUsuarioLabelCidade));
		save(editor);
		assertEquals(padrao, working(editor).getLabel_cidade());
	}

	@Test
	public void photoChosenThroughTheCropScreenShowsItsThumbnailAndIsSaved() throws Exception {
		UsuarioEditActivity editor = openFromHome(home, 1, UsuarioEditActivity.class);
		ImageButton foto = (ImageButton) editor.findViewById(R.id.imageButtonUsuarioFoto);
		foto.performClick();
		// Tapping the photo starts the crop screen for a result, not the gallery directly.
		IntentForResult pedido = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(FrameWorkCropImageActivity.class.getName(), pedido.intent.getComponent().getClassName());

		FrameWorkCropImageActivity crop = open(pedido, FrameWorkCropImageActivity.class);
		Intent galeria = shadowOf(crop).getNextStartedActivityForResult().intent;
		// The crop screen asks for a result of its own; answering it with a 400x300 PNG lets crop
		// finish, and returnTo hands crop's result on to the editor.
		shadowOf(crop).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(400, 300))));
		returnTo(editor, crop, pedido);

		// Crop returns a folder and a file name. The thumbnail is loaded from folder/thumb/name
		// and shown at 75x100, while the saved CV keeps folder/name.
		String[] url = shadowOf(crop).getResultIntent().getStringArrayExtra("RESULT_NOME_IAMGEM");
		Bitmap mostrada = ((BitmapDrawable) foto.getDrawable()).getBitmap();
		assertEquals(url[0] + "/thumb/" + url[1], shadowOf(mostrada).getCreatedFromPath());
		assertEquals(75, mostrada.getWidth());
		assertEquals(100, mostrada.getHeight());
		fillRequired(editor);
		save(editor);
		assertEquals(url[0] + "/" + url[1], working(editor).getFoto());
	}

	@Test
	public void removingThePhotoDeletesItAndTheNextSaveKeepsItRemoved() throws Exception {
		// A 300x400 PNG is stored as the CV photo before the editor opens, and home is rebuilt so
		// the editor loads it.
		File ficheiro = png(300, 400);
		Usuario usuario = working(home);
		usuario.setFoto(ficheiro.getAbsolutePath());
		UsuarioDAO.getInstance(home).update(usuario);
		home = home();

		UsuarioEditActivity editor = openFromHome(home, 1, UsuarioEditActivity.class);
		ImageButton foto = (ImageButton) editor.findViewById(R.id.imageButtonUsuarioFoto);
		assertTrue(foto.getDrawable() instanceof BitmapDrawable);
		// Remove deletes the file and clears the stored path at once, before any save; the later
		// save keeps the path empty.
		button(editor, "Remover foto").performClick();
		assertFalse(ficheiro.exists());
		assertEquals("", working(editor).getFoto());

		fillRequired(editor);
		save(editor);
		assertEquals("", working(editor).getFoto());
	}

	@Test
	public void removingThePhotoAfterASaveWithoutOneSaysThereIsNone() {
		// A save with no photo, sent back to home, leaves nothing to remove, so the button only
		// shows the no-photo toast, whose text ends in a space.
		IntentForResult opened = tapRow(home, 1);
		UsuarioEditActivity editor = open(opened, UsuarioEditActivity.class);
		fillRequired(editor);
		save(editor);
		returnTo(home, editor, opened);

		editor = openFromHome(home, 1, UsuarioEditActivity.class);
		button(editor, "Remover foto").performClick();
		assertEquals(editor.getString(R.string.nao_existe_fotografia) + " ", ShadowToast.getTextOfLatestToast());
		assertEquals("", working(editor).getFoto());
	}

	@Test
	public void previewPrintsTheTypedTopic() throws Exception {
		// Runs AsyncTask work inline, so the preview file is written before the menu click
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		UsuarioEditActivity editor = openFromHome(home, 1, UsuarioEditActivity.class);
		type(editor, R.id.editTextUsuarioTopicoInformacaoPessoal, "Quem sou");
		File preview = TemplatesTest.cvFile(Config.NAME_CV_PREVIEW);
		// Deleting the old preview first means the contains check proves this run wrote the file.
		preview.delete();
		Menus.click(editor, editor.getString(R.string.menu_action_preview));
		chooseItem(2);
		assertTrue(TemplatesTest.read(preview).contains("Quem sou"));
	}

	@Test
	public void withoutACvTheCaptionTopicPhotoAndPreviewTapsWorkAndSaveStoresANewOne() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Built directly instead of from home, so the editor has no CV. Remove photo, preview,
		// caption rename, topic pick and save must all work this way, and save returns the new CV
		// in the result intent.
		UsuarioEditActivity editor = Robolectric.buildActivity(UsuarioEditActivity.class).setup().get();
		button(editor, "Remover foto").performClick();
		assertEquals(editor.getString(R.string.nao_existe_fotografia) + " ", ShadowToast.getTextOfLatestToast());
		File preview = TemplatesTest.cvFile(Config.NAME_CV_PREVIEW);
		preview.delete();
		fillRequired(editor);
		Menus.click(editor, editor.getString(R.string.menu_action_preview));
		chooseItem(2);
		assertTrue(TemplatesTest.read(preview).contains("Joana"));

		tap(editor, R.id.textViewUsuarioLabelCidade);
		renameTo("Localidade");
		choose(editor, R.id.editTextUsuarioTopicoInformacaoPessoal, 1);
		assertTrue(save(editor));
		Usuario devolvido = (Usuario) shadowOf(editor).getResultIntent().getSerializableExtra("RESULT_OBJETO_USUARIO");
		// Reads the row back by the returned id to prove the new CV was stored, not only returned.
		Usuario stored = UsuarioDAO.getInstance(editor).object(devolvido.getId());
		assertEquals("Joana", stored.getNome());
		assertEquals("Localidade", stored.getLabel_cidade());
		assertEquals(editor.getResources().getStringArray(R.array.topico_informacao_pessoal)[1],
				stored.getTopico_informacao_pessoal());
	}

	/**
	 * Types the three fields that save requires: name, address and city.
	 */
	private static void fillRequired(Activity editor) {
		type(editor, R.id.editTextUsuarioNome, "Joana");
		type(editor, R.id.editTextUsuarioEndereco, "Rua Direita 10");
		type(editor, R.id.editTextUsuarioCidade, "Braga");
	}

	/**
	 * Writes a solid red PNG of the given size to a temp file; callers pass landscape 400x300 or
	 * portrait 300x400.
	 */
	private static File png(int largura, int altura) throws Exception {
		File png = File.createTempFile("foto", ".png");
		Bitmap imagem = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
		imagem.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(png);
		imagem.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return png;
	}
}
