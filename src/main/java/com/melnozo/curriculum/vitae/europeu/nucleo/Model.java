/*
 * Writes a curriculum vitae PDF for a Usuario to external storage with iText, and does it entirely
 * inside the constructor, which stores the options and calls nucleo. nucleo sets up the four font
 * fields, opens an A4 Document on the output file, picks a watermark page event, and may place a
 * photo at a fixed spot. It then fills one borderless three-column table row by row through the
 * set* cell helpers and adds that table to the document once, at the end. Label and title cells
 * span one column, value cells two, and spacer and signature cells all three, so each label+value
 * pair fills exactly one row. The helpers read the font fields, so they give proper text only
 * after nucleo has assigned those fields.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.melnozo.curriculum.vitae.europeu.R;
import com.melnozo.curriculum.vitae.europeu.config.Config;
import com.melnozo.curriculum.vitae.europeu.object.Competencia;
import com.melnozo.curriculum.vitae.europeu.object.EducacaoFormacao;
import com.melnozo.curriculum.vitae.europeu.object.ExperienciaProfissinal;
import com.melnozo.curriculum.vitae.europeu.object.FormacaoComplementar;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaPrimaria;
import com.melnozo.curriculum.vitae.europeu.object.IdiomaSegundaria;
import com.melnozo.curriculum.vitae.europeu.object.InformacaoAdicional;
import com.melnozo.curriculum.vitae.europeu.object.Usuario;
import com.melnozo.curriculum.vitae.europeu.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Each instance renders one PDF while it is being constructed; the fields below hold the render
 * options and the fonts that nucleo builds and the cell helpers share.
 */
public class Model {
	/**
	 * Off by default, but preview mode turns it on inside nucleo before the photo step.
	 */
	boolean isFoto = false;
	/**
	 * Base point size: the other fonts are derived from it, so the default 12 gives normal 12,
	 * italic 10, section titles 13 and the main title 16.
	 */
	int fontSize = 12;
	Font fontNormal, fontTitle, fontTitleCurriculum, fontItalico;
	boolean isFontItalic = false;
	boolean isAutorizacao = false;
	boolean isAssinatura = false;
	/**
	 * Text colour for all four fonts; the default is black, and only the two long constructors
	 * replace it.
	 */
	BaseColor baseColor = new BaseColor(0, 0, 0);
	Usuario usuario;
	Context context;
	/**
	 * Set only by the two-argument constructor; it chooses the preview file name and watermark and
	 * forces the photo on.
	 */
	boolean isPreview = false;
	/**
	 * Set only by the last constructor; when preview is off, it chooses the demo file name and
	 * watermark and swaps the user photo for a placeholder drawable.
	 */
	boolean isDemostracao = false;

	/**
	 * Preview mode keeps the field defaults (size 12, no italics, no authorisation text or
	 * signature, black) and renders straight away.
	 */
	public Model(Context context, Usuario usuario) {
		this.context = context;
		this.usuario = usuario;
		isPreview = true;
		nucleo();

	}

	/**
	 * Full render to the file named by the user's getNome_cv(); the demo flag keeps its default of
	 * false.
	 */
	public Model(Context context, Usuario usuario, boolean isFoto, int fontSize, boolean isFontItalic,
			boolean isAutorizacao, boolean isAssinatura, BaseColor baseColor) {
		this.context = context;
		this.usuario = usuario;
		this.isFoto = isFoto;
		this.fontSize = fontSize;
		this.isFontItalic = isFontItalic;
		this.isAutorizacao = isAutorizacao;
		this.isAssinatura = isAssinatura;
		this.baseColor = baseColor;
		nucleo();
	}

	/**
	 * Same as the eight-argument form, but it also sets the demonstration flag, which changes the
	 * file name and watermark and uses the placeholder photo.
	 */
	public Model(Context context, Usuario usuario, boolean isFoto, int fontSize, boolean isFontItalic,
			boolean isAutorizacao, boolean isAssinatura, BaseColor baseColor, boolean isDemostracao) {
		this.context = context;
		this.usuario = usuario;
		this.isFoto = isFoto;
		this.fontSize = fontSize;
		this.isFontItalic = isFontItalic;
		this.isAutorizacao = isAutorizacao;
		this.isAssinatura = isAssinatura;
		this.baseColor = baseColor;
		this.isDemostracao = isDemostracao;
		nucleo();
	}

