/*
 * Renders a user's curriculum vitae as an A4 PDF with iText as soon as an instance is built; every
 * constructor ends by calling nucleo(), which does all the work. nucleo() builds the fonts from
 * the constructor options, opens a file under external storage, registers a watermark page event,
 * then adds the photo, title, personal data, objective, experience, education, complementary
 * training, skills, additional information, authorization text and signature in that order. Each
 * section is a three-column PdfPTable filled by the private cell builders further down, which read
 * the shared font and colour fields that nucleo() sets first. Errors are reported with a toast,
 * and the document is closed either way.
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

/**
 * One instance produces one PDF file; there is nothing left to call after construction, so reusing
 * an object means constructing a new one.
 */
public class Modelo4 {
	
	Context context;
	
	Usuario usuario;
	
	/**
	 * Rendering options copied from the constructors. The defaults (no photo, size 12, upright
	 * text, black, neither authorization nor signature) are what the two-argument preview
	 * constructor leaves in place.
	 */
	boolean isFoto 					= false;
	int fontSize            		= 12;
	boolean isFontItalic   			= false;
	boolean isAutorizacao  			= false;
	boolean isAssinatura   			= false;
	BaseColor baseColor    			= new BaseColor(0, 0, 0);
	/**
	 * Set to true only by the two-argument constructor, and set to true for demonstration output
	 * only by the nine-argument one. Together they pick the output file name and the watermark.
	 */
	boolean isPreview      			= false;
	boolean isDemostracao  			= false;
	
	/**
	 * Style flags passed to every section font. nucleo() switches them to ITALIC and BOLDITALIC
	 * when isFontItalic is set, so italic output keeps its normal and bold weights apart.
	 */
	int font_is_italico_normal      = Font.NORMAL;
	int font_is_italico_bold        = Font.BOLD;
	
	//Pdf
	Font fontNegrito,fontNormal,fontItalico,fontTitleCurriculum,fontTitle,fontTitleValor;
	/**
	 * Holds BaseFont.IDENTITY_H once nucleo() runs, so the embedded font is addressed by glyph
	 * identity and accented Portuguese text is not limited to a single-byte code page.
	 */
	String encoding;
	Document document;
	/**
	 * Font file taken from Session.font_estilo. Every font, including the ones built inline for
	 * the authorization and signature text, is created from this path.
	 */
	File fontFile;
	
	
	/**
	 * Preview constructor: marks the output as a preview, which forces the photo on and writes to
	 * the preview file name with the preview watermark, using the default style fields.
	 */
	public Modelo4(Context context, Usuario usuario) {
		this.context   = context;
		this.usuario   = usuario;
		isPreview      = true;
		nucleo();
	}
	
	/**
	 * Full-options constructor for the user's own file. isPreview and isDemostracao stay false, so
	 * the file is named after usuario.getNome_cv().
	 */
	public Modelo4(Context context, Usuario usuario, 
			boolean isFoto, 
			int fontSize, 
			boolean isFontItalic, 
			boolean isAutorizacao, 
			boolean isAssinatura,
			BaseColor baseColor) {
		this.context                  = context;
		this.usuario                  = usuario;
		this.isFoto 	 	          = isFoto;
		this.fontSize                 = fontSize;
		this.isFontItalic             = isFontItalic;
		this.isAutorizacao            = isAutorizacao;
		this.isAssinatura             = isAssinatura;
		this.baseColor                = baseColor;
		nucleo();
	}
	
