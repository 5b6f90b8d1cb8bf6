/*
 * Builds each PDF template class straight from the demo CV that the first home launch stores as
 * record 1, then checks the file written. Every template must embed the asset font and print the
 * person's name, the first job title and a training name. Constructing a template writes its file,
 * so each check only needs construction followed by read. The static read and cvFile helpers are
 * also used by the other test classes in this package.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.melnozo.curriculum.vitae.europeu.MainNovoActivity;
import com.melnozo.curriculum.vitae.europeu.Singletons;
import com.melnozo.curriculum.vitae.europeu.activity.SectionScreens;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.dao.FormacaoComplementarDAO;
import com.melnozo.curriculum.vitae.europeu.dao.UsuarioDAO;
import com.melnozo.curriculum.vitae.europeu.object.FormacaoComplementar;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

	private Context context;
	private Usuario demo;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		// The first launch of the home screen stores the demo CV, with its child rows, as record 1.
		context = Robolectric.buildActivity(MainNovoActivity.class).setup().get();
		demo = UsuarioDAO.getInstance(context).object(1);
	}

	/** The PDF's text, after checking that the asset font is embedded in it. */
	public static String read(File pdf) throws Exception {
		// A missing file has length 0, so this also fails when nothing was written.
		assertTrue(pdf + " written", pdf.length() > 0);
		// ISO-8859-1 maps each byte to one char, so PDF names can be searched inside binary data.
		String raw = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue("font embedded", raw.contains("DejaVuSans") && raw.contains("/FontFile2"));
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		StringBuilder text = new StringBuilder();
		// iText numbers pages from 1; a newline after each page keeps their texts apart.
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
		}
		reader.close();
		return text.toString();
	}

	public static File cvFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), Config.DIR_CURRICULO + "/" + name);
	}

	@Test
	public void eachTemplateWritesThePreviewOfAStoredCv() throws Exception {
		String cargo = demo.getExperienciaProfissinals(context).get(0).getCargo_ocupado();
		// The start date of a complementary training is optional; its name is printed without one.
		FormacaoComplementar formacao = demo.getFormacaoComplementars(context).get(0);
		// An empty start date is stored so the checks below prove the training's name is printed
		// without one.
		formacao.setData_inicio("");
		FormacaoComplementarDAO.getInstance(context).update(formacao);
		Class<?>[] templates = {Model.class, ModelPass.class, Modelo3.class, Modelo4.class, Modelo5.class,
				Modelo6.class, Modelo7.class, Modelo8.class};
		for (Class<?> template : templates) {
			File preview = cvFile(Config.NAME_CV_PREVIEW);
			preview.delete();
			// Every template is built through a (Context, Usuario) constructor found by
			// reflection.
			template.getConstructor(Context.class, Usuario.class).newInstance(context, demo);
			String text = read(preview);
			assertTrue(template.getSimpleName() + " name", text.contains(demo.getNome()));
			assertTrue(template.getSimpleName() + " section", text.contains(cargo));
			// Whitespace is collapsed because extraction may break a long name across lines.
			assertTrue(template.getSimpleName() + " training", text.replaceAll("\\s+", " ").contains(formacao.getNome()));
		}
	}

	@Test
	public void copyModelPrintsEachLevelAfterItsCaptionAndToastsAFailure() throws Exception {
		IdiomaSegundaria idioma = demo.getIdiomaSegundarias(context).get(0);
		// ModelOfCopy reads extra languages from a static list, which is cleared right after so it
		// does not carry into other tests.
		GeradorCurriculum.idiomaSegundarias.add(idioma);
		new ModelOfCopy(context, demo);
		GeradorCurriculum.idiomaSegundarias.clear();
		// This model writes to the curriculum folder under its own static file name.
		File pdf = new File(Environment.getExternalStorageDirectory(), "curriculum/" + ModelOfCopy.nome_arquivo_curriculum);
		String text = read(pdf).replaceAll("\\s+", " ");
		assertTrue(text.contains("Compreensão escrita " + idioma.getCompreender()));
		assertTrue(text.contains("Expressão escrita " + idioma.getEscrita()));

		// A folder in the file's place stops the build, and the user is told.
		pdf.delete();
		// A folder in the file's place makes the write fail; idle() shows the toast posted from
		// it.
		pdf.mkdir();
		new ModelOfCopy(context, demo);
		SectionScreens.idle();
		assertEquals("Erro ao gerar curriculum", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void demonstrationWritesTheDemoFile() throws Exception {
		// This constructor writes Config.NAME_CV_DEMO, which is then read for the demo person's
		// name.
		new Modelo3(context, demo, true, 12, false, false, false, BaseColor.BLACK, true);
		assertTrue(read(cvFile(Config.NAME_CV_DEMO)).contains(demo.getNome()));
	}
}
