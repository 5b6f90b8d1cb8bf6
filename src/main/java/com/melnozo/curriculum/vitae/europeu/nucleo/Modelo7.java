/*
 * Writes a curriculum vitae PDF to external storage with iText as a side effect of construction:
 * each constructor stores its options and calls nucleo, which does all the work. nucleo derives
 * six fonts from one font file, binds a Document to a PdfWriter, registers a watermark page event
 * chosen by mode, and may place a photo. It then adds a title paragraph and a three-column table
 * for each section, filled from the Usuario's fields and lists. Cell helpers fix fonts and column
 * spans so that a row is either a one-column label beside a two-column value, or a full-width
 * heading, text block or spacer. Any exception shows a toast, and the document is closed in every
 * case.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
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
import java.util.List;

/**
 * One-shot generator: the constructors write the file and the class has no other public method, so
 * each PDF needs a new instance built with the options for that run.
 */
public class Modelo7 {


	/**
	 * Resolved in nucleo from the path held by Session, then read again by the signature block and
	 * the authorization cell, which build their own fonts from it.
	 */
	File fontFile;
	/* OBJECTOS */
	Context context;
	Usuario usuario;
	/**
	 * Created in nucleo with A4 size and fixed margins, and closed in its finally block; the cell
	 * helpers only build cells and never touch it.
	 */
	Document document;
	/* VARIAVEIS */
	boolean isFoto = false;
	/**
	 * Font for values and the objective text, in the normal or italic style picked in nucleo.
	 */
	Font fontNormal;
	/**
	 * Built with the same file, size, style and colour as fontNegrito.
	 */
	Font fontItalico;
	Font fontTitle;
	/**
	 * Font for label cells: bold, or bold italic when isFontItalic is set.
	 */
	Font fontNegrito;
	/**
	 * Font for section headings, two points larger than the base size.
	 */
	Font fontTitleValor;
	/**
	 * Font for the document title, twelve points above the base size.
	 */
	Font fontTitleCurriculum;
	/**
	 * Base size in points; the preview constructor leaves it at 12, and every larger font adds a
	 * fixed offset to it.
	 */
	int fontSize = 12;
	boolean isFontItalic = false;
	boolean isAutorizacao = false;
	boolean isAssinatura = false;
	/**
	 * Set in nucleo to "Identity-H", the iText encoding for embedded Unicode fonts, and passed to
	 * every FontFactory call.
	 */
	String encoding;
	/**
	 * Text colour for all fonts and border colour of section headings; the preview constructor
	 * keeps this black default.
	 */
	BaseColor baseColor = new BaseColor(0, 0, 0);
	/**
	 * Set only by the two-argument constructor; it selects the preview file name and watermark and
	 * forces the photo block on.
	 */
	boolean isPreview = false;
	/**
	 * Checked after isPreview, so in preview mode it has no effect on the file name or watermark.
	 */
	boolean isDemostracao = false;

	/**
	 * Style codes shared by the six fonts; nucleo swaps them for ITALIC and BOLDITALIC before any
	 * font is built.
	 */
	int font_is_italico_normal = Font.NORMAL;
	int font_is_italico_bold = Font.BOLD;

	/**
	 * Stores the caller's settings and immediately generates the PDF, named after
	 * usuario.getNome_cv(); the object holds no further use once this returns.
	 */
	public Modelo7(Context context, Usuario usuario, boolean isFoto,
				   int fontSize, boolean isFontItalic, boolean isAutorizacao,
				   boolean isAssinatura, BaseColor baseColor) {
		this.context = context;
		this.usuario = usuario;
		this.isFoto = isFoto;
		this.fontSize = fontSize;
		this.isFontItalic = isFontItalic;
		this.isAutorizacao = isAutorizacao;
		this.isAssinatura = isAssinatura;
		this.baseColor = baseColor;

		// Ir chamar o modulo
		nucleo();
	}

	/**
	 * Same as the first constructor plus the demonstration flag; when set, the file name and
	 * watermark come from the demo settings and the photo slot uses a bundled image instead of the
	 * user's file.
	 */
	public Modelo7(Context context, Usuario usuario, boolean isFoto,
				   int fontSize, boolean isFontItalic, boolean isAutorizacao,
				   boolean isAssinatura, BaseColor baseColor, boolean isDemostracao) {
		this.context = context;
		this.usuario = usuario;
		this.isFoto = isFoto;
		this.fontSize = fontSize;
		this.isFontItalic = isFontItalic;
		this.isAutorizacao = isAutorizacao;
		this.isAssinatura = isAssinatura;
		this.baseColor = baseColor;
		this.isDemostracao = isDemostracao;

		// Ir chamar o modulo
		nucleo();
	}

