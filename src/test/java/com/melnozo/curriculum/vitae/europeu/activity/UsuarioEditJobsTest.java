package com.melnozo.curriculum.vitae.europeu.activity;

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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import integracao.cropimage.FrameWorkCropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UsuarioEditJobsTest {

	private MainNovoActivity home;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		home = HomeScreen.open();
	}

	@Test
	public void saveNeedsNameAddressAndCityAndKeepsTheTypedTopic() {
		UsuarioEditActivity editor = open();
		HomeScreen.type(editor, R.id.editTextUsuarioEndereco, "Rua Direita 10");
		HomeScreen.type(editor, R.id.editTextUsuarioCidade, "Braga");
		assertFalse(HomeScreen.save(editor));
		assertEquals(editor.getString(R.string.campo_obrigatorio),
				((EditText) editor.findViewById(R.id.editTextUsuarioNome)).getError().toString());
		assertFalse(editor.isFinishing());
		assertEquals("", HomeScreen.working(editor).getEndereco());

		HomeScreen.type(editor, R.id.editTextUsuarioNome, "Joana");
		HomeScreen.type(editor, R.id.editTextUsuarioTopicoInformacaoPessoal, "Sobre mim");
		assertTrue(HomeScreen.save(editor));
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		Usuario devolvido = (Usuario) shadowOf(editor).getResultIntent().getSerializableExtra("RESULT_OBJETO_USUARIO");
		assertEquals("Joana", devolvido.getNome());
		Usuario stored = HomeScreen.working(editor);
		assertEquals("Joana", stored.getNome());
		assertEquals("Rua Direita 10", stored.getEndereco());
		assertEquals("Braga", stored.getCidade());
		assertEquals("Sobre mim", stored.getTopico_informacao_pessoal());
	}

	@Test
	public void extraFieldsButtonShowsAndHidesTheExtraFields() {
		UsuarioEditActivity editor = open();
		View extras = editor.findViewById(R.id.layCamposExtras);
		Button button = (Button) editor.findViewById(R.id.buttonCampoExtras);
		assertEquals(View.GONE, extras.getVisibility());
		button.performClick();
		assertTrue(extras.isShown());
		button.performClick();
		assertEquals(View.GONE, extras.getVisibility());
	}

	@Test
	public void topicPickerPutsTheChosenHeadingOnTheCv() {
		UsuarioEditActivity editor = open();
		EditText topico = (EditText) editor.findViewById(R.id.editTextUsuarioTopicoInformacaoPessoal);
		button((ViewGroup) topico.getParent(), "Escolher").performClick();
		pick(1);
		String escolhido = editor.getResources().getStringArray(R.array.topico_informacao_pessoal)[1];
		assertEquals(escolhido, topico.getText().toString());

		fillRequired(editor);
		HomeScreen.save(editor);
		assertEquals(escolhido, HomeScreen.working(editor).getTopico_informacao_pessoal());
	}

	@Test
	public void sexAndMaritalStatusPickersFillTheirFields() {
		UsuarioEditActivity editor = open();
		editor.findViewById(R.id.buttonCampoExtras).performClick();
		editor.findViewById(R.id.editTextUsuarioSexo).performClick();
		pick(1);
		editor.findViewById(R.id.editTextUsuarioEstadoCivil).performClick();
		pick(3);
		assertEquals("Masculino", text(editor, R.id.editTextUsuarioSexo));
		assertEquals("Divorciado(a)", text(editor, R.id.editTextUsuarioEstadoCivil));

		fillRequired(editor);
		HomeScreen.save(editor);
		Usuario stored = HomeScreen.working(editor);
		assertEquals("Masculino", stored.getSexo());
		assertEquals("Divorciado(a)", stored.getEstado_civil());
	}

	@Test
	public void captionDialogRenamesAFieldAndAnEmptyEntryRestoresTheDefault() {
		UsuarioEditActivity editor = open();
		String padrao = editor.getString(R.string.usuario_label_label_cidade);
		editor.findViewById(R.id.textViewUsuarioLabelCidade).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText entrada = (EditText) dialog.findViewById(R.id.editTextDialog);
		assertEquals(padrao, entrada.getText().toString());
		entrada.setText("Cidade");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cidade", text(editor, R.id.textViewUsuarioLabelCidade));
		fillRequired(editor);
		HomeScreen.save(editor);
		assertEquals("Cidade", HomeScreen.working(editor).getLabel_cidade());

		HomeScreen.back(home, editor);
		editor = open();
		assertEquals("Cidade", text(editor, R.id.textViewUsuarioLabelCidade));
		editor.findViewById(R.id.textViewUsuarioLabelCidade).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialog)).setText("");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(padrao, text(editor, R.id.textViewUsuarioLabelCidade));
		HomeScreen.save(editor);
		assertEquals(padrao, HomeScreen.working(editor).getLabel_cidade());
	}

	@Test
	public void photoChosenThroughTheCropScreenShowsItsThumbnailAndIsSaved() throws Exception {
		UsuarioEditActivity editor = open();
		ImageButton foto = (ImageButton) editor.findViewById(R.id.imageButtonUsuarioFoto);
		foto.performClick();
		Intent pedido = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(FrameWorkCropImageActivity.class.getName(), pedido.getComponent().getClassName());

		FrameWorkCropImageActivity crop = Robolectric.buildActivity(FrameWorkCropImageActivity.class, pedido).setup().get();
		Intent galeria = shadowOf(crop).getNextStartedActivityForResult().intent;
		shadowOf(crop).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(400, 300))));
		shadowOf(editor).receiveResult(pedido, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		String[] url = shadowOf(crop).getResultIntent().getStringArrayExtra("RESULT_NOME_IAMGEM");
		Bitmap mostrada = ((BitmapDrawable) foto.getDrawable()).getBitmap();
		assertEquals(url[0] + "/thumb/" + url[1], shadowOf(mostrada).getCreatedFromPath());
		assertEquals(75, mostrada.getWidth());
		assertEquals(100, mostrada.getHeight());
		fillRequired(editor);
		HomeScreen.save(editor);
		assertEquals(url[0] + "/" + url[1], HomeScreen.working(editor).getFoto());
	}

	@Test
	public void removingThePhotoDeletesItAndTheNextSaveKeepsItRemoved() throws Exception {
		File ficheiro = png(300, 400);
		Usuario usuario = HomeScreen.working(home);
		usuario.setFoto(ficheiro.getAbsolutePath());
		UsuarioDAO.getInstance(home).updade(usuario);
		home = HomeScreen.open();

		UsuarioEditActivity editor = open();
		ImageButton foto = (ImageButton) editor.findViewById(R.id.imageButtonUsuarioFoto);
		assertTrue(foto.getDrawable() instanceof BitmapDrawable);
		button((ViewGroup) editor.findViewById(android.R.id.content), "Remover foto").performClick();
		assertFalse(ficheiro.exists());
		assertEquals("", HomeScreen.working(editor).getFoto());

		fillRequired(editor);
		HomeScreen.save(editor);
		assertEquals("", HomeScreen.working(editor).getFoto());
	}

	private UsuarioEditActivity open() {
		return HomeScreen.openEditor(home, 1, UsuarioEditActivity.class);
	}

	private static void fillRequired(Activity editor) {
		HomeScreen.type(editor, R.id.editTextUsuarioNome, "Joana");
		HomeScreen.type(editor, R.id.editTextUsuarioEndereco, "Rua Direita 10");
		HomeScreen.type(editor, R.id.editTextUsuarioCidade, "Braga");
	}

	private static void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Button button(ViewGroup root, String text) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
				return (Button) child;
			}
			if (child instanceof ViewGroup) {
				Button found = button((ViewGroup) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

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
