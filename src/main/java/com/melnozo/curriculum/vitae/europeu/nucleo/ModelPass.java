/*
 * Builds a one-off résumé PDF from a Usuario and writes it to a folder on external storage; each
 * constructor stores its options and then runs nucleo, so creating an instance is what produces
 * the file. nucleo builds the font set, opens the iText Document with a page-event watermark, and
 * fills one three-column PdfPTable. The set* helpers each return a borderless cell: a colspan-1
 * label on the left, a colspan-2 value on the right, or a colspan-3 spacer. The helpers read the
 * font fields, so they depend on nucleo having set those fields first. Any exception is reported
 * as a toast, and the document is still closed.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelPass {

    /**
     * Used to read drawables and strings, to get the user's list sections, and to show the error
     * toast.
     */
    Context context;

    Usuario usuario;

    /**
     * Whether the photo, or the demo placeholder, is drawn; nucleo forces it to true in preview
     * mode.
     */
    boolean isFoto = false;

    /**
     * Base point size; nucleo derives every other size from it, e.g. 12 gives italic 10, bold 12,
     * section titles 13, the name 14 and the header title 15.
     */
    int fontSize = 12;

    boolean isFontItalic = false;

    boolean isAutorizacao = false;

    boolean isAssinatura = false;

    /**
     * Shared by every font and by the section separator line, so one colour tints the whole text.
     */
    BaseColor baseColor = new BaseColor(0,0,0);

    /**
     * Built in nucleo from the same font file with Identity-H encoding and the font embedded; they
     * are null until nucleo runs.
     */
    Font fontNormal;
    Font fontItalico;
    Font fontNegrito;
    Font fontTitle;
    Font fontTitleValor;
    Font fontTitleCurriculum;

    /**
     * Set only by the two-argument constructor; it selects the preview file name and watermark,
     * and turns on the photo.
     */
    boolean isPreview = false;

    /**
     * Demo mode writes to the demo file name, uses the demo watermark, and draws a bundled
     * placeholder in place of the user's photo.
     */
    boolean isDemostracao = false;

    /**
     * Preview constructor: keeps the defaults (size 12, black, no photo flag, no consent text, no
     * signature) and marks the run as a preview before generating.
     */
    public ModelPass (Context context, Usuario usuario){
        this.context = context;
        this.usuario = usuario;

        isPreview = true;
        nucleo();


    }

    /**
     * Full-options constructor for the real document; it leaves isPreview and isDemostracao false,
     * so the file is named by usuario.getNome_cv().
     */
    public ModelPass (Context context, Usuario usuario, boolean isFoto, int fontSize, boolean isFontItalic,  boolean isAutorizacao,   boolean isAssinatura, BaseColor baseColor){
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
     * Same as the full-options constructor, plus the demo flag, which changes the file name, the
     * watermark and the photo source.
     */
    public ModelPass (Context context, Usuario usuario, boolean isFoto, int fontSize, boolean isFontItalic,  boolean isAutorizacao,   boolean isAssinatura, BaseColor baseColor, boolean isDemostracao){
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
     * Generates the whole PDF in a single pass; the table rows appear in the order they are added
     * here. Each row must total three columns: a label (1) plus a value (2), a title (1) plus a
     * separator (2), or one full-width cell (3). If one cell of a pair is skipped, every later
     * cell moves into the wrong column.
     */
    public void nucleo (){

        File fonte_path = new File(Session.font_estilo);

        // Identity-H is the PDF Unicode horizontal encoding, so accented characters in user text
        // can be shown with the embedded font.
        String estilo_font = "Identity-H";

        int tipo_fonte = Font.NORMAL;
        int tipo_fonte_negrito =  Font.BOLD;

        // Italic mode changes both the regular and the bold weights, so labels and titles follow
        // the body style.
        if(isFontItalic){
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }

        fontNormal = FontFactory.getFont(fonte_path.getAbsoluteFile().toString(), estilo_font, BaseFont.EMBEDDED, fontSize, tipo_fonte, baseColor);

        // The italic font keeps its italic style whatever isFontItalic says, and is two points
        // smaller; only setValorItalico uses it, for the consent text.
        fontItalico = FontFactory.getFont(fonte_path.getAbsoluteFile().toString(), estilo_font, BaseFont.EMBEDDED, fontSize - 2, Font.ITALIC, baseColor);

        fontNegrito = FontFactory.getFont(fonte_path.getAbsoluteFile().toString(), estilo_font, BaseFont.EMBEDDED, fontSize, tipo_fonte_negrito, baseColor);
        fontTitle = FontFactory.getFont(fonte_path.getAbsoluteFile().toString(), estilo_font, BaseFont.EMBEDDED, fontSize +1, tipo_fonte_negrito, baseColor);

        fontTitleValor = FontFactory.getFont(fonte_path.getAbsoluteFile().toString(), estilo_font, BaseFont.EMBEDDED, fontSize +2, tipo_fonte_negrito, baseColor);

        fontTitleCurriculum = FontFactory.getFont(fonte_path.getAbsoluteFile().toString(), estilo_font, BaseFont.EMBEDDED, fontSize +3, tipo_fonte_negrito, baseColor);

        // A4 page with margins of 36 points left and right, 54 top and 40 bottom.
        Document document = new Document(PageSize.A4, 36, 36, 54, 40);

        try {

            // The target folder is created when it is absent; mkdirs' result is not checked, so a
            // failure shows up only when the FileOutputStream below throws.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.DIR_CURRICULO;
            File dir = new File(path);

            if(!dir.exists()) {
                dir.mkdirs();
            }

            String name_arquivo;

            // Preview takes precedence over demo; the user-chosen name is used only when neither
            // flag is set.
            if (isPreview) {
                name_arquivo = Config.NAME_CV_PREVIEW;
            } else if (isDemostracao){
                name_arquivo = Config.NAME_CV_DEMO;
            } else {
                name_arquivo = usuario.getNome_cv();
            }

            // FileOutputStream truncates an existing file, so each run overwrites the previous PDF
            // of the same name.
            File file = new File(dir, "/"+name_arquivo);
            FileOutputStream fOut = new FileOutputStream(file);

            // The page event has to be registered before document.open so that it applies to every
            // page, the first one included.
            PdfWriter writer = PdfWriter.getInstance(document, fOut);

            if (isPreview) {
                writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_preview)));
            }  else if (isDemostracao){

                if ("BASIC".equals("BASIC")){
                    writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao_basic), 20));
                } else {
                    writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao)));
                }



            } else {

                if ("BASIC".equals("BASIC")){
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.waltermark_premium), 30));
                }

            }

            // Content can be added only after open; everything added earlier goes through the
            // writer and page events.
            document.open();

            // Three equal columns across the full text width; the label helpers span one column
            // and the value helpers span two.
            PdfPTable pdfPTable = new PdfPTable(3);
            pdfPTable.setWidthPercentage(100);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // The bundled header image is re-encoded as JPEG so iText can load it from bytes; it
            // takes the first header cell, and the title spans the other two.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.uniao);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            Image myImg = Image.getInstance(stream.toByteArray());

            PdfPCell cellImage = new PdfPCell(myImg);
            cellImage.setColspan(1);
            cellImage.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
            cellImage.setPaddingRight(10);
            cellImage.setBorder(Rectangle.NO_BORDER);

            pdfPTable.addCell(cellImage);
            pdfPTable.addCell(setTituloCURRICULUM(usuario.getLabel_curriculo()));

            // Runs once, adding a single full-width blank row under the header.
            for (int i=0;i<1;i++){
                pdfPTable.addCell(setLine());
            }

            // Preview always tries to place a photo, whatever the caller passed.
            if (isPreview){
                isFoto = true;
            }

            if (isFoto) {

                // The demo places a bundled image in place of the user's file, at the same
                // absolute position and size.
                if (isDemostracao){

                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty);

                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
                    Image myImg2 = Image.getInstance(stream1.toByteArray());

                    // Absolute positioning draws the image at page coordinates (100, 560), outside
                    // the table flow; scaleToFit keeps the aspect ratio within 133 by 133 points.
                    myImg2.setAbsolutePosition(100, 560);
                    myImg2.scaleToFit(133, 133);

                    document.add(myImg2);

                } else if (usuario.getFoto() != null && !usuario.getFoto().trim().equals("")){

                    // Any failure in decoding or loading the user's photo is swallowed here, so
                    // the document continues without the photo.
                    try {
                        Bitmap bmp = BitmapFactory.decodeFile(usuario.getFoto());

                        ByteArrayOutputStream stream_ = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream_);

                        Image image = Image.getInstance(stream_.toByteArray());

                        image.setAbsolutePosition(100, 560);

                        image.scaleToFit(133, 133);

                        document.add(image);
                    } catch (Exception ex){}
                }
            }

            // Personal-information block: the title cell and the name cell together make one
            // three-column row.
            pdfPTable.addCell(setTitulo(usuario.getTopico_informacao_pessoal()));

            pdfPTable.addCell(setValorNome(usuario.getNome()+" "+usuario.getSobre_nome()));

            // margin_photo is the top padding of the spacer row that follows the contact block, so
            // that the table clears the absolutely placed photo. It starts at 135 and loses 18 for
            // each contact row that is emitted. For example, address, phone and e-mail give 135 -
            // 3*18 = 81; all nine rows give -27.
            int margin_photo = 135;
            int margin_diminuir = 18;

            // Each contact row is emitted only when its value is non-empty, and each emitted row
            // pairs an empty label with a value so the columns stay aligned. A getter that returns
            // null makes equals throw, and that ends the whole generation in the outer catch.
            if (!usuario.getEndereco().equals("")){

                // The address suffixes add their separators only when present, e.g. address "Rua
                // A", CEP "1000", city "Lisboa", country "PT" gives "Rua A, 1000 Lisboa (PT)".
                String cep = usuario.getCep().equals("") ? "" : ", "+usuario.getCep();
                String cidade = usuario.getCidade().equals("") ? "" : " "+usuario.getCidade();
                String pais = usuario.getPais().equals("") ? "" : " ("+usuario.getPais()+")";

                pdfPTable.addCell(setLabel(""));
                pdfPTable.addCell(setValor(usuario.getEndereco()+cep+cidade+pais));

                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getTelefone().equals("")){
                pdfPTable.addCell(setLabel(""));
                pdfPTable.addCell(setValor(usuario.getLabel_telefone(), usuario.getTelefone()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getCelular().equals("")){
                pdfPTable.addCell(setLabel(""));
                pdfPTable.addCell(setValor(""+usuario.getLabel_celular()+" ", ""+usuario.getCelular()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getFax().equals("")){
                pdfPTable.addCell(setLabel(""));
                pdfPTable.addCell(setValor(""+usuario.getLabel_fax()+" ", ""+usuario.getFax()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getEmail().equals("")){
                pdfPTable.addCell(setLabel(""));
                pdfPTable.addCell(setValor(usuario.getEmail()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getMensagem_instananea().equals("")){
                pdfPTable.addCell(setLabel(""));
                pdfPTable.addCell(setValor(usuario.getMensagem_instananea()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getWebsite().equals("")){
                pdfPTable.addCell(setLabel(""));
                pdfPTable.addCell(setValor(usuario.getWebsite()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getData_nascimento().equals("")){
                pdfPTable.addCell(setLabel(""));
                pdfPTable.addCell(setValor(usuario.getLabel_data_nascimento()+" ",usuario.getData_nascimento()));
                margin_photo = margin_photo - margin_diminuir;
            }

            // Sex, marital status and nationality are collected as label/value maps and then
            // joined on one line by setValor_, which uses only the keys "negrito" and "normal".
            List<Map> maps_linha = new ArrayList<>();

            if (!usuario.getSexo().equals("")){
                Map map  = new HashMap<>();
                map.put("negrito", usuario.getLabel_sexo());
                map.put("normal", usuario.getSexo());
                maps_linha.add(map);
            }

            if (!usuario.getEstado_civil().equals("")){
                Map map  = new HashMap<>();
                map.put("negrito", usuario.getLabel_estado_civil());
                map.put("normal", usuario.getEstado_civil());
                maps_linha.add(map);
            }

            if (!usuario.getNacionalidade().equals("")){
                Map map  = new HashMap<>();
                map.put("negrito", usuario.getLabel_nacionalidade());
                map.put("normal", usuario.getNacionalidade());
                maps_linha.add(map);
            }

            // The joined row counts as one contact line for the photo spacer, whether it holds
            // one, two or three items.
            if (maps_linha.size() > 0) {
                pdfPTable.addCell(setLabel(""));
                pdfPTable.addCell(setValor_(maps_linha));
                margin_photo = margin_photo - margin_diminuir;
            }

            // The spacer follows the demo placeholder or a non-empty photo path; for the path it
            // does not depend on isFoto, so it is added even when the photo itself was not drawn.
            if ((isFoto && isDemostracao) || (usuario.getFoto() != null && !usuario.getFoto().trim().equals(""))) {
                pdfPTable.addCell(setLinePadding(margin_photo));
            }

            // The objective adds two blank rows and then a title-styled label with its value; when
            // the objective is empty, nothing from this block is emitted.
            if (!usuario.getObejtivo().equals("")) {
                for (int i=0;i<2;i++){
                    pdfPTable.addCell(setLine());
                }

                pdfPTable.addCell(setLabelTitulo(usuario.getTopico_objetivo()));
                pdfPTable.addCell(setValor(usuario.getObejtivo()));
            }

            // The section title and separator are emitted only when the list is non-empty; the
            // list is fetched again for the loop.
            if (usuario.getExperienciaProfissinals(context).size() > 0) {
                pdfPTable.addCell(setTitulo(usuario.getTopico_experiencia_profissional()));
                pdfPTable.addCell(setLineSeparator());

                for (ExperienciaProfissinal exp : usuario.getExperienciaProfissinals(context)) {

                    // An entry with an empty start date is skipped entirely, header included, even
                    // when its other fields are filled.
                    if (!exp.getData_inicio().equals("")) {

                        pdfPTable.addCell(setLabel(exp.getData_inicio() + " - " + exp.getData_fim()));
                        pdfPTable.addCell(setValor(exp.getCargo_ocupado()));

                        // With no street address, the employer line carries the location. A CEP
                        // present gives "Employer, CEP  City (Country)" with two spaces; otherwise
                        // "Employer, City (Country)". When the employer is empty, no location row
                        // appears at all.
                        if (exp.getEndereco().trim().equals("")) {

                            if (!exp.getEmpregador().equals("")) {

                                String dados_empresa = exp.getEmpregador();

                                if (!exp.getCep().equals("")) {

                                    dados_empresa += (exp.getCep().equals("") ? "" : ", " + exp.getCep());
                                    dados_empresa += (exp.getCidade().equals("") ? "" : "  " + exp.getCidade());
                                    dados_empresa += (exp.getPais().equals("") ? "" : " (" + exp.getPais() + ")");

                                } else {

                                    dados_empresa += (exp.getCidade().equals("") ? "" : ", " + exp.getCidade());
                                    dados_empresa += (exp.getPais().equals("") ? "" : " (" + exp.getPais() + ")");

                                }

                                pdfPTable.addCell(setLabel(""));
                                pdfPTable.addCell(setValor(dados_empresa));
                            }
                        } else {

                            // With a street address, the employer gets its own row, and the
                            // location row always appears, built on the address.
                            if (!exp.getEmpregador().equals("")) {
                                pdfPTable.addCell(setLabel(""));
                                pdfPTable.addCell(setValor(exp.getEmpregador()));
                            }

                            // With a street address, a CEP gives "Addr, CEP City (Country)";
                            // otherwise "Addr, City (Country)".
                            String dados_empresa = exp.getEndereco();

                            if (!exp.getCep().equals("")) {

                                dados_empresa += ", " + exp.getCep();
                                dados_empresa += (exp.getCidade().equals("") ? "" : " " + exp.getCidade());
                                dados_empresa += (exp.getPais().equals("") ? "" : " (" + exp.getPais() + ")");

                            } else {

                                dados_empresa += (exp.getCidade().equals("") ? "" : ", " + exp.getCidade());
                                dados_empresa += (exp.getPais().equals("") ? "" : " (" + exp.getPais() + ")");

                            }

                            pdfPTable.addCell(setLabel(""));
                            pdfPTable.addCell(setValor(dados_empresa));

                        }

                        if (!exp.getWebsite().equals("")) {
                            pdfPTable.addCell(setLabel(""));
                            pdfPTable.addCell(setValor(exp.getLabel_website(), exp.getWebsite()));
                        }

                        if (!exp.getAtividades().equals("")) {
                            pdfPTable.addCell(setLabel(""));
                            pdfPTable.addCell(setValor(exp.getAtividades()));
                        }

                        if (!exp.getTipo_empresa().equals("")) {
                            pdfPTable.addCell(setLabel(""));
                            pdfPTable.addCell(setValor(exp.getLabel_tipo_empresa(), exp.getTipo_empresa()));
                        }

                        pdfPTable.addCell(setLine());
                    }
                }
            }

            // Education entries use the same address rules as experience but have no start-date
            // filter, so every entry produces rows.
            if (usuario.getEducacaoFormacaos(context).size() > 0) {

                pdfPTable.addCell(setTitulo(usuario.getTopico_educacao_formacao()));
                pdfPTable.addCell(setLineSeparator());

                for (EducacaoFormacao formacao : usuario.getEducacaoFormacaos(context)) {

                    pdfPTable.addCell(setLabel(formacao.getData_inicio() + " - " + formacao.getData_fim()));

                    // The level in parentheses is appended only when present, e.g. "Eng" with
                    // level "6" gives "Eng (6)".
                    String nivel_qeq = formacao.getQeq().equals("") ? "" : " (" + formacao.getQeq() + ")";

                    pdfPTable.addCell(setValor(formacao.getProfissao() + nivel_qeq));

                    // Same split as experience: without an address, the school line carries the
                    // location and is skipped when the school name is empty; with an address, both
                    // rows appear.
                    if (formacao.getEndereco().trim().equals("")) {

                        if (!formacao.getOrganizacao_ensino().equals("")) {

                            String dados_empresa = formacao.getOrganizacao_ensino();

                            if (!formacao.getCep().equals("")) {

                                dados_empresa += (formacao.getCep().equals("") ? "" : ", " + formacao.getCep());
                                dados_empresa += (formacao.getCidade().equals("") ? "" : "  " + formacao.getCidade());
                                dados_empresa += (formacao.getPais().equals("") ? "" : " (" + formacao.getPais() + ")");

                            } else {

                                dados_empresa += (formacao.getCidade().equals("") ? "" : ", " + formacao.getCidade());
                                dados_empresa += (formacao.getPais().equals("") ? "" : " (" + formacao.getPais() + ")");

                            }

                            pdfPTable.addCell(setLabel(""));
                            pdfPTable.addCell(setValor(dados_empresa));
                        }
                    } else {

                        if (!formacao.getOrganizacao_ensino().equals("")) {
                            pdfPTable.addCell(setLabel(""));
                            pdfPTable.addCell(setValor(formacao.getOrganizacao_ensino()));
                        }

                        String dados_empresa = formacao.getEndereco();

                        if (!formacao.getCep().equals("")) {

                            dados_empresa += ", " + formacao.getCep();
                            dados_empresa += (formacao.getCidade().equals("") ? "" : " " + formacao.getCidade());
                            dados_empresa += (formacao.getPais().equals("") ? "" : " (" + formacao.getPais() + ")");

                        } else {

                            dados_empresa += (formacao.getCidade().equals("") ? "" : ", " + formacao.getCidade());
                            dados_empresa += (formacao.getPais().equals("") ? "" : " (" + formacao.getPais() + ")");
                        }

                        pdfPTable.addCell(setLabel(""));
                        pdfPTable.addCell(setValor(dados_empresa));

                    }


                    // The description row is always added, even when empty, unlike the optional
                    // rows below it.
                    pdfPTable.addCell(setLabel(""));
                    pdfPTable.addCell(setValor(formacao.getDescricao()));

                    if (!formacao.getClassificacao_obtida().equals("")) {
                        pdfPTable.addCell(setLabel(""));
                        pdfPTable.addCell(setValor(formacao.getClassificacao_obtida()));
                    }

                    if (!formacao.getWebsite().equals("")) {
                        pdfPTable.addCell(setLabel(""));
                        pdfPTable.addCell(setValor(formacao.getWebsite()));
                    }

                    // Two blank rows separate education entries, where the other sections use one.
                    pdfPTable.addCell(setLine());
                    pdfPTable.addCell(setLine());

                }
            }

            if (usuario.getFormacaoComplementars(context).size() > 0) {
                pdfPTable.addCell(setTitulo(usuario.getTopico_formacao_complementar()));
                pdfPTable.addCell(setLineSeparator());

                for (FormacaoComplementar complementar : usuario.getFormacaoComplementars(context)) {

                    // The date/name row appears when either the date or the name is present; the
                    // location and note rows are independent of it.
                    if (!complementar.getData_inicio().equals("") || !complementar.getNome().equals("")) {
                        pdfPTable.addCell(setLabel(complementar.getData_inicio()));
                        pdfPTable.addCell(setValor(complementar.getNome()));
                    }

                    if (!complementar.getLocal().equals("")) {
                        pdfPTable.addCell(setLabel(""));
                        pdfPTable.addCell(setValor(complementar.getLocal()));
                    }

                    if (!complementar.getObservaocao().equals("")) {
                        pdfPTable.addCell(setLabel(""));
                        pdfPTable.addCell(setValor(complementar.getObservaocao()));
                    }

                    pdfPTable.addCell(setLine());

                }
            }

            // The personal-skills title and separator are always emitted, even when every list
            // under them is empty.
            pdfPTable.addCell(setTitulo(usuario.getTopico_competencias_pessoais()));
            pdfPTable.addCell(setLineSeparator());

            // Only the first mother-tongue row carries the section label; the following languages
            // get empty labels, so they stack under it.
            for (int i=0;i<usuario.getIdiomaPrimarias(context).size();i++){
                IdiomaPrimaria idiomaPrimaria = usuario.getIdiomaPrimarias(context).get(i);
                if (i == 0){
                    pdfPTable.addCell(setLabel(usuario.getTopico_comp_lingua_materna()));
                    pdfPTable.addCell(setValor(idiomaPrimaria.getIdioma()));
                } else {
                    pdfPTable.addCell(setLabel(""));
                    pdfPTable.addCell(setValor(idiomaPrimaria.getIdioma()));
                }
            }

            // The other-languages header row takes the topic label with an empty value, so it
            // stays a complete three-column row.
            if (usuario.getIdiomaSegundarias(context).size() > 0) {

                pdfPTable.addCell(setLine());

                pdfPTable.addCell(setLabel(usuario.getTopico_comp_outras_linguas()));
                pdfPTable.addCell(setValor(""));

                // Each language gets a blank row and then three rows: the language name beside the
                // comprehension level, followed by writing and speaking under empty labels. A
                // diploma row is added only when one is present.
                for (IdiomaSegundaria idiomaSegundaria : usuario.getIdiomaSegundarias(context)) {


                    pdfPTable.addCell(setLine());

                    pdfPTable.addCell(setLabel(idiomaSegundaria.getIdioma()));
                    pdfPTable.addCell(setValor(idiomaSegundaria.getLabel_compreender(), idiomaSegundaria.getCompreender()));

                    pdfPTable.addCell(setLabel(""));
                    pdfPTable.addCell(setValor(idiomaSegundaria.getLabel_escrita(), idiomaSegundaria.getEscrita()));

                    pdfPTable.addCell(setLabel(""));
                    pdfPTable.addCell(setValor(idiomaSegundaria.getLabel_oral(), idiomaSegundaria.getFalar()));

                    if (!idiomaSegundaria.getDiploma().equals("")) {
                        pdfPTable.addCell(setLabel(""));
                        pdfPTable.addCell(setValor(idiomaSegundaria.getLabel_diploma(), idiomaSegundaria.getDiploma()));
                    }
                }
            }

            // The leading blank row is added whenever the list is non-empty, even when every entry
            // is later skipped for a blank description.
            if (usuario.getCompetencias(context).size() > 0) {
                pdfPTable.addCell(setLine());

                for (Competencia competencia : usuario.getCompetencias(context)) {

                    if (!competencia.getDescricao().trim().equals("")) {
                        pdfPTable.addCell(setLabel(competencia.getNome()));
                        pdfPTable.addCell(setValor(competencia.getDescricao()));
                        pdfPTable.addCell(setLine());
                    }

                }
            }

            // The driving-licence row has no section title of its own and appears under the skills
            // section.
            if (!usuario.getCarta_conducao().equals("")) {
                pdfPTable.addCell(setLabel(usuario.getTopico_carta_conducao()));
                pdfPTable.addCell(setValor(usuario.getCarta_conducao()));
            }

            // Each additional-information entry puts its category in the title font on the left
            // and its description on the right, followed by a blank row.
            if (usuario.getInformacaoAdicionals(context).size() > 0) {

                pdfPTable.addCell(setTitulo(usuario.getTopico_informacao_adicional()));
                pdfPTable.addCell(setLineSeparator());

                for (InformacaoAdicional informacaoAdicional : usuario.getInformacaoAdicionals(context)) {
                    pdfPTable.addCell(setLabelTitulo(informacaoAdicional.getCategoria()));

                    pdfPTable.addCell(setValor(informacaoAdicional.getDescricao()));

                    pdfPTable.addCell(setLine());
                }
            }

            // The consent text needs both the option and a non-empty text; it is set in the
            // smaller italic font under an empty title-styled label.
            if (isAutorizacao && !usuario.getAutorizacao_tratamento().equals("")) {
                pdfPTable.addCell(setLine());
                pdfPTable.addCell(setLabelTitulo(""));
                pdfPTable.addCell(setValorItalico(usuario.getAutorizacao_tratamento()));
            }

            // The signature block adds ten blank rows, then the place-and-date line and the name
            // line, each right-aligned across all three columns, with two blank rows between them.
            if (isAssinatura) {

                for (int i=0;i<10;i++){
                    pdfPTable.addCell(setLine());
                }

                pdfPTable.addCell(setLineLeft(usuario.getLocal_e_data()));

                pdfPTable.addCell(setLine());
                pdfPTable.addCell(setLine());

                pdfPTable.addCell(setLineLeft(usuario.getNome_assinatura_cv()));

            }

            // The table is added only after every row is built; an exception raised earlier skips
            // this add, and the document is closed with only the elements added before it.
            document.add(pdfPTable);

        } catch (Exception ex){
            // Errors go to the user as a short toast with the exception message; the constructor
            // returns normally in either case.
            Util.toast(context, "Error: "+ex.getMessage() , Toast.LENGTH_SHORT);
        } finally {
            // Closing in finally flushes whatever was written and releases the file on both the
            // success and the error paths.
            document.close();
        }

    }

    /**
     * Section title cell: one column, right-aligned, with 20 points of padding above and below; it
     * is paired with setLineSeparator or setValorNome on the same row.
     */
    public PdfPCell setTitulo(String titulo){
        Paragraph pLeft = new Paragraph(titulo, fontTitle);
        PdfPCell cellTitle = new PdfPCell(pLeft);
        cellTitle.setColspan(1);
        cellTitle.setPaddingBottom(20);
        cellTitle.setPaddingTop(20);
        cellTitle.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        cellTitle.setBorder(Rectangle.NO_BORDER);
        cellTitle.setPaddingRight(10);

        return cellTitle;
    }

    /**
     * Header title cell: two columns, so it completes the row that begins with the image cell.
     */
    public PdfPCell setTituloCURRICULUM(String titulo){
        Paragraph pLeft = new Paragraph(titulo, fontTitleCurriculum);
        PdfPCell cellTitle = new PdfPCell(pLeft);
        cellTitle.setColspan(2);
        cellTitle.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        cellTitle.setBorder(Rectangle.NO_BORDER);
        cellTitle.setPaddingRight(10);

        return cellTitle;
    }

    /**
     * Same layout as setLabel but in the larger title font; it is used for the objective,
     * additional-information categories and the consent row.
     */
    public PdfPCell setLabelTitulo(String label){
        Paragraph pLeft = new Paragraph(label, fontTitle);
        PdfPCell cellLeft = new PdfPCell(pLeft);
        cellLeft.setColspan(1);
        cellLeft.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        cellLeft.setPaddingRight(10);
        cellLeft.setBorder(Rectangle.NO_BORDER);

        return cellLeft;
    }


    /**
     * Left-column label in bold, right-aligned with 10 points toward the value column; it expects
     * a two-column value cell after it to complete the row.
     */
    public PdfPCell setLabel(String label){
        Paragraph pLeft = new Paragraph(label, fontNegrito);
        PdfPCell cellLeft = new PdfPCell(pLeft);
        cellLeft.setColspan(1);
        cellLeft.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        cellLeft.setPaddingRight(10);
        cellLeft.setBorder(Rectangle.NO_BORDER);

        return cellLeft;
    }

    /**
     * Right-hand value spanning two columns in the regular font, justified, with 10 points of left
     * padding that mirror the label's right padding.
     */
    public PdfPCell setValor(String valor){

        PdfPCell cellRigth = new PdfPCell(new Paragraph(valor,fontNormal));
        cellRigth.setColspan(2);
        cellRigth.setPaddingLeft(10);
        cellRigth.setBorder(Rectangle.NO_BORDER);
        cellRigth.setHorizontalAlignment(Paragraph.ALIGN_JUSTIFIED);

        return cellRigth;
    }

    /**
     * Value cell holding a bold label, a single space and the regular value, e.g. ("Tel", "123")
     * gives "Tel 123" in mixed weights.
     */
    public PdfPCell setValor(String negrito, String normal){


        Chunk negrito_ = new Chunk(negrito, fontNegrito);
        Chunk normal_ = new Chunk(normal,fontNormal);

        Paragraph paragraph = new Paragraph();
        paragraph.add(negrito_);
        paragraph.add(" ");
        paragraph.add(normal_);

        PdfPCell cellRigth = new PdfPCell(paragraph);
        cellRigth.setColspan(2);
        cellRigth.setPaddingLeft(10);
        cellRigth.setBorder(Rectangle.NO_BORDER);
        cellRigth.setHorizontalAlignment(Paragraph.ALIGN_JUSTIFIED);

        return cellRigth;
    }

    /**
     * Joins each map's bold "negrito" and regular "normal" entries, putting " | " only between
     * items, never after the last; two items give "L1 V1 | L2 V2".
     */
    public PdfPCell setValor_(List<Map> maps_linha){


        Paragraph paragraph = new Paragraph();

        for (int i=0;i< maps_linha.size(); i++){

            Chunk negrito_ = new Chunk(maps_linha.get(i).get("negrito").toString(), fontNegrito);
            Chunk normal_ = new Chunk(maps_linha.get(i).get("normal").toString(),fontNormal);

            paragraph.add(negrito_);
            paragraph.add(" ");
            paragraph.add(normal_);

            if ( (i+1) < maps_linha.size()){
                paragraph.add(" | ");
            }
        }

        PdfPCell cellRigth = new PdfPCell(paragraph);
        cellRigth.setColspan(2);
        cellRigth.setPaddingLeft(10);
        cellRigth.setBorder(Rectangle.NO_BORDER);
        cellRigth.setHorizontalAlignment(Paragraph.ALIGN_JUSTIFIED);

        return cellRigth;
    }

    /**
     * Name cell in the larger font, with top and bottom padding set to line up with the section
     * title beside it.
     */
    public PdfPCell setValorNome(String valor){
        PdfPCell cellRigth = new PdfPCell(new Paragraph(valor, fontTitleValor));
        cellRigth.setColspan(2);
        cellRigth.setPaddingLeft(10);
        cellRigth.setBorder(Rectangle.NO_BORDER);

        cellRigth.setPaddingBottom(20);
        cellRigth.setPaddingTop(17);

        cellRigth.setHorizontalAlignment(Paragraph.ALIGN_JUSTIFIED);

        return cellRigth;
    }

    /**
     * Value cell in the smaller italic font; only the consent text uses it.
     */
    public PdfPCell setValorItalico(String valor){
        PdfPCell cellRigth = new PdfPCell(new Paragraph(valor,fontItalico));
        cellRigth.setColspan(2);
        cellRigth.setPaddingLeft(10);
        cellRigth.setBorder(Rectangle.NO_BORDER);
        cellRigth.setHorizontalAlignment(Paragraph.ALIGN_JUSTIFIED);

        return cellRigth;
    }

    /**
     * Full-width blank row whose height comes from a newline in the default font, since padding is
     * zero.
     */
    public PdfPCell setLine(){
        PdfPCell cellLine = new PdfPCell(new Paragraph("\n"));
        cellLine.setColspan(3);
        cellLine.setBorder(Rectangle.NO_BORDER);
        cellLine.setPadding(0);

        return cellLine;
    }

    /**
     * Full-width blank row whose top padding takes the computed photo clearance; a negative value
     * from many contact rows is passed through unchanged.
     */
    public PdfPCell setLinePadding(float padding){
        Paragraph paragraph = new Paragraph("\n\t");
        PdfPCell cellLine = new PdfPCell(paragraph);
        cellLine.setColspan(3);
        cellLine.setBorder(Rectangle.NO_BORDER);
        cellLine.setPadding(0);
        cellLine.setPaddingTop(padding);

        return cellLine;
    }

    /**
     * Full-width cell in the regular font, right-aligned; used for the place/date and signature
     * name lines.
     */
    public PdfPCell setLineLeft(String label){
        Paragraph pLeft = new Paragraph(label, fontNormal);
        PdfPCell cellLeft = new PdfPCell(pLeft);
        cellLeft.setColspan(3);
        cellLeft.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        cellLeft.setPaddingRight(10);
        cellLeft.setBorder(Rectangle.NO_BORDER);

        return cellLeft;
    }

    /**
     * Two-column cell drawing a 4.5-point rule at 95% of the cell width, centred, in the document
     * colour and shifted by 3.5 points; the 18-point top padding lowers it to sit beside the
     * padded section title.
     */
    public PdfPCell setLineSeparator(){
        Chunk CONNECT = new Chunk(new LineSeparator(4.5f, 95, baseColor, Element.ALIGN_CENTER, 3.5f));
        Paragraph pTeste = new Paragraph(CONNECT);
        PdfPCell cellLine = new PdfPCell(pTeste);
        cellLine.setColspan(2);
        cellLine.setBorder(Rectangle.NO_BORDER);
        cellLine.setPadding(0);
        cellLine.setBorder(Rectangle.NO_BORDER);
        cellLine.setPaddingTop(18);
        cellLine.setVerticalAlignment(Element.ALIGN_MIDDLE);

        return cellLine;
    }
}
