/*
 * Builds a PDF curriculum from a Usuario with iText, and does it entirely inside the constructor.
 * Each constructor stores the layout options and then calls nucleo(), which opens an A4 Document,
 * writes every section and closes it. Sections are three-column PdfPTables whose rows come from
 * small cell factories: a one-column bold label cell beside a two-column value cell, full-width
 * heading cells with a coloured bottom rule, and blank full-width spacer rows. The fonts, colour
 * and Document are fields set up at the start of nucleo() and shared by those factories, so the
 * factories only work after that setup.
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
import java.util.ArrayList;
import java.util.List;

/**
 * All other methods are private, so a caller only constructs the object. When any constructor
 * returns, the PDF has already been written or a toast has been shown.
 */
public class Modelo6 {


    /**
     * Photo flag. nucleo() forces it to true when isPreview is set, so previews always try to
     * place a picture.
     */
    boolean isFoto = false;
    int fontSize = 12;
    boolean isFontItalic = false;
    /**
     * Gates the consent paragraph near the end, which prints only when the user's consent text is
     * also non-empty.
     */
    boolean isAutorizacao = false;
    /**
     * Gates the right-aligned place/date and signature name lines that close the document.
     */
    boolean isAssinatura = false;
    /**
     * Colour for all text and for the rule under each section heading. It is black unless a
     * constructor passes another.
     */
    BaseColor baseColor = new BaseColor(0, 0, 0);

    /**
     * Set only by the two-argument constructor. It picks the preview file name and watermark and
     * forces the photo on.
     */
    boolean isPreview = false;
    /**
     * Selects the demonstration file name, the demonstration watermark and a bundled placeholder
     * photo instead of the user's own.
     */
    boolean isDemostracao = false;

    Context context;
    Usuario usuario;

    /**
     * Fonts built once in nucleo() from the same font file. They differ only in size and style,
     * and the cell factories read them.
     */
    Font fontNormal, fontNegrito, fontTitle, fontItalico;
    Font fontTitleValor, fontTitleCurriculum;

    /**
     * Created in nucleo() and closed in its finally block, so it is only usable during that call.
     */
    Document document;

    /**
     * Font file path taken from Session.font_estilo and passed to every FontFactory.getFont call.
     */
    File fontFile;
    String encoding;
    /**
     * Style constants for the regular and bold weights. nucleo() switches them to ITALIC and
     * BOLDITALIC when isFontItalic is set, so every derived font follows that choice.
     */
    int font_is_italico_normal = Font.NORMAL;
    int font_is_italico_bold = Font.BOLD;

    /**
     * Preview constructor. It keeps the default size, colour and flags, so no consent paragraph or
     * signature is written; only the photo (forced on), the header and the sections appear.
     */
    public Modelo6(Context context, Usuario usuario) {
        this.context = context;
        this.usuario = usuario;
        isPreview = true;
        nucleo();
    }