	// Preview
	public Modelo7(Context context, Usuario usuario) {
		// Preview path: only context and usuario are set, so the output uses size 12, black,
		// non-italic fonts, with no authorization block and no signature.
		this.context = context;
		this.usuario = usuario;
		isPreview = true;

		// Ir chamar o modulo de preview sem algus configuracoes
		nucleo();
	}

	/**
	 * Runs the whole generation in a fixed order: fonts, page setup, output file, writer and
	 * watermark, open, photo, then sections top to bottom, and close. Failures inside the try end
	 * in a toast rather than an exception to the caller.
	 */
	private void nucleo() {

		// The font file must be set before any FontFactory call below, since every font is loaded
		// from its absolute path.
		fontFile = new File(Session.font_estilo);
		encoding = "Identity-H";

		// Must run before the fonts are created, because each font copies the style code at
		// creation time.
		if (isFontItalic) {
			font_is_italico_normal = Font.ITALIC;
			font_is_italico_bold = Font.BOLDITALIC;
		}

		fontNormal = FontFactory.getFont(fontFile.getAbsoluteFile()
				.toString(), encoding, true, fontSize,
				font_is_italico_normal, baseColor);

		fontItalico = FontFactory.getFont(fontFile.getAbsoluteFile()
				.toString(), encoding, true, fontSize,
				font_is_italico_bold, baseColor);

		fontNegrito = FontFactory.getFont(fontFile.getAbsoluteFile()
				.toString(), encoding, true, fontSize,
				font_is_italico_bold, baseColor);

		// With the default size of 12 this gives 16 points here, 14 for fontTitleValor and 24 for
		// fontTitleCurriculum.
		fontTitle = FontFactory.getFont(fontFile.getAbsoluteFile().toString(),
				encoding, true, fontSize + 4, font_is_italico_bold, baseColor);

		fontTitleValor = FontFactory.getFont(fontFile.getAbsoluteFile()
				.toString(), encoding, true, fontSize + 2,
				font_is_italico_bold, baseColor);

		fontTitleCurriculum = FontFactory.getFont(fontFile.getAbsoluteFile()
				.toString(), encoding, true, fontSize + 12,
				font_is_italico_bold, baseColor);

		// A4 page with 36-point left and right margins, 54 at the top and 40 at the bottom.
		document = new Document(PageSize.A4, 36, 36, 54, 40);

		// Output goes under the external storage root, inside the folder named by
		// Config.DIR_CURRICULO.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();

		// Criar diretoria
		File dir = new File(path + "/" + Config.DIR_CURRICULO);

		// The result of mkdirs is not checked; if the folder cannot be made, opening the output
		// stream throws and the catch shows the error toast.
		if (!dir.exists())
			dir.mkdirs();

		// Caso for a preview, colocar outro nome
		String name_arquivo = "";

		// Name precedence: preview first, then demonstration, then the user's chosen CV name.
		if (isPreview)
			name_arquivo = Config.NAME_CV_PREVIEW;
		else if (isDemostracao)
			name_arquivo = Config.NAME_CV_DEMO;
		else
			name_arquivo = usuario.getNome_cv();

		// The leading slash in the child name still resolves inside dir, so the file lands in the
		// CV folder.
		File file = new File(dir, "/" + name_arquivo);

		try {

			// Opening the stream truncates any existing file of the same name, so each run
			// replaces the last PDF.
			FileOutputStream fOut = new FileOutputStream(file);

			// The writer is bound, and its page event set, before document.open so the watermark
			// handler is registered for the first page.
			PdfWriter writer = PdfWriter.getInstance(document, fOut);

			// Preview uses the one-argument Watermark constructor; the demonstration and normal
			// branches taken pass a second numeric argument, 20 and 30 respectively.
			if (isPreview) {

				writer.setPageEvent(new Watermark(context
						.getString(R.string.curriculum_preview)));

			} else if (isDemostracao) {
				if ("BASIC".equals("BASIC"))
					writer.setPageEvent(new Watermark(context
							.getString(R.string.curriculum_demostracao_basic), 20));
				else
					writer.setPageEvent(new Watermark(context
							.getString(R.string.curriculum_demostracao)));
			} else // Versao basica: marca de agua premium
			 if ("BASIC".equals("BASIC")) {
				writer.setPageEvent(new Watermark(context.getResources()
						.getString(R.string.waltermark_premium), 30));
			}

			// The document must be open before any add call; adding to an unopened iText document
			// throws.
			document.open();

			// Preview always tries to show a photo slot, whatever isFoto was.
			if (isPreview)
				isFoto = true;

			if (isFoto) {

				// Demonstration mode embeds the bundled drawable, recompressed to JPEG at quality
				// 100 so iText can read the bytes.
				if (isDemostracao) {

					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.empty);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					Image myImg = Image.getInstance(stream.toByteArray());
					// Absolute position is in points from the bottom-left corner, and scaleToFit
					// keeps the aspect ratio inside a 110 by 110 box. An absolutely placed image
					// takes no space in the text flow, so the three newline paragraphs push the
					// title below it.
					myImg.setAbsolutePosition(40, 690);
					myImg.scaleToFit(110, 110);
					document.add(myImg);
					document.add(new Paragraph("\n"));
					document.add(new Paragraph("\n"));
					document.add(new Paragraph("\n"));

				} else if (usuario.getFoto() != null
						&& !usuario.getFoto().trim().equals("")) {

					try {

						// decodeFile returns null for a missing or unreadable file, making
						// compress throw; the inner catch absorbs that, so the CV is still
						// produced without a photo.
						Bitmap bmp = BitmapFactory.decodeFile(usuario.getFoto());
						ByteArrayOutputStream stream_ = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.PNG, 100, stream_);
						Image image = Image.getInstance(stream_.toByteArray());
						image.setAbsolutePosition(40, 690);
						image.scaleToFit(110, 110);
						document.add(image);
						document.add(new Paragraph("\n"));
						document.add(new Paragraph("\n"));
						document.add(new Paragraph("\n"));

					} catch (Exception e) {

					}

				}

			}