	/**
	 * Same as the seven-option constructor plus isDemostracao. When that flag is true, the output
	 * goes to the demonstration file name, gets the demonstration watermark and uses a bundled
	 * placeholder picture instead of the user's photo.
	 */
	public Modelo4(Context context, Usuario usuario, 
			boolean isFoto, 
			int fontSize, 
			boolean isFontItalic, 
			boolean isAutorizacao, 
			boolean isAssinatura,
			BaseColor baseColor,
			boolean isDemostracao) {
		this.context                  = context;
		this.usuario                  = usuario;
		this.isFoto 	 	          = isFoto;
		this.fontSize                 = fontSize;
		this.isFontItalic             = isFontItalic;
		this.isAutorizacao            = isAutorizacao;
		this.isAssinatura             = isAssinatura;
		this.baseColor                = baseColor;
		this.isDemostracao            = isDemostracao;
		nucleo();
	}
	
	
	/**
	 * Builds the whole PDF in one pass. The fonts must exist before any cell builder runs, the
	 * page event must be set before document.open(), and the absolute-positioned photo goes in
	 * before the flowing content.
	 */
	private void nucleo(){
		
		fontFile   = new File(Session.font_estilo);
		encoding   = BaseFont.IDENTITY_H;
		
		// This has to run before the fonts below are created, because each font captures the style
		// value at creation time.
		if (isFontItalic) {
			font_is_italico_normal = Font.ITALIC;
			font_is_italico_bold   = Font.BOLDITALIC;
		}
		
		// fontItalico and fontNegrito are both built with the bold style flag, so they render the
		// same. Sizes grow from fontSize: with 12, the section headings are 13, fontTitleValor is
		// 14 and the big title is 27.
		fontNormal     = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_is_italico_normal, baseColor);
		fontItalico    = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_is_italico_bold, baseColor);
		fontNegrito    = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_is_italico_bold, baseColor);
		// Section headings are white because setTitulo paints a baseColor background behind them.
		fontTitle      = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize+1, font_is_italico_bold, BaseColor.WHITE);
		fontTitleValor = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize+2, font_is_italico_bold, baseColor);
		fontTitleCurriculum = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize+15, font_is_italico_bold, baseColor);
		
		// Instanciando um documento
		document = new Document(PageSize.A4, 36, 36, 54, 40);
		
		try {
			// The output directory is created on first use. mkdirs() is needed because
			// Config.DIR_CURRICULO may contain several missing levels.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.DIR_CURRICULO;
			File dir = new File(path);
			if(!dir.exists()){
				dir.mkdirs();
			}
			
			// Name selection: a preview always uses NAME_CV_PREVIEW; otherwise a demonstration
			// uses NAME_CV_DEMO, and anything else uses the user's own CV name. An existing file
			// with that name is overwritten by the FileOutputStream.
			String name_arquivo = Config.NAME_CV_PREVIEW;
			
			if (!isPreview) {
				name_arquivo = Config.NAME_CV_DEMO;
				if (!isDemostracao) {
					name_arquivo = usuario.getNome_cv();
				}
			}
			
			File file = new File(dir, "/"+name_arquivo);
			FileOutputStream fOut = new FileOutputStream(file);
			// The writer binds the document to the stream. The watermark events below must be
			// attached before document.open() so the first page receives them as well.
			PdfWriter writer = PdfWriter.getInstance(document, fOut);
			// E só agora que será adicionada a marca d'água
			
			if (isPreview) {
				// The previews get the single-argument watermark. The other two branches pass a
				// second number (20 or 30) whose meaning lives in Watermark.
				writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_preview)));
			}else if (isDemostracao) {
				
				if ("BASIC".equals("BASIC")) {
					writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao_basic), 20));
				}else {
					writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao)));
				}
			}else {
				//Nao aprasenta Wartemarket demostração
				if ("BASIC".equals("BASIC")) {
					writer.setPageEvent(new Watermark(context.getResources().getString(R.string.waltermark_premium), 30));
				}
			}
			
			// After open(), anything added is laid out into pages. Adding content before this
			// point throws, which the outer catch turns into a toast.
			document.open();
			
			// A preview always shows a photo area, whatever isFoto held.
			if (isPreview) {
				isFoto = true;
			}
			
			if (isFoto) {
				
				if (isDemostracao) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Demonstration mode draws the bundled R.drawable.empty picture, re-encoded as
					// JPEG at quality 100 because Image.getInstance takes encoded bytes rather
					// than a Bitmap.
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.empty);
					bitmap.compress(Bitmap.CompressFormat.JPEG , 100, stream);
					Image myImg = Image.getInstance(stream.toByteArray());
					// The picture is pinned at x 40.89, y 700 points from the bottom-left of the
					// A4 page (842 points high) and fitted into a 100 by 100 box, so it sits near
					// the top-left corner. The newline paragraph that follows pushes the flowing
					// text down a line.
					myImg.setAbsolutePosition(40.89f, 700);
					myImg.scaleToFit(100, 100);// Tamanho
					document.add(myImg);
					document.add(new Paragraph("\n"));
				}else {
					// The user's photo is drawn only when a non-blank file path is stored, and it
					// is re-encoded as PNG.
					if(usuario.getFoto()!=null && !usuario.getFoto().trim().equals("")){
						// Any failure while decoding or adding the photo is swallowed here, for
						// example decodeFile returning null for an unreadable file. The CV is
						// still written, just without the picture.
						try{
							Bitmap bmp = BitmapFactory.decodeFile(usuario.getFoto());
							ByteArrayOutputStream stream_ = new ByteArrayOutputStream();
							bmp.compress(Bitmap.CompressFormat.PNG, 100, stream_);
							Image image =  Image.getInstance(stream_.toByteArray());
							image.setAbsolutePosition(40.89f, 700);
							image.scaleToFit(100, 100);
							document.add(image);
							document.add(new Paragraph("\n"));
						}catch (Exception e) {}
					}
				}		
			}

			//titulo
			Paragraph pTituloCurriculumVitae = new Paragraph(usuario.getLabel_curriculo(),fontTitleCurriculum);
			// The title is centred with 25 points before it and 18 after. A 10-point line in the
			// theme colour follows it.
			pTituloCurriculumVitae.setSpacingAfter(18);
			pTituloCurriculumVitae.setSpacingBefore(25);
			pTituloCurriculumVitae.setAlignment(Element.ALIGN_CENTER);
			document.add(pTituloCurriculumVitae);
			
			LineSeparator separatorTitutulo = new LineSeparator();
			separatorTitutulo.setLineWidth(10.0F);
			separatorTitutulo.setLineColor(baseColor);
			document.add(separatorTitutulo);
			
			//Informações Pessoais
			PdfPTable pTableDadosPessoais = new PdfPTable(3);
			// Every section table uses the same 97% width and 14/12 point spacing. Rows are built
			// as a one-column label cell plus a two-column value cell, and headings and separators
			// span all three columns. Cells must stay in pairs so each row fills exactly three
			// columns.
			pTableDadosPessoais.setWidthPercentage(97);
			pTableDadosPessoais.setSpacingAfter(12);
			pTableDadosPessoais.setSpacingBefore(14);
			
			// The personal data rows below are added only for non-empty fields; the name row is
			// always added. Each getter is compared with equals(""), so these fields are expected
			// to be non-null.
			pTableDadosPessoais.addCell(setTitulo(usuario.getTopico_informacao_pessoal()));
			//nome
			pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_nome()));
			pTableDadosPessoais.addCell(setValorLateral(usuario.getNome()));
			//sobre nome
			if (!usuario.getSobre_nome().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_apelido()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getSobre_nome()));
			}
			//morada
			if (!usuario.getEndereco().equals("")) {
				// The address row joins its parts only when they are present. For example, "Rua
				// A", "1000", "Lisboa" and "Portugal" give "Rua A, 1000 Lisboa (Portugal)", while
				// an empty postcode gives "Rua A Lisboa (Portugal)".
				String cep=""; 
				String cidade=""; 
				String pais="";
				if (!usuario.getCep().equals("")) { cep = ", "+usuario.getCep(); }
				if (!usuario.getCidade().equals("")) { cidade = " "+usuario.getCidade(); }
				if (!usuario.getPais().equals("")) { pais = " ("+usuario.getPais()+")";}
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_morada()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getEndereco()+cep+cidade+pais));
			}
			//Telefone
			if (!usuario.getTelefone().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_telefone()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getTelefone()));
			}
			//celular
			if (!usuario.getCelular().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_celular()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getCelular()));
			}
			//fax
			if (!usuario.getFax().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_fax()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getFax()));
			}
			//email
			if (!usuario.getEmail().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_email()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getEmail()));
			}
			//mensagem instantanea
			if (!usuario.getMensagem_instananea().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_mensagem_instananea()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getMensagem_instananea()));
			}
			//Site
			if (!usuario.getWebsite().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_website()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getWebsite()));
			}
			//nacionalidade
			if (!usuario.getNacionalidade().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_nacionalidade()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getNacionalidade()));
			}
			//data nascimento
			if (!usuario.getData_nascimento().equals(""))  {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_data_nascimento()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getData_nascimento()));
			}
			//sexo
			if (!usuario.getSexo().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_sexo()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getSexo()));
			}
			//EstadoCivil
			if (!usuario.getEstado_civil().equals("")) {
				pTableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_estado_civil()));
				pTableDadosPessoais.addCell(setValorLateral(usuario.getEstado_civil()));
			}
			
			document.add(pTableDadosPessoais);
			
			//Objetivo
			if (!usuario.getObejtivo().equals("")) {
				
				// The objective section appears only when the user has written an objective, and
				// it is printed as one full-width cell under its heading.
				PdfPTable pTableObjetivivo = new PdfPTable(3);
				pTableObjetivivo.setWidthPercentage(97);
				pTableObjetivivo.setSpacingAfter(12);
				pTableObjetivivo.setSpacingBefore(14);
				
				pTableObjetivivo.addCell(setTitulo(usuario.getTopico_objetivo()));
				pTableObjetivivo.addCell(setLabelValorLinha(usuario.getObejtivo()));
				document.add(pTableObjetivivo);
			}
			
			//experiencia profissional
			List<ExperienciaProfissinal> experienciaProfissinals = usuario.getExperienciaProfissinals(context);
			
			// A section with no entries adds no table at all, so its heading is omitted too. The
			// same rule holds for education, complementary training and additional information.
			if (experienciaProfissinals.size()>0) {
				
				PdfPTable pTableExp = new PdfPTable(3);
				pTableExp.setWidthPercentage(97);
				pTableExp.setSpacingAfter(12);
				pTableExp.setSpacingBefore(14);
				
				//titulo
				pTableExp.addCell(setTitulo(usuario.getTopico_experiencia_profissional()));
				
				// Each job prints a period row ("start - end") with the bold job title, then the
				// employer and address rows, website, activities and company type when present,
				// and finally a blank separator row.
				for (ExperienciaProfissinal exp : experienciaProfissinals) {
					
					//data
					pTableExp.addCell(setLabelLateral(exp.getData_inicio()+" - "+exp.getData_fim()));
					//cargoo ocupado
					pTableExp.addCell(setValorLateralBold(exp.getCargo_ocupado()));
					//empregador
					if (exp.getEndereco().trim().equals("")) {
						
						// Não conten endereco camplo
						if (!exp.getEmpregador().equals("")) {
							// No street address: the employer line also carries the postcode, city
							// and country. For example, "ACME", "1000", "Porto" and "PT" give
							// "ACME, 1000  Porto (PT)", with two spaces before the city. Without a
							// postcode, the city follows a comma instead: "ACME, Porto (PT)". If
							// the employer is empty too, no row is printed.
							String dados_empresa = exp.getEmpregador();
							
							if (!exp.getCep().equals("")) {
								
								dados_empresa="";
								dados_empresa+=exp.getEmpregador();
								
								String cep = exp.getCep().equals("") ? "" : ", "+exp.getCep();
								dados_empresa+=cep;
								
								String cidade = exp.getCidade().equals("") ? "" : "  "+exp.getCidade();
								dados_empresa+=cidade;
								
								String pais = exp.getPais().equals("")  ? "" : " ("+exp.getPais()+")";
								dados_empresa+=pais;
							}else {
								
								dados_empresa="";
								dados_empresa+=exp.getEmpregador();
								
								String cidade = exp.getCidade().equals("") ? "" : ", "+exp.getCidade();
								dados_empresa+=cidade;
								
								String pais = exp.getPais().equals("")  ? "" : " ("+exp.getPais()+")";
								dados_empresa+=pais;

							}
							
							//razao social
							pTableExp.addCell(setLabelLateral(""));
							pTableExp.addCell(setValorLateral(dados_empresa));
						}
						
						
					}else {
						//razao social
						if (!exp.getEmpregador().equals("")) {
							pTableExp.addCell(setLabelLateral(""));
							pTableExp.addCell(setValorLateral(exp.getEmpregador()));
						}
						//endereco completo
						String dados_empresa = exp.getEndereco();
						if (!exp.getCep().equals("")) {
							dados_empresa+=", "+exp.getCep();
							String cidade = exp.getCidade().equals("") ? "" : " "+exp.getCidade();
							dados_empresa+=cidade;
							String pais = exp.getPais().equals("")  ? "" : " ("+exp.getPais()+")";
							dados_empresa+=pais;
						}else {
							String cidade = exp.getCidade().equals("") ? "" : ", "+exp.getCidade();
							dados_empresa+=cidade;
							String pais = exp.getPais().equals("")  ? "" : " ("+exp.getPais()+")";
							dados_empresa+=pais;
							
						}
						pTableExp.addCell(setLabelLateral(""));
						pTableExp.addCell(setValorLateral(dados_empresa));
					}
					//site web
					if (!exp.getWebsite().equals("")) {
						pTableExp.addCell(setLabelLateral(""));
						// The two-argument setValorLateral prints the bold label, a space and then
						// the value in the normal font, e.g. "Website: example.org".
						pTableExp.addCell(setValorLateral(exp.getLabel_website(),exp.getWebsite()));
					}
					//Actividade
					if (!exp.getAtividades().equals("")) {
						pTableExp.addCell(setLabelLateral(""));
						pTableExp.addCell(setValorLateral(exp.getAtividades()));
					}
					//tipo empresa
					if (!exp.getTipo_empresa().equals("")) {
						pTableExp.addCell(setLabelLateral(""));
						pTableExp.addCell(setValorLateral(exp.getLabel_tipo_empresa(),exp.getTipo_empresa()));
					}
					//Add Line
					pTableExp.addCell(setLine());
			}
			
			//Add All Table
			document.add(pTableExp);
		}
		
		//Formação Academica
		List<EducacaoFormacao> educacaoFormacaos = usuario.getEducacaoFormacaos(context);
		
		if (educacaoFormacaos.size()>0) {
			
			PdfPTable pTableEduFormacao = new PdfPTable(3);
			pTableEduFormacao.setWidthPercentage(97);
			pTableEduFormacao.setSpacingAfter(12);
			pTableEduFormacao.setSpacingBefore(14);
			
			//titulo
			pTableEduFormacao.addCell(setTitulo(usuario.getTopico_educacao_formacao()));
			
			// The education rows mirror the experience rows. The qualification row appends the QEQ
			// level in brackets when present, e.g. "Engenharia (6)", and the school's address
			// follows the same two-branch rules as the employer's.
			for (EducacaoFormacao educacaoFormacao : educacaoFormacaos) {
				
				//data
				pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getData_inicio()+" - "+educacaoFormacao.getData_fim()));
				
				//QEQ
				String nivel_qeq = educacaoFormacao.getQeq().equals("") ? "" : " ("+educacaoFormacao.getQeq()+")";
				pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getProfissao()+nivel_qeq));
				//organizacao de ensino
				if (educacaoFormacao.getEndereco().trim().equals("")) {
					
					// Não conten endereco camplo
					if (!educacaoFormacao.getOrganizacao_ensino().equals("")) {
						
						// No street address: the school name carries the postcode, city and
						// country on one row, with the same spacing as the employer case. No row
						// is printed when the school name is empty too.
						String dados_empresa = educacaoFormacao.getOrganizacao_ensino();
						
						if (!educacaoFormacao.getCep().equals("")) {
							
							dados_empresa="";
							dados_empresa+=educacaoFormacao.getOrganizacao_ensino();
							
							String cep = educacaoFormacao.getCep().equals("") ? "" : ", "+educacaoFormacao.getCep();
							dados_empresa+=cep;
							
							String cidade = educacaoFormacao.getCidade().equals("") ? "" : "  "+educacaoFormacao.getCidade();
							dados_empresa+=cidade;
							
							String pais = educacaoFormacao.getPais().equals("")  ? "" : " ("+educacaoFormacao.getPais()+")";
							dados_empresa+=pais;
						}else {
							
							dados_empresa="";
							dados_empresa+=educacaoFormacao.getOrganizacao_ensino();
							
							String cidade = educacaoFormacao.getCidade().equals("") ? "" : ", "+educacaoFormacao.getCidade();
							dados_empresa+=cidade;
							
							String pais = educacaoFormacao.getPais().equals("")  ? "" : " ("+educacaoFormacao.getPais()+")";
							dados_empresa+=pais;

						}
						//organizacao de ensino
						pTableEduFormacao.addCell(setLabelLateral(""));
						pTableEduFormacao.addCell(setValorLateral(dados_empresa));

					}
					
				}else {
					//organizacao de ensino
					if (!educacaoFormacao.getOrganizacao_ensino().equals("")) {
						pTableEduFormacao.addCell(setLabelLateral(""));
						pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getOrganizacao_ensino()));
					}
					//endereco completo
					String dados_empresa = educacaoFormacao.getEndereco();
					if (!educacaoFormacao.getCep().equals("")) {
						dados_empresa+=", "+educacaoFormacao.getCep();
						String cidade = educacaoFormacao.getCidade().equals("") ? "" : " "+educacaoFormacao.getCidade();
						dados_empresa+=cidade;
						String pais = educacaoFormacao.getPais().equals("")  ? "" : " ("+educacaoFormacao.getPais()+")";
						dados_empresa+=pais;
					}else {
						String cidade = educacaoFormacao.getCidade().equals("") ? "" : ", "+educacaoFormacao.getCidade();
						dados_empresa+=cidade;
						String pais = educacaoFormacao.getPais().equals("")  ? "" : " ("+educacaoFormacao.getPais()+")";
						dados_empresa+=pais;
						
					}
					pTableEduFormacao.addCell(setLabelLateral(""));
					pTableEduFormacao.addCell(setValorLateral(dados_empresa));
				}
				//descricao
				if (!educacaoFormacao.getDescricao().equals("")) {
					pTableEduFormacao.addCell(setLabelLateral(""));
					pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getDescricao()));
				}
				//classificacao obtida
				if (!educacaoFormacao.getClassificacao_obtida().equals("")) {
					pTableEduFormacao.addCell(setLabelLateral(""));
					pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getLabel_classificacao_obtida(),educacaoFormacao.getClassificacao_obtida()));
				}
				//site web
				if (!educacaoFormacao.getWebsite().equals("")) {
					pTableEduFormacao.addCell(setLabelLateral(""));
					pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getLabel_website(),educacaoFormacao.getWebsite()));
				}
				//Add Line
				pTableEduFormacao.addCell(setLine());
			}
			//Add All Table
			document.add(pTableEduFormacao);
		}
		
		//formação complementar
			List<FormacaoComplementar> formacaoComplementars = usuario.getFormacaoComplementars(context);
			
			if (formacaoComplementars.size()>0) {
				
				PdfPTable pTableComplementar = new PdfPTable(3);
				pTableComplementar.setWidthPercentage(97);
				pTableComplementar.setSpacingAfter(12);
				pTableComplementar.setSpacingBefore(14);
				
				//titulo
				pTableComplementar.addCell(setTitulo(usuario.getTopico_formacao_complementar()));
				
				// Each complementary training entry shows at most its date-and-name row, place and
				// notes, and is always followed by a separator, even when every field is empty.
				for (FormacaoComplementar complementar : formacaoComplementars) {
					
					// The start date and the name share a row; either one is enough to print it.
					if (!complementar.getData_inicio().equals("") || !complementar.getNome().equals("")) {
						pTableComplementar.addCell(setLabelLateral(complementar.getData_inicio()));
						pTableComplementar.addCell(setValorLateral(complementar.getNome()));
					}
					
					if (!complementar.getLocal().equals("")) {
						pTableComplementar.addCell(setLabelLateral(""));
						pTableComplementar.addCell(setValorLateral(complementar.getLocal()));
					}
					
					if (!complementar.getObservaocao().equals("")) {
						pTableComplementar.addCell(setLabelLateral(""));
						pTableComplementar.addCell(setValorLateral(complementar.getObservaocao()));
					}
					
					pTableComplementar.addCell(setLine());
				}
				
				document.add(pTableComplementar);
			}
			
			
			//Competencias pessoais
			PdfPTable pTableCompetencia = new PdfPTable(3);
			// The skills table is always added, so its heading appears even when there are no
			// languages, skills or driving licence.
			pTableCompetencia.setWidthPercentage(97);
			pTableCompetencia.setSpacingAfter(12);
			pTableCompetencia.setSpacingBefore(14);
			
			pTableCompetencia.addCell(setTitulo(usuario.getTopico_competencias_pessoais()));

			//1º Lingua
				List<IdiomaPrimaria> idiomaPrimarias = usuario.getIdiomaPrimarias(context);
				// The counter makes only the first mother-tongue row carry the topic label; the
				// rest leave the label column blank so the languages stack under it.
				int contador_idioma = 0;
				if (idiomaPrimarias.size()>0) {

					for (IdiomaPrimaria idiomaPrimaria : idiomaPrimarias) {
						
						if (contador_idioma==0) {
							pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_comp_lingua_materna()));
							pTableCompetencia.addCell(setValorLateral(idiomaPrimaria.getIdioma()));
						}else {
							pTableCompetencia.addCell(setLabelLateral(""));
							pTableCompetencia.addCell(setValorLateral(idiomaPrimaria.getIdioma()));
						}
						
						contador_idioma++;
					}
					pTableCompetencia.addCell(setLine());
				}
				
				//2º Lingua
				List<IdiomaSegundaria> idiomaSegundarias = usuario.getIdiomaSegundarias(context);
				
				if (idiomaSegundarias.size()>0) {
					// The topic row for other languages has an empty value cell. Each language
					// then gets rows for its name and for understanding, writing and speaking, a
					// diploma row only when one is set, and a separator.
					pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_comp_outras_linguas()));
					pTableCompetencia.addCell(setValorLateral(""));
					
					for (IdiomaSegundaria idiomaSegundaria : idiomaSegundarias) {
						//idioma
						pTableCompetencia.addCell(setLabelLateral(""));
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getIdioma()));
						//compreender
						pTableCompetencia.addCell(setLabelLateral(""));
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getLabel_compreender(),idiomaSegundaria.getCompreender()));
						//escrita
						pTableCompetencia.addCell(setLabelLateral(""));
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getLabel_escrita(),idiomaSegundaria.getEscrita()));
						//oral
						pTableCompetencia.addCell(setLabelLateral(""));
						pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getLabel_oral(),idiomaSegundaria.getFalar()));
						//Diploma
						if (!idiomaSegundaria.getDiploma().equals("")) {
							pTableCompetencia.addCell(setLabelLateral(""));
							pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getLabel_diploma(),idiomaSegundaria.getDiploma()));
						}
						//Lina
						pTableCompetencia.addCell(setLine());
					}
				}

			//Competencias
				if (usuario.getCompetencias(context).size()>0) {
					
					// A separator is added before the skills list. Skills with a blank or
					// whitespace-only description are skipped entirely, name included.
					pTableCompetencia.addCell(setLine());
					
					// getCompetencias(context) is called again here rather than reusing the list
					// from the size check, so the loop works on whatever the second call returns.
					for (Competencia competencia : usuario.getCompetencias(context)) {
						
						if (!competencia.getDescricao().trim().equals("")) {
							pTableCompetencia.addCell(setLabelLateral(competencia.getNome()));
							pTableCompetencia.addCell(setValorLateral(competencia.getDescricao()));
							pTableCompetencia.addCell(setLine());
						}
					}
				}
			//Carta de condução
				if (!usuario.getCarta_conducao().equals("")) {
					// The driving licence row uses the topic text as its label and is added only
					// when a licence value is set.
					pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_carta_conducao()));
					pTableCompetencia.addCell(setValorLateral(usuario.getCarta_conducao()));
					pTableCompetencia.addCell(setLine());
				}
			
			//Add All Table
			document.add(pTableCompetencia);
			
			//Informações adicionais
			if (usuario.getInformacaoAdicionals(context).size()>0) {
				
				PdfPTable pTableInformacaoAdicional = new PdfPTable(3);
				pTableInformacaoAdicional.setWidthPercentage(97);
				pTableInformacaoAdicional.setSpacingAfter(12);
				pTableInformacaoAdicional.setSpacingBefore(14);
				
				pTableInformacaoAdicional.addCell(setTitulo(usuario.getTopico_informacao_adicional()));		
				
				// Every additional-information entry is printed as category and description, with
				// no empty-field check, followed by a separator row.
				for (InformacaoAdicional informacaoAdicional : usuario.getInformacaoAdicionals(context)) {
					pTableInformacaoAdicional.addCell(setLabelLateral(informacaoAdicional.getCategoria()));
					pTableInformacaoAdicional.addCell(setValorLateral(informacaoAdicional.getDescricao()));
					pTableInformacaoAdicional.addCell(setLine());
				}
				//Add All Table
				document.add(pTableInformacaoAdicional);
			}
			
			//Autorizacao de tratamento
			if (isAutorizacao && !usuario.getAutorizacao_tratamento().equals("")) {
				
				// The authorization text always uses plain ITALIC at fontSize, whatever
				// isFontItalic is. Its 50 points of spacing after keep the signature block below
				// apart from it.
				Paragraph pAutoriazacao = new Paragraph(usuario.getAutorizacao_tratamento(),FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.ITALIC, baseColor));
				pAutoriazacao.setSpacingAfter(50);
				document.add(pAutoriazacao);
			}
		
		
		//Assinatura
		if (isAssinatura) {
			
			// The signature font follows isFontItalic but is never bold. The place-and-date line
			// and the signer's name are right-aligned, 60 and 25 points below the content above
			// them.
			Font font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.NORMAL, baseColor);
			if (isFontItalic) {
				font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.ITALIC, baseColor);
			}
			
			Paragraph pAssinatura = new Paragraph(usuario.getLocal_e_data(),font);
			pAssinatura.setSpacingBefore(60);
			pAssinatura.setAlignment(Element.ALIGN_RIGHT);
			document.add(pAssinatura);
			
			Paragraph pAssinaturaNome = new Paragraph(usuario.getNome_assinatura_cv(),font);
			pAssinaturaNome.setSpacingBefore(25);
			pAssinaturaNome.setAlignment(Element.ALIGN_RIGHT);
			document.add(pAssinaturaNome);
		}
			
		} catch (Exception e){
			// Any exception from file creation or layout stops the rest of the content and shows
			// its message in a short toast. Execution then falls through to close().
			Util.toast(context, "Erro: " + e.getMessage(), Toast.LENGTH_SHORT);
			e.printStackTrace();
		}
		
		// close() runs on both the success and failure paths. On success it flushes the pages into
		// the file opened above.
		document.close();
	}
	
	/**
	 * Builds the blank spacer row used between entries: a borderless three-column cell holding one
	 * newline, with no padding.
	 */
	private PdfPCell setLine(){
		PdfPCell cellLine = new PdfPCell(new Paragraph("\n"));
			cellLine.setColspan(3);
			cellLine.setBorder(Rectangle.NO_BORDER);
			cellLine.setPadding(0f);
		return cellLine;
	}
	
	
	/** Titulo para titulos novos. 
	 * Ao chamar esta funçao, todos os titulos senrar personalizado
	 * */
	private PdfPCell setTitulo(String titulo){
		// titulo
		Chunk chunkTitle = new Chunk(titulo, fontTitle);
		chunkTitle.setBackground(baseColor,3.5f, 4f, 3.5f, 8.5f);
		Paragraph pTitle = new Paragraph(chunkTitle);
		
		// Wraps the coloured heading chunk in a borderless cell spanning all three columns. The
		// chunk background is widened by 3.5 points left and right, 4 below and 8.5 above, so the
		// colour band extends past the white text.
		PdfPCell pdfCellTituloNovo = new PdfPCell(pTitle);
		pdfCellTituloNovo.setColspan(3);
		pdfCellTituloNovo.setBorder(0);
		pdfCellTituloNovo.setPaddingTop(2f);
		pdfCellTituloNovo.setPaddingBottom(6f);
		pdfCellTituloNovo.setPaddingLeft(0);
	return pdfCellTituloNovo;
	}
	
	
	/** label para o lado esquerdo 
	 * requere negrito
	 * */
	private PdfPCell setLabelLateral(String label_nome){
		//Nome
		PdfPCell pdfCellLabelNovo = new PdfPCell(new Paragraph(label_nome, fontNegrito));
		// The bold label cell covers one column and is right-aligned so labels sit against their
		// values. The last border and padding calls decide the result: no border and 5 points on
		// every side.
		pdfCellLabelNovo.setBorder(Rectangle.LEFT);
		pdfCellLabelNovo.setHorizontalAlignment(Element.ALIGN_RIGHT);
		pdfCellLabelNovo.setBorder(0);
		pdfCellLabelNovo.setColspan(1);
		pdfCellLabelNovo.setPaddingLeft(20f);
		pdfCellLabelNovo.setPadding(5f);
	return pdfCellLabelNovo;
	}

	/** valor lateral normal
	 * */
	private PdfPCell setValorLateral(String valor){
		// Value cell in the normal font spanning the remaining two columns, so one label plus one
		// value fills a row. It ends up with no border and 5 points of padding.
		PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(valor, fontNormal));
		pdfCellValorNovo.setBorder(Rectangle.ALIGN_JUSTIFIED_ALL);
		pdfCellValorNovo.setBorder(0);
		pdfCellValorNovo.setColspan(2);
		pdfCellValorNovo.setPaddingLeft(15f);
		pdfCellValorNovo.setPadding(5f);
	return pdfCellValorNovo;
	}
	

		/** valor lateral normal valor em negrinho
		 * */
		private PdfPCell setValorLateral(String negrito, String normal){
			 	// The plain string " " between the chunks becomes its own chunk, so the label and
			 	// value are kept apart by one space.
			 	Chunk negrito1 = new Chunk(negrito, fontNegrito);
		        Chunk normal1 = new Chunk(normal, fontNormal);

		        Paragraph paragraph = new Paragraph();
		          paragraph.add(negrito1);
		          paragraph.add(" ");
		          paragraph.add(normal1);
		          
		        // Like the single-value cell it spans two columns, but it is justified and its
		        // border is cleared with NO_BORDER.
		        PdfPCell cellRigth = new PdfPCell(paragraph);
				cellRigth.setColspan(2);
				cellRigth.setPaddingLeft(15f);
				cellRigth.setPadding(5f);
				cellRigth.setBorder(Rectangle.NO_BORDER);
				cellRigth.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		return cellRigth;

		}
		
		/** valor lateral em negrito
		 * */
		private PdfPCell setValorLateralBold(String valor){
			// Same layout as setValorLateral but in the bold font; it is used for job titles so
			// they stand out from the detail rows.
			PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(valor, fontNegrito));
			pdfCellValorNovo.setBorder(Rectangle.ALIGN_JUSTIFIED_ALL);
			pdfCellValorNovo.setBorder(0);
			pdfCellValorNovo.setColspan(2);
			pdfCellValorNovo.setPaddingLeft(15f);
			pdfCellValorNovo.setPadding(5f);
		return pdfCellValorNovo;
		}
		
		
		/** valor normal ocupando a linha inteira
		 * */
		private PdfPCell setLabelValorLinha(String label_nome){
			//Nome
			PdfPCell pdfCellLabelNovo = new PdfPCell(new Paragraph(label_nome, fontNormal));
			// Full-width cell in the normal font used for free text such as the objective. It
			// spans all three columns, so it fills a row by itself.
			pdfCellLabelNovo.setBorder(Rectangle.LEFT);
			pdfCellLabelNovo.setBorder(0);
			pdfCellLabelNovo.setColspan(3);
			pdfCellLabelNovo.setPaddingLeft(20f);
			pdfCellLabelNovo.setPadding(5f);
		return pdfCellLabelNovo;
		}

}