	/**
	 * Builds the whole PDF on external storage right away, from every constructor; any exception
	 * inside ends in an error toast and the document is still closed, so a failure leaves a partial
	 * or empty file.
	 */
	public void nucleo() {

		// Session.font_estilo is a font file path, and all four fonts are loaded from it.
		File f = new File(Session.font_estilo);

		// With italics on, normal text becomes ITALIC and titles become BOLDITALIC; the small
		// italic font further down is italic either way.
		int tipo_fonte = Font.NORMAL;
		int tipo_fonte_negrito = Font.BOLD;
		if (isFontItalic == true) {
			tipo_fonte = Font.ITALIC;
			tipo_fonte_negrito = Font.BOLDITALIC;
		}

		// Fonts are loaded with IDENTITY_H encoding and embedded (true), so text written in the
		// chosen font file stays renderable in the output.
		fontNormal=FontFactory.getFont(f.getAbsoluteFile().toString(),BaseFont.IDENTITY_H , true,fontSize,tipo_fonte,baseColor);
		// Two points smaller than the body text; only setValorItalico uses it, for the
		// authorisation text.
		fontItalico=FontFactory.getFont(f.getAbsoluteFile().toString(),BaseFont.IDENTITY_H , true,fontSize-2,Font.ITALIC,baseColor);
		fontTitle=FontFactory.getFont(f.getAbsoluteFile().toString(),BaseFont.IDENTITY_H , true,fontSize+1,tipo_fonte_negrito,baseColor);
		fontTitleCurriculum=FontFactory.getFont(f.getAbsoluteFile().toString(),BaseFont.IDENTITY_H , true,fontSize+4,tipo_fonte_negrito,baseColor);

	
		// A4 is 595 by 842 points; margins are 36 left and right, 54 top and 40 bottom, which
		// leaves 523 points of width, so each of the three table columns is about 174 points.
		Document document = new Document(PageSize.A4, 36, 36, 54, 40);
		try {
			FileOutputStream fOut;
			// The CV folder under external storage is created if missing, before the output stream
			// is opened in it.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.DIR_CURRICULO;
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String name_arquivo;
			// Preview is checked before demonstration, so if both flags were set the preview name
			// would win; any other render uses the user's own CV name.
			if (isPreview) {
				name_arquivo = Config.NAME_CV_PREVIEW;
			} else if (isDemostracao) {
				name_arquivo = Config.NAME_CV_DEMO;
			} else {
				name_arquivo = usuario.getNome_cv();
			}
			// The file is opened for writing with FileOutputStream, which replaces any earlier CV
			// stored under the same name.
			File file = new File(dir, "/" + name_arquivo);
			fOut = new FileOutputStream(file);

			PdfWriter writer = PdfWriter.getInstance(document, fOut);
			// The watermark is a page event, so it must be registered before document.open() for
			// it to apply to the first page; a normal render gets none.
			if (isPreview) {
				Watermark watermark = new Watermark(context.getString(R.string.curriculum_preview));
				writer.setPageEvent(watermark);
			} else if (isDemostracao) {
				Watermark watermark = new Watermark(context.getString(R.string.curriculum_demostracao));
				writer.setPageEvent(watermark);
			}
			document.open();

			/**
			 * CABEÇALHO DO CURRICULUM
			 */
			PdfPTable tabela = new PdfPTable(3);
			// Widths are not set, so the three columns are equal; a label cell (1) plus a value
			// cell (2) completes each row.
			tabela.setWidthPercentage(100);
			// Header row: the large title in the first column, and an empty two-column value cell
			// to finish the row.
			tabela.addCell(setTituloCURRICULUM(usuario.getLabel_curriculo()));
			tabela.addCell(setValor(""));

			// Two full-width blank rows set the header apart from the first section.
			tabela.addCell(setLine());
			tabela.addCell(setLine());
			/*** FOTO ***/
			if (isPreview) {
				isFoto = true;
			}
			if (isFoto) {
				// In demonstration mode a bundled placeholder image, compressed to JPEG, is used
				// instead of the user's photo.
				if (isDemostracao) {
					ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
					Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty);
					bm.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
					Image myImg = Image.getInstance(stream1.toByteArray());
					// PDF coordinates start at the bottom-left, so (457, 635) is near the top
					// right of page one; scaleToFit(133, 133) keeps the aspect ratio, so the image
					// ends at most at x=590 and y=768, inside the 595-by-842 page.
					myImg.setAbsolutePosition(457, 635);
					myImg.scaleToFit(133, 133);
					document.add(myImg);
				} else {
					// A path that is null or blank leaves the photo out. If decoding or adding the
					// image throws, the empty catch skips only the photo and the rest of the CV is
					// still written.
					if (usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {
						try {
							Bitmap bmp = BitmapFactory.decodeFile(usuario.getFoto());
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
							Image image = Image.getInstance(stream.toByteArray());
							image.setAbsolutePosition(457, 635);
							image.scaleToFit(133, 133);
							document.add(image);
						} catch (Exception e) {
						}
					}
				}
			}

			/*** INFORMAÇÃO PESOAL ***/
			tabela.addCell(setTitulo(usuario.getTopico_informacao_pessoal()));
			tabela.addCell(setValor(""));

			// The name row is always present; the other personal rows below appear only when their
			// value is non-empty.
			tabela.addCell(setLabel(usuario.getLabel_nome()));
			tabela.addCell(setValor(usuario.getNome()));
			// The surname is trimmed before the check, so a value of only spaces is treated as
			// missing.
			if (!usuario.getSobre_nome().trim().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_apelido()));
				tabela.addCell(setValor(usuario.getSobre_nome()));
			}
			// The address row depends only on the street field; postcode, city and country are
			// just appended to it. For "Rua A", "1000", "Lisboa", "Portugal" the value is "Rua A,
			// 1000 Lisboa (Portugal)", and an empty part drops its separator too.
			if (!usuario.getEndereco().equals("")) {
				String cep = ", " + usuario.getCep();
				if (usuario.getCep().equals("")) {
					cep = "";
				}
				String cidade = " " + usuario.getCidade();
				if (usuario.getCidade().equals("")) {
					cidade = "";
				}
				String pais = " (" + usuario.getPais() + ")";
				if (usuario.getPais().equals("")) {
					pais = "";
				}
				tabela.addCell(setLabel(usuario.getLabel_morada()));
				tabela.addCell(setValor(usuario.getEndereco() + cep + cidade + pais));
			}
			if (!usuario.getTelefone().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_telefone()));
				tabela.addCell(setValor(usuario.getTelefone()));
			}
			if (!usuario.getCelular().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_celular()));
				tabela.addCell(setValor(usuario.getCelular()));
			}
			if (!usuario.getFax().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_fax()));
				tabela.addCell(setValor(usuario.getFax()));
			}
			if (!usuario.getEmail().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_email()));
				tabela.addCell(setValor(usuario.getEmail()));
			}
			if (!usuario.getMensagem_instananea().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_mensagem_instananea()));
				tabela.addCell(setValor(usuario.getMensagem_instananea()));
			}
			if (!usuario.getWebsite().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_website()));
				tabela.addCell(setValor(usuario.getWebsite()));
			}
			if (!usuario.getNacionalidade().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_nacionalidade()));
				tabela.addCell(setValor(usuario.getNacionalidade()));
			}
			if (!usuario.getData_nascimento().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_data_nascimento()));
				tabela.addCell(setValor(usuario.getData_nascimento()));
			}
			if (!usuario.getSexo().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_sexo()));
				tabela.addCell(setValor(usuario.getSexo()));
			}
			if (!usuario.getEstado_civil().equals("")) {
				tabela.addCell(setLabel(usuario.getLabel_estado_civil()));
				tabela.addCell(setValor(usuario.getEstado_civil()));
			}
			/*** OBJETIVO ****/
			if (usuario.getObejtivo() != null && !usuario.getObejtivo().equals("")) {

				// Two blank rows, then the objective, shown with the title font in the label
				// column and body text in the value columns.
				for (int i = 0; i < 2; i++) {
					tabela.addCell(setLine());
				}
				tabela.addCell(setLabelTitulo(usuario.getTopico_objetivo()));
				tabela.addCell(setValor(usuario.getObejtivo()));
			}

			/*** EXPERIENCIA PROFISSIONAL ****/
			if (usuario.getExperienciaProfissinals(context).size() > 0) {
				tabela.addCell(setTitulo(usuario.getTopico_experiencia_profissional()));
				tabela.addCell(setValor(""));
			
				for (ExperienciaProfissinal experienciaProfissinal : usuario.getExperienciaProfissinals(context)) {
					// entries without a start date are left out entirely
					if (!experienciaProfissinal.getData_inicio().equals("")) {
						tabela.addCell(setLabel(experienciaProfissinal.getLabel_data_inteval()));
						// The end date is appended as is, so an empty end date gives a value like
						// "2010 - ".
						tabela.addCell(setValor(experienciaProfissinal.getData_inicio() + " - "
								+ experienciaProfissinal.getData_fim()));
						if (!experienciaProfissinal.getCargo_ocupado().equals("")) {
							tabela.addCell(setLabel(experienciaProfissinal.getLabel_cargo_ocupacao()));
							tabela.addCell(setValor(experienciaProfissinal.getCargo_ocupado()));
						}
						if (!experienciaProfissinal.getEmpregador().equals("")) {
							tabela.addCell(setLabel(experienciaProfissinal.getLabel_empregador()));
							tabela.addCell(setValor(experienciaProfissinal.getEmpregador()));
						}
						if (!experienciaProfissinal.getTipo_empresa().equals("")) {
							tabela.addCell(setLabel(experienciaProfissinal.getLabel_tipo_empresa()));
							tabela.addCell(setValor(experienciaProfissinal.getTipo_empresa()));
						}
						if (!experienciaProfissinal.getEndereco().equals("")) {
							tabela.addCell(setLabel(experienciaProfissinal.getLabel_endereco()));
							tabela.addCell(setValor(experienciaProfissinal.getEndereco()));
						}
						if (!experienciaProfissinal.getCep().equals("")) {
							tabela.addCell(setLabel(experienciaProfissinal.getLabel_cep()));
							tabela.addCell(setValor(experienciaProfissinal.getCep()));
						}
						if (!experienciaProfissinal.getCidade().equals("")) {
							tabela.addCell(setLabel(experienciaProfissinal.getLabel_cidade()));
							tabela.addCell(setValor(experienciaProfissinal.getCidade()));
						}
						if (!experienciaProfissinal.getPais().equals("")) {
							tabela.addCell(setLabel(experienciaProfissinal.getLabel_pais()));
							tabela.addCell(setValor(experienciaProfissinal.getPais()));
						}
						if (!experienciaProfissinal.getWebsite().equals("")) {
							tabela.addCell(setLabel(experienciaProfissinal.getLabel_website()));
							tabela.addCell(setValor(experienciaProfissinal.getWebsite()));
						}
						if (!experienciaProfissinal.getAtividades().equals("")) {
							tabela.addCell(setLabel(experienciaProfissinal.getLabel_atividades()));
							tabela.addCell(setValor(experienciaProfissinal.getAtividades()));
						}

						// One blank row closes each experience entry that was shown.
						tabela.addCell(setLine());
					}
				}

			}

			/*** EDUCAÇÃO EFORMAÇÃO ****/
			if (usuario.getEducacaoFormacaos(context).size() > 0) {
				tabela.addCell(setTitulo(usuario.getTopico_educacao_formacao()));
				tabela.addCell(setValor(""));
			
				for (EducacaoFormacao educacaoFormacao : usuario.getEducacaoFormacaos(context)) {
					// Unlike experience, a missing start date here drops only the date row; the
					// rest of the education entry is still printed.
					if (!educacaoFormacao.getData_inicio().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_data_formacao()));
						tabela.addCell(setValor(educacaoFormacao.getData_inicio() + " - "
								+ educacaoFormacao.getData_fim()));
					}
					if (!educacaoFormacao.getOrganizacao_ensino().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_organizacao()));
						tabela.addCell(setValor(educacaoFormacao.getOrganizacao_ensino()));
					}
					if (!educacaoFormacao.getDescricao().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_descricao()));
						tabela.addCell(setValor(educacaoFormacao.getDescricao()));
					}
					if (!educacaoFormacao.getProfissao().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_profissao()));
						tabela.addCell(setValor(educacaoFormacao.getProfissao()));
					}
					if (!educacaoFormacao.getClassificacao_obtida().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_classificacao_obtida()));
						tabela.addCell(setValor(educacaoFormacao.getClassificacao_obtida()));
					}
					if (!educacaoFormacao.getQeq().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_qeq()));
						tabela.addCell(setValor(educacaoFormacao.getQeq()));
					}
					if (!educacaoFormacao.getEndereco().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_endereco()));
						tabela.addCell(setValor(educacaoFormacao.getEndereco()));
					}
					if (!educacaoFormacao.getCep().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_cep()));
						tabela.addCell(setValor(educacaoFormacao.getCep()));
					}
					if (!educacaoFormacao.getCidade().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_cidade()));
						tabela.addCell(setValor(educacaoFormacao.getCidade()));
					}
					if (!educacaoFormacao.getPais().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_pais()));
						tabela.addCell(setValor(educacaoFormacao.getPais()));
					}
					if (!educacaoFormacao.getWebsite().equals("")) {
						tabela.addCell(setLabel(educacaoFormacao.getLabel_website()));
						tabela.addCell(setValor(educacaoFormacao.getWebsite()));
					}

					// Each education entry is followed by two blank rows, one more than in the
					// other sections.
					tabela.addCell(setLine());
					tabela.addCell(setLine());
				}
			}
			/*** FORMAÇÃO COMPLEMENTAR ****/
			if (usuario.getFormacaoComplementars(context).size() > 0) {
				tabela.addCell(setTitulo(usuario.getTopico_formacao_complementar()));
				tabela.addCell(setValor(""));
			
				for (FormacaoComplementar formacaoComplementar : usuario.getFormacaoComplementars(context)) {

					if (!formacaoComplementar.getData_inicio().equals("")) {
						// Only the start date is shown for complementary training; no end date is
						// added.
						tabela.addCell(setLabel(formacaoComplementar.getLabel_data_formacao_complementar()));
						tabela.addCell(setValor(formacaoComplementar.getData_inicio()));
					}
					if (!formacaoComplementar.getNome().equals("")) {
						tabela.addCell(setLabel(formacaoComplementar.getLabel_nome()));
						tabela.addCell(setValor(formacaoComplementar.getNome()));
					}
					if (!formacaoComplementar.getLocal().equals("")) {
						tabela.addCell(setLabel(formacaoComplementar.getLabel_local()));
						tabela.addCell(setValor(formacaoComplementar.getLocal()));
					}
					if (!formacaoComplementar.getObservaocao().equals("")) {
						tabela.addCell(setLabel(formacaoComplementar.getLabel_observacao()));
						tabela.addCell(setValor(formacaoComplementar.getObservaocao()));
					}

					tabela.addCell(setLine());

				}
			}

			/*** COMPETÊNCIAS PESSOAIS ****/
			tabela.addCell(setTitulo(usuario.getTopico_competencias_pessoais()));
			// The personal-skills heading is always printed, even when every list that follows is
			// empty.
			tabela.addCell(setValor(""));

			/*** LINGUAS ***/
			for (int i = 0; i < usuario.getIdiomaPrimarias(context).size(); i++) {
				IdiomaPrimaria idiomaPrimaria = usuario.getIdiomaPrimarias(context).get(i);

				// Only the first mother tongue gets the topic label; later ones get an empty label
				// cell so they line up under it in the value column.
				if (i == 0) {
					tabela.addCell(setLabel(usuario.getTopico_comp_lingua_materna()));
					tabela.addCell(setValor(idiomaPrimaria.getIdioma()));
				} else {
					tabela.addCell(setLabel(""));
					tabela.addCell(setValor(idiomaPrimaria.getIdioma()));
				}

			}
			// The "other languages" label row comes first, then each language's block of rows.
			if (usuario.getIdiomaSegundarias(context).size() > 0) {
				tabela.addCell(setLine());
				tabela.addCell(setLabel(usuario.getTopico_comp_outras_linguas()));
				tabela.addCell(setValor(""));
			
				// Each language block starts with a blank row, then a name row, then three skill
				// rows that are always printed, and a diploma row only when non-empty.
				for (IdiomaSegundaria idiomaSegundaria : usuario.getIdiomaSegundarias(context)) {
					tabela.addCell(setLine());
					tabela.addCell(setLabel(""));
					tabela.addCell(setValor(idiomaSegundaria.getIdioma()));

					tabela.addCell(setLabel(idiomaSegundaria.getLabel_compreender()));
					tabela.addCell(setValor(idiomaSegundaria.getCompreender()));

					tabela.addCell(setLabel(idiomaSegundaria.getLabel_escrita()));
					tabela.addCell(setValor(idiomaSegundaria.getEscrita()));

					tabela.addCell(setLabel(idiomaSegundaria.getLabel_oral()));
					tabela.addCell(setValor(idiomaSegundaria.getFalar()));

					if (!idiomaSegundaria.getDiploma().equals("")) {
						tabela.addCell(setLabel(idiomaSegundaria.getLabel_diploma()));
						tabela.addCell(setValor(idiomaSegundaria.getDiploma()));
					}

				}
			}
			/*** OUTRAS COMPETÊNCIAS ****/
			tabela.addCell(setLine());
			// A blank row separates languages from other skills. An entry whose description is
			// blank after trimming is skipped, and each entry shown is followed by its own blank
			// row.
			for (Competencia other : usuario.getCompetencias(context)) {
				if (!other.getDescricao().trim().equals("")) {
					tabela.addCell(setLabel(other.getNome()));
					tabela.addCell(setValor(other.getDescricao()));
					tabela.addCell(setLine());
				}
			}

			/**
			 * CARTA DE CONDUÇÃO
			 */
			if (!usuario.getCarta_conducao().equals("")) {
				// The driving-licence row is preceded by a blank row and shown only when its text
				// is non-empty.
				tabela.addCell(setLine());
				tabela.addCell(setLabel(usuario.getTopico_carta_conducao()));
				tabela.addCell(setValor(usuario.getCarta_conducao()));
			}
			/**
			 * INFORMAÇÃO ADICIONAL
			 **/
			if (usuario.getInformacaoAdicionals(context).size() > 0) {
				// Additional-information entries are printed without any empty check, so an entry
				// with empty fields still gives a row and a blank row.
				tabela.addCell(setTitulo(usuario.getTopico_informacao_adicional()));
				tabela.addCell(setValor(""));
			
				for (InformacaoAdicional informacaoAdicional : usuario.getInformacaoAdicionals(context)) {
					tabela.addCell(setLabel(informacaoAdicional.getCategoria()));
					tabela.addCell(setValor(informacaoAdicional.getDescricao()));
					tabela.addCell(setLine());
				}
			}
			/**
			 * ------------------------------------- AUTORIZAÇÃO
			 * ---------------------------
			 */
			if (isAutorizacao) {
				// The consent text needs both the constructor flag and non-empty text; its label
				// cell is empty, so the small italic text sits alone in the value columns.
				if (!usuario.getAutorizacao_tratamento().equals("")) {
					for (int i = 0; i < 2; i++) {
						tabela.addCell(setLine());
					}
					tabela.addCell(setLabelTitulo(""));
					tabela.addCell(setValorItalico(usuario.getAutorizacao_tratamento()));
				}
			}
			/******* ASSIANTURA *****/
			if (isAssinatura) {
				// Ten full-width blank rows push the signature lines down below the body before
				// place-and-date and the signer's name.
				for (int i = 0; i < 10; i++) {
					tabela.addCell(setLine());
				}
				// setLineLeft spans all three columns and is right-aligned, so these lines sit on
				// the right edge, 10 points in from the table's edge.
				tabela.addCell(setLineLeft(usuario.getLocal_e_data()));
				tabela.addCell(setLine());
				tabela.addCell(setLine());
				tabela.addCell(setLineLeft(usuario.getNome_assinatura_cv()));
			}
			// The whole table is added in this one call, so pages, page breaks and watermarks are
			// produced only now.
			document.add(tabela);

		}

		catch (Exception e) {
			// The error toast shows the same fixed message for any failure, from opening the file
			// to adding the table.
			Util.toast(context, "Erro ao gerar curriculum", Toast.LENGTH_LONG);
		} finally {
			document.close();
		}
	}

	/**
	 * Section heading cell for the first column: title font, right-aligned with 10 points of right
	 * padding to match the labels, and 20 points above and 15 below to separate sections.
	 */
	public PdfPCell setTitulo(String titulo) {
		Paragraph pAll = new Paragraph(titulo, fontTitle);

		PdfPCell cellTitle = new PdfPCell(pAll);
		cellTitle.setColspan(1);
		cellTitle.setPaddingBottom(15);
		cellTitle.setPaddingTop(20);
		cellTitle.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellTitle.setBorder(0);
		cellTitle.setPaddingRight(10);
		return cellTitle;
	}
	/**
	 * Same as setTitulo but with the largest font and 30 points of top padding; used only for the
	 * header row at the top.
	 */
	public PdfPCell setTituloCURRICULUM(String titulo) {
		Paragraph pAll = new Paragraph(titulo, fontTitleCurriculum);

		PdfPCell cellTitle = new PdfPCell(pAll);
		cellTitle.setColspan(1);
		cellTitle.setPaddingBottom(15);
		cellTitle.setPaddingTop(30);
		cellTitle.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellTitle.setBorder(0);
		cellTitle.setPaddingRight(10);
		return cellTitle;
	}
	/**
	 * Like setLabel but in the title font, with no extra vertical padding; used for the objective
	 * and consent rows.
	 */
	public PdfPCell setLabelTitulo(String label) {
		Paragraph pLeft = new Paragraph(label, fontTitle);
		PdfPCell cellLeft = new PdfPCell(pLeft);
		cellLeft.setColspan(1);
		cellLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellLeft.setPaddingRight(10);
		cellLeft.setBorder(0);
		return cellLeft;
	}

	/**
	 * One-column, right-aligned label in the normal font; a value cell must follow it to finish
	 * the row.
	 */
	public PdfPCell setLabel(String label) {
		Paragraph pLeft = new Paragraph(label, fontNormal);
		PdfPCell cellLeft = new PdfPCell(pLeft);
		cellLeft.setColspan(1);
		cellLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellLeft.setPaddingRight(10);
		cellLeft.setBorder(0);
		return cellLeft;
	}

	/**
	 * Two-column, justified value cell with 10 points of left padding, so there are 20 points
	 * between label text and value text; an empty string is used to finish a heading row.
	 */
	public PdfPCell setValor(final String valor) {
		Paragraph pRigth = new Paragraph(valor, fontNormal);
		PdfPCell cellRigth = new PdfPCell(pRigth);
		cellRigth.setColspan(2);
		cellRigth.setPaddingLeft(10);
		cellRigth.setBorder(0);
		cellRigth.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		return cellRigth;
	}
	/**
	 * Same layout as setValor but in the smaller italic font.
	 */
	public PdfPCell setValorItalico(final String valor) {
		Paragraph pRigth = new Paragraph(valor, fontItalico);
		PdfPCell cellRigth = new PdfPCell(pRigth);
		cellRigth.setColspan(2);
		cellRigth.setPaddingLeft(10);
		cellRigth.setBorder(0);
		cellRigth.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		return cellRigth;
	}

	/**
	 * Full-width blank spacer row. Its paragraph uses the default font rather than the configured
	 * one, so its height does not change with fontSize.
	 */
	public PdfPCell setLine() {
		Paragraph pnull = new Paragraph("\n");
		PdfPCell cellLine = new PdfPCell(pnull);
		cellLine.setColspan(3);
		cellLine.setBorder(0);
		cellLine.setPadding(0);
		return cellLine;
	}

	/**
	 * Full-width right-aligned row in the normal font, used only for the two signature lines.
	 */
	public PdfPCell setLineLeft(final String label) {
		Paragraph pLeft = new Paragraph(label, fontNormal);
		PdfPCell cellLeft = new PdfPCell(pLeft);
		cellLeft.setColspan(3);
		cellLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellLeft.setPaddingRight(10);
		cellLeft.setBorder(0);
		return cellLeft;
	}

}