			// Centred title in the largest font, drawn below the photo spacing when a photo was
			// placed.
			Paragraph pDados = new Paragraph();
			pDados.setFont(fontNormal);
			pDados.setSpacingBefore(10);
			pDados.setAlignment(Element.ALIGN_CENTER);
			pDados.add(new Chunk(usuario.getLabel_curriculo(),
					fontTitleCurriculum));
			document.add(pDados);

			/* DADOS PESSOAIS */
			PdfPTable tableDadosPessoais = new PdfPTable(3);
			// Every section table has three columns and iText fills cells row by row, so each
			// label (span 1) must be followed by a value (span 2); an unpaired cell would shift
			// every later row.
			tableDadosPessoais.setHorizontalAlignment(Element.ALIGN_LEFT);
			tableDadosPessoais.setWidthPercentage(100);
			tableDadosPessoais.setSpacingBefore(30.5f);

			// Heading cell spans all three columns, so it occupies a full row on its own.
			tableDadosPessoais.addCell(getCellTitulo(usuario
					.getTopico_informacao_pessoal()));

			tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_nome()));
			tableDadosPessoais.addCell(setValorLateral(usuario.getNome()));
			// Each optional field adds its label and value only when non-empty. The getters are
			// called without null checks, so a null value throws and ends generation in the error
			// toast.
			if (!usuario.getSobre_nome().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_apelido()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getSobre_nome()));
			}
			if (!usuario.getEndereco().equals("")) {


				// Address parts are joined around the street: for Rua A, 1000, Lisboa and Portugal
				// the value reads "Rua A, 1000 Lisboa (Portugal)"; with no postal code it reads
				// "Rua A Lisboa (Portugal)".
				String cep = usuario.getCep().equals("") ? "" : ", " + usuario.getCep();
				String cidade = usuario.getCidade().equals("") ? "" : " " + usuario.getCidade();
				String pais = "";

				if(!usuario.getPais().equals(""))
					pais = usuario.getPais().equals("") ? "" : " (" + usuario.getPais() + ")";

				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_morada()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getEndereco() + cep + cidade + pais));
			}
			if (!usuario.getTelefone().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_telefone()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getTelefone()));
			}
			if (!usuario.getCelular().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_celular()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getCelular()));
			}
			if (!usuario.getFax().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_fax()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getFax()));
			}
			if (!usuario.getEmail().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_email()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getEmail()));
			}
			if (!usuario.getMensagem_instananea().equals("")) {

				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_mensagem_instananea()));
				tableDadosPessoais.addCell(setValorLateral(usuario
						.getMensagem_instananea()));
			}
			if (!usuario.getWebsite().equals("")) {

				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_website()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getWebsite()));
			}
			if (!usuario.getNacionalidade().equals("")) {

				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_nacionalidade()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getNacionalidade()));
			}
			if (!usuario.getData_nascimento().equals("")) {

				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_data_nascimento()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getData_nascimento()));
			}
			if (!usuario.getSexo().equals("")) {

				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_sexo()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getSexo()));
			}
			if (!usuario.getEstado_civil().equals("")) {

				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_estado_civil()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getEstado_civil()));
			}

			document.add(tableDadosPessoais);

			/* OBJETIVO */

			if (!usuario.getObejtivo().equals("")) {

				// The objective is printed as one full-width block in the normal font rather than
				// as a label and value pair.
				PdfPTable tableObjetivo = new PdfPTable(3);
				tableObjetivo.setHorizontalAlignment(Element.ALIGN_LEFT);
				tableObjetivo.setWidthPercentage(100);
				tableObjetivo.setSpacingBefore(30.5f);

				tableObjetivo.addCell(getCellTitulo(usuario.getTopico_objetivo()));
				tableObjetivo.addCell(setLabelLateralLine(usuario.getObejtivo()));

				document.add(tableObjetivo);
			}

			/* EXPERIENCIA PROFISSIONAL */

			List<ExperienciaProfissinal> experienciaProfissinals = usuario.getExperienciaProfissinals(context);

			if (experienciaProfissinals.size() > 0) {

				// Built only when the user has at least one experience entry, so an empty list
				// leaves out the heading too.
				PdfPTable pTableExp = new PdfPTable(3);
				pTableExp.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableExp.setWidthPercentage(100);
				pTableExp.setSpacingBefore(30.5f);

				pTableExp.addCell(getCellTitulo(usuario
						.getTopico_experiencia_profissional()));

				for (ExperienciaProfissinal exp : experienciaProfissinals) {

					// The date label is always printed, even with an empty end date: start 2010
					// and no end gives "2010 - ".
					pTableExp.addCell(setLabelLateral(exp.getData_inicio() + " - "
							+ exp.getData_fim()));
					pTableExp.addCell(setValorLateral(exp.getCargo_ocupado()));

					// With no street address, the location is folded into the employer row. For
					// employer Empresa, no postal code, city Porto and country Portugal the value
					// is "Empresa, Porto (Portugal)"; with postal code 4000 it becomes "Empresa,
					// 4000  Porto (Portugal)", with two spaces. Nothing is printed when the
					// employer is also empty.
					if (exp.getEndereco().trim().equals("")) {

						if (!exp.getEmpregador().equals("")) {

							String dados_empresa = exp.getEmpregador();

							if (!exp.getCep().equals("")) {
								dados_empresa += !exp.getCep().equals("") ? ", "
										+ exp.getCep() : "";
								dados_empresa += !exp.getCidade().equals("") ? "  "
										+ exp.getCidade() : "";
								dados_empresa += !exp.getPais().equals("") ? " ("
										+ exp.getPais() + ")" : "";
							} else {
								dados_empresa += !exp.getCidade().equals("") ? ", "
										+ exp.getCidade() : "";
								dados_empresa += !exp.getPais().equals("") ? " ("
										+ exp.getPais() + ")" : "";
							}

							pTableExp.addCell(setLabelLateral(exp.getLabel_empregador()));
							pTableExp.addCell(setValorLateral(dados_empresa));
						}

					} else {

						// With a street address, the employer gets its own row and the address row
						// carries postal code, city and country, e.g. "Rua B, 4000 Porto
						// (Portugal)".
						if (!exp.getEmpregador().equals("")) {
							pTableExp.addCell(setLabelLateral(exp.getLabel_empregador()));
							pTableExp.addCell(setValorLateral(exp.getEmpregador()));
						}
						String dados_empresa = exp.getEndereco();

						if (!exp.getCep().equals("")) {
							dados_empresa += ", " + exp.getCep();
							dados_empresa += !exp.getCidade().equals("") ? " "
									+ exp.getCidade() : "";
							dados_empresa += !exp.getPais().equals("") ? " ("
									+ exp.getPais() + ")" : "";
						} else {
							dados_empresa += !exp.getCidade().equals("") ? ", "
									+ exp.getCidade() : "";
							dados_empresa += !exp.getPais().equals("") ? " ("
									+ exp.getPais() + ")" : "";
						}

						pTableExp.addCell(setLabelLateral(exp.getLabel_endereco()));
						pTableExp.addCell(setValorLateral(dados_empresa));
					}
					if (!exp.getWebsite().equals("")) {

						pTableExp.addCell(setLabelLateral(exp.getLabel_website()));
						pTableExp.addCell(setValorLateral(exp.getWebsite()));
					}
					if (!exp.getAtividades().equals("")) {

						pTableExp.addCell(setLabelLateral(exp.getLabel_atividades()));
						pTableExp.addCell(setValorLateral(exp.getAtividades()));
					}
					if (!exp.getTipo_empresa().equals("")) {

						pTableExp.addCell(setLabelLateral(exp.getLabel_tipo_empresa()));
						pTableExp.addCell(setValorLateral(exp.getTipo_empresa()));
					}

					// A full-width spacer row closes each entry and keeps the column count aligned
					// for the next one.
					pTableExp.addCell(setLine());

				}

				document.add(pTableExp);

			}

			/* EDUCACAO E FORMACAO */

			List<EducacaoFormacao> educacaoFormacaos = usuario.getEducacaoFormacaos(context);

			if (educacaoFormacaos.size() > 0) {

				PdfPTable pTableEduFormacao = new PdfPTable(3);
				pTableEduFormacao.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableEduFormacao.setWidthPercentage(100);
				pTableEduFormacao.setSpacingBefore(30.5f);

				pTableEduFormacao.addCell(getCellTitulo(usuario
						.getTopico_educacao_formacao()));

				for (EducacaoFormacao educacaoFormacao : educacaoFormacaos) {

					// Education rows follow the same label and value pattern as experience,
					// starting with the date range.
					pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
							.getData_inicio()
							+ " - "
							+ educacaoFormacao.getData_fim()));

					// A non-empty level is appended in parentheses after the qualification name;
					// an empty one adds nothing.
					String nivel_qeq = educacaoFormacao.getQeq().equals("") ? ""
							: " (" + educacaoFormacao.getQeq() + ")";
					pTableEduFormacao.addCell(setValorLateral(educacaoFormacao
							.getProfissao()

							+ nivel_qeq));

					// Same address rules as the experience section, with the teaching organisation
					// in place of the employer.
					if (educacaoFormacao.getEndereco().trim().equals("")) {

						if (!educacaoFormacao.getOrganizacao_ensino().equals("")) {

							String dados_empresa = educacaoFormacao
									.getOrganizacao_ensino();

							if (!educacaoFormacao.getCep().equals("")) {
								dados_empresa += !educacaoFormacao.getCep()
										.equals("") ? ", "
										+ educacaoFormacao.getCep() : "";
								dados_empresa += !educacaoFormacao.getCidade()
										.equals("") ? "  "
										+ educacaoFormacao.getCidade() : "";
								dados_empresa += !educacaoFormacao.getPais()
										.equals("") ? " ("
										+ educacaoFormacao.getPais() + ")" : "";
							} else {
								dados_empresa += !educacaoFormacao.getCidade()
										.equals("") ? ", "
										+ educacaoFormacao.getCidade() : "";
								dados_empresa += !educacaoFormacao.getPais()
										.equals("") ? " ("
										+ educacaoFormacao.getPais() + ")" : "";
							}

							pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
									.getLabel_organizacao()));
							pTableEduFormacao.addCell(setValorLateral(dados_empresa));
						}

					} else {

						if (!educacaoFormacao.getOrganizacao_ensino()
								.equals("")) {

							pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
									.getLabel_organizacao()));
							pTableEduFormacao
									.addCell(setValorLateral(educacaoFormacao
											.getOrganizacao_ensino()));
						}

						String dados_empresa = educacaoFormacao.getEndereco();

						if (!educacaoFormacao.getCep().equals("")) {
							dados_empresa += ", " + educacaoFormacao.getCep();
							dados_empresa += !educacaoFormacao.getCidade()
									.equals("") ? " "
									+ educacaoFormacao.getCidade() : "";
							dados_empresa += !educacaoFormacao.getPais()
									.equals("") ? " ("
									+ educacaoFormacao.getPais() + ")" : "";
						} else {
							dados_empresa += !educacaoFormacao.getCidade()
									.equals("") ? ", "
									+ educacaoFormacao.getCidade() : "";
							dados_empresa += !educacaoFormacao.getPais()
									.equals("") ? " ("
									+ educacaoFormacao.getPais() + ")" : "";
						}

						pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
								.getLabel_endereco()));
						pTableEduFormacao.addCell(setValorLateral(dados_empresa));
					}
					if (!educacaoFormacao.getWebsite().equals("")) {

						pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
								.getLabel_website()));
						pTableEduFormacao.addCell(setValorLateral(educacaoFormacao
								.getWebsite()));
					}
					if (!educacaoFormacao.getDescricao().equals("")) {

						pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
								.getLabel_descricao()));
						pTableEduFormacao.addCell(setValorLateral(educacaoFormacao
								.getDescricao()));
					}
					if (!educacaoFormacao.getClassificacao_obtida().equals("")) {

						pTableEduFormacao
								.addCell(setLabelLateral(educacaoFormacao
										.getLabel_classificacao_obtida()));
						pTableEduFormacao
								.addCell(setValorLateral(educacaoFormacao
										.getClassificacao_obtida()));
					}

					pTableEduFormacao.addCell(setLine());
				}

				document.add(pTableEduFormacao);

			}

			/* FORMACAO COMPLEMENTAR */

			List<FormacaoComplementar> formacaoComplementars = usuario
					.getFormacaoComplementars(context);

			if (formacaoComplementars.size() > 0) {

				// Skipped entirely when there are no complementary courses.
				PdfPTable pTableComplementar = new PdfPTable(3);
				pTableComplementar.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableComplementar.setWidthPercentage(100);
				pTableComplementar.setSpacingBefore(30.5f);

				pTableComplementar
						.addCell(getCellTitulo(usuario
								.getTopico_formacao_complementar()));

				for (FormacaoComplementar complementar : formacaoComplementars) {

					// The course name and its start date share the row, which prints when either
					// exists.
					if (!complementar.getData_inicio().equals("") || !complementar.getNome().equals("")) {

						// The date goes in the label column and the name in the value column;
						// whichever is empty prints as a blank cell.
						pTableComplementar.addCell(setLabelLateral(complementar.getData_inicio()));
						pTableComplementar.addCell(setValorLateral(complementar.getNome()));
					}
					if (!complementar.getLocal().equals("")) {

						pTableComplementar.addCell(setLabelLateral(complementar.getLabel_local()));
						pTableComplementar.addCell(setValorLateral(complementar.getLocal()));
					}
					if (!complementar.getObservaocao().equals("")) {

						pTableComplementar.addCell(setLabelLateral(complementar.getLabel_observacao()));
						pTableComplementar.addCell(setValorLateral(complementar.getObservaocao()));
					}

					pTableComplementar.addCell(setLine());
				}

				document.add(pTableComplementar);

			}

			/* CARTA CONDUCAO, COMPETENCIAS */

			PdfPTable pTableCompetencia = new PdfPTable(3);
			pTableCompetencia.setHorizontalAlignment(Element.ALIGN_LEFT);
			pTableCompetencia.setWidthPercentage(100);
			pTableCompetencia.setSpacingBefore(30.5f);

			pTableCompetencia.addCell(getCellTitulo(usuario
					.getTopico_competencias_pessoais()));

			List<IdiomaPrimaria> idiomaPrimarias = usuario.getIdiomaPrimarias(context);

			if (idiomaPrimarias.size() > 0) {
				// The mother-tongue heading row takes an empty value cell to fill its three
				// columns, and each language then sits in the value column under an empty label.
				pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_comp_lingua_materna()));
				pTableCompetencia.addCell(setValorLateral(""));

				for (IdiomaPrimaria idiomaPrimaria : idiomaPrimarias) {

					pTableCompetencia.addCell(setLabelLateral(""));
					pTableCompetencia.addCell(setValorLateral(idiomaPrimaria.getIdioma()));
				}

				pTableCompetencia.addCell(setLine());

			}

			List<IdiomaSegundaria> idiomaSegundarias = usuario.getIdiomaSegundarias(context);

			if (idiomaSegundarias.size() > 0) {

				// Each other language prints its name, then understanding, writing and speaking
				// rows, then an optional diploma row, followed by a spacer.
				pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_comp_outras_linguas()));
				pTableCompetencia.addCell(setValorLateral(""));

				for (IdiomaSegundaria idiomaSegundaria : idiomaSegundarias) {

					pTableCompetencia.addCell(setLabelLateral(""));
					pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getIdioma()));

					pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria
							.getLabel_compreender()));
					pTableCompetencia.addCell(setValorLateral(idiomaSegundaria
							.getCompreender()));

					pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria
							.getLabel_escrita()));
					pTableCompetencia.addCell(setValorLateral(idiomaSegundaria
							.getEscrita()));

					pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria
							.getLabel_oral()));
					pTableCompetencia.addCell(setValorLateral(idiomaSegundaria
							.getFalar()));

					if (!idiomaSegundaria.getDiploma().equals("")) {
						pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria.getLabel_diploma()));
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getDiploma()));
					}

					pTableCompetencia.addCell(setLine());
				}
			}

			// A spacer separates skills from the language rows; a skill whose description is blank
			// after trimming is left out, spacer included.
			if (usuario.getCompetencias(context).size() > 0) {
				pTableCompetencia.addCell(setLine());
				for (Competencia competencia : usuario.getCompetencias(context)) {
					if (!competencia.getDescricao().trim().equals("")) {
						pTableCompetencia.addCell(setLabelLateral(competencia.getNome()));
						pTableCompetencia.addCell(setValorLateral(competencia.getDescricao()));
						pTableCompetencia.addCell(setLine());
					}
				}
			}

			// The driving licence is added only when non-empty, labelled with the licence heading
			// text from Usuario.
			if (!usuario.getCarta_conducao().equals("")) {
				pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_carta_conducao()));
				pTableCompetencia.addCell(setValorLateral(usuario.getCarta_conducao()));

				pTableCompetencia.addCell(setLine());
			}

			document.add(pTableCompetencia);


			/* INFORMACAO ADICIONAL */

			if (usuario.getInformacaoAdicionals(context).size() > 0) {

				// Each additional-information entry becomes a category label, its description and
				// a spacer; the table exists only when there is at least one entry.
				PdfPTable pTableInformacaoAdicional = new PdfPTable(3);
				pTableInformacaoAdicional.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableInformacaoAdicional.setWidthPercentage(100);
				pTableInformacaoAdicional.setSpacingBefore(30.5f);

				pTableInformacaoAdicional.addCell(getCellTitulo(usuario
						.getTopico_informacao_adicional()));

				for (InformacaoAdicional informacaoAdicional : usuario.getInformacaoAdicionals(context)) {

					pTableInformacaoAdicional.addCell(setLabelLateral(informacaoAdicional.getCategoria()));
					pTableInformacaoAdicional.addCell(setValorLateral(informacaoAdicional.getDescricao()));

					pTableInformacaoAdicional.addCell(setLine());
				}

				document.add(pTableInformacaoAdicional);

			}

			/* AUTORIZACAO DO TRATAMENTO */

			if (isAutorizacao && !usuario.getAutorizacao_tratamento().equals("")) {
				// Printed only when the caller asked for it and the text is non-empty: an empty
				// label cell followed by the italic text across the other two columns.
				PdfPTable pTableAutorizacaoTratamento = new PdfPTable(3);
				pTableAutorizacaoTratamento.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableAutorizacaoTratamento.setWidthPercentage(100);
				pTableAutorizacaoTratamento.setSpacingBefore(20.5f);
				pTableAutorizacaoTratamento.addCell(setLabelLateral(""));
				pTableAutorizacaoTratamento.addCell(setValorLateralAutorizacao(usuario.getAutorizacao_tratamento()));

				document.add(pTableAutorizacaoTratamento);

			}

			/* LOCAL, DATE E NOME */

			if (isAssinatura) {

				// The signature font is built here rather than reused, in normal or italic but
				// never bold, at the base size and colour.
				Font font = FontFactory.getFont(fontFile.getAbsoluteFile()
						.toString(), encoding, true, fontSize, Font.NORMAL,
						baseColor);

				if (isFontItalic)
					font = FontFactory.getFont(fontFile.getAbsoluteFile()
							.toString(), encoding, true, fontSize,
							Font.ITALIC, baseColor);

				// Place and date, then the signer's name, are right-aligned with 60 and 25 points
				// of space above them.
				Paragraph pAssinatura = new Paragraph(
						usuario.getLocal_e_data(), font);
				pAssinatura.setSpacingBefore(60);
				pAssinatura.setAlignment(Element.ALIGN_RIGHT);
				document.add(pAssinatura);

				Paragraph pAssinaturaNome = new Paragraph(
						usuario.getNome_assinatura_cv(), font);
				pAssinaturaNome.setSpacingBefore(25);
				pAssinaturaNome.setAlignment(Element.ALIGN_RIGHT);
				document.add(pAssinaturaNome);

			}

		} catch (Exception e) {

			// Any failure in file creation, image loading or table building lands here with a
			// fixed Portuguese message; the exception itself is not reported further.
			Util.toast(context, "Erro ao gerar curriculum", Toast.LENGTH_LONG);

		} finally {

			// Runs even after an error, closing the document and its output stream so the file
			// handle is released.
			document.close();

		}

	}

	/**
	 * Value cell spanning two columns for the authorization text, always italic whatever
	 * isFontItalic is, since it builds its own font.
	 */
	private PdfPCell setValorLateralAutorizacao(

			String autorizacao_tratamento) {

		PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(

				autorizacao_tratamento,

				FontFactory.getFont(fontFile.getAbsoluteFile().toString(),
						encoding, true, fontSize, Font.ITALIC, baseColor)

		));

		pdfCellValorNovo.setBorder(Rectangle.RIGHT);
		pdfCellValorNovo.setBorder(PdfPCell.NO_BORDER);
		pdfCellValorNovo.setColspan(2);
		pdfCellValorNovo.setPaddingLeft(15f);
		pdfCellValorNovo.setPadding(5f);

		return pdfCellValorNovo;
	}

	/**
	 * Empty newline cell spanning all three columns, used as a vertical gap that fills a whole
	 * row.
	 */
	private PdfPCell setLine() {
		PdfPCell cellLine = new PdfPCell(new Paragraph("\n"));
		cellLine.setColspan(3);
		cellLine.setBorder(PdfPCell.NO_BORDER);
		cellLine.setPadding(0);

		return cellLine;
	}

	/**
	 * Section heading spanning the full width, with only top and bottom rules drawn in the text
	 * colour and extra vertical padding.
	 */
	private PdfPCell getCellTitulo(String titulo) {
		PdfPCell cellTitle = new PdfPCell(new Paragraph(titulo, fontTitleValor));
		cellTitle.setColspan(3);
		cellTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		cellTitle.setBorderColor(baseColor);
		cellTitle.setPaddingRight(10f);
		cellTitle.setPaddingLeft(5f);
		cellTitle.setPaddingTop(10f);
		cellTitle.setPaddingBottom(10f);

		return cellTitle;
	}

	/**
	 * Label cell in the bold font, spanning one column; it must be paired with a two-column value
	 * cell to complete the row.
	 */
	private PdfPCell setLabelLateral(String label_nome) {

		PdfPCell pdfCellLabelNovo = new PdfPCell(new Paragraph(

				label_nome,

				fontNegrito

		));

		pdfCellLabelNovo.setBorder(Rectangle.LEFT);
		pdfCellLabelNovo.setBorder(PdfPCell.NO_BORDER);
		pdfCellLabelNovo.setColspan(1);
		pdfCellLabelNovo.setPaddingLeft(20f);
		pdfCellLabelNovo.setPadding(5f);

		return pdfCellLabelNovo;
	}

	/**
	 * Value cell in the normal font, spanning the two columns left beside a label.
	 */
	private PdfPCell setValorLateral(String valor) {

		PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(

				valor,

				fontNormal

		));

		pdfCellValorNovo.setBorder(Rectangle.RIGHT);
		pdfCellValorNovo.setBorder(PdfPCell.NO_BORDER);
		pdfCellValorNovo.setColspan(2);
		pdfCellValorNovo.setPaddingLeft(15f);
		pdfCellValorNovo.setPadding(5f);

		return pdfCellValorNovo;
	}

	/**
	 * Full-width text cell in the normal font, used for the objective so it fills a row without a
	 * label.
	 */
	private PdfPCell setLabelLateralLine(String label_nome) {

		PdfPCell pdfCellLabelNovo = new PdfPCell(new Paragraph(

				label_nome,

				fontNormal

		));

		pdfCellLabelNovo.setBorder(Rectangle.LEFT);
		pdfCellLabelNovo.setBorder(PdfPCell.NO_BORDER);
		pdfCellLabelNovo.setColspan(3);
		pdfCellLabelNovo.setPaddingLeft(20f);
		pdfCellLabelNovo.setPadding(5f);

		return pdfCellLabelNovo;
	}

}
