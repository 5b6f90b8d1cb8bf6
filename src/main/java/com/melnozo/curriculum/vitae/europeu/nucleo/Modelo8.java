/*
 * Renders one user's curriculum vitae as an A4 PDF on external storage. The layout is a grid with
 * labels on the left, values on the right and a thin grey vertical rule between them. Every
 * constructor stores its options and then calls nucleo(), which does all the work in one pass: it
 * builds the fonts, opens the output file, attaches a watermark page event and places an optional
 * photo. It then adds one table per section in a fixed order and closes the document. Each table
 * row is built from setLabelLateral, setDivisor and setValorLateral, whose column spans add up to
 * the full table width.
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
 * Constructing an instance is the whole operation: the PDF file is written during construction,
 * and afterwards the object only holds its fields.
 */
public class Modelo8 {
	
	/**
	 * Column units shared by every grid table: 1 for the rule, 12 for labels and 37 for values.
	 * With 100% width and equal columns, each unit is 2% of the text width, so labels get 24%, the
	 * rule 2% and values 74%.
	 */
	public static final int COLUNM_DIVISOR = 1;
	public static final int COLUNM_LEFT = 12;
	public static final int COLUNM_RIGHT = 37;
	/**
	 * 50 columns in all. Each label, divisor and value triple (12 + 1 + 37) fills exactly one row,
	 * and the header and bottom caps use 11 + 2 + 37. A row that does not reach 50 columns stays
	 * incomplete, and iText does not render an incomplete last row.
	 */
	public static final int COLUNM_TOTAL = COLUNM_DIVISOR + COLUNM_LEFT + COLUNM_RIGHT;
	
	Context context;
	Document document;
	String encoding;
	File fontFile;
	/**
	 * Six fonts built once in nucleo from the same font file; all share fontSize and baseColor and
	 * differ only in size offset and style.
	 */
	Font fontTitle, fontNormal, fontItalico, fontNegrito, fontTitleValor ,
	fontTitleCurriculum;

	Usuario usuario;
	boolean isFoto = false;
	/**
	 * Base point size from which the title fonts are derived: the default 12 gives 14 for
	 * fontTitle, 13 for section headings and 16 for the CV title.
	 */
	int fontSize = 12;
	boolean isFontItalic = false; 
	boolean isAutorizacao = false;
	boolean isAssinatura = false;
	BaseColor baseColor = new BaseColor(0, 0, 0);
	/**
	 * Set only by the two-argument constructor; it selects the preview file name and watermark and
	 * forces the photo on.
	 */
	boolean isPreview = false;
	/**
	 * Demo mode selects the demo file name and watermark, and places a bundled drawable instead of
	 * the user's photo.
	 */
	boolean isDemostracao = false;
	
	/**
	 * Styles for regular and bold text; nucleo switches them to ITALIC and BOLDITALIC when
	 * isFontItalic is set, so every derived font follows the italic choice.
	 */
	int font_is_italico_normal = Font.NORMAL;
	int font_is_italico_bold = Font.BOLD;

	/**
	 * Preview constructor: all other options keep their field defaults (size 12, black, no
	 * authorisation text, no signature), and nucleo later turns the photo on.
	 */
	public Modelo8(Context context, Usuario usuario) {
		this.context = context;
		this.usuario = usuario;
		isPreview = true;
		nucleo();
	}
	
	/**
	 * Full-output constructor; isDemostracao stays false here, so the file is named from the
	 * user's own CV name.
	 */
	public Modelo8(Context context, Usuario usuario,  boolean isFoto, int fontSize , boolean isFontItalic,
			boolean isAutorizacao, boolean isAssinatura, BaseColor baseColor) {
		this.context = context;
		this.usuario = usuario;
		this.isFoto = isFoto;
		this.fontSize =  fontSize;
		this.isFontItalic = isFontItalic;
		this.isAutorizacao = isAutorizacao;
		this.isAssinatura = isAssinatura;
		this.baseColor = baseColor;
		nucleo();
	}
	
	/**
	 * Same as the previous constructor plus isDemostracao, which when true overrides the file
	 * name, watermark and photo source.
	 */
	public Modelo8(Context context, Usuario usuario,  boolean isFoto, int fontSize , boolean isFontItalic,
			boolean isAutorizacao, boolean isAssinatura, BaseColor baseColor, boolean isDemostracao) {
		this.context = context;
		this.usuario = usuario;
		this.isFoto = isFoto;
		this.fontSize =  fontSize;
		this.isFontItalic = isFontItalic;
		this.isAutorizacao = isAutorizacao;
		this.isAssinatura = isAssinatura;
		this.baseColor = baseColor;
		this.isDemostracao = isDemostracao;
		nucleo();
	}
	
