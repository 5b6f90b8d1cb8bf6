/*
 * Builds a European-style curriculum vitae PDF from a Usuario and from the section lists held in
 * static fields of GeradorCurriculum, and it does so as soon as the object is constructed. The
 * constructor loads four fonts from the path in Session and then calls nucleo, which lays out
 * every entry in one three-column table. The cell helpers fix the geometry: label and title cells
 * span one column, value cells span two, and blank-line and footer cells span three, so each
 * label/value call pair fills exactly one row. Most fields are emitted only when set, and the
 * finished table is added to the document in one step at the end.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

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
import java.util.Iterator;

public class ModelOfCopy {

	Context context;
	/**
	 * Public and static, so the file name and folder can be read without an instance.
	 */
	public static String nome_arquivo_curriculum = "nucleo.pdf";
	public static String diretorio = "curriculum";
	Usuario usuario;

	/**
	 * Point sizes are 10 for labels and values, 11 for section titles, and 11 + 4 = 15 for the
	 * main heading.
	 */
	int tamanho_font = 10;
	int tamanho_font_title = 11;
	Font fontNormal, fontItalico, fontTitle, fontTitleCurriculum;

	public ModelOfCopy(Context context, Usuario usuario) {

		this.context = context;

		this.usuario = usuario;

		// Session.font_estilo is a relative path, and getAbsoluteFile resolves it against the
		// process working directory before iText loads it.
		File fontes = new File(Session.font_estilo);
		// Identity-H with embedding set to true lets the font render any Unicode glyph, such as
		// the accented Portuguese labels, and stores the font inside the PDF.
		fontNormal = FontFactory.getFont(
				fontes.getAbsoluteFile().toString(),
				"Identity-H", true, tamanho_font,
				Font.NORMAL);

		fontItalico = FontFactory.getFont(
				fontes.getAbsoluteFile().toString(),
				"Identity-H", true, tamanho_font,
				Font.ITALIC);

		fontTitle = FontFactory.getFont(
				fontes.getAbsoluteFile().toString(),
				"Identity-H", true, tamanho_font_title,
				Font.BOLD);

		fontTitleCurriculum = FontFactory.getFont(
				fontes.getAbsoluteFile().toString(),
				"Identity-H", true, tamanho_font_title + 4,
				Font.BOLD);

		// This call runs last because every cell helper reads the fonts set above, so creating the
		// object is what writes the PDF.
		nucleo();

	}

	/**
	 * Writes nucleo.pdf under the "curriculum" folder on external storage, replacing any earlier
	 * file. Every optional field is skipped when it equals "", so a null getter value throws, ends
	 * in the error toast below and cuts the document short.
	 */
	public void nucleo() {

		// The page is A4, with margins in points of 36 left and right, 54 top and 40 bottom.
		Document document = new Document(PageSize.A4, 36, 36, 54, 40);

		try {

			// Sets how many blank full-width rows go before the objective block and before the
			// authorization text.
			int linhas_em_branco = 2;
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + diretorio;

			File dir = new File(path);
			// If the folder cannot be created, the FileOutputStream below throws and the catch
			// block reports the error.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, nome_arquivo_curriculum);
			FileOutputStream fOut = new FileOutputStream(file);
			// The writer must be attached before open() so that all later content goes to this
			// stream.
			PdfWriter.getInstance(document, fOut);
			document.open();

			// Every row below is either a one-column label plus a two-column value, or a single
			// three-column cell; iText renders only completed rows, so an unpaired cell would not
			// appear.
			PdfPTable table = new PdfPTable(3);
			table.setWidthPercentage(100);

			// Header row: the large title sits in the label column, and an empty two-column cell
			// completes the row.
			table.addCell(setTituloCURRICULUM("CURRICULUM VITAE"));

			table.addCell(setValor(""));

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			// The drawable is re-encoded as JPEG at quality 100 because iText's Image is built
			// from encoded bytes, not from an Android Bitmap.
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.uniao);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			Image myImg = Image.getInstance(stream.toByteArray());
			// The image sits right-aligned in the label column, and the empty value cell after it
			// completes the second row.
			PdfPCell cellLeft = new PdfPCell(myImg);
			cellLeft.setColspan(1);
			cellLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellLeft.setPaddingRight(10f);
			cellLeft.setBorder(Rectangle.NO_BORDER);

			table.addCell(cellLeft);

			table.addCell(setValor(""));

			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();

			Bitmap bitmap2 = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.bonita1);
			bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, stream2);
			Image myImg2 = Image.getInstance(stream2.toByteArray());
			// Absolute coordinates are in points from the page's bottom-left corner; because this
			// image is added directly to the document, it sits on the first page independent of
			// the table flow.
			myImg2.setAbsolutePosition(457, 630);
			document.add(myImg2);

			// Each section heading is paired with an empty value cell so that it takes a whole
			// row.
			table.addCell(setTitulo(usuario.getTopico_informacao_pessoal()));

			table.addCell(setValor(""));

			table.addCell(setLabel("Nome"));

			// The name is always printed; a first name and a surname are joined by one space.
			table.addCell(setValor(usuario.getNome() + " "
					+ usuario.getSobre_nome()));

			// Each optional personal field adds its label/value row only when it has a value, so
			// fields that are not set leave no gap.
			if (!usuario.getEndereco().equals("")) {
				table.addCell(setLabel("Morada"));

				table.addCell(setValor(usuario.getEndereco()));
			}

			if (!usuario.getTelefone().equals("")) {
				table.addCell(setLabel("Telefone"));

				table.addCell(setValor(usuario.getTelefone()));
			}

			if (!usuario.getCelular().equals("")) {
				table.addCell(setLabel("Celular"));

				table.addCell(setValor(usuario.getCelular()));
			}

			if (!usuario.getFax().equals("")) {
				table.addCell(setLabel("Fax"));

				table.addCell(setValor(usuario.getFax()));
			}
			
			
			if (!usuario.getEmail().equals("")) {
				table.addCell(setLabel("Correio electrónico"));
				
				table.addCell(setValor(usuario.getEmail()));
			}

			if (!usuario.getMensagem_instananea().equals("")) {
				table.addCell(setLabel("Mensagem instantânea"));
				
				table.addCell(setValor(usuario.getMensagem_instananea()));
			}

			if (!usuario.getWebsite().equals("")) {
				table.addCell(setLabel("Web Site"));

				table.addCell(setValor(usuario.getWebsite()));
			}

			if (!usuario.getNacionalidade().equals("")) {
				table.addCell(setLabel("Nacionalidade"));

				table.addCell(setValor(usuario.getNacionalidade()));
			}

			if (!usuario.getData_nascimento().equals("")) {
				table.addCell(setLabel("Local e data de nascimento"));

				table.addCell(setValor(usuario.getData_nascimento()));
			}

			if (!usuario.getSexo().equals("")) {
				table.addCell(setLabel("Sexo"));

				table.addCell(setValor(usuario.getSexo()));
			}

			if (!usuario.getEstado_civil().equals("")) {
				table.addCell(setLabel("Estado civil"));

				table.addCell(setValor(usuario.getEstado_civil()));
			}

			// The objective block is preceded by linhas_em_branco (2) blank rows and uses the bold
			// label style for its topic title.
			if (!usuario.getObejtivo().equals("")) {

				for (int i = 0; i < linhas_em_branco; i++) {
					table.addCell(setLine());
				}

				table.addCell(setLabelTitulo(usuario.getTopico_objetivo()));

				table.addCell(setValor(usuario.getObejtivo()));
			}

			table.addCell(setTitulo(usuario.getTopico_experiencia_profissional()));
			table.addCell(setValor(""));

			// Entries come from the shared static list in GeradorCurriculum, which must be filled
			// before this object is created; an empty list leaves only the section heading.
			for (ExperienciaProfissinal exp : GeradorCurriculum.experiencias) {

				table.addCell(setLabel("Datas (de – até)"));
				// The date row is always written: a start of 2010 and an end of 2012 give "2010 -
				// 2012", and empty dates still leave the " - " separator.
				table.addCell(setValor(exp.getData_inicio() + " - "
						+ exp.getData_fim()));

				if (!exp.getCargo_ocupado().equals("")) {

					table.addCell(setLabel("Função ou cargo ocupado*"));
					table.addCell(setValor(exp.getCargo_ocupado()));
				}
				if (!exp.getAtividades().equals("")) {
					table.addCell(setLabel("Principais actividades e responsabilidades"));
					table.addCell(setValor(exp.getAtividades()));
				}
				if (!exp.getEmpregador().equals("")) {
					table.addCell(setLabel("Nome e endereço do empregador"));
					table.addCell(setValor(exp.getEmpregador()));
				}
				if (!exp.getTipo_empresa().equals("")) {
					table.addCell(setLabel("Tipo de empresa ou sector"));
					table.addCell(setValor(exp.getTipo_empresa()));
				}
				if (!exp.getCidade().equals("")) {
					table.addCell(setLabel("City"));
					table.addCell(setValor(exp.getCidade()));
				}
				if (!exp.getPais().equals("")) {
					table.addCell(setLabel("Country"));
					table.addCell(setValor(exp.getPais()));
				}
				if (!exp.getWebsite().equals("")) {
					table.addCell(setLabel("WebSite"));
					table.addCell(setValor(exp.getWebsite()));
				}

				// One blank row separates consecutive experience entries.
				table.addCell(setLine());

			}

			table.addCell(setTitulo(usuario.getTopico_educacao_formacao()));
			table.addCell(setValor(""));

			// The first four education rows are written even when their values are empty; only the
			// later ones are optional.
			for (EducacaoFormacao formacao : GeradorCurriculum.formacaos) {

				table.addCell(setLabel("Datas (de – até)"));
				table.addCell(setValor(formacao.getData_inicio() + " - "
						+ formacao.getData_fim()));

				table.addCell(setLabel("Nome e tipo da organização de ensino ou formação"));
				table.addCell(setValor(formacao.getOrganizacao_ensino()));

				table.addCell(setLabel("Principais disciplinas/competências profissionais"));
				table.addCell(setValor(formacao.getDescricao()));

				table.addCell(setLabel("Designação da qualificação atribuída"));
				table.addCell(setValor(formacao.getProfissao()));

				if (!formacao.getClassificacao_obtida().equals("")) {
					table.addCell(setLabel("Classificação obtida"));
					table.addCell(setValor(formacao.getClassificacao_obtida()));
				}
				if (!formacao.getQeq().equals("")) {
					table.addCell(setLabel("Nível QEQ ou classificação nacional"));
					table.addCell(setValor(formacao.getQeq()));

				}
				if (!formacao.getEndereco().equals("")) {
					table.addCell(setLabel("Local"));
					table.addCell(setValor(formacao.getEndereco()));

				}

				if (!formacao.getWebsite().equals("")) {
					table.addCell(setLabel("Web site"));
					table.addCell(setValor(formacao.getWebsite()));

				}

				// Each education entry is followed by two blank rows, one more than for
				// experiences.
				table.addCell(setLine());
				table.addCell(setLine());

			}

			// The whole supplementary-training section, heading included, is left out when its
			// list is empty.
			if (GeradorCurriculum.formacaoComplementars.size() > 0) {
				table.addCell(setTitulo(usuario.getTopico_formacao_complementar()));
				table.addCell(setValor(""));

				for (FormacaoComplementar complementar : GeradorCurriculum.formacaoComplementars) {

					if (!complementar.getData_inicio().equals("")) {
						table.addCell(setLabel("Data"));
						table.addCell(setValor(complementar.getData_inicio()));
					}

					if (!complementar.getNome().equals("")) {
						table.addCell(setLabel("Nome"));
						table.addCell(setValor(complementar.getNome()));
					}

					if (!complementar.getLocal().equals("")) {
						table.addCell(setLabel("Local"));
						table.addCell(setValor(complementar.getLocal()));
					}

					table.addCell(setLine());
				}

			}

			

			table.addCell(setTitulo(usuario.getTopico_competencias_pessoais()));
			table.addCell(setValor(""));

			// Only the first mother tongue gets the topic label, and later ones get an empty label
			// so they stack beneath it; with languages [A, B], row one is topic | A and row two is
			// blank | B.
			for (int i = 0; i < GeradorCurriculum.idiomaPrimarias.size(); i++) {

				IdiomaPrimaria idiomaPrimaria = GeradorCurriculum.idiomaPrimarias
						.get(i);

				if (i == 0) {
					table.addCell(setLabel(usuario.getTopico_comp_lingua_materna()));
					table.addCell(setValor(idiomaPrimaria.getIdioma()));
				}else{
					table.addCell(setLabel(""));
					table.addCell(setValor(idiomaPrimaria.getIdioma()));
				}
				
			}
			
			table.addCell(setLine());
			
			// This is the heading row for the other languages, and each language block below opens
			// with its own blank row.
			table.addCell(setLabel(usuario.getTopico_comp_outras_linguas()));
			table.addCell(setValor(""));
			
			Iterator<IdiomaSegundaria> idon = GeradorCurriculum.idiomaSegundarias.iterator();
			
			while (idon.hasNext()) {
				 IdiomaSegundaria  idiomaSegundaria = idon.next();
				
				table.addCell(setLine());
				 
				// The empty label keeps the language name in the value column, in line with the
				// skill values below it.
				table.addCell(setLabel(""));
				 
				table.addCell(setValor(idiomaSegundaria.getIdioma()));
				 
				 
				table.addCell(setLabel("Compreensão escrita"));
				// The three skill rows are always written, even when a value is empty.
				table.addCell(setValor(idiomaSegundaria.getCompreender()));
				 
				table.addCell(setLabel("Expressão escrita"));
				table.addCell(setValor(idiomaSegundaria.getEscrita()));
				 
				table.addCell(setLabel("Expressão oral"));
				table.addCell(setValor(idiomaSegundaria.getFalar()));
				 
				if (!idiomaSegundaria.getDiploma().equals("")) {
					table.addCell(setLabel("Diploma(s) ou certificado(s)"));
					table.addCell(setValor(idiomaSegundaria.getDiploma()));
				}
				 
				 
			 }
			 
			 table.addCell(setLine());
			 
			 // Each competence is one row labelled with its own name, followed by a blank row.
			 Iterator<Competencia> com = GeradorCurriculum.competencias
						.iterator();

				while (com.hasNext()) {
					Competencia competencia = com.next();
					
				
					
					table.addCell(setLabel(competencia.getNome()));
					table.addCell(setValor(competencia.getDescricao()));

					table.addCell(setLine());
					

				}
			 
			 
			 // This row appears only when set and takes its label from the matching topic getter.
			 if (!usuario.getCarta_conducao().equals("")) {
				 table.addCell(setLabel(usuario.getTopico_carta_conducao()));
				 table.addCell(setValor(usuario.getCarta_conducao()));
			 }
		
			 // The additional-information section, heading included, is written only when its list
			 // has entries.
			 if (GeradorCurriculum.informacaoAdicionals.size() > 0) {
				 
				 table.addCell(setTitulo(usuario.getTopico_informacao_adicional()));
					table.addCell(setValor(""));

					Iterator<InformacaoAdicional> in = GeradorCurriculum.informacaoAdicionals.iterator();
							

					while (in.hasNext()) {
						InformacaoAdicional informacaoAdicional = in.next();

						table.addCell(setLabel(informacaoAdicional.getCategoria()));
						table.addCell(setValor(informacaoAdicional.getDescricao()));
						
						table.addCell(setLine());

					}
			 }
			 
			 // The authorization text follows two blank rows and is set in italics, with an empty
			 // bold label cell keeping it in the value column.
			 if (!usuario.getAutorizacao_tratamento().equals("")) {
			
				 for (int i = 0; i < linhas_em_branco; i++) {
						table.addCell(setLine());
					}

					table.addCell(setLabelTitulo(""));

					table.addCell(setValorItalico(usuario.getAutorizacao_tratamento()));
			 
			 }
			 
			
			 // Ten blank rows separate the body from the closing lines, which are right-aligned
			 // across all three columns.
			 for (int i = 0; i < 10; i++) {
					table.addCell(setLine());
				}
			 
			 table.addCell(setLineLeft(usuario.getLocal_e_data()));

			 table.addCell(setLine());
				
			 table.addCell(setLine());
			 
			 table.addCell(setLineLeft(usuario.getNome() + " "
						+ usuario.getSobre_nome()));

			// The table is added only here, so an exception while building it leaves the whole
			// table out and the file holds at most the image added earlier.
			document.add(table);

		} catch (Exception e) {
			// Any failure ends here with one generic toast, whether it comes from storage, image
			// decoding or a missing field value.
			Util.toast(context, "Erro ao gerar curriculum", Toast.LENGTH_LONG);
		} finally {
			// Closing runs on every path and finishes whatever was written to the file.
			document.close();
		}

	}

	/**
	 * Section title cell: bold 11 pt, right-aligned in the one-column label slot, with 20 pt of
	 * padding above and below to space sections apart.
	 */
	public PdfPCell setTitulo(String titulo) {
		Paragraph alta = new Paragraph(titulo, fontTitle);

		PdfPCell cellAlta = new PdfPCell(alta);
		cellAlta.setColspan(1);
		cellAlta.setPaddingBottom(20);
		cellAlta.setPaddingTop(20);
		cellAlta.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellAlta.setBorder(Rectangle.NO_BORDER);
		cellAlta.setPaddingRight(10f);

		return cellAlta;
	}
	
	/**
	 * Same layout as setTitulo, but at 15 pt with 30 pt of top padding and 15 pt of bottom
	 * padding.
	 */
	public PdfPCell setTituloCURRICULUM(String titulo) {
		Paragraph alta = new Paragraph(titulo, fontTitleCurriculum);

		PdfPCell cellAlta = new PdfPCell(alta);
		cellAlta.setColspan(1);
		cellAlta.setPaddingBottom(15);
		cellAlta.setPaddingTop(30);
		cellAlta.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellAlta.setBorder(Rectangle.NO_BORDER);
		cellAlta.setPaddingRight(10f);

		return cellAlta;
	}
	
	/**
	 * One-column label cell in the bold title font, used for topic headings inside a section.
	 */
	public PdfPCell setLabelTitulo(String label) {
		Paragraph pLeft = new Paragraph(label, fontTitle);
		PdfPCell cellLeft = new PdfPCell(pLeft);
		cellLeft.setColspan(1);
		cellLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellLeft.setPaddingRight(10f);
		cellLeft.setBorder(Rectangle.NO_BORDER);

		return cellLeft;
	}

	/**
	 * A right-aligned label with 10 pt of right padding, together with the value cell's 10 pt of
	 * left padding, gives a 20 pt gutter between the columns.
	 */
	public PdfPCell setLabel(String label) {
		Paragraph pLeft = new Paragraph(label, fontNormal);
		PdfPCell cellLeft = new PdfPCell(pLeft);
		cellLeft.setColspan(1);
		cellLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellLeft.setPaddingRight(10f);
		cellLeft.setBorder(Rectangle.NO_BORDER);

		return cellLeft;
	}

	/**
	 * Two-column justified value cell, which callers pair with a one-column label to complete a
	 * row.
	 */
	public PdfPCell setValor(String valor) {
		PdfPCell cellRigth = new PdfPCell(new Paragraph(valor, fontNormal));
		cellRigth.setColspan(2);
		cellRigth.setPaddingLeft(10f);
		cellRigth.setBorder(Rectangle.NO_BORDER);
		cellRigth.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		return cellRigth;
	}
	
	/**
	 * Same as setValor but in italics.
	 */
	public PdfPCell setValorItalico(String valor) {
		PdfPCell cellRigth = new PdfPCell(new Paragraph(valor, fontItalico));
		cellRigth.setColspan(2);
		cellRigth.setPaddingLeft(10f);
		cellRigth.setBorder(Rectangle.NO_BORDER);
		cellRigth.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		return cellRigth;
	}

	/**
	 * A full-width blank row: a newline paragraph in the default font with zero padding, so its
	 * height is one line of that font.
	 */
	public PdfPCell setLine() {
		PdfPCell cellLine = new PdfPCell(new Paragraph("\n"));
		cellLine.setColspan(3);
		cellLine.setBorder(Rectangle.NO_BORDER);
		cellLine.setPadding(0f);

		return cellLine;
	}
	
	/**
	 * A full-width right-aligned text row, used for the closing place-and-date line and the name.
	 */
	public PdfPCell setLineLeft(String label) {
		Paragraph pLeft = new Paragraph(label, fontNormal);
		PdfPCell cellLeft = new PdfPCell(pLeft);
		cellLeft.setColspan(3);
		cellLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellLeft.setPaddingRight(10f);
		cellLeft.setBorder(Rectangle.NO_BORDER);

		return cellLeft;
	}
}