    /**
     * Full constructor. It copies every layout option before calling nucleo(), which reads them;
     * calling nucleo() earlier would build fonts from the defaults.
     */
    public Modelo6(Context context, Usuario usuario, boolean isFoto, int fontSize, boolean isFontItalic, boolean isAutorizacao, boolean isAssinatura, BaseColor baseColor) {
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
     * Same as the previous constructor but also sets isDemostracao. It must be assigned before
     * nucleo() runs because the file name, watermark and photo branch all read it.
     */
    public Modelo6(Context context, Usuario usuario, boolean isFoto, int fontSize, boolean isFontItalic, boolean isAutorizacao, boolean isAssinatura, BaseColor baseColor, boolean isDemostracao) {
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
     * Does all the work in page order: fonts, output file, watermark, then the photo, header and
     * sections, each appended to the Document as it is built. Any exception inside the try ends
     * the run with a toast, including one from calling equals on a null returned by a getter. The
     * document is closed in every case.
     */
    private void nucleo(){

        fontFile = new File(Session.font_estilo);
        // IDENTITY_H with EMBEDDED makes each font a Unicode font embedded in the PDF.
        encoding = BaseFont.IDENTITY_H;

        if (isFontItalic) {
            font_is_italico_normal = Font.ITALIC;
            font_is_italico_bold = Font.BOLDITALIC;
        }

        // Sizes are offsets from fontSize: +0 for body and labels, +2 for section headings, +4 for
        // the full name and +8 for the curriculum label.
        fontNormal = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, BaseFont.EMBEDDED, fontSize, font_is_italico_normal, baseColor);
        fontItalico = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, BaseFont.EMBEDDED, fontSize, font_is_italico_bold, baseColor);
        fontNegrito = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, BaseFont.EMBEDDED, fontSize, font_is_italico_bold, baseColor);
        fontTitle = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, BaseFont.EMBEDDED, fontSize + 4, font_is_italico_bold, baseColor);
        fontTitleValor = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, BaseFont.EMBEDDED, fontSize + 2, font_is_italico_bold, baseColor);
        fontTitleCurriculum = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding , BaseFont.EMBEDDED, fontSize + 8, font_is_italico_bold, baseColor);


        // A4 is 595 by 842 points. Margins are 36 left and right, 54 top and 40 bottom.
        document = new Document(PageSize.A4, 36, 36, 54, 40);
        // Output goes to a folder under external storage named by Config.DIR_CURRICULO, created
        // with any missing parents on first use.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.DIR_CURRICULO;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // File name precedence is preview first, then demonstration, otherwise the name stored on
        // the user, which is used as given.
        String name_arquivo = "";

        if(isPreview){
            name_arquivo = Config.NAME_CV_PREVIEW;
        } else {
            if (isDemostracao) {
                name_arquivo = Config.NAME_CV_DEMO;
            } else {
                name_arquivo = usuario.getNome_cv();
            }
        }

        File file = new File(dir, "/" + name_arquivo);

        try {

            // FileOutputStream replaces any existing file of the same name, so each run rewrites
            // the previous output.
            FileOutputStream fOut = new FileOutputStream(file);
            PdfWriter writer = PdfWriter.getInstance(document, fOut);

            // Watermark handlers are registered before document.open() so they are in place when
            // the first page starts. Preview uses the preview text, and a demonstration uses the
            // basic demonstration text with 20 as the second argument. A normal file gets the
            // premium text with 30.
            if(isPreview){
                writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_preview)));
            } else {
                if(isDemostracao){

                    if("BASIC".equals("BASIC")){
                        writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao_basic), 20));
                    } else {
                        writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao)));
                    }

                } else {
                    if("BASIC".equals("BASIC")){
                        writer.setPageEvent(new Watermark(context.getResources().getString(R.string.waltermark_premium), 30));
                    }
                }
            }

            // Content can only be added after open(), and every document.add below depends on it.
            document.open();


            if(isPreview){ this.isFoto = true; }

            // The photo is drawn at an absolute position, not in the text flow. Five blank
            // paragraphs follow it to push the header below the picture.
            if (isFoto) {

                if (isDemostracao) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The placeholder is a bundled drawable, re-encoded as JPEG at quality 100 so
                    // iText can read it from bytes.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                    // scaleToFit(110, 110) keeps the aspect ratio inside a 110-point box whose
                    // lower-left corner sits at (250, 690). For example, a 400 by 300 image
                    // becomes 110 by 82.5.
                    Image myImg = Image.getInstance(stream.toByteArray());
                    myImg.setAbsolutePosition(250, 690);
                    myImg.scaleToFit(110, 110);
                    document.add(myImg);

                    document.add(new Paragraph("\n"));
                    document.add(new Paragraph("\n"));
                    document.add(new Paragraph("\n"));
                    document.add(new Paragraph("\n"));
                    document.add(new Paragraph("\n"));

                } else {

                    // Only a non-blank stored path is tried. The bitmap is re-encoded as PNG and
                    // placed exactly like the placeholder.
                    if (usuario.getFoto()!=null && !usuario.getFoto().trim().equals("")) {

                        // Photo problems stay local. If the file cannot be decoded, decodeFile
                        // returns null and the compress call throws; the exception is swallowed
                        // below and the curriculum is written without a picture.
                        try{

                            Bitmap bmp = BitmapFactory.decodeFile(usuario.getFoto());
                            ByteArrayOutputStream stream_ = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream_);


                            Image image = Image.getInstance(stream_.toByteArray());
                            image.setAbsolutePosition(250, 690);
                            image.scaleToFit(110, 110);
                            document.add(image);

                            document.add(new Paragraph("\n"));
                            document.add(new Paragraph("\n"));
                            document.add(new Paragraph("\n"));
                            document.add(new Paragraph("\n"));
                            document.add(new Paragraph("\n"));

                        }catch (Exception e){}

                    }
                }
            }


            // Centered header: curriculum label, a blank line and the full name, then address and
            // contacts, all in one paragraph with per-chunk fonts.
            Paragraph pDados = new Paragraph();
            pDados.setFont(fontNormal);
            pDados.setSpacingBefore(20f);
            pDados.setAlignment(Element.ALIGN_CENTER);
            pDados.add(new Chunk(usuario.getLabel_curriculo(), fontTitleCurriculum));
            pDados.add(new Chunk("\n\n" + usuario.getNome() + " " + usuario.getSobre_nome() + "\n", fontTitle));

            // Postcode, city and country are added only when non-empty, and only if the street
            // address itself is set. Example: address 'Rua 1', postcode '1000', city 'Lisboa',
            // country 'PT' gives 'Rua 1, 1000 Lisboa (PT)'. Without the postcode it gives 'Rua 1
            // Lisboa (PT)'.
            String strDados = usuario.getEndereco();

            String endereco_completo = "";

            if(!strDados.equals("")){

                String cep            = usuario.getCep().equals("")    ? "" : ", " + usuario.getCep();
                String cidade         = usuario.getCidade().equals("") ? "" : " " + usuario.getCidade();
                String pais           = usuario.getPais().equals("")   ? "" : " (" + usuario.getPais() + ")";
                endereco_completo     = usuario.getEndereco() + cep + cidade + pais;
            }


            // Phone and mobile are collected whenever set, each as 'label: value'. The list is
            // handed to Util.toListString with ' | ' as the separator argument.
            List <String> listContato = new ArrayList <String>();
            if(!usuario.getTelefone().equals("")){
                listContato.add(usuario.getLabel_telefone() + ": " + usuario.getTelefone());
            }
            if(!usuario.getCelular().equals("")){
                listContato.add(usuario.getLabel_celular() + ": " + usuario.getCelular());
            }
            // With font size 14 the e-mail goes on its own line below the other contacts
            if(!usuario.getEmail().equals("") && fontSize != 14){
                listContato.add(usuario.getLabel_email() + ": " + usuario.getEmail());
            }

            String strDados_contatos = "";
            if(listContato.size() > 0){
                strDados_contatos = Util.toListString(listContato," | ");
            }

            // Here the e-mail line follows the phone/mobile line, or comes straight after the
            // address line when neither phone nor mobile is set.
            if(fontSize == 14){
                if(listContato.size() > 0){
                    pDados.add(new Chunk(endereco_completo + "\n" + strDados_contatos + "\n" + usuario.getLabel_email() + ": " + usuario.getEmail(), fontNormal));
                } else {
                    pDados.add(new Chunk(endereco_completo + "\n" + usuario.getLabel_email() + ": " + usuario.getEmail(), fontNormal));
                }
            } else {
                // For other sizes this writes one address line and one contact line. An empty
                // address still leaves its newline, which gives a blank line before the contacts.
                pDados.add(new Chunk(endereco_completo + "\n" + strDados_contatos, fontNormal));
            }


            document.add(pDados);


            // PdfPTable(3) gives three equal columns across the full width. A one-column label and
            // a two-column value cell therefore split a row one third to two thirds, and every
            // section table below uses the same layout.
            PdfPTable tableDadosPessoais = new PdfPTable(3);
            tableDadosPessoais.setHorizontalAlignment(Element.ALIGN_LEFT);
            tableDadosPessoais.setWidthPercentage(100f);
            tableDadosPessoais.setSpacingBefore(30.5f);

            // The heading is shown only if at least one of the seven optional fields below is
            // filled, so an all-empty block prints no heading. The rows then follow in a fixed
            // order.
            boolean fl_exbir_dados_pessoais = false;
            if(!usuario.getFax().equals("")){ fl_exbir_dados_pessoais = true; }
            if(!usuario.getMensagem_instananea().equals("")){ fl_exbir_dados_pessoais = true; }
            if(!usuario.getWebsite().equals("")){ fl_exbir_dados_pessoais = true; }
            if(!usuario.getNacionalidade().equals("")){ fl_exbir_dados_pessoais = true; }
            if(!usuario.getData_nascimento().equals("")){ fl_exbir_dados_pessoais = true; }
            if(!usuario.getSexo().equals("")){ fl_exbir_dados_pessoais = true; }
            if(!usuario.getEstado_civil().equals("")){ fl_exbir_dados_pessoais = true; }

            if(fl_exbir_dados_pessoais){
                tableDadosPessoais.addCell(getCellTitulo(usuario.getTopico_informacao_pessoal()));
            }


            if(!usuario.getFax().equals("")){
                tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_fax()));
                tableDadosPessoais.addCell(setValorLateral(usuario.getFax()));
            }

            if(!usuario.getMensagem_instananea().equals("")){
                tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_mensagem_instananea()));
                tableDadosPessoais.addCell(setValorLateral(usuario.getMensagem_instananea()));
            }

            if(!usuario.getWebsite().equals("")){
                tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_website()));
                tableDadosPessoais.addCell(setValorLateral(usuario.getWebsite()));
            }

            if(!usuario.getNacionalidade().equals("")){
                tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_nacionalidade()));
                tableDadosPessoais.addCell(setValorLateral(usuario.getNacionalidade()));
            }

            if(!usuario.getData_nascimento().equals("")){
                tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_data_nascimento()));
                tableDadosPessoais.addCell(setValorLateral(usuario.getData_nascimento()));
            }

            if(!usuario.getSexo().equals("")){
                tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_sexo()));
                tableDadosPessoais.addCell(setValorLateral(usuario.getSexo()));
            }

            if(!usuario.getEstado_civil().equals("")){
                tableDadosPessoais.addCell(setLabelLateral(usuario.getLabel_estado_civil()));
                tableDadosPessoais.addCell(setValorLateral(usuario.getEstado_civil()));
            }

            document.add(tableDadosPessoais);


            // The objective is a single full-width paragraph under its heading, with no label
            // column.
            if(!usuario.getObejtivo().equals("")){

                PdfPTable tableObjetivo = new PdfPTable(3);
                tableObjetivo.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableObjetivo.setWidthPercentage(100f);
                tableObjetivo.setSpacingBefore(30.5f);

                tableObjetivo.addCell(getCellTitulo(usuario.getTopico_objetivo()));
                tableObjetivo.addCell(setLabelLateralLine(usuario.getObejtivo()));

                document.add(tableObjetivo);

            }


            // Every experience starts with a date-range row ('start - end') and the job title.
            // Employer and address rows follow, then the optional website, activities and company
            // type, then a spacer row.
            List<ExperienciaProfissinal> experienciaProfissinals = usuario.getExperienciaProfissinals(context);
            if(experienciaProfissinals.size() > 0){

                PdfPTable pTableExp = new PdfPTable(3);
                pTableExp.setHorizontalAlignment(Element.ALIGN_LEFT);
                pTableExp.setWidthPercentage(100f);
                pTableExp.setSpacingBefore(30.5f);

                pTableExp.addCell(getCellTitulo(usuario.getTopico_experiencia_profissional()));


                for (ExperienciaProfissinal exp : experienciaProfissinals) {

                    pTableExp.addCell(setLabelLateral(exp.getData_inicio() + " - " + exp.getData_fim()));
                    pTableExp.addCell(setValorLateral(exp.getCargo_ocupado()));

                    // With no street address, location details are folded into the employer row.
                    // Example: employer 'E', postcode '1000', city 'Porto', country 'PT' gives 'E,
                    // 1000  Porto (PT)' with two spaces before the city, and without the postcode
                    // 'E, Porto (PT)'. With no employer either, neither row is printed.
                    if(exp.getEndereco().trim().equals("")){

                        if(!exp.getEmpregador().equals("")){

                            String dados_empresa = exp.getEmpregador();
                            if(!exp.getCep().equals("")){

                                dados_empresa += exp.getCep().equals("") ? "" : ", " + exp.getCep();
                                dados_empresa += exp.getCidade().equals("") ? "" : "  " + exp.getCidade();
                                dados_empresa += exp.getPais().equals("") ? "" : " (" + exp.getPais() + ")";

                            } else {
                                dados_empresa += exp.getCidade().equals("") ? "" : ", " + exp.getCidade();
                                dados_empresa += exp.getPais().equals("") ? "" : " (" + exp.getPais() + ")";
                            }

                            pTableExp.addCell(setLabelLateral(exp.getLabel_empregador()));
                            pTableExp.addCell(setValorLateral(dados_empresa));
                        }


                    } else {

                        // With a street address, the employer gets its own row when set, and the
                        // address row is always printed. It reads 'Rua 1, 1000 Porto (PT)', or
                        // 'Rua 1, Porto (PT)' without a postcode.
                        if(!exp.getEmpregador().equals("")){
                            pTableExp.addCell(setLabelLateral(exp.getLabel_empregador()));
                            pTableExp.addCell(setValorLateral(exp.getEmpregador()));
                        }

                        String dados_empresa = exp.getEndereco();
                        if(!exp.getCep().equals("")){

                            dados_empresa += ", " + exp.getCep();
                            dados_empresa += exp.getCidade().equals("") ? "" : " " + exp.getCidade();
                            dados_empresa += exp.getPais().equals("") ? "" : " (" + exp.getPais() + ")";

                        } else {

                            dados_empresa += exp.getCidade().equals("") ? "" : ", " + exp.getCidade();
                            dados_empresa += exp.getPais().equals("") ? "" : " (" + exp.getPais() + ")";
                        }


                        pTableExp.addCell(setLabelLateral(exp.getLabel_endereco()));
                        pTableExp.addCell(setValorLateral(dados_empresa));

                    }

                    if(!exp.getWebsite().equals("")){
                        pTableExp.addCell(setLabelLateral(exp.getLabel_website()));
                        pTableExp.addCell(setValorLateral(exp.getWebsite()));
                    }

                    if(!exp.getAtividades().equals("")){
                        pTableExp.addCell(setLabelLateral(exp.getLabel_atividades()));
                        pTableExp.addCell(setValorLateral(exp.getAtividades()));
                    }

                    if(!exp.getTipo_empresa().equals("")){
                        pTableExp.addCell(setLabelLateral(exp.getLabel_tipo_empresa()));
                        pTableExp.addCell(setValorLateral(exp.getTipo_empresa()));
                    }

                    // Spacer row that closes each experience entry.
                    pTableExp.addCell(setLine());

                }

                document.add(pTableExp);

            }


            // Education follows the experience pattern. The first row pairs the date range with
            // the qualification, and a non-empty QEQ value is appended in parentheses; for
            // example, qualification 'Q' and QEQ '5' give 'Q (5)'.
            List<EducacaoFormacao> educacaoFormacaos = usuario.getEducacaoFormacaos(context);
            if(educacaoFormacaos.size() > 0){

                PdfPTable pTableEduFormacao = new PdfPTable(3);
                pTableEduFormacao.setHorizontalAlignment(Element.ALIGN_LEFT);
                pTableEduFormacao.setWidthPercentage(100f);
                pTableEduFormacao.setSpacingBefore(30.5f);

                pTableEduFormacao.addCell(getCellTitulo(usuario.getTopico_educacao_formacao()));

                for (EducacaoFormacao educacaoFormacao : educacaoFormacaos) {

                    pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getData_inicio() + " - " + educacaoFormacao.getData_fim()));
                    String nivel_qeq = educacaoFormacao.getQeq().equals("")   ? "" : " (" + educacaoFormacao.getQeq() + ")";
                    pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getProfissao() +  nivel_qeq));



                    // Without a street address, the organisation row carries the postcode, city
                    // and country. If the organisation name is empty, nothing about the place is
                    // printed.
                    if(educacaoFormacao.getEndereco().trim().equals("")){

                        if(!educacaoFormacao.getOrganizacao_ensino().equals("")){

                            String dados_empresa = educacaoFormacao.getOrganizacao_ensino();
                            if(!educacaoFormacao.getCep().equals("")){

                                dados_empresa += educacaoFormacao.getCep().equals("") ? "" : ", " + educacaoFormacao.getCep();
                                dados_empresa += educacaoFormacao.getCidade().equals("") ? "" : "  " + educacaoFormacao.getCidade();
                                dados_empresa += educacaoFormacao.getPais().equals("") ? "" : " (" + educacaoFormacao.getPais() + ")";

                            } else {
                                dados_empresa += educacaoFormacao.getCidade().equals("") ? "" : ", " + educacaoFormacao.getCidade();
                                dados_empresa += educacaoFormacao.getPais().equals("") ? "" : " (" + educacaoFormacao.getPais() + ")";
                            }

                            pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_organizacao()));
                            pTableEduFormacao.addCell(setValorLateral(dados_empresa));

                        }


                    } else {

                        // With a street address, the address row is printed even when the
                        // organisation row is skipped.
                        if(!educacaoFormacao.getOrganizacao_ensino().equals("")){
                            pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_organizacao()));
                            pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getOrganizacao_ensino()));
                        }

                        String dados_empresa = educacaoFormacao.getEndereco();
                        if(!educacaoFormacao.getCep().equals("")){

                            dados_empresa += ", " + educacaoFormacao.getCep();
                            dados_empresa += educacaoFormacao.getCidade().equals("") ? "" : " " + educacaoFormacao.getCidade();
                            dados_empresa += educacaoFormacao.getPais().equals("") ? "" : " (" + educacaoFormacao.getPais() + ")";

                        } else {

                            dados_empresa += educacaoFormacao.getCidade().equals("") ? "" : ", " + educacaoFormacao.getCidade();
                            dados_empresa += educacaoFormacao.getPais().equals("") ? "" : " (" + educacaoFormacao.getPais() + ")";
                        }


                        pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_endereco()));
                        pTableEduFormacao.addCell(setValorLateral(dados_empresa));
                    }

                    if(!educacaoFormacao.getWebsite().equals("")){
                        pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_website()));
                        pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getWebsite()));
                    }

                    if(!educacaoFormacao.getDescricao().equals("")){
                        pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_descricao()));
                        pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getDescricao()));
                    }

                    if(!educacaoFormacao.getClassificacao_obtida().equals("")){
                        pTableEduFormacao.addCell(setLabelLateral(educacaoFormacao.getLabel_classificacao_obtida()));
                        pTableEduFormacao.addCell(setValorLateral(educacaoFormacao.getClassificacao_obtida()));
                    }

                    pTableEduFormacao.addCell(setLine());

                }

                document.add(pTableEduFormacao);

            }


            // For complementary training, the name is printed with its start date as the label; an
            // entry without a date gets an empty label.
            List<FormacaoComplementar> formacaoComplementars = usuario.getFormacaoComplementars(context);
            if(formacaoComplementars.size() > 0){



                PdfPTable pTableComplementar = new PdfPTable(3);
                pTableComplementar.setHorizontalAlignment(Element.ALIGN_LEFT);
                pTableComplementar.setWidthPercentage(100f);
                pTableComplementar.setSpacingBefore(30.5f);

                pTableComplementar.addCell(getCellTitulo(usuario.getTopico_formacao_complementar()));

                for (FormacaoComplementar complementar : formacaoComplementars) {

                    // The date/name row is skipped only when both are empty. The place and
                    // observation rows are still checked on their own.
                    if(!complementar.getData_inicio().equals("") || !complementar.getNome().equals("")){
                        pTableComplementar.addCell(setLabelLateral(complementar.getData_inicio()));
                        pTableComplementar.addCell(setValorLateral(complementar.getNome()));
                    }

                    if(!complementar.getLocal().equals("")){
                        pTableComplementar.addCell(setLabelLateral(complementar.getLabel_local()));
                        pTableComplementar.addCell(setValorLateral(complementar.getLocal()));
                    }

                    if(!complementar.getObservaocao().equals("")){
                        pTableComplementar.addCell(setLabelLateral(complementar.getLabel_observacao()));
                        pTableComplementar.addCell(setValorLateral(complementar.getObservaocao()));
                    }

                    pTableComplementar.addCell(setLine());

                }

                document.add(pTableComplementar);
            }


            // The skills table is always added with its heading, even when none of the blocks
            // below adds a row.
            PdfPTable pTableCompetencia = new PdfPTable(3);
            pTableCompetencia.setHorizontalAlignment(Element.ALIGN_LEFT);
            pTableCompetencia.setWidthPercentage(100f);
            pTableCompetencia.setSpacingBefore(30.5f);

            pTableCompetencia.addCell(getCellTitulo(usuario.getTopico_competencias_pessoais()));


            // Native languages get a label row with an empty value cell, then one row per language
            // with an empty label, so the names line up in the value column.
            List<IdiomaPrimaria> idiomaPrimarias = usuario.getIdiomaPrimarias(context);
            if(idiomaPrimarias.size() > 0){
                pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_comp_lingua_materna()));
                pTableCompetencia.addCell(setValorLateral(""));

                for (IdiomaPrimaria idiomaPrimaria : idiomaPrimarias) {
                    pTableCompetencia.addCell(setLabelLateral(""));
                    pTableCompetencia.addCell(setValorLateral(idiomaPrimaria.getIdioma()));
                }

                pTableCompetencia.addCell(setLine());


            }


            // Each other language gets a name row and always three level rows for comprehension,
            // writing and speaking. The diploma row appears only when set.
            List<IdiomaSegundaria> idiomaSegundarias = usuario.getIdiomaSegundarias(context);
            if(idiomaSegundarias.size() > 0){

                pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_comp_outras_linguas()));
                pTableCompetencia.addCell(setValorLateral(""));

                for (IdiomaSegundaria idiomaSegundaria : idiomaSegundarias) {

                    pTableCompetencia.addCell(setLabelLateral(""));
                    pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getIdioma()));



                    pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria.getLabel_compreender()));
                    pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getCompreender()));

                    pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria.getLabel_escrita()));
                    pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getEscrita()));

                    pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria.getLabel_oral()));
                    pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getFalar()));

                    if(!idiomaSegundaria.getDiploma().equals("")) {
                        pTableCompetencia.addCell(setLabelLateral(idiomaSegundaria.getLabel_diploma()));
                        pTableCompetencia.addCell(setValorLateral(idiomaSegundaria.getDiploma()));
                    }

                    pTableCompetencia.addCell(setLine());

                }
            }


            // A spacer separates these skills from the languages. Entries whose description is
            // blank after trimming are skipped, so a named skill with no description does not
            // appear.
            if(usuario.getCompetencias(context).size() > 0){

                pTableCompetencia.addCell(setLine());

                for (Competencia competencia : usuario.getCompetencias(context)) {

                    if(!competencia.getDescricao().trim().equals("")) {

                        pTableCompetencia.addCell(setLabelLateral(competencia.getNome()));
                        pTableCompetencia.addCell(setValorLateral(competencia.getDescricao()));
                        pTableCompetencia.addCell(setLine());
                    }
                }
            }


            // Driving licence row, printed only when the value is non-empty.
            if(!usuario.getCarta_conducao().equals("")) {
                pTableCompetencia.addCell(setLabelLateral(usuario.getTopico_carta_conducao()));
                pTableCompetencia.addCell(setValorLateral(usuario.getCarta_conducao()));
                pTableCompetencia.addCell(setLine());
            }

            document.add(pTableCompetencia);



            // Each additional-information entry prints its category as the label and its
            // description as the value, with no emptiness check on either.
            if(usuario.getInformacaoAdicionals(context).size() > 0){

                PdfPTable pTableInformacaoAdicional = new PdfPTable(3);
                pTableInformacaoAdicional.setHorizontalAlignment(Element.ALIGN_LEFT);
                pTableInformacaoAdicional.setWidthPercentage(100f);
                pTableInformacaoAdicional.setSpacingBefore(30.5f);


                pTableInformacaoAdicional.addCell(getCellTitulo(usuario.getTopico_informacao_adicional()));

                for (InformacaoAdicional informacaoAdicional : usuario.getInformacaoAdicionals(context)) {
                    pTableInformacaoAdicional.addCell(setLabelLateral(informacaoAdicional.getCategoria()));
                    pTableInformacaoAdicional.addCell(setValorLateral(informacaoAdicional.getDescricao()));
                    pTableInformacaoAdicional.addCell(setLine());
                }

                document.add(pTableInformacaoAdicional);

            }


            // Consent text needs both the isAutorizacao flag and non-empty text. An empty label
            // cell pushes it into the two right-hand columns, and its table uses 20.5pt spacing
            // instead of 30.5.
            if (isAutorizacao) {

                if(!usuario.getAutorizacao_tratamento().equals("")) {

                    PdfPTable pTableAutorizacaoTratamento = new PdfPTable(3);
                    pTableAutorizacaoTratamento.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pTableAutorizacaoTratamento.setWidthPercentage(100f);
                    pTableAutorizacaoTratamento.setSpacingBefore(20.5f);

                    pTableAutorizacaoTratamento.addCell(setLabelLateral(""));
                    pTableAutorizacaoTratamento.addCell(setValorLateralAutorizacao(usuario.getAutorizacao_tratamento()));

                    document.add(pTableAutorizacaoTratamento);

                }
            }


            // The signature font is regular or italic per isFontItalic, never bold. Place-and-date
            // comes 60pt after the previous content and the name 25pt below it, both
            // right-aligned.
            if (isAssinatura) {

                Font font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, BaseFont.EMBEDDED, fontSize, Font.NORMAL, baseColor);
                if (isFontItalic) {
                    font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, BaseFont.EMBEDDED, fontSize, Font.ITALIC, baseColor);
                }

                Paragraph pAssinatura = new Paragraph(usuario.getLocal_e_data(), font);
                pAssinatura.setSpacingBefore(60f);
                pAssinatura.setAlignment(Element.ALIGN_RIGHT);
                document.add(pAssinatura);


                Paragraph pAssinaturaNome = new Paragraph(usuario.getNome_assinatura_cv(), font);
                pAssinaturaNome.setSpacingBefore(25f);
                pAssinaturaNome.setAlignment(Element.ALIGN_RIGHT);
                document.add(pAssinaturaNome);

            }


        } catch (Exception e) {
            // Reached by any failure in the try, such as the output file not being creatable or a
            // null used with equals. The user only sees this toast.
            Util.toast(context,"Erro ao gerar curriculum", Toast.LENGTH_LONG);
        } finally {
            // Runs on success and on failure alike, so the Document is closed whatever happened
            // above.
            document.close();
        }
    }

    /**
     * Value cell for the consent text. It spans the two value columns like setValorLateral, but
     * always uses an italic font built on each call, whatever isFontItalic says.
     */
    private PdfPCell setValorLateralAutorizacao(String autorizacao_tratamento) {

        PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(autorizacao_tratamento, FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, BaseFont.EMBEDDED, fontSize, Font.ITALIC, baseColor)));
        pdfCellValorNovo.setBorder(Rectangle.RIGHT);
        pdfCellValorNovo.setBorder(Rectangle.NO_BORDER);
        pdfCellValorNovo.setColspan(2);
        pdfCellValorNovo.setPaddingLeft(15f);
        pdfCellValorNovo.setPadding(5f);

        return pdfCellValorNovo;

    }

    /**
     * Blank full-width row used as vertical space between entries. Its paragraph is built without
     * any of the class fonts.
     */
    private PdfPCell setLine(){

        PdfPCell cellLine = new PdfPCell(new Paragraph("\n"));
        cellLine.setColspan(3);
        cellLine.setBorder(Rectangle.NO_BORDER);
        cellLine.setPadding(0f);

        return cellLine;
    }

    /**
     * Section heading that spans all three columns in fontTitleValor (fontSize + 2) and draws only
     * a bottom rule in baseColor.
     */
    private PdfPCell getCellTitulo(String titulo) {

        PdfPCell cellTitle = new PdfPCell(new Paragraph(titulo, fontTitleValor));
        cellTitle.setColspan(3);
        cellTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellTitle.setBorder(Rectangle.BOTTOM);
        cellTitle.setBorderColor(baseColor);
        cellTitle.setPaddingRight(10f);
        cellTitle.setPaddingLeft(0f);
        cellTitle.setPaddingTop(10f);
        cellTitle.setPaddingBottom(10f);

        return cellTitle;
    }

    /**
     * Bold label cell one column wide. Paired with a setValorLateral cell, it completes a
     * three-column row.
     */
    private PdfPCell setLabelLateral(String label_nome){

        PdfPCell pdfCellLabelNovo = new PdfPCell(new Paragraph(label_nome, fontNegrito));
        pdfCellLabelNovo.setBorder(Rectangle.LEFT);
        pdfCellLabelNovo.setBorder(Rectangle.NO_BORDER);
        pdfCellLabelNovo.setColspan(1);
        pdfCellLabelNovo.setPaddingLeft(20f);
        pdfCellLabelNovo.setPadding(5f);

        return pdfCellLabelNovo;
    }

    /**
     * Value cell in the regular font spanning two columns. Callers add it right after a label
     * cell; otherwise the following cells shift across rows.
     */
    private PdfPCell setValorLateral(String valor){

        PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(valor, fontNormal));
        pdfCellValorNovo.setBorder(Rectangle.RIGHT);
        pdfCellValorNovo.setBorder(Rectangle.NO_BORDER);
        pdfCellValorNovo.setColspan(2);
        pdfCellValorNovo.setPaddingLeft(15f);
        pdfCellValorNovo.setPadding(5f);

        return pdfCellValorNovo;
    }

    /**
     * Single full-width cell in the regular font. The objective uses it so the text takes the
     * whole row without a label.
     */
    private PdfPCell setLabelLateralLine(String label_nome){

        PdfPCell pdfCellLabelNovo = new PdfPCell(new Paragraph(label_nome, fontNormal));
        pdfCellLabelNovo.setBorder(Rectangle.LEFT);
        pdfCellLabelNovo.setBorder(Rectangle.NO_BORDER);
        pdfCellLabelNovo.setColspan(3);
        pdfCellLabelNovo.setPaddingLeft(20f);
        pdfCellLabelNovo.setPadding(5f);

        return pdfCellLabelNovo;
    }


}