	/**
	 * Generates the whole PDF in one pass. Any exception while writing aborts the remaining
	 * sections, shows a toast and still closes the document. This includes a null returned by a
	 * getter that is then checked with equals.
	 */
	private void nucleo() {
		
		// Every font below is created from this path, so Session.font_estilo must point to a font
		// file FontFactory can load.
		fontFile = new File(Session.font_estilo);
		// Identity-H with embedding switched on embeds the font with Unicode glyph mapping, so
		// accented characters in the CV text can be rendered.
		encoding = "Identity-H";

		if (isFontItalic) {
			font_is_italico_normal = Font.ITALIC;
			font_is_italico_bold = Font.BOLDITALIC;
		}

		// Arguments are font path, encoding, embed flag, size, style and colour.
		fontNormal = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_is_italico_normal, baseColor);
		fontItalico = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_is_italico_bold, baseColor);
		fontNegrito = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_is_italico_bold, baseColor);
		fontTitle = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize + 2, font_is_italico_bold, baseColor);
		fontTitleValor = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize + 1, font_is_italico_bold, baseColor);
		fontTitleCurriculum = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize + 4, font_is_italico_bold, baseColor);

		// A4 is 595 x 842 points. Margins are left 36, right 36, top 54 and bottom 40, which
		// leaves a 523-point text width shared by the 100%-wide tables.
		document = new Document(PageSize.A4, 36, 36, 54, 40);
		
		// The output folder is created on first use. If it cannot be created, opening the stream
		// below throws and the outer catch handles it.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.DIR_CURRICULO;
		File dir = new File(path);
		
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String name_arquivo;
		
		// Preview takes priority over demo. Both use fixed names from Config, and FileOutputStream
		// truncates an existing file, so each new preview or demo replaces the last one; only
		// normal mode uses the user's CV name.
		if (isPreview) {
			name_arquivo = Config.NAME_CV_PREVIEW;
		} else if (isDemostracao ) {
			name_arquivo = Config.NAME_CV_DEMO;
		} else {
			name_arquivo = usuario.getNome_cv();
		}

		File file = new File(dir, "/" + name_arquivo);
		try {
			FileOutputStream fOut = new FileOutputStream(file);
			// The page event is registered before document.open so it is in place for every page,
			// including the first.
			PdfWriter writer = PdfWriter.getInstance(document, fOut);
			
			if (isPreview) {
				writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_preview)));
			} else if (isDemostracao ) {
				if ("BASIC".equals("BASIC")) {
					writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao_basic) , 20));
				} else {
					writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao)));
				}
			} else if ("BASIC".equals("BASIC")) {
				writer.setPageEvent(new Watermark(context.getResources().getString(
						R.string.waltermark_premium), 30));
			}
			
			document.open();

			// Previews always reserve and fill the photo area, whatever isFoto was.
			if (isPreview) {
				isFoto = true;
			}
			// Records whether an image was actually placed; it later decides whether blank rows
			// are reserved under the CV title.
			boolean fl_foto_ok = false;
			if (isFoto) {
				
				// The bundled drawable is re-encoded as JPEG at quality 100 because
				// Image.getInstance takes encoded image bytes rather than a Bitmap.
				if (isDemostracao) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					Image myImg = Image.getInstance(stream.toByteArray());
					// The absolute position is the lower-left corner, in points from the page's
					// lower-left. A square image scaled to 110 spans y 678 to 788, and 788 is 842
					// minus the 54-point top margin. x 183 lies just right of the rule, at about
					// 36 + 26% of 523 = 172.
					myImg.setAbsolutePosition(183, 678);
					myImg.scaleToFit(110, 110);
					// An absolutely positioned image takes no space in the text flow, so the
					// tables added later would run under it without the spacer rows reserved
					// below.
					document.add(myImg);
					fl_foto_ok = true;
					
				} else if (usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {
					try {
						// BitmapFactory.decodeFile returns null for an unreadable file, so
						// compress then throws. The empty catch skips the photo, fl_foto_ok stays
						// false and the CV continues without it.
						Bitmap bmp = BitmapFactory.decodeFile(usuario.getFoto()); 
						ByteArrayOutputStream stream_ = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.PNG, 100, stream_);
						Image image = Image.getInstance(stream_.toByteArray());
						image.setAbsolutePosition(183, 678);
						image.scaleToFit(110, 110);
						document.add(image);
						fl_foto_ok = true;
					} catch (Exception e) {}
				}
			}
			
			// Top cap of the vertical rule. The middle cell covers columns 12 and 13, so its right
			// border lines up with the right border of the one-column divisor that follows the 12
			// label columns in every later row. Its top border draws a short grey stroke across
			// those two columns.
			PdfPTable tableHeader = new PdfPTable(COLUNM_TOTAL);
			tableHeader.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
			tableHeader.setWidthPercentage(100);

			// The newline gives this row its height, since the other two cells are empty.
			PdfPCell cellHeader1 = new PdfPCell(new Paragraph("\n"));
			cellHeader1.setBorder(Rectangle.NO_BORDER);
			cellHeader1.setColspan(COLUNM_LEFT - COLUNM_DIVISOR);

			PdfPCell cellHeader2 = new PdfPCell(new Paragraph(""));
			cellHeader2.setBorder(Rectangle.NO_BORDER);
			// This call replaces the NO_BORDER set just above, so only the top and right edges are
			// drawn.
			cellHeader2.setBorder(Rectangle.TOP | Rectangle.RIGHT);
			cellHeader2.setBorderColor(new BaseColor(233, 233, 233));
			cellHeader2.setColspan(COLUNM_DIVISOR + 1);

			PdfPCell cellHeader3 = new PdfPCell(new Paragraph(""));
			cellHeader3.setBorder(Rectangle.NO_BORDER);
			cellHeader3.setColspan(COLUNM_RIGHT);

			tableHeader.addCell(cellHeader1);
			tableHeader.addCell(cellHeader2);
			tableHeader.addCell(cellHeader3);

			document.add(tableHeader);

			// CV title row in the largest font, followed by a blank row.
			PdfPTable tableTituloCurriculum = new PdfPTable(COLUNM_TOTAL);
			tableTituloCurriculum.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
			tableTituloCurriculum.setWidthPercentage(100);

			tableTituloCurriculum.addCell(getCellTituloCurriculum(usuario.getLabel_curriculo()));
			tableTituloCurriculum.addCell(setDivisor());
			tableTituloCurriculum.addCell(setValorLateral(""));
			
			tableTituloCurriculum.addCell(setLabelLateral("\n"));
			tableTituloCurriculum.addCell(setDivisor());
			tableTituloCurriculum.addCell(setValorLateral("\n"));
			
			// When a photo was placed, three extra blank lines in the label column push the
			// following sections down, below the area the image occupies.
			if (fl_foto_ok) {
				tableTituloCurriculum.addCell(setLabelLateral("\n\n\n"));
				tableTituloCurriculum.addCell(setDivisor());
				tableTituloCurriculum.addCell(setValorLateral("\n"));
			}

			document.add(tableTituloCurriculum);

			// The name row is always added. Every other personal field gets a row only when its
			// value is not the empty string, so blank fields leave no gap. Each row is label,
			// divisor and value in that order, which keeps the 50 columns aligned.
			PdfPTable tableDadosPessoais = new PdfPTable(COLUNM_TOTAL);
			tableDadosPessoais.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
			tableDadosPessoais.setWidthPercentage(100);

			tableDadosPessoais.addCell(getCellTitulo(usuario.getTopico_informacao_pessoal()));
			tableDadosPessoais.addCell(setDivisor());
			tableDadosPessoais.addCell(setValorLateral(""));
			
			tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_nome()));
			tableDadosPessoais.addCell(setDivisor());
			tableDadosPessoais.addCell(setValorLateral(usuario.getNome()));
			
			if(!usuario.getSobre_nome().equals("")){
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_apelido()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getSobre_nome()));
			}

			if (!usuario.getEndereco().equals("")) {
				
				// Parts are appended only when present. For example, endereco "Rua A 1", cep
				// "1000-001", cidade "Lisboa" and pais "Portugal" give "Rua A 1, 1000-001 Lisboa
				// (Portugal)"; with cep empty the result is "Rua A 1 Lisboa (Portugal)". City and
				// country alone produce no row, because the row depends on endereco.
				final String cep = (usuario.getCep().equals("")) ? "" : ", " + usuario.getCep();
				final String cidade = (usuario.getCidade().equals("")) ? "" : " " + usuario.getCidade();
				final String pais = (usuario.getPais().equals("")) ? "" : " (" + usuario.getPais() + ")";
				
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_morada()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getEndereco() + cep + cidade + pais));
			}

			if (!usuario.getTelefone().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_telefone()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getTelefone()));
			}

			if (!usuario.getCelular().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_celular()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getCelular()));
			}

			if (!usuario.getFax().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_fax()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getFax()));
			}

			if (!usuario.getEmail().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_email()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getEmail()));
			}
			
			if (!usuario.getMensagem_instananea().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_mensagem_instananea()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getMensagem_instananea()));
			}

			if (!usuario.getWebsite().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_website()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getWebsite()));
			}

			if (!usuario.getNacionalidade().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_nacionalidade()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getNacionalidade()));
			}

			if (!usuario.getData_nascimento().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_data_nascimento()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getData_nascimento()));
			}

			if (!usuario.getSexo().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_sexo()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getSexo()));
			}
			
			if (!usuario.getEstado_civil().equals("")) {
				tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_estado_civil()));
				tableDadosPessoais.addCell(setDivisor());
				tableDadosPessoais.addCell(setValorLateral(usuario.getEstado_civil()));
			}
			
			document.add(tableDadosPessoais);
			
			// A single row: the heading sits in the label column and the text in the value column.
			// The value cell's 15-point top padding matches the heading's, so the first line of
			// text sits roughly level with it.
			if (!usuario.getObejtivo().equals("")) {
				PdfPTable tableObjetivo = new PdfPTable(COLUNM_TOTAL);
				tableObjetivo.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
				tableObjetivo.setWidthPercentage(100);
				
				tableObjetivo.addCell(getCellTitulo(usuario.getTopico_objetivo()));
				tableObjetivo.addCell(setDivisor());
				tableObjetivo.addCell(setValorLateralObjetivo(usuario.getObejtivo()));
				document.add(tableObjetivo);
			} 
			
			// Each list section builds and adds its table only when the list has entries, so an
			// empty list leaves no heading behind.
			List<ExperienciaProfissinal> experienciaProfissinals = usuario.getExperienciaProfissinals(context);

			if (experienciaProfissinals.size() > 0) {
				PdfPTable pTableExp = new PdfPTable(COLUNM_TOTAL);
				pTableExp.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
				pTableExp.setWidthPercentage(100);

				pTableExp.addCell(getCellTitulo(usuario.getTopico_experiencia_profissional()));
				pTableExp.addCell(setDivisor());
				pTableExp.addCell(setValorLateral(""));

				// Per job, the date range and position rows are always shown; the location rows,
				// optional rows and a closing blank spacer row follow.
				for (ExperienciaProfissinal exp : experienciaProfissinals) {
					pTableExp.addCell(setLabelLateral(exp.getLabel_data_inteval()));
					pTableExp.addCell(setDivisor());
					// Dates are joined as they are stored, so an empty end date still leaves the
					// dash, as in "2019 - ".
					pTableExp.addCell(setValorLateral(exp.getData_inicio() + " - " + exp.getData_fim()));
					
					pTableExp.addCell(setLabelLateral(exp.getLabel_cargo_ocupacao()));
					pTableExp.addCell(setDivisor());
					pTableExp.addCell(setValorLateral(exp.getCargo_ocupado()));

					// With no street address, the location is folded into the employer row. For
					// example, "Empresa", cep "4000", cidade "Porto" and pais "PT" give "Empresa,
					// 4000  Porto (PT)", with two spaces before the city; without cep the result
					// is "Empresa, Porto (PT)". If the employer is empty too, no location row
					// appears.
					if (exp.getEndereco().trim().equals("")) {
						
						if (!exp.getEmpregador().equals("")) {
							String dados_empresa = exp.getEmpregador();
							if (!exp.getCep().equals("")) {
								dados_empresa += (!exp.getCep().equals("")) ? ", " + exp.getCep() : "";
								dados_empresa += (!exp.getCidade().equals("")) ? "  " + exp.getCidade() : "";
								dados_empresa += (!exp.getPais().equals("")) ? " (" + exp.getPais() + ")" : "";
							} else {
								dados_empresa += (!exp.getCidade().equals("")) ? ", " + exp.getCidade() : "";
								dados_empresa += (!exp.getPais().equals("")) ? " (" + exp.getPais() + ")" : "";
							}
							
							pTableExp.addCell(setLabelLateral(exp.getLabel_empregador()));
							pTableExp.addCell(setDivisor());
							pTableExp.addCell(setValorLateral(dados_empresa));
						}
						
					} else {
						
						if (!exp.getEmpregador().equals("")) {
							pTableExp.addCell(setLabelLateral(exp.getLabel_empregador()));
							pTableExp.addCell(setDivisor());
							pTableExp.addCell(setValorLateral(exp.getEmpregador()));
						}
						
						// With a street address, the employer and the address get separate rows,
						// and this address row is always added. For example, "Rua B 2" with cep
						// "4000", cidade "Porto" and pais "PT" gives "Rua B 2, 4000 Porto (PT)".
						String dados_empresa = exp.getEndereco();
						if (!exp.getCep().equals("")) {
							dados_empresa += ", " + exp.getCep();
							dados_empresa += (!exp.getCidade().equals("")) ? " " + exp.getCidade() : "";
							dados_empresa += (!exp.getPais().equals("")) ? " (" + exp.getPais() + ")" : "";
						} else  {
							dados_empresa += (!exp.getCidade().equals("")) ? ", " + exp.getCidade() : "";
							dados_empresa += (!exp.getPais().equals("")) ? " (" + exp.getPais() + ")" : "";
						}
						pTableExp.addCell(setLabelLateral(exp.getLabel_endereco()));
						pTableExp.addCell(setDivisor());
						pTableExp.addCell(setValorLateral(dados_empresa));
					}
					
					if (!exp.getWebsite().equals("")) {
						pTableExp.addCell(setLabelLateral(exp.getLabel_website()));
						pTableExp.addCell(setDivisor());
						pTableExp.addCell(setValorLateral(exp.getWebsite()));
					}
					
					if (!exp.getAtividades().equals("")) {
						pTableExp.addCell(setLabelLateral(exp.getLabel_atividades()));
						pTableExp.addCell(setDivisor());
						pTableExp.addCell(setValorLateral(exp.getAtividades()));
					}
					
					if (!exp.getTipo_empresa().equals("")) {
						pTableExp.addCell(setLabelLateral(exp.getLabel_tipo_empresa()));
						pTableExp.addCell(setDivisor());
						pTableExp.addCell(setValorLateral(exp.getTipo_empresa()));
					}
					
					// Blank spacer row that separates one entry from the next.
					pTableExp.addCell(setLabelLateral("\n"));
					pTableExp.addCell(setDivisor());
					pTableExp.addCell(setValorLateral("\n"));
				}
							
				document.add(pTableExp);
			}
			
			List<EducacaoFormacao> educacaoFormacaos = usuario.getEducacaoFormacaos(context);

			if (educacaoFormacaos.size() > 0) {
				PdfPTable pTableEduFormacao = new PdfPTable(COLUNM_TOTAL);
				pTableEduFormacao.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
				pTableEduFormacao.setWidthPercentage(100);

				pTableEduFormacao.addCell(getCellTitulo(usuario.getTopico_educacao_formacao()));
				pTableEduFormacao.addCell(setDivisor());
				pTableEduFormacao.addCell(setValorLateral(""));

				for (EducacaoFormacao educacaoFormacao : educacaoFormacaos) {
					pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_data_formacao()));
					pTableEduFormacao.addCell(setDivisor());
					pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getData_inicio() + " - " + educacaoFormacao.getData_fim()));
					
					pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_profissao()));
					// A non-empty qeq is appended in parentheses: profissao "Engenharia" with qeq
					// "6" gives "Engenharia (6)".
					String nivel_qeq = (educacaoFormacao.getQeq().equals("")) ? "" : " (" + educacaoFormacao.getQeq() + ")";
					pTableEduFormacao.addCell(setDivisor());
					pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getProfissao() + nivel_qeq));

					// Same location folding as for jobs. Without a street address, the
					// organisation row carries cep, city and country; otherwise the organisation
					// and the address get separate rows.
					if (educacaoFormacao.getEndereco().trim().equals("")) {
						
						if (!educacaoFormacao.getOrganizacao_ensino().equals("")) {
							String dados_empresa = educacaoFormacao.getOrganizacao_ensino();
							if (!educacaoFormacao.getCep().equals("")) {
								dados_empresa += (!educacaoFormacao.getCep().equals("")) ? ", " + educacaoFormacao.getCep() : "";
								dados_empresa += (!educacaoFormacao.getCidade().equals("")) ? "  " + educacaoFormacao.getCidade() : "";
								dados_empresa += (!educacaoFormacao.getPais().equals("")) ? " (" + educacaoFormacao.getPais() + ")" : "";
							} else {
								dados_empresa += (!educacaoFormacao.getCidade().equals("")) ? ", " + educacaoFormacao.getCidade() : "";
								dados_empresa += (!educacaoFormacao.getPais().equals("")) ? " (" + educacaoFormacao.getPais() + ")" : "";
							}
							
							pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_organizacao()));
							pTableEduFormacao.addCell(setDivisor());
							pTableEduFormacao.addCell(setValorLateral(dados_empresa));
						}
						
					} else {
						
						if (!educacaoFormacao.getOrganizacao_ensino().equals("")) {
							pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_organizacao()));
							pTableEduFormacao.addCell(setDivisor());
							pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getOrganizacao_ensino()));
						}
						
						String dados_empresa = educacaoFormacao.getEndereco();
						if (!educacaoFormacao.getCep().equals("")) {
							dados_empresa += ", " + educacaoFormacao.getCep();
							dados_empresa += (!educacaoFormacao.getCidade().equals("")) ? " " + educacaoFormacao.getCidade() : "";
							dados_empresa += (!educacaoFormacao.getPais().equals("")) ? " (" + educacaoFormacao.getPais() + ")" : "";
						} else  {
							dados_empresa += (!educacaoFormacao.getCidade().equals("")) ? ", " + educacaoFormacao.getCidade() : "";
							dados_empresa += (!educacaoFormacao.getPais().equals("")) ? " (" + educacaoFormacao.getPais() + ")" : "";
						}
						pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_endereco()));
						pTableEduFormacao.addCell(setDivisor());
						pTableEduFormacao.addCell(setValorLateral(dados_empresa));
					}
					
					if (!educacaoFormacao.getWebsite().equals("")) {
						pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_website()));
						pTableEduFormacao.addCell(setDivisor());
						pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getWebsite()));
					}
					
					if (!educacaoFormacao.getDescricao().equals("")) {
						pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_descricao()));
						pTableEduFormacao.addCell(setDivisor());
						pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getDescricao()));
					}
					
					if (!educacaoFormacao.getClassificacao_obtida().equals("")) {
						pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_classificacao_obtida()));
						pTableEduFormacao.addCell(setDivisor());
						pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getClassificacao_obtida()));
					}
					
					pTableEduFormacao.addCell(setLabelLateral("\n"));
					pTableEduFormacao.addCell(setDivisor());
					pTableEduFormacao.addCell(setValorLateral("\n"));
				}
							
				document.add(pTableEduFormacao);
			}
			
			List<FormacaoComplementar> formacaoComplementars = usuario.getFormacaoComplementars(context);

			if (formacaoComplementars.size() > 0) {
				PdfPTable pTableComplementar = new PdfPTable(COLUNM_TOTAL);
				pTableComplementar.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
				pTableComplementar.setWidthPercentage(100);

				pTableComplementar.addCell(getCellTitulo(usuario.getTopico_formacao_complementar()));
				pTableComplementar.addCell(setDivisor());
				pTableComplementar.addCell(setValorLateral(""));

				// Every field of a complementary training entry is optional, but the spacer row is
				// added even when all of them are empty.
				for (FormacaoComplementar complementar : formacaoComplementars) {
					
					if (!complementar.getData_inicio().equals("")) {
						pTableComplementar.addCell(setLabelLateral(complementar.getLabel_data_formacao_complementar()));
						pTableComplementar.addCell(setDivisor());
						pTableComplementar.addCell(setValorLateral(complementar.getData_inicio()));
					}
					
					if (!complementar.getNome().equals("")) {
						pTableComplementar.addCell(setLabelLateral(complementar.getLabel_nome()));
						pTableComplementar.addCell(setDivisor());
						pTableComplementar.addCell(setValorLateral(complementar.getNome()));
					}
					
					if (!complementar.getLocal().equals("")) {
						pTableComplementar.addCell(setLabelLateral(complementar.getLabel_local()));
						pTableComplementar.addCell(setDivisor());
						pTableComplementar.addCell(setValorLateral(complementar.getLocal()));
					}
					
					if (!complementar.getObservaocao().equals("")) {
						pTableComplementar.addCell(setLabelLateral(complementar.getLabel_observacao()));
						pTableComplementar.addCell(setDivisor());
						pTableComplementar.addCell(setValorLateral(complementar.getObservaocao()));
					}
					
					pTableComplementar.addCell(setLabelLateral("\n"));
					pTableComplementar.addCell(setDivisor());
					pTableComplementar.addCell(setValorLateral("\n"));
				}
				document.add(pTableComplementar);
			}
			
			// This table is always built and added, so its heading appears even when there are no
			// languages, skills or carta_conducao.
			PdfPTable pTableCompetencia = new PdfPTable(COLUNM_TOTAL);
			pTableCompetencia.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
			pTableCompetencia.setWidthPercentage(100);
			
			pTableCompetencia.addCell(getCellTitulo(usuario.getTopico_competencias_pessoais()));
			pTableCompetencia.addCell(setDivisor());
			pTableCompetencia.addCell(setValorLateral(""));
			
			List<IdiomaPrimaria> idiomaPrimarias = usuario.getIdiomaPrimarias(context);
			
			// Sub-heading row with an empty value, then one row per language with an empty label
			// so the names stack under the sub-heading, then a spacer.
			if (idiomaPrimarias.size() > 0) {
				pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_comp_lingua_materna()));
				pTableCompetencia.addCell(setDivisor());
				pTableCompetencia.addCell(setValorLateral(""));
				
				for (IdiomaPrimaria idiomaPrimaria : idiomaPrimarias) {
					pTableCompetencia.addCell(setLabelLateral(""));
					pTableCompetencia.addCell(setDivisor());
					pTableCompetencia.addCell(setValorLateral(idiomaPrimaria.getIdioma()));
				}
				
				pTableCompetencia.addCell(setLabelLateral("\n"));
				pTableCompetencia.addCell(setDivisor());
				pTableCompetencia.addCell(setValorLateral("\n"));
			}

				List<IdiomaSegundaria> idiomaSegundarias = usuario.getIdiomaSegundarias(context);
				
				// Each language gets its name row, then the compreender, escrita and falar rows,
				// which are printed even when empty, then an optional diploma row and a spacer.
				if (idiomaSegundarias.size() > 0) {
					pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_comp_outras_linguas()));
					pTableCompetencia.addCell(setDivisor());
					pTableCompetencia.addCell(setValorLateral(""));
					
					for (IdiomaSegundaria idiomaSegundaria : idiomaSegundarias) {
						pTableCompetencia.addCell(setLabelLateral(""));
						pTableCompetencia.addCell(setDivisor());
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getIdioma()));
						
						pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria.getLabel_compreender()));
						pTableCompetencia.addCell(setDivisor());
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getCompreender()));
						
						pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria.getLabel_escrita()));
						pTableCompetencia.addCell(setDivisor());
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getEscrita()));
						
						pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria.getLabel_oral()));
						pTableCompetencia.addCell(setDivisor());
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getFalar()));
						
						if (!idiomaSegundaria.getDiploma().equals("")) {
							pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria.getLabel_diploma()));
							pTableCompetencia.addCell(setDivisor());
							pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getDiploma()));
						}
						
						pTableCompetencia.addCell(setLabelLateral("\n"));
						pTableCompetencia.addCell(setDivisor());
						pTableCompetencia.addCell(setValorLateral("\n"));
					}
				}
				
				// getCompetencias is called once to test the size and again to iterate. Entries
				// whose description is blank after trimming are skipped, but the leading spacer
				// row is still added even if every entry is skipped.
				if (usuario.getCompetencias(context).size() > 0) {
					pTableCompetencia.addCell(setLabelLateral("\n"));
					pTableCompetencia.addCell(setDivisor());
					pTableCompetencia.addCell(setValorLateral("\n"));
					
					for (Competencia competencia : usuario.getCompetencias(context)) {
						if (!competencia.getDescricao().trim().equals("")) {
							pTableCompetencia.addCell(setLabelLateral(competencia.getNome()));
							pTableCompetencia.addCell(setDivisor());
							pTableCompetencia.addCell(setValorLateral(competencia.getDescricao()));
							
							pTableCompetencia.addCell(setLabelLateral("\n"));
							pTableCompetencia.addCell(setDivisor());
							pTableCompetencia.addCell(setValorLateral("\n"));
						}
					}
				}
				
				// Shown only when non-empty, with its own spacer row.
				if (!usuario.getCarta_conducao().equals("")) {
					pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_carta_conducao()));
					pTableCompetencia.addCell(setDivisor());
					pTableCompetencia.addCell(setValorLateral(usuario.getCarta_conducao()));
					pTableCompetencia.addCell(setLabelLateral("\n"));
					pTableCompetencia.addCell(setDivisor());
					pTableCompetencia.addCell(setValorLateral("\n"));
				}
			
			document.add(pTableCompetencia);
			
			// Each entry prints categoria as the label and descricao as the value with no
			// emptiness check, then a spacer row.
			if (usuario.getInformacaoAdicionals(context).size() > 0) {
				PdfPTable pTableInformacaoAdicional = new PdfPTable(COLUNM_TOTAL);
				pTableInformacaoAdicional.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
				pTableInformacaoAdicional.setWidthPercentage(100);
				
				pTableInformacaoAdicional.addCell(getCellTitulo(usuario.getTopico_informacao_adicional()));
				pTableInformacaoAdicional.addCell(setDivisor());
				pTableInformacaoAdicional.addCell(setValorLateral(""));
				
				for (InformacaoAdicional informacaoAdicional : usuario.getInformacaoAdicionals(context)) {
					pTableInformacaoAdicional.addCell(setLabelLateral(informacaoAdicional.getCategoria()));
					pTableInformacaoAdicional.addCell(setDivisor());
					pTableInformacaoAdicional.addCell(setValorLateral(informacaoAdicional.getDescricao()));
					
					pTableInformacaoAdicional.addCell(setLabelLateral("\n"));
					pTableInformacaoAdicional.addCell(setDivisor());
					pTableInformacaoAdicional.addCell(setValorLateral("\n"));
				}
				document.add(pTableInformacaoAdicional);
			}
			
			// Added only when the caller asked for it and the text is non-empty. Two blank label
			// lines set it apart, and the text goes through setValorLateralItalico, which is
			// italic regardless of isFontItalic.
			if (isAutorizacao && !usuario.getAutorizacao_tratamento().equals("")) {
				PdfPTable pTableAutorizacaoTratamento = new PdfPTable(COLUNM_TOTAL);
				pTableAutorizacaoTratamento.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
				pTableAutorizacaoTratamento.setWidthPercentage(100);
				
				pTableAutorizacaoTratamento.addCell(setLabelLateral("\n\n"));
				pTableAutorizacaoTratamento.addCell(setDivisor());
				pTableAutorizacaoTratamento.addCell(setValorLateral("\n"));
				
				pTableAutorizacaoTratamento.addCell(setLabelLateral(""));
				pTableAutorizacaoTratamento.addCell(setDivisor());
				pTableAutorizacaoTratamento.addCell(setValorLateralItalico(usuario.getAutorizacao_tratamento()));
				
				document.add(pTableAutorizacaoTratamento);
			}
			
			// Bottom cap mirrors the header: the same 11 + 2 + 37 split with bottom and right
			// borders, closing the grey rule with a short horizontal stroke.
			PdfPTable tableBottom = new PdfPTable(COLUNM_TOTAL);
			tableBottom.setHorizontalAlignment(PdfPTable.ALIGN_LEFT);
			tableBottom.setWidthPercentage(100);

			PdfPCell cellBottom1 = new PdfPCell(new Paragraph("\n"));
			cellBottom1.setBorder(Rectangle.NO_BORDER);
			cellBottom1.setColspan(COLUNM_LEFT - COLUNM_DIVISOR);

			PdfPCell cellBottom2 = new PdfPCell(new Paragraph(""));
			cellBottom2.setBorder(Rectangle.NO_BORDER);
			cellBottom2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			cellBottom2.setBorderColor(new BaseColor(233, 233, 233));
			cellBottom2.setColspan(COLUNM_DIVISOR + 1);

			PdfPCell cellBottom3 = new PdfPCell(new Paragraph(""));
			cellBottom3.setBorder(Rectangle.NO_BORDER);
			cellBottom3.setColspan(COLUNM_RIGHT);

			tableBottom.addCell(cellBottom1);
			tableBottom.addCell(cellBottom2);
			tableBottom.addCell(cellBottom3);

			document.add(tableBottom);
			
			// Signature block after all tables: local_e_data, then the signature name, both
			// right-aligned with 60 and 25 points of space before them. The font is built fresh as
			// NORMAL or ITALIC, never bold.
			if (isAssinatura) {
				
				Font font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.NORMAL, baseColor);
				if (isFontItalic) {
					font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.ITALIC, baseColor);
				}
				
				Paragraph  pAssinatura = new Paragraph(usuario.getLocal_e_data(), font);
				pAssinatura.setSpacingBefore(60);
				pAssinatura.setAlignment(Element.ALIGN_RIGHT);
				document.add(pAssinatura);
				
				Paragraph pAssinaturaNome = new Paragraph(usuario.getNome_assinatura_cv(), font);
				pAssinaturaNome.setSpacingBefore(25);
				pAssinaturaNome.setAlignment(Element.ALIGN_RIGHT);
				document.add(pAssinaturaNome);
			}
			
		} catch (Exception e) {
			e.getStackTrace();
			// Any failure ends generation here with a long toast; sections not yet added are not
			// written.
			Util.toast(context, "Erro ao gerar curriculum", Toast.LENGTH_LONG);
		} finally {
			// Runs on both success and failure, so the document and its writer are closed and the
			// output stream released.
			document.close();
		}
	}
	
	/**
	 * Label cell: right-aligned fontNormal text spanning the 12 label columns with no border, so
	 * labels end against the rule.
	 */
	private PdfPCell setLabelLateral(final String label) {
		PdfPCell cellTitle = new PdfPCell(new Paragraph(label, fontNormal));
		cellTitle.setBorder(Rectangle.NO_BORDER);
		cellTitle.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
		cellTitle.setColspan(COLUNM_LEFT);
		return cellTitle;
	}

	/**
	 * Rule cell: one column with only its right border drawn in light grey (233, 233, 233).
	 * Stacked in every row, these borders form one continuous vertical line.
	 */
	private PdfPCell setDivisor() {
		PdfPCell cellDivisor = new PdfPCell(new Paragraph(""));
		cellDivisor.setBorder(Rectangle.RIGHT);
		cellDivisor.setBorderColor(new BaseColor(233, 233, 233));
		cellDivisor.setColspan(COLUNM_DIVISOR);

		return cellDivisor;
	}
	
	/**
	 * Value cell: 37 columns, no border, and 10 points of left padding to keep the text off the
	 * rule.
	 */
	private PdfPCell setValorLateral(final String valor) {
		PdfPCell	pdfCellValorNovo = new PdfPCell(new Paragraph(valor, fontNormal));
		pdfCellValorNovo.setBorder(Rectangle.NO_BORDER);
		pdfCellValorNovo.setColspan(COLUNM_RIGHT);
		pdfCellValorNovo.setPaddingLeft(10);
		return pdfCellValorNovo;
	}
	
	/**
	 * Like setValorLateral, plus 15 points of top padding that match getCellTitulo, for a value
	 * that shares its row with a section heading.
	 */
	private PdfPCell setValorLateralObjetivo(final String valor) {
		PdfPCell	pdfCellValorNovo = new PdfPCell(new Paragraph(valor, fontNormal));
		pdfCellValorNovo.setBorder(Rectangle.NO_BORDER);
		pdfCellValorNovo.setColspan(COLUNM_RIGHT);
		pdfCellValorNovo.setPaddingLeft(10);
		pdfCellValorNovo.setPaddingTop(15);
		return pdfCellValorNovo;
	}
	
	/**
	 * Builds a new italic font on every call from the same file, size and colour, independent of
	 * isFontItalic.
	 */
	public PdfPCell setValorLateralItalico(String valor) {
		PdfPCell	pdfCellValorNovo = new PdfPCell(new Paragraph(valor, FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.ITALIC, baseColor)));
		pdfCellValorNovo.setBorder(Rectangle.NO_BORDER);
		pdfCellValorNovo.setColspan(COLUNM_RIGHT);
		pdfCellValorNovo.setPaddingLeft(10);
		return pdfCellValorNovo;
	}
	
	/**
	 * Section heading in the label column: fontTitleValor (fontSize + 1), right-aligned, with 15
	 * points above and 7 below to separate sections.
	 */
	private PdfPCell getCellTitulo(final String titulo) {
		PdfPCell cellTitle = new PdfPCell(new Paragraph(titulo, fontTitleValor));
		cellTitle.setBorder(Rectangle.NO_BORDER);
		cellTitle.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
		cellTitle.setPaddingTop(15);
		cellTitle.setPaddingBottom(7);
		cellTitle.setColspan(COLUNM_LEFT);
		return cellTitle;
	}
	
	/**
	 * CV title cell: fontTitleCurriculum (fontSize + 4), right-aligned, with 7 points of padding
	 * above and below.
	 */
	private PdfPCell getCellTituloCurriculum(final String titulo) {
		PdfPCell cellTitle = new PdfPCell(new Paragraph(titulo, fontTitleCurriculum));
		cellTitle.setBorder(Rectangle.NO_BORDER);
		cellTitle.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
		cellTitle.setPaddingTop(7);
		cellTitle.setPaddingBottom(7);
		cellTitle.setColspan(COLUNM_LEFT);
		return cellTitle;
	}
}
