/*
 * Renders the résumé held in a Usuario as an A4 PDF with iText and writes it to external storage
 * as soon as an instance is built. Each constructor stores its options in fields and then calls
 * nucleo. nucleo loads every font from one font file, opens the document, and adds an optional
 * photo, a heading table and then one three-column table per section. The private cell builders
 * read the fonts, colour and font file that nucleo sets first, so they work only after that setup.
 * Each data row pairs a one-column bold label with a two-column value, so every row fills all
 * three columns.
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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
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

public class Modelo5 {

	Usuario usuario;
	Document document;
	String encoding;
	Font fontNormal;
	Font fontNegrito;

	Font fontItalico;
	Font fontTitle;
	Font fontTitleValor;
	Font fontTitleCurriculum;
	/**
	 * Whether the photo block is drawn; nucleo forces it to true in preview mode, whatever the
	 * caller passed.
	 */
	boolean isFoto = false;
	/**
	 * Base point size for body text; titles derive from it, e.g. 12 gives 14-point section titles
	 * and a 24-point main heading.
	 */
	int fontSize = 12;
	boolean isFontItalic = false;
	boolean isAutorizacao = false;
	boolean isAssinatura = false;
	/**
	 * Black by default. It is used for text, separator bars and the heading's bottom border.
	 */
	BaseColor baseColor = new BaseColor(0, 0, 0);
	Context context;
	/**
	 * Set only by the two-argument constructor; it outranks isDemostracao both in choosing the
	 * file name and in choosing the watermark.
	 */
	boolean isPreview = false;
	boolean isDemostracao = false;

	/**
	 * Style constants shared by the body fonts; nucleo switches them to ITALIC and BOLDITALIC
	 * before building any font when isFontItalic is set.
	 */
	int font_is_italico_normal = Font.NORMAL;
	int font_is_italico_bold = Font.BOLD;
	/**
	 * Assigned at the start of nucleo from Session.font_estilo; the authorisation and signature
	 * fonts reload the same path later.
	 */
	File fontFile;

	/**
	 * Preview build: it keeps the field defaults (size 12, black, no authorisation or signature),
	 * writes Config.NAME_CV_PREVIEW and adds the preview watermark.
	 */
	public Modelo5(Context context, Usuario usuario) {
		this.context = context;
		this.usuario = usuario;
		this.isPreview = true;
		nucleo();

	}

	/**
	 * Full-options build with isDemostracao left false, so the file is named from
	 * usuario.getNome_cv().
	 */
	public Modelo5(Context context, Usuario usuario, boolean isFoto,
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
		nucleo();
	}

	/**
	 * Same as the full-options build, plus the demo flag; when it is true the file is
	 * Config.NAME_CV_DEMO and a bundled placeholder image replaces the user's photo.
	 */
	public Modelo5(Context context, Usuario usuario, boolean isFoto,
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
		nucleo();
	}

	/**
	 * Builds and writes the whole PDF. Every constructor calls this, so creating a Modelo5 writes
	 * the file to disk as a side effect. The usuario getters used below must not return null: a
	 * null value throws, the outer catch shows an error toast, and the finally block closes a
	 * document holding only what was added so far.
	 */
	private void nucleo() {

		fontFile = new File(Session.font_estilo);
		// IDENTITY_H with EMBEDDED makes iText embed the glyphs it uses with a Unicode horizontal
		// encoding, so text is not limited to a single-byte character set.
		encoding = BaseFont.IDENTITY_H;

		// This must run before the fonts are built, because each FontFactory call below reads
		// these two style values.
		if (isFontItalic) {
			font_is_italico_normal = Font.ITALIC;
			font_is_italico_bold = Font.BOLDITALIC;
		}

		fontNormal = FontFactory.getFont(fontFile.getAbsoluteFile().toString(),
				encoding, BaseFont.EMBEDDED, fontSize,
				font_is_italico_normal, baseColor);
		// Built with font_is_italico_bold, the same style value as fontNegrito, so these two fonts
		// render alike.
		fontItalico = FontFactory.getFont(fontFile.getAbsoluteFile()
				.toString(), encoding, BaseFont.EMBEDDED, fontSize,
				font_is_italico_bold, baseColor);

		fontNegrito = FontFactory.getFont(fontFile.getAbsoluteFile()
				.toString(), encoding, BaseFont.EMBEDDED, fontSize,
				font_is_italico_bold, baseColor);

		// The two section-title fonts are fontSize + 2 points; the main heading font below is
		// fontSize + 12.
		fontTitle = FontFactory.getFont(fontFile.getAbsoluteFile().toString(),
				encoding, BaseFont.EMBEDDED, fontSize + 2,
				font_is_italico_bold, baseColor);

		fontTitleValor = FontFactory.getFont(fontFile.getAbsoluteFile()
				.toString(), encoding, BaseFont.EMBEDDED, fontSize + 2,
				font_is_italico_bold, baseColor);

		fontTitleCurriculum = FontFactory.getFont(fontFile.getAbsoluteFile()
				.toString(), encoding, BaseFont.EMBEDDED, fontSize + 12,
				font_is_italico_bold, baseColor);

		// A4 page with margins in points: 36 on the left and right (half an inch at 72 points per
		// inch), 54 at the top and 40 at the bottom.
		document = new Document(PageSize.A4, 36, 36, 54, 40);
		// Output folder under the external storage root; mkdirs also creates any missing parent
		// folders.
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + Config.DIR_CURRICULO;
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();

		String name_arquivo;
		// The name is chosen by precedence: a preview wins over a demo, and only a normal build
		// uses the user's own name.
		if (isPreview) {
			name_arquivo = Config.NAME_CV_PREVIEW;
		} else if (isDemostracao) {
			name_arquivo = Config.NAME_CV_DEMO;
		} else {
			name_arquivo = usuario.getNome_cv();
		}

		// Even with the leading slash, File resolves the child name under dir, so the file lands
		// inside the output folder.
		File file = new File(dir, "/" + name_arquivo);

		try {
			// FileOutputStream creates the file or truncates an existing one; the writer is tied
			// to the document before it is opened.
			FileOutputStream fOut = new FileOutputStream(file);
			PdfWriter writer = PdfWriter.getInstance(document, fOut);
			// The page event is registered before document.open so that it applies from the first
			// page on.
			if (isPreview) {
				writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_preview)));
			} else if (isDemostracao) {

				if ("BASIC".equals("BASIC")) {
					writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao_basic),20));
				} else {
					writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao)));
				}

			} else if ("BASIC".equals("BASIC")) {
				writer.setPageEvent(new Watermark(context.getResources().getString(R.string.waltermark_premium),30));
			}

			// iText accepts no content before open, so every add must come after this call.
			document.open();

			// A blank line that pushes the first flowing content down from the top margin.
			document.add(new Paragraph("\n"));

			if (isPreview) {
				isFoto = true;
			}
			if (isFoto) {
				// A demo build always uses the bundled drawable, even when the user has a photo of
				// their own.
				if (isDemostracao) {
					// Obter a img que vem com o package.
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.empty);
					// The bitmap is re-encoded as JPEG at quality 100 into memory, giving bytes
					// that Image.getInstance can parse.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					Image myImg = Image.getInstance(stream.toByteArray());
					// The image's lower-left corner is fixed at x 40.89, y 690 points from the
					// page's bottom-left. scaleToFit keeps the aspect ratio inside a 100 by 100
					// box, so its top reaches at most y 790. An image placed at an absolute
					// position takes no space in the text flow, so the three blank paragraphs move
					// the following content down beside and below it.
					myImg.setAbsolutePosition(40.89f, 690f);
					myImg.scaleToFit(100, 100);
					document.add(myImg);
					document.add(new Paragraph("\n"));
					document.add(new Paragraph("\n"));
					document.add(new Paragraph("\n"));
				} else if (usuario.getFoto() != null
						&& !usuario.getFoto().trim().equals("")) {
					// If decodeFile returns null for an unreadable file, compress throws and the
					// empty catch drops only the photo; the rest of the CV is still written.
					try {
						Bitmap bmp = BitmapFactory
								.decodeFile(usuario.getFoto());
						ByteArrayOutputStream streamFoto = new ByteArrayOutputStream();
						// PNG is lossless, so Android ignores the quality value of 100 here.
						bmp.compress(Bitmap.CompressFormat.PNG, 100,
								streamFoto);
						Image image = Image.getInstance(streamFoto
								.toByteArray());
						image.setAbsolutePosition(40.89f, 690f);
						image.scaleToFit(100, 100);
						document.add(image);
						document.add(new Paragraph("\n"));
						document.add(new Paragraph("\n"));
						document.add(new Paragraph("\n"));
					} catch (Exception e) {
					}

				}
			}

			// Curriculum vitae and legend
			document.add(getSubtitle(usuario.getLabel_curriculo()));
			// Blank line between the heading table and the personal-data table.
			document.add(new Paragraph("\n"));

			// Informacao pessoal

			PdfPTable tableDadosPessoais = new PdfPTable(3);
			// A PdfPTable(3) has equal column widths by default. The header row is the separator
			// cell in column 1 with the title spanning columns 2 and 3.
			tableDadosPessoais.setHorizontalAlignment(Element.ALIGN_LEFT);
			tableDadosPessoais.setWidthPercentage(100);
			tableDadosPessoais.setSpacingBefore(20.5f);
			// Each section table begins with this pair of cells: a coloured bar, then the section
			// title.
			tableDadosPessoais.addCell(getSeparator());
			tableDadosPessoais
					.addCell(getCellTitulo(usuario.getTopico_informacao_pessoal()));

			// Nome
			tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_nome()));
			// The name row is always printed. The optional rows that follow call equals on their
			// getter, so those getters must return non-null strings.
			tableDadosPessoais.addCell(setValorLateral(usuario.getNome()));

			// Sobrenome
			if (!usuario.getSobre_nome().equals("")) {
				// Surname row, shown only for a non-empty value.
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_apelido()));
				tableDadosPessoais.addCell(setValorLateral(usuario
						.getSobre_nome()));
			}

			// Endereco
			if (!usuario.getEndereco().equals("")) {

				// The suffixes each carry their own separator, e.g. endereco "X", cep "100",
				// cidade "Y", pais "Z" give "X, 100 Y (Z)". With cep empty the same data give "X Y
				// (Z)". Cep, city and country appear only when endereco is non-empty.
				String cep = usuario.getCep().equals("") ? "" : ", "
						+ usuario.getCep();
				String cidade = usuario.getCidade().equals("") ? "" : " "
						+ usuario.getCidade();
				String pais = usuario.getPais().equals("") ? "" : " ("
						+ usuario.getPais() + ")";

				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_morada()));
				tableDadosPessoais.addCell(setValorLateral(usuario
						.getEndereco() + cep + cidade + pais));
			}

			// Telefone
			if (!usuario.getTelefone().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_telefone()));
				tableDadosPessoais
						.addCell(setValorLateral(usuario.getTelefone()));
			}

			// Celular
			if (!usuario.getCelular().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_celular()));
				tableDadosPessoais
						.addCell(setValorLateral(usuario.getCelular()));
			}

			// Fax
			if (!usuario.getFax().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_fax()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getFax()));
			}

			// Email
			if (!usuario.getEmail().equals("")) {
				tableDadosPessoais
						.addCell(setLabelLateral(usuario.getLabel_email()));
				tableDadosPessoais
						.addCell(setValorLateral(usuario.getEmail()));
			}

			// Mensagem Instantanea
			if (!usuario.getMensagem_instananea().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_mensagem_instananea()));
				tableDadosPessoais.addCell(setValorLateral(usuario
						.getMensagem_instananea()));
			}

			// Website
			if (!usuario.getWebsite().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_website()));
				tableDadosPessoais
						.addCell(setValorLateral(usuario.getWebsite()));
			}

			// Nacionalidade
			if (!usuario.getNacionalidade().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_nacionalidade()));
				tableDadosPessoais.addCell(setValorLateral(usuario
						.getNacionalidade()));
			}

			// Data de Nascimento
			if (!usuario.getData_nascimento().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_data_nascimento()));
				tableDadosPessoais.addCell(setValorLateral(usuario
						.getData_nascimento()));
			}

			// Sexo
			if (!usuario.getSexo().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_sexo()));
				tableDadosPessoais.addCell(setValorLateral(usuario.getSexo()));
			}

			// Estado Cival
			if (!usuario.getEstado_civil().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario
						.getLabel_estado_civil()));
				tableDadosPessoais.addCell(setValorLateral(usuario
						.getEstado_civil()));
			}

			// Every row above is a complete label and value pair, so the table has no unfinished
			// row when it is added.
			document.add(tableDadosPessoais);

			// Objetivo
			if (!usuario.getObejtivo().equals("")) {
				// Objective section, built with the same header layout as the other sections and
				// added only for a non-empty objective.
				PdfPTable tableObjetivo = new PdfPTable(3);
				tableObjetivo.setHorizontalAlignment(Element.ALIGN_LEFT);
				tableObjetivo.setWidthPercentage(100);
				tableObjetivo.setSpacingBefore(20.5f);
				tableObjetivo.addCell(getSeparator());
				tableObjetivo.addCell(getCellTitulo(usuario.getTopico_objetivo()));
				// An empty label cell keeps the objective text in columns 2 and 3, aligned with
				// the values in the other sections.
				tableObjetivo.addCell(setLabelLateral(""));
				tableObjetivo.addCell(setValorLateral(usuario.getObejtivo()));

				document.add(tableObjetivo);
			}

			// Experiencia Profissional
			List<ExperienciaProfissinal> experienciaProfissinals = usuario
					.getExperienciaProfissinals(context);

			// The section is skipped for an empty list; the list getter must not return null,
			// since size is called on it.
			if (experienciaProfissinals.size() > 0) {
				PdfPTable pTableExp = new PdfPTable(3);
				pTableExp.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableExp.setWidthPercentage(100);
				pTableExp.setSpacingBefore(20.5f);
				pTableExp.addCell(getSeparator());
				pTableExp.addCell(getCellTitulo(usuario
						.getTopico_experiencia_profissional()));

				for (ExperienciaProfissinal exp : experienciaProfissinals) {

					// Period label in the form "start - end". Both parts are printed even if one
					// is empty, e.g. "2010 - ".
					pTableExp.addCell(setLabelLateral(exp.getData_inicio()
							+ " - " + exp.getData_fim()));

					pTableExp.addCell(setValorLateral(exp.getCargo_ocupado()));

					String dados_empresa;
					// Two layouts are used. With a blank address, the employer row carries the
					// postcode, city and country. With an address, the employer has its own row
					// and the address row carries them.
					if (exp.getEndereco().trim().equals("")) {

						// With no address and no employer, no company row is added at all, even if
						// a city or country is filled in.
						if (!exp.getEmpregador().equals("")) {

							dados_empresa = exp.getEmpregador();

							if (!exp.getCep().equals("")) {

								// The check repeats the enclosing one, so the comma is always
								// added here. E.g. empregador "E", cep "100", cidade "C", pais "P"
								// give "E, 100  C (P)", with two spaces before the city.
								dados_empresa += (!exp.getCep().equals("") ? ", "
										+ exp.getCep()
										: "");
								dados_empresa += (!exp.getCidade().equals("") ? "  "
										+ exp.getCidade()
										: "");
								dados_empresa += (!exp.getPais().equals("") ? " ("
										+ exp.getPais() + ")"
										: "");
							} else {
								// Without a postcode the city follows a comma: "E", "", "C", "P"
								// give "E, C (P)".
								dados_empresa += (!exp.getCidade().equals("") ? ", "
										+ exp.getCidade()
										: "");
								dados_empresa += (!exp.getPais().equals("") ? " ("
										+ exp.getPais() + ")"
										: "");
							}
							pTableExp
									.addCell(setLabelLateral(exp
											.getLabel_empregador()));

							pTableExp.addCell(setValorLateral(dados_empresa));
						}

					} else {

						if (!exp.getEmpregador().equals("")) {
							pTableExp.addCell(setLabelLateral(exp
									.getLabel_empregador()));

							pTableExp.addCell(setValorLateral(exp
									.getEmpregador()));
						}

						// Address layout: endereco "A", cep "100", cidade "C", pais "P" give "A,
						// 100 C (P)", with a single space before the city.
						dados_empresa = exp.getEndereco();

						if (!exp.getCep().equals("")) {
							dados_empresa += (", " + exp.getCep());
							dados_empresa += (!exp.getCidade().equals("") ? " "
									+ exp.getCidade()
									: "");
							dados_empresa += (!exp.getPais().equals("") ? " ("
									+ exp.getPais() + ")"
									: "");
						} else {
							dados_empresa += (!exp.getCidade().equals("") ? ", "
									+ exp.getCidade()
									: "");
							dados_empresa += (!exp.getPais().equals("") ? " ("
									+ exp.getPais() + ")"
									: "");
						}

						// The address row is added even when the employer row above was skipped.
						pTableExp.addCell(setLabelLateral(exp
								.getLabel_endereco()));
						pTableExp.addCell(setValorLateral(dados_empresa));

					}
					if (!exp.getWebsite().equals("")) {
						pTableExp.addCell(setLabelLateral(exp
								.getLabel_website()));
						pTableExp.addCell(setValorLateral(exp.getWebsite()));
					}
					if (!exp.getAtividades().equals("")) {
						pTableExp
								.addCell(setLabelLateral(exp.getLabel_atividades()));
						pTableExp.addCell(setValorLateral(exp.getAtividades()));
					}
					if (!exp.getTipo_empresa().equals("")) {
						pTableExp.addCell(setLabelLateral(exp
								.getLabel_tipo_empresa()));
						pTableExp
								.addCell(setValorLateral(exp.getTipo_empresa()));
					}
					// A blank full-width row that separates consecutive entries.
					pTableExp.addCell(setLine());
				}
				document.add(pTableExp);
			}

			// Educacao Formacao
			List<EducacaoFormacao> educacaoFormacaos = usuario
					.getEducacaoFormacaos(context);

			// Education section; it is built exactly like the experience section, with the
			// teaching organisation in place of the employer.
			if (educacaoFormacaos.size() > 0) {

				PdfPTable pTableEduFormacao = new PdfPTable(3);
				pTableEduFormacao.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableEduFormacao.setWidthPercentage(100);
				pTableEduFormacao.setSpacingBefore(20.5f);
				pTableEduFormacao.addCell(getSeparator());
				pTableEduFormacao.addCell(getCellTitulo(usuario
						.getTopico_educacao_formacao()));

				for (EducacaoFormacao educacaoFormacao : educacaoFormacaos) {

					pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
							.getData_inicio()
							+ " - "
							+ educacaoFormacao.getData_fim()));

					// The qualification level goes in parentheses after the title, e.g. profissao
					// "X" and qeq "5" print "X (5)"; an empty level adds nothing.
					String nivel_qeq = educacaoFormacao.getQeq().equals("") ? ""
							: (" (" + educacaoFormacao.getQeq() + ")");

					pTableEduFormacao
							.addCell(setValorLateral(educacaoFormacao
									.getProfissao() + nivel_qeq));

					String dados_empresa;
					// The same two layouts as for experience: the organisation row carries the
					// location when there is no address, otherwise the address row carries it.
					if (educacaoFormacao.getEndereco().trim().equals("")) {

						if (!educacaoFormacao.getOrganizacao_ensino().equals(
								"")) {

							dados_empresa = educacaoFormacao
									.getOrganizacao_ensino();

							if (!educacaoFormacao.getCep().equals("")) {

								// As with experience, this check repeats the enclosing one; the
								// city here follows two spaces.
								dados_empresa += (!educacaoFormacao.getCep()
										.equals("") ? ", "
										+ educacaoFormacao.getCep() : "");
								dados_empresa += (!educacaoFormacao
										.getCidade().equals("") ? "  "
										+ educacaoFormacao.getCidade() : "");
								dados_empresa += (!educacaoFormacao.getPais()
										.equals("") ? " ("
										+ educacaoFormacao.getPais() + ")"
										: "");

							} else {

								dados_empresa += (!educacaoFormacao
										.getCidade().equals("") ? ", "
										+ educacaoFormacao.getCidade() : "");
								dados_empresa += (!educacaoFormacao.getPais()
										.equals("") ? " ("
										+ educacaoFormacao.getPais() + ")"
										: "");

							}
							pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
									.getLabel_organizacao()));

							pTableEduFormacao.addCell(setValorLateral(dados_empresa));
						}
					} else {

						if (!educacaoFormacao.getOrganizacao_ensino().equals(
								"")) {
							pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
									.getLabel_organizacao()));

							pTableEduFormacao
									.addCell(setValorLateral(educacaoFormacao
											.getOrganizacao_ensino()));
						}
						// The address row is printed even when the organisation row was skipped.
						dados_empresa = educacaoFormacao.getEndereco();

						if (!educacaoFormacao.getCep().equals("")) {

							dados_empresa += ", " + educacaoFormacao.getCep();
							dados_empresa += (!educacaoFormacao.getCidade()
									.equals("") ? " "
									+ educacaoFormacao.getCidade() : "");
							dados_empresa += (!educacaoFormacao.getPais()
									.equals("") ? " ("
									+ educacaoFormacao.getPais() + ")" : "");

						} else {

							dados_empresa += (!educacaoFormacao.getCidade()
									.equals("") ? ", "
									+ educacaoFormacao.getCidade() : "");
							dados_empresa += (!educacaoFormacao.getPais()
									.equals("") ? " ("
									+ educacaoFormacao.getPais() + ")" : "");

						}

						pTableEduFormacao
								.addCell(setLabelLateral(educacaoFormacao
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

						pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao
								.getLabel_classificacao_obtida()));

						pTableEduFormacao.addCell(setValorLateral(educacaoFormacao
								.getClassificacao_obtida()));
					}

					// Spacer row between education entries.
					pTableEduFormacao.addCell(setLine());
				}

				document.add(pTableEduFormacao);
			}

			// Formacao Complementar
			List<FormacaoComplementar> formacaoComplementars = usuario
					.getFormacaoComplementars(context);
			// Complementary training section, skipped for an empty list.
			if (formacaoComplementars.size() > 0) {

				PdfPTable pTableComplementar = new PdfPTable(3);
				pTableComplementar.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableComplementar.setWidthPercentage(100);
				pTableComplementar.setSpacingBefore(20.5f);
				pTableComplementar.addCell(getSeparator());
				pTableComplementar.addCell(getCellTitulo(usuario
						.getTopico_formacao_complementar()));

				for (FormacaoComplementar complementar : formacaoComplementars) {

					// The start date is the label of the name row, which prints when either of
					// them is given.
					if (!complementar.getData_inicio().equals("") || !complementar.getNome().equals("")) {

						pTableComplementar.addCell(setLabelLateral(complementar
								.getData_inicio()));
						pTableComplementar.addCell(setValorLateral(complementar
								.getNome()));
					}

					// Location row, shown only for a non-empty value.
					if (!complementar.getLocal().equals("")) {

						pTableComplementar.addCell(setLabelLateral(complementar
								.getLabel_local()));
						pTableComplementar.addCell(setValorLateral(complementar
								.getLocal()));
					}

					if (!complementar.getObservaocao().equals("")) {

						pTableComplementar
								.addCell(setLabelLateral(complementar
										.getLabel_observacao()));
						pTableComplementar
								.addCell(setValorLateral(complementar
										.getObservaocao()));
					}

					// Spacer row after each training entry.
					pTableComplementar.addCell(setLine());
				}
				document.add(pTableComplementar);
			}

			// Competencias Pessoais
			PdfPTable pTableCompetencia = new PdfPTable(3);
			// Unlike the other sections, this table is always added, so its header prints even
			// when no language, competence or licence rows follow.
			pTableCompetencia.setHorizontalAlignment(Element.ALIGN_LEFT);
			pTableCompetencia.setWidthPercentage(100);
			pTableCompetencia.setSpacingBefore(20.5f);
			pTableCompetencia.addCell(getSeparator());
			pTableCompetencia.addCell(getCellTitulo(usuario
					.getTopico_competencias_pessoais()));



			// Idioma materno
			List<IdiomaPrimaria> idiomaPrimarias = usuario
					.getIdiomaPrimarias(context);

			// The mother-tongue block has a heading row with an empty value, then one row per
			// language with a blank label, so the languages line up in the value column.
			if (idiomaPrimarias.size() > 0) {

				pTableCompetencia.addCell(setLabelLateral(usuario
						.getTopico_comp_lingua_materna()));

				pTableCompetencia.addCell(setValorLateral(""));

				for (IdiomaPrimaria idiomaPrimaria : idiomaPrimarias) {
					pTableCompetencia.addCell(setLabelLateral(""));
					pTableCompetencia.addCell(setValorLateral(idiomaPrimaria.getIdioma()));
				}
				pTableCompetencia.addCell(setLine());
			}

			// Outras linguas
			List<IdiomaSegundaria> idiomaSegundarias = usuario
					.getIdiomaSegundarias(context);
			// Other languages: after a heading row, each language gets its name row and then
			// comprehension, writing and speaking rows. These three rows are printed even when
			// their values are empty.
			if (idiomaSegundarias.size() > 0) {

				pTableCompetencia.addCell(setLabelLateral(usuario
						.getTopico_comp_outras_linguas()));

				pTableCompetencia.addCell(setValorLateral(""));

				for (IdiomaSegundaria idiomaSegundaria : idiomaSegundarias) {
					pTableCompetencia.addCell(setLabelLateral(""));

					pTableCompetencia
							.addCell(setValorLateral(idiomaSegundaria
									.getIdioma()));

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

					// The diploma row is the only optional row for a second language.
					if (!idiomaSegundaria.getDiploma().equals("")) {

						pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria
								.getLabel_diploma()));
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria
								.getDiploma()));
					}

					pTableCompetencia.addCell(setLine());
				}
			}

			// Competencias
			if (usuario.getCompetencias(context).size() > 0) {
			
				// An extra spacer row separating the competences from the language blocks.
				pTableCompetencia.addCell(setLine());
				
				// The competence list is fetched again for the loop, so this call must return the
				// same entries as the size check above.
				for (Competencia competencia : usuario.getCompetencias(context)) {
					
					// A competence with a blank description is skipped completely, even if it has
					// a name.
					if (!competencia.getDescricao().trim().equals("")) {
						pTableCompetencia
								.addCell(setLabelLateral(competencia.getNome()));

						pTableCompetencia.addCell(setValorLateral(competencia
								.getDescricao()));
						pTableCompetencia.addCell(setLine());

					}
				}
			}
			// Conducao
			if (!usuario.getCarta_conducao().equals("")) {

				// The driving-licence row uses the section topic as its label and ends with its
				// own spacer.
				pTableCompetencia.addCell(setLabelLateral(usuario
						.getTopico_carta_conducao()));
				pTableCompetencia.addCell(setValorLateral(usuario
						.getCarta_conducao()));

				pTableCompetencia.addCell(setLine());
			}

			document.add(pTableCompetencia);

			// Informacoes Adicionais
			if (usuario.getInformacaoAdicionals(context).size() > 0) {
				// Additional-information section; each entry prints as a category label and its
				// description.
				PdfPTable pTableInformacaoAdicional = new PdfPTable(3);
				pTableInformacaoAdicional
						.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableInformacaoAdicional.setWidthPercentage(100);
				pTableInformacaoAdicional.setSpacingBefore(20.5f);
				pTableInformacaoAdicional.addCell(getSeparator());
				pTableInformacaoAdicional.addCell(getCellTitulo(usuario
						.getTopico_informacao_adicional()));

				for (InformacaoAdicional informacaoAdicional : usuario
						.getInformacaoAdicionals(context)) {

					pTableInformacaoAdicional
							.addCell(setLabelLateral(informacaoAdicional
									.getCategoria()));
					pTableInformacaoAdicional
							.addCell(setValorLateral(informacaoAdicional
									.getDescricao()));
					pTableInformacaoAdicional.addCell(setLine());
				}
				document.add(pTableInformacaoAdicional);
			}

			// Autorizacao
			if (isAutorizacao && !usuario.getAutorizacao_tratamento().equals("")) {
				// The authorisation text is printed only when the caller asked for it and the text
				// is non-empty; it has wider spacing above (30.5 points) than the sections.
				PdfPTable pTableAutorizacaoTratamento = new PdfPTable(3);
				pTableAutorizacaoTratamento
						.setHorizontalAlignment(Element.ALIGN_LEFT);
				pTableAutorizacaoTratamento.setWidthPercentage(100);
				pTableAutorizacaoTratamento.setSpacingBefore(30.5f);
				// An empty label cell keeps the authorisation text in columns 2 and 3.
				pTableAutorizacaoTratamento.addCell(setLabelLateral(""));
				pTableAutorizacaoTratamento
						.addCell(setValorLateralAutorizacao(usuario
								.getAutorizacao_tratamento()));
				document.add(pTableAutorizacaoTratamento);
			}

			// Assinatura
			if (isAssinatura) {
				// The signature font is regular or italic, never bold. It is built here rather
				// than reusing the shared body fonts.
				Font font = FontFactory.getFont(
						fontFile.getAbsoluteFile().toString(), encoding,
						BaseFont.EMBEDDED, fontSize, Font.NORMAL, baseColor);

				if (isFontItalic) {
					font = FontFactory.getFont(fontFile.getAbsoluteFile()
							.toString(), encoding, BaseFont.EMBEDDED,
							fontSize, Font.ITALIC, baseColor);
				}

				Paragraph pAssinatura = new Paragraph(
						usuario.getLocal_e_data(), font);
				// This leaves 60 points of blank space above the place and date line, and 25
				// points between that line and the name; both are right-aligned.
				pAssinatura.setSpacingBefore(60f);
				pAssinatura.setAlignment(Paragraph.ALIGN_RIGHT);
				document.add(pAssinatura);

				Paragraph pAssinaturaNome = new Paragraph(
						usuario.getNome_assinatura_cv(), font);
				pAssinaturaNome.setSpacingBefore(25f);
				pAssinaturaNome.setAlignment(Paragraph.ALIGN_RIGHT);

				document.add(pAssinaturaNome);

			}

		} catch (Exception e) {
			// The toast shows a fixed message. The finally block still closes the document, so the
			// file on disk keeps whatever was added before the failure.
			Util.toast(context, "Erro ao gerar curriculum", Toast.LENGTH_LONG);
		} finally {

			// Closing finalises the PDF structure and the output stream. It runs even after an
			// exception, so a partial file is still written.
			document.close();
		}
	}

	/**
	 * Value cell for the authorisation text. It is always italic and not bold, whatever
	 * isFontItalic is, and it spans two columns like setValorLateral.
	 */
	private PdfPCell setValorLateralAutorizacao(String autorizacao_tratamento) {
		PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(
				autorizacao_tratamento, FontFactory.getFont(
						fontFile.getAbsoluteFile().toString(), encoding,
						BaseFont.EMBEDDED, fontSize, Font.ITALIC, baseColor)));
		pdfCellValorNovo.setBorder(PdfPCell.RIGHT);
		// The second setBorder call replaces the first, so the cell is drawn with no border.
		pdfCellValorNovo.setBorder(PdfPCell.NO_BORDER);
		pdfCellValorNovo.setColspan(2);
		pdfCellValorNovo.setPaddingLeft(15);
		// setPadding sets all four sides, so the left padding set just before ends up at 5 as
		// well.
		pdfCellValorNovo.setPadding(5);

		return pdfCellValorNovo;
	}

	/**
	 * A full-width row holding only a newline, with no border or padding. Its height comes from
	 * one blank line of iText's default paragraph font.
	 */
	private PdfPCell setLine() {
		PdfPCell cellLine = new PdfPCell(new Paragraph("\n"));
		cellLine.setColspan(3);
		cellLine.setBorder(0);
		cellLine.setPadding(0f);

		return cellLine;
	}

	/**
	 * Label cell: bold font, right-aligned in the single first column, with no border and 5 points
	 * of padding on every side (setPadding overrides the left padding of 20).
	 */
	private PdfPCell setLabelLateral(String label_nome) {
		PdfPCell pdfCellLabelNovo = new PdfPCell(new Paragraph(label_nome,
				fontNegrito));
		pdfCellLabelNovo.setBorder(PdfPCell.LEFT);
		pdfCellLabelNovo.setHorizontalAlignment(Element.ALIGN_RIGHT);
		pdfCellLabelNovo.setBorder(PdfPCell.NO_BORDER);
		pdfCellLabelNovo.setColspan(1);
		pdfCellLabelNovo.setPaddingLeft(20);
		pdfCellLabelNovo.setPadding(5);
		return pdfCellLabelNovo;
	}

	/**
	 * Value cell: body font spanning columns 2 and 3, with no border and 5 points of padding on
	 * every side.
	 */
	private PdfPCell setValorLateral(String valor) {
		PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(valor,
				fontNormal));
		pdfCellValorNovo.setBorder(PdfPCell.RIGHT);
		pdfCellValorNovo.setBorder(PdfPCell.NO_BORDER);
		pdfCellValorNovo.setColspan(2);
		pdfCellValorNovo.setPaddingLeft(15);
		pdfCellValorNovo.setPadding(5);

		return pdfCellValorNovo;
	}

	/**
	 * The title spans two columns so that, together with the one-column separator before it, it
	 * completes a row of the three-column tables.
	 */
	private PdfPCell getCellTitulo(String titulo) {

		PdfPCell cellTitle = new PdfPCell(new Paragraph(titulo, fontTitle));
		cellTitle.setColspan(2);
		cellTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellTitle.setBorder(0);
		cellTitle.setPaddingRight(10f);
		return cellTitle;

	}

	/**
	 * The LineSeparator arguments are line width 7.5, 95 percent of the cell, the theme colour,
	 * centred, and raised 3.5 points. This gives a thick bar across the first column beside each
	 * section title.
	 */
	private PdfPCell getSeparator() {

		LineSeparator lineSeparator = new LineSeparator(7.5f, 95f, baseColor,
				Element.ALIGN_CENTER, 3.5f);
		Chunk separatorChunk = new Chunk(lineSeparator);

		Paragraph pTeste = new Paragraph(separatorChunk);

		PdfPCell cellLine = new PdfPCell(pTeste);
		cellLine.setColspan(1);
		cellLine.setBorder(0);
		cellLine.setBorder(0);
		cellLine.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cellLine;
	}

	/**
	 * The main heading is a one-cell, full-width table with a right-aligned heading in
	 * fontTitleCurriculum. Its only border is a thin bottom rule (0.1 point) in the theme colour,
	 * and the later setPaddingBottom(10) replaces the earlier 5.
	 */
	private Element getSubtitle(String subtitulo) {

		Paragraph ph = new Paragraph(subtitulo, fontTitleCurriculum);
		ph.setAlignment(Paragraph.ALIGN_RIGHT);

		PdfPCell cell = new PdfPCell(ph);
		cell.setBorder(Rectangle.BOTTOM);
		cell.setPaddingBottom(5f);
		cell.setBorderColor(baseColor);
		cell.setBorderWidth(0.1f);
		cell.setPaddingBottom(10);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		PdfPTable table = new PdfPTable(1);
		table.addCell(cell);
		table.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.setWidthPercentage(100);

		return table;
	}
}
