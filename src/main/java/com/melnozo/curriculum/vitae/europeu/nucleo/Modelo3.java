/*
 * Generates a Europass-style curriculum PDF with iText from a Usuario and writes it to a folder on
 * external storage. Each constructor stores the user, the style options and the mode flags, then
 * calls nucleo at once, so creating the object is what produces the file. nucleo builds fonts from
 * one font file, picks the file name and watermark from the mode, and fills one three-column table
 * per section. The private cell builders turn the section data into cells, and they share the
 * font, encoding and colour fields that nucleo sets first.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.itextpdf.text.Phrase;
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
import java.util.List;

public class Modelo3 {

    /**
     * Source of every label, heading and section list in the PDF. Its list getters take the
     * Context and are called once per section.
     */
    Usuario usuario;
    /**
     * Whether the photo, and the spacer rows that leave room for it, are drawn. nucleo sets it to
     * true in preview mode whatever the constructor was given.
     */
    boolean isFoto;
    /**
     * Base point size. The other fonts are derived from it: italic note -2, section title +1,
     * document heading +10.
     */
    int fontSize;
    /**
     * When true, every regular style becomes ITALIC and every bold style becomes BOLDITALIC, both
     * in nucleo and in the cell builders.
     */
    boolean isFontItalic;
    /**
     * Built from Session.font_estilo at the start of nucleo. The cell builders read it, so they
     * can only run after nucleo has set it.
     */
    File fontFile;
    /**
     * Regular body font. setLine replaces it with a white font of the same size, and setValor and
     * setLabel read this field.
     */
    Font fontNormal;
    Font fontBold;
    Font fontItalico;
    Font fontTitle;
    /**
     * Largest font, used only for the heading paragraph at the top of the page.
     */
    Font fontTitleCurriculum;
    Context context;
    boolean isAutorizacao;
    boolean isAssinatura;
    /**
     * Set to IDENTITY_H in nucleo and passed, with embedding on, to every FontFactory call in the
     * class.
     */
    String encoding;
    /**
     * Single colour for body text, cell borders and the filled background of section title bars.
     */
    BaseColor baseColor;
    /**
     * Preview mode takes precedence over demo mode both for the file name and for the watermark.
     */
    boolean isPreview;
    /**
     * Demo mode writes to the demo file name and replaces the user's photo with a bundled image.
     */
    boolean isDemostracao;
    SharedPreferences prefs;
    /**
     * Read only when choosing the watermark. This class never assigns it, so it keeps its default
     * of false unless it is set from elsewhere in the package.
     */
    boolean isHabilitadoCv3;

    /**
     * Preview constructor: 12-point upright black text, with authorisation and signature off. It
     * turns isPreview on and then generates the file.
     */
    public Modelo3(Context context, Usuario usuario) {
        this.isFoto = false;
        this.fontSize = 12;
        this.isFontItalic = false;
        this.isAutorizacao = false;
        this.isAssinatura = false;
        this.baseColor = new BaseColor(0, 0, 0);
        this.isPreview = false;
        this.isDemostracao = false;

        this.context = context;
        this.usuario = usuario;
        this.isPreview = true;
        this.nucleo();
    }

    /**
     * Normal constructor: every style option comes from the caller. The defaults set first are all
     * overwritten except the preview and demo flags, which stay false.
     */
    public Modelo3(Context context, Usuario usuario, boolean isFoto, int fontSize, boolean isFontItalic, boolean isAutorizacao, boolean isAssinatura, BaseColor baseColor) {
        this.isFoto = false;
        this.fontSize = 12;
        this.isFontItalic = false;
        this.isAutorizacao = false;
        this.isAssinatura = false;
        this.baseColor = new BaseColor(0, 0, 0);
        this.isPreview = false;
        this.isDemostracao = false;

        this.context = context;
        this.usuario = usuario;
        this.isFoto = isFoto;
        this.fontSize = fontSize;
        this.isFontItalic = isFontItalic;
        this.isAutorizacao = isAutorizacao;
        this.isAssinatura = isAssinatura;
        this.baseColor = baseColor;
        this.nucleo();
    }

    /**
     * Same as the normal constructor plus the demo flag. With isDemostracao true the output goes
     * to Config.NAME_CV_DEMO and uses the placeholder photo.
     */
    public Modelo3(Context context, Usuario usuario, boolean isFoto, int fontSize, boolean isFontItalic, boolean isAutorizacao, boolean isAssinatura, BaseColor baseColor, boolean isDemostracao) {
        this.isFoto = false;
        this.fontSize = 12;
        this.isFontItalic = false;
        this.isAutorizacao = false;
        this.isAssinatura = false;
        this.baseColor = new BaseColor(0, 0, 0);
        this.isPreview = false;
        this.isDemostracao = false;

        this.context = context;
        this.usuario = usuario;
        this.isFoto = isFoto;
        this.fontSize = fontSize;
        this.isFontItalic = isFontItalic;
        this.isAutorizacao = isAutorizacao;
        this.isAssinatura = isAssinatura;
        this.baseColor = baseColor;
        this.isDemostracao = isDemostracao;
        this.nucleo();
    }

    /**
     * Builds the whole PDF in one pass and writes it to external storage. Sections are added in
     * this order: heading, personal data, photo, objective, experience, education, complementary
     * training, skills, additional information, then optional authorisation and signature. Any
     * exception stops generation with an error toast. The document is still closed in finally, so a
     * partial file may remain on disk.
     */
    public void nucleo() {

        // The font path comes from shared session state. It is read again on every call, so a
        // change there affects the next generation.
        fontFile = new File(Session.font_estilo);

        encoding = BaseFont.IDENTITY_H;
        // Style constants picked once here feed every font in nucleo. With isFontItalic both swap
        // to their italic forms.
        int tipo_fonte = Font.NORMAL;
        int tipo_fonte_negrito = Font.BOLD;


        if (isFontItalic) {
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }

        // Worked example with fontSize 12: normal and bold 12, italic 10, title 13, curriculum
        // heading 22. Every font is built from the same file and colour.
        fontNormal = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, tipo_fonte, baseColor);
        fontBold = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, tipo_fonte_negrito, baseColor);
        fontItalico = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize - 2, Font.ITALIC, baseColor);
        fontTitle = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize + 1, tipo_fonte_negrito, baseColor);
        fontTitleCurriculum = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize + 10, tipo_fonte_negrito, baseColor);


        // A4 page with margins in points: 36 left, 36 right, 54 top and 40 bottom.
        Document document = new Document(PageSize.A4, 36, 36, 54, 40);
        try {
            // The output folder is Config.DIR_CURRICULO under the external storage root. It is
            // created with mkdirs when it does not exist yet.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            path += "/" + Config.DIR_CURRICULO;
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }


            String name_arquivo = "";
            // File name order: the preview name first, then the demo name, otherwise the name
            // stored on the user. In the last case the user's CV name is the file name itself.
            if (isPreview) {
                name_arquivo = Config.NAME_CV_PREVIEW;
            } else {
                if (isDemostracao) {
                    name_arquivo = Config.NAME_CV_DEMO;
                } else {
                    name_arquivo = usuario.getNome_cv();
                }
            }

            File file = new File(directory, "/" + name_arquivo);


            // Opens, or truncates, the target file before any content exists. A later failure can
            // therefore leave an empty or partial file behind.
            FileOutputStream fOut = new FileOutputStream(file);
            PdfWriter writer = PdfWriter.getInstance(document, fOut);
            // The watermark page event is registered before open(), so it is in place from the
            // first page. The text comes from string resources chosen by the mode.
            if (isPreview) {
                writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_preview)));
            } else {
                if (isDemostracao) {
                    if ("BASIC".equals("BASIC")) {
                        writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao_basic),20));
                    } else {
                        writer.setPageEvent(new Watermark(context.getString(R.string.curriculum_demostracao)));
                    }
                }else {
                    if ("BASIC".equals("BASIC")) {
                        if (!isHabilitadoCv3) {
                            writer.setPageEvent(new Watermark(context.getResources().getString(R.string.waltermark_premium), 30));
                        }
                    }
                }
            }
            // Content may only be added after open(). Adding it earlier throws, and that exception
            // ends in the outer catch.
            document.open();

            // Heading paragraph in the large heading font, with 5 points above and 20 below before
            // the personal-data table starts.
            Paragraph pDados = new Paragraph();
            pDados.setFont(this.fontNormal);
            pDados.setSpacingBefore(5);
            pDados.setSpacingAfter(20);
            pDados.add(new Phrase(usuario.getLabel_curriculo(), this.fontTitleCurriculum));
            document.add(pDados);
            /*histórico pessoal*/
            double margin_photo = 5.0;
            // margin_photo starts at 5.0 and loses 0.5 for each filled field that counts against
            // it: address, phone, fax, instant messaging, website, nationality, birth date, sex
            // and marital status. Mobile and e-mail do not count. Example: address, phone and
            // birth date leave 3.5, which truncates to 3 spacer rows. All nine fields filled leave
            // 0.5, which gives 0 rows, so the count is never negative.
            double margin_diminuir = 0.5;
            // Three equal columns: a label cell spans one column and a value cell spans two. Every
            // row is therefore a label and value pair, a title spanning all three, or a spacer
            // spanning all three.
            PdfPTable pTableDadosPessoais = new PdfPTable(3);
            pTableDadosPessoais.setWidthPercentage(100);
            pTableDadosPessoais.setSpacingAfter(12);
            pTableDadosPessoais.setSpacingBefore(14);

            // A title cell spans all three columns and forms the coloured bar that opens the
            // section.
            pTableDadosPessoais.addCell(this.setTitulo(usuario.getTopico_informacao_pessoal()));

            pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_nome()));
            pTableDadosPessoais.addCell(this.setValorLateral(usuario.getNome()));

            // Surname, phone and the other optional fields are blank-checked after trim. The
            // address and its parts are compared untrimmed, so an address made only of spaces
            // still produces a row.
            if (!usuario.getSobre_nome().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_apelido()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getSobre_nome()));
            }

            // Each address part carries its own separator. Example: "Rua A 1", "1000-001",
            // "Lisboa", "Portugal" becomes "Rua A 1, 1000-001 Lisboa (Portugal)". With no postcode
            // it becomes "Rua A 1 Lisboa (Portugal)".
            if (!usuario.getEndereco().equals("")) {
                String cep = "", cidade = "", pais = "";
                if (!usuario.getCep().equals("")) {
                    cep = ", " + usuario.getCep();
                }

                if (!usuario.getCidade().equals("")) {
                    cidade = " " + usuario.getCidade();
                }

                if (!usuario.getPais().equals("")) {
                    pais = " (" + usuario.getPais() + ")";
                }

                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_morada()));
                // With a photo, the address cell gets 120 points of right padding, so a long
                // address wraps before it reaches the image drawn at the right.
                if (isFoto) {
                    pTableDadosPessoais.addCell(this.setValorLateralToPhone(usuario.getEndereco() + cep + cidade + pais));
                } else {
                    pTableDadosPessoais.addCell(this.setValorLateral(usuario.getEndereco() + cep + cidade + pais));
                }
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getTelefone().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_telefone()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getTelefone()));
                margin_photo = margin_photo - margin_diminuir;
            }

            // Mobile and e-mail rows are added without lowering margin_photo, so they never reduce
            // the spacer count.
            if (!usuario.getCelular().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_celular()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getCelular()));
            }

            if (!usuario.getFax().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_fax()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getFax()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getEmail().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_email()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getEmail()));
            }

            if (!usuario.getMensagem_instananea().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_mensagem_instananea()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getMensagem_instananea()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getWebsite().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_website()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getWebsite()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getNacionalidade().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_nacionalidade()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getNacionalidade()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getData_nascimento().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_data_nascimento()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getData_nascimento()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getSexo().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_sexo()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getSexo()));
                margin_photo = margin_photo - margin_diminuir;
            }

            if (!usuario.getEstado_civil().trim().equals("")) {
                pTableDadosPessoais.addCell(this.setLabelLateral(usuario.getLabel_estado_civil()));
                pTableDadosPessoais.addCell(this.setValorLateral(usuario.getEstado_civil()));
                margin_photo = margin_photo - margin_diminuir;
            }

            // In preview the photo area is always reserved. This runs after the address row, so
            // the address cell was already built from the isFoto value given to the constructor.
            if (isPreview) {
                isFoto = true;
            }
            if (isFoto) {
                // Adds the truncated spacer count of blank full-width rows. This stretches the
                // table so its border runs past the photo when few fields are filled.
                for (int i = 0; i < (int) margin_photo; i++) {
                    pTableDadosPessoais.addCell(this.setLine());
                }
            }

            // A one-column cell and a two-column cell with only a top border close the box that
            // the side borders outline.
            pTableDadosPessoais.addCell(this.setLabelBottom());
            pTableDadosPessoais.addCell(this.setValorBottom());
            document.add(pTableDadosPessoais);
            /*Fim do histórico pessoal*/


            /*Inicio de foto*/
            if (isPreview) {
                isFoto = true;
            }
            if (isFoto) {
                // Demo mode always draws the bundled placeholder drawable, compressed to JPEG,
                // whatever the user's photo field holds.
                if (isDemostracao) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    Image myImg = Image.getInstance(stream.toByteArray());
                    // The image is placed at absolute coordinates on the current page, not in the
                    // text flow. scaleToFit keeps the aspect ratio within a 133-point square.
                    myImg.setAbsolutePosition(449, 575);

                    myImg.scaleToFit(133, 133);

                    document.add(myImg);
                } else {
                    // A user photo is drawn only when the stored path is non-null and not blank.
                    // The file is decoded and converted to PNG before iText reads it.
                    if (usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {

                        // Any failure here, for example a path that no longer decodes to a bitmap,
                        // is caught here. The CV is then finished without a photo and without the
                        // outer error toast.
                        try {
                            Bitmap bmp = BitmapFactory.decodeFile(usuario.getFoto());
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            Image image = Image.getInstance(stream.toByteArray());
                            image.setAbsolutePosition(449, 575);
                            image.scaleToFit(133, 133);
                            document.add(image);
                        } catch (Exception e) {

                        }
                    }
                }
            }
            /*fim da foto*/

            if (!usuario.getObejtivo().equals("")) {
                // Objective section: a title bar and one full-width cell. It is added only when
                // the objective text is not empty.
                PdfPTable pTableObjetivo = new PdfPTable(3);
                pTableObjetivo.setWidthPercentage(100);
                pTableObjetivo.setSpacingAfter(12);
                pTableObjetivo.setSpacingBefore(14);
                pTableObjetivo.addCell(this.setTitulo(usuario.getTopico_objetivo()));
                pTableObjetivo.addCell(this.setValorLinha(usuario.getObejtivo()));
                document.add(pTableObjetivo);
            }


            // The table is built before the emptiness check, but it is added to the document only
            // when there is at least one experience.
            PdfPTable pTableExpProfissional = new PdfPTable(3);
            pTableExpProfissional.setWidthPercentage(100);
            pTableExpProfissional.setSpacingAfter(12);
            pTableExpProfissional.setSpacingBefore(14);
            List<ExperienciaProfissinal> experienciaProfissinals = usuario.getExperienciaProfissinals(context);
            if (experienciaProfissinals.size() > 0) {
                pTableExpProfissional.addCell(this.setTitulo(usuario.getTopico_experiencia_profissional()));

                for (ExperienciaProfissinal exp : experienciaProfissinals) {
                    // Each entry opens with "start - end" in the label column and the job title in
                    // bold. Every following row of the entry has an empty label.
                    pTableExpProfissional.addCell(this.setLabelLateral(exp.getData_inicio() + " - " + exp.getData_fim()));
                    pTableExpProfissional.addCell(this.setValorLateralBold(exp.getCargo_ocupado()));

                    String dados_empresa = "";

                    /*se tiver dados do endereço*/
                    if (!exp.getEndereco().trim().equals("")) {

                        // With an address, the employer gets its own row and the address line
                        // follows on the next row.
                        if (!exp.getEmpregador().equals("")) {
                            pTableExpProfissional.addCell(this.setLabelLateral(""));
                            pTableExpProfissional.addCell(this.setValorLateral(exp.getEmpregador()));
                        }

                        // Example: "Av. B 2", cep "2000", city "Porto", country "Portugal" gives
                        // "Av. B 2, 2000 Porto (Portugal)". Without a postcode the city follows
                        // after ", ".
                        dados_empresa = exp.getEndereco();
                        if (!exp.getCep().equals("")) {
                            dados_empresa += ", " + exp.getCep();
                            dados_empresa += (!exp.getCidade().equals("")) ? " " + exp.getCidade() : "";
                        } else {
                            dados_empresa += (!exp.getCidade().equals("")) ? ", " + exp.getCidade() : "";
                        }
                        dados_empresa += (!exp.getPais().equals("")) ? " (" + exp.getPais() + ")" : "";

                        pTableExpProfissional.addCell(this.setLabelLateral(""));
                        pTableExpProfissional.addCell(this.setValorLateral(dados_empresa));



                    } else {

                        // Without an address, employer, postcode, city and country share one row,
                        // but only when an employer exists. Without an employer, the city and
                        // country are not shown at all.
                        if (!exp.getEmpregador().equals("")) {

                            dados_empresa = exp.getEmpregador();

                            if (!exp.getCep().equals("")) {
                                dados_empresa += ", " + exp.getCep();

                                dados_empresa += (!exp.getCidade().equals("")) ? "  " + exp.getCidade() : "";
                            } else {
                                dados_empresa += (!exp.getCidade().equals("")) ? ", " + exp.getCidade() : "";
                            }

                            dados_empresa += (!exp.getPais().equals("")) ? " (" + exp.getPais() + ")" : "";

                            pTableExpProfissional.addCell(this.setLabelLateral(""));
                            pTableExpProfissional.addCell(this.setValorLateral(dados_empresa));
                        }

                    }

                    // Company type, website and activities rows are always added, even when empty,
                    // so every entry has at least these three rows.
                    pTableExpProfissional.addCell(this.setLabelLateral(""));
                    pTableExpProfissional.addCell(this.setValorLateral(exp.getTipo_empresa()));

                    pTableExpProfissional.addCell(this.setLabelLateral(""));
                    pTableExpProfissional.addCell(this.setValorLateral(exp.getWebsite()));

                    pTableExpProfissional.addCell(this.setLabelLateral(""));
                    pTableExpProfissional.addCell(this.setValorLateral(exp.getAtividades()));
                    // A blank full-width row separates this entry from the next one.
                    pTableExpProfissional.addCell(this.setLine());
                }

                pTableExpProfissional.addCell(this.setLabelBottom());
                pTableExpProfissional.addCell(this.setValorBottom());
                document.add(pTableExpProfissional);
            }

            // Education section, added only when the list is not empty. It uses the same entry
            // layout as experience.
            List<EducacaoFormacao> educacaoFormacaos = usuario.getEducacaoFormacaos(context);
            if (educacaoFormacaos.size() > 0) {
                PdfPTable pTableEdu = new PdfPTable(3);
                pTableEdu.setWidthPercentage(100);
                pTableEdu.setSpacingAfter(12);
                pTableEdu.setSpacingBefore(14);
                pTableEdu.addCell(this.setTitulo(usuario.getTopico_educacao_formacao()));
                for (EducacaoFormacao educacaoFormacao : educacaoFormacaos) {


                    pTableEdu.addCell(this.setLabelLateral(educacaoFormacao.getData_inicio() + " - " + educacaoFormacao.getData_fim()));

                    // A non-empty qualification level is appended in parentheses to the bold
                    // title. Example: "Engineer" and "6" give "Engineer (6)".
                    String nivel_qeq = educacaoFormacao.getQeq().equals("") ? "" : " (" + educacaoFormacao.getQeq() + ")";

                    pTableEdu.addCell(this.setValorLateralBold(educacaoFormacao.getProfissao() + nivel_qeq));

                    /*se tiver dados do endereço*/
                    if (!educacaoFormacao.getEndereco().trim().equals("")) {

                        // With an address, the institution, the address line, the website, the
                        // description and the grade each get their own row. Institution, website
                        // and grade are skipped when empty.
                        if (!educacaoFormacao.getOrganizacao_ensino().equals("")) {
                            pTableEdu.addCell(this.setLabelLateral(""));
                            pTableEdu.addCell(this.setValorLateral(educacaoFormacao.getOrganizacao_ensino()));
                        }

                        String dados_instutuicao = educacaoFormacao.getEndereco();
                        if (!educacaoFormacao.getCep().equals("")) {
                            dados_instutuicao += ", " + educacaoFormacao.getCep();
                            dados_instutuicao += (!educacaoFormacao.getCidade().equals("")) ? " " + educacaoFormacao.getCidade() : "";
                        } else {
                            dados_instutuicao += (!educacaoFormacao.getCidade().equals("")) ? ", " + educacaoFormacao.getCidade() : "";
                        }
                        dados_instutuicao += (!educacaoFormacao.getPais().equals("")) ? " (" + educacaoFormacao.getPais() + ")" : "";

                        pTableEdu.addCell(this.setLabelLateral(""));
                        pTableEdu.addCell(this.setValorLateral(dados_instutuicao));


                        if (!educacaoFormacao.getWebsite().equals("")) {
                            pTableEdu.addCell(this.setLabelLateral(""));
                            pTableEdu.addCell(this.setValorLateral(educacaoFormacao.getWebsite()));
                        }

                        pTableEdu.addCell(this.setLabelLateral(""));
                        pTableEdu.addCell(this.setValorLateral(educacaoFormacao.getDescricao()));


                        if (!educacaoFormacao.getClassificacao_obtida().equals("")) {
                            pTableEdu.addCell(this.setLabelLateral(""));
                            pTableEdu.addCell(this.setValorLateral(educacaoFormacao.getClassificacao_obtida()));
                        }


                    } else {

                        // Without an address, the institution line and the description are shown
                        // only when an institution name exists. Website and grade never appear in
                        // this branch.
                        String dados_instutuicao = "";
                        if (!educacaoFormacao.getOrganizacao_ensino().equals("")) {
                            dados_instutuicao = educacaoFormacao.getOrganizacao_ensino();
                            if (!educacaoFormacao.getCep().equals("")) {
                                dados_instutuicao += ", " + educacaoFormacao.getCep();

                                dados_instutuicao += (!educacaoFormacao.getCidade().equals("")) ? "  " + educacaoFormacao.getCidade() : "";
                            } else {
                                dados_instutuicao += (!educacaoFormacao.getCidade().equals("")) ? ", " + educacaoFormacao.getCidade() : "";
                            }
                            dados_instutuicao += (!educacaoFormacao.getPais().equals("")) ? " (" + educacaoFormacao.getPais() + ")" : "";


                            pTableEdu.addCell(this.setLabelLateral(""));
                            pTableEdu.addCell(this.setValorLateral(dados_instutuicao));


                            pTableEdu.addCell(this.setLabelLateral(""));
                            pTableEdu.addCell(this.setValorLateral(educacaoFormacao.getDescricao()));
                        }

                    }


                    // Spacer row after each education entry.
                    pTableEdu.addCell(this.setLine());

                }

                pTableEdu.addCell(this.setLabelBottom());
                pTableEdu.addCell(this.setValorBottom());
                document.add(pTableEdu);
            }

            List<FormacaoComplementar> complementars = usuario.getFormacaoComplementars(context);
            if (complementars.size() > 0) {
                PdfPTable pTableForComplementar = new PdfPTable(3);
                pTableForComplementar.setWidthPercentage(100);
                pTableForComplementar.setSpacingAfter(12);
                pTableForComplementar.setSpacingBefore(14);
                pTableForComplementar.addCell(this.setTitulo(usuario.getTopico_formacao_complementar()));

                for (FormacaoComplementar formacaoComplementar : complementars) {

                    // The name row carries the start date as its label; without one the label is
                    // empty.
                    if (!formacaoComplementar.getData_inicio().equals("") || !formacaoComplementar.getNome().equals("")) {
                        pTableForComplementar.addCell(this.setLabelLateral(formacaoComplementar.getData_inicio()));
                        pTableForComplementar.addCell(this.setValorLateralBold(formacaoComplementar.getNome()));
                    }

                    // Place and observation rows are added only when they are not empty. An entry
                    // with nothing filled still gets its spacer row.
                    if (!formacaoComplementar.getLocal().equals("")) {
                        pTableForComplementar.addCell(this.setLabelLateral(""));
                        pTableForComplementar.addCell(this.setValorLateral(formacaoComplementar.getLocal()));
                    }

                    if (!formacaoComplementar.getObservaocao().equals("")) {
                        pTableForComplementar.addCell(this.setLabelLateral(""));
                        pTableForComplementar.addCell(this.setValorLateral(formacaoComplementar.getObservaocao()));
                    }
                    pTableForComplementar.addCell(this.setLine());
                }

                pTableForComplementar.addCell(this.setLabelBottom());
                pTableForComplementar.addCell(this.setValorBottom());
                document.add(pTableForComplementar);
            }

            // Unlike the other sections, this table is always added. With no languages, skills or
            // licence it still shows the title bar, one spacer and the closing border.
            PdfPTable pTableForCompetencia = new PdfPTable(3);
            pTableForCompetencia.setWidthPercentage(100);
            pTableForCompetencia.setSpacingAfter(12);
            pTableForCompetencia.setSpacingBefore(14);
            pTableForCompetencia.addCell(this.setTitulo(usuario.getTopico_competencias_pessoais()));

            List<IdiomaPrimaria> idiomaPrimarias = usuario.getIdiomaPrimarias(context);
            if (idiomaPrimarias.size() > 0) {

                // Only the first mother tongue carries the section label. Later ones get an empty
                // label, so the list reads as one labelled block.
                for (int i = 0; i < idiomaPrimarias.size(); i++) {

                    IdiomaPrimaria idiomaPrimaria = idiomaPrimarias.get(i);
                    if (i == 0) {
                        pTableForCompetencia.addCell(this.setLabelLateral(usuario.getTopico_comp_lingua_materna()));
                    } else {
                        pTableForCompetencia.addCell(this.setLabelLateral(""));
                    }

                    pTableForCompetencia.addCell(this.setValorLateral(idiomaPrimaria.getIdioma()));

                }
                // This spacer is added only when mother tongues exist. The spacer before the
                // skills is added unconditionally.
                pTableForCompetencia.addCell(this.setLine());

            }

            List<IdiomaSegundaria> idiomaSegundarias = usuario.getIdiomaSegundarias(context);
            if (idiomaSegundarias.size() > 0) {

                // Header row for other languages with an empty value cell. Each language then adds
                // its own rows below it.
                pTableForCompetencia.addCell(this.setLabelLateral(usuario.getTopico_comp_outras_linguas()));
                pTableForCompetencia.addCell(this.setValorLateral(""));

                for (IdiomaSegundaria idiomaSegundaria : idiomaSegundarias) {
                    // Each foreign language starts with a spacer, then its name, then three level
                    // rows made by the two-part value builder.
                    pTableForCompetencia.addCell(this.setLine());
                    pTableForCompetencia.addCell(this.setLabelLateral(""));
                    pTableForCompetencia.addCell(this.setValorLateral(idiomaSegundaria.getIdioma()));

                    pTableForCompetencia.addCell(this.setLabelLateral(""));
                    // Listening, writing and speaking each show their resource label in bold
                    // italic, followed by the level.
                    pTableForCompetencia.addCell(this.setValorLateral(idiomaSegundaria.getLabel_compreender(), idiomaSegundaria.getCompreender()));

                    pTableForCompetencia.addCell(this.setLabelLateral(""));
                    pTableForCompetencia.addCell(this.setValorLateral(idiomaSegundaria.getLabel_escrita(), idiomaSegundaria.getEscrita()));

                    pTableForCompetencia.addCell(this.setLabelLateral(""));
                    pTableForCompetencia.addCell(this.setValorLateral(idiomaSegundaria.getLabel_oral(), idiomaSegundaria.getFalar()));

                    if(!idiomaSegundaria.getDiploma().equals("")){
                        pTableForCompetencia.addCell(this.setLabelLateral(""));
                        pTableForCompetencia.addCell(this.setValorLateral(idiomaSegundaria.getLabel_diploma(), idiomaSegundaria.getDiploma()));
                    }


                }
            }

            List<Competencia> competencias = usuario.getCompetencias(context);
            pTableForCompetencia.addCell(this.setLine());
            for (Competencia competencia : competencias) {

                // Skills with an empty description are skipped. Their name is used as the row
                // label.
                if (!competencia.getDescricao().equals("")) {
                    pTableForCompetencia.addCell(this.setLabelLateral(competencia.getNome()));
                    pTableForCompetencia.addCell(this.setValorLateral(competencia.getDescricao()));
                }

            }

            // The driving licence row, preceded by its own spacer, appears only when the licence
            // text is not empty.
            if (!usuario.getCarta_conducao().equals("")) {

                pTableForCompetencia.addCell(this.setLine());
                pTableForCompetencia.addCell(this.setLabelLateral(usuario.getTopico_carta_conducao()));
                pTableForCompetencia.addCell(this.setValorLateral(usuario.getCarta_conducao()));

            }
            pTableForCompetencia.addCell(this.setLabelBottom());
            pTableForCompetencia.addCell(this.setValorBottom());
            document.add(pTableForCompetencia);

            // Additional information: category as the label and description as the value, with a
            // spacer after each item.
            List<InformacaoAdicional> adicionals = usuario.getInformacaoAdicionals(context);
            if (adicionals.size() > 0) {
                PdfPTable pTableInformacaoAdicional = new PdfPTable(3);
                pTableInformacaoAdicional.setWidthPercentage(100);
                pTableInformacaoAdicional.setSpacingAfter(12);
                pTableInformacaoAdicional.setSpacingBefore(14);
                pTableInformacaoAdicional.addCell(this.setTitulo(usuario.getTopico_informacao_adicional()));

                for (InformacaoAdicional adicional : adicionals) {

                    pTableInformacaoAdicional.addCell(this.setLabelLateral(adicional.getCategoria()));
                    pTableInformacaoAdicional.addCell(this.setValorLateral(adicional.getDescricao()));

                    pTableInformacaoAdicional.addCell(this.setLine());

                }

                pTableInformacaoAdicional.addCell(this.setLabelBottom());
                pTableInformacaoAdicional.addCell(this.setValorBottom());
                document.add(pTableInformacaoAdicional);
            }

            // The authorisation text is printed only when the caller enabled it and the user has
            // text stored.
            if (isAutorizacao) {
                if (!usuario.getAutorizacao_tratamento().equals("")) {

                    // Always italic, whatever isFontItalic says, with 35 points of space after it
                    // before a possible signature.
                    Paragraph pAutoriazacao = new Paragraph(usuario.getAutorizacao_tratamento(), FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.ITALIC, baseColor));
                    pAutoriazacao.setSpacingAfter(35);
                    document.add(pAutoriazacao);
                }
            }

            // The signature block is two right-aligned lines, place and date and then the name, 60
            // and 25 points below the preceding content.
            if (isAssinatura) {
                //assinatura data

                Font font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.NORMAL, baseColor);

                if (isFontItalic) {
                    font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.ITALIC, baseColor);
                }

                Paragraph pAssinatura = new Paragraph(usuario.getLocal_e_data(), font);
                pAssinatura.setSpacingBefore(60);
                pAssinatura.setAlignment(Element.ALIGN_RIGHT);

                document.add(pAssinatura);

                Paragraph pAssinaturaNome = new Paragraph(usuario.getNome_assinatura_cv(), font);
                pAssinaturaNome.setSpacingBefore(25);
                pAssinaturaNome.setAlignment(Element.ALIGN_RIGHT);
                document.add(pAssinaturaNome);


            }


        } catch (Exception e) {
            // Any failure from the file, iText or the user getters ends generation here. The user
            // sees one generic long toast, and the sections added so far stay in the document.
            Util.toast(context, "Erro ao gerar curriculum", Toast.LENGTH_LONG);
        } finally {
            // close() runs on success and on failure. It finishes whatever content was written to
            // the file.
            document.close();
        }


    }

    /**
     * Section title bar spanning all three columns: white bold text, one point larger than body
     * text, on a cell filled and bordered with baseColor.
     */
    private PdfPCell setTitulo(String titulo) {

        Font fontBoldTitulo;

        if (isFontItalic) {
            fontBoldTitulo = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize + 1, Font.BOLDITALIC, BaseColor.WHITE);
        } else {
            fontBoldTitulo = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize + 1, Font.BOLD, BaseColor.WHITE);
        }


        PdfPCell pdfCellTituloNovo = new PdfPCell(new Paragraph(titulo, fontBoldTitulo));
        pdfCellTituloNovo.setColspan(3);
        // The background and border share baseColor, so the bar shows as one solid block in the
        // document colour.
        pdfCellTituloNovo.setBackgroundColor(baseColor);
        pdfCellTituloNovo.setBorderColor(baseColor);
        pdfCellTituloNovo.setPaddingTop(2);
        pdfCellTituloNovo.setPaddingBottom(6);
        pdfCellTituloNovo.setPaddingLeft(8);
        return pdfCellTituloNovo;

    }

    /**
     * Full-width value cell with default borders in baseColor. Only the objective section uses it.
     */
    private PdfPCell setValorLinha(String valor) {

        int font_style = Font.NORMAL;

        if (isFontItalic) {
            font_style = Font.ITALIC;
        }

        Font font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_style, baseColor);
        PdfPCell pdfCellTituloNovo = new PdfPCell(new Paragraph(valor, font));
        pdfCellTituloNovo.setColspan(3);
        pdfCellTituloNovo.setBorderColor(baseColor);
        pdfCellTituloNovo.setPaddingTop(2);
        pdfCellTituloNovo.setPaddingBottom(6);
        pdfCellTituloNovo.setPaddingLeft(8);
        return pdfCellTituloNovo;

    }

    /**
     * Two-column value cell. Only its right border is drawn, and with the label's left border it
     * makes the side walls of the section box.
     */
    private PdfPCell setValorLateral(String valor) {

        int font_style = Font.NORMAL;

        if (isFontItalic) {
            font_style = Font.ITALIC;
        }

        Font font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_style, baseColor);
        PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(valor, font));
        // setPadding(5) below resets all four sides, so the effective padding is 5 on each side.
        pdfCellValorNovo.setBorder(Rectangle.RIGHT);
        pdfCellValorNovo.setBorderColor(baseColor);
        pdfCellValorNovo.setColspan(2);
        pdfCellValorNovo.setPaddingLeft(15);
        pdfCellValorNovo.setPadding(5);
        return pdfCellValorNovo;

    }

    /**
     * Same as setValorLateral but with extra right padding to keep clear of the photo. The address
     * row uses it.
     */
    private PdfPCell setValorLateralToPhone(String valor) {

        int font_style = Font.NORMAL;

        if (isFontItalic) {
            font_style = Font.ITALIC;
        }

        Font font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_style, baseColor);
        PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(valor, font));
        pdfCellValorNovo.setBorder(Rectangle.RIGHT);
        pdfCellValorNovo.setBorderColor(baseColor);
        pdfCellValorNovo.setColspan(2);
        pdfCellValorNovo.setPaddingLeft(15);
        pdfCellValorNovo.setPadding(5);
        // Set after setPadding, so this right padding of 120 is the one that takes effect.
        pdfCellValorNovo.setPaddingRight(120);

        return pdfCellValorNovo;

    }

    /**
     * Bold, or bold italic, value cell. Entry titles such as job, course and complementary
     * training names use it.
     */
    private PdfPCell setValorLateralBold(String valor) {
        int font_style = Font.BOLD;

        if (isFontItalic) {
            font_style = Font.BOLDITALIC;
        }
        Font font = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, font_style, baseColor);
        PdfPCell pdfCellValorNovo = new PdfPCell(new Paragraph(valor, font));
        pdfCellValorNovo.setBorder(Rectangle.RIGHT);
        pdfCellValorNovo.setBorderColor(baseColor);
        pdfCellValorNovo.setColspan(2);
        pdfCellValorNovo.setPaddingLeft(15);
        pdfCellValorNovo.setPadding(5);
        return pdfCellValorNovo;

    }

    /**
     * Two-part value: the first text in bold italic, a space, then the second text in italic, in
     * one two-column cell. The language levels and diploma use it.
     */
    public PdfPCell setValorLateral(String negrito, String normal) {

        Chunk negrito1 = new Chunk(negrito, FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.BOLDITALIC, baseColor));
        Chunk normal1 = new Chunk(normal, FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.ITALIC, baseColor));

        if (isFontItalic) {
            negrito1 = new Chunk(negrito, FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.BOLDITALIC, baseColor));
            normal1 = new Chunk(normal, FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.ITALIC, baseColor));
        }


        // Chunks keep their own fonts inside one Paragraph, so one cell shows both styles on one
        // line.
        Paragraph paragraph = new Paragraph();
        paragraph.add(negrito1);
        paragraph.add(" ");
        paragraph.add(normal1);

        PdfPCell pdfCellValorNovo = new PdfPCell(paragraph);
        pdfCellValorNovo.setBorder(Rectangle.RIGHT);
        pdfCellValorNovo.setBorderColor(baseColor);
        pdfCellValorNovo.setColspan(2);
        pdfCellValorNovo.setPaddingLeft(15);
        pdfCellValorNovo.setPadding(5);
        return pdfCellValorNovo;
    }


    /**
     * One-column label cell in the bold font. Only its left border is drawn, which forms the left
     * wall of the section box.
     */
    private PdfPCell setLabelLateral(String label) {
        Paragraph pLeft = new Paragraph(label, fontBold);
        PdfPCell pdfCellLabelNovo = new PdfPCell(pLeft);
        pdfCellLabelNovo.setBorder(Rectangle.LEFT);
        pdfCellLabelNovo.setBorderColor(baseColor);
        pdfCellLabelNovo.setColspan(1);
        pdfCellLabelNovo.setPaddingLeft(20);
        pdfCellLabelNovo.setPadding(5);
        return pdfCellLabelNovo;
    }

    /**
     * Closing cell for the label column. Paired with setValorBottom it completes a three-column
     * row whose only border is on top.
     */
    private PdfPCell setLabelBottom() {

        PdfPCell pdfCellLabelBorda = new PdfPCell();
        pdfCellLabelBorda.setBorder(Rectangle.TOP);
        pdfCellLabelBorda.setBorderColor(baseColor);
        pdfCellLabelBorda.setBorderColor(baseColor);
        pdfCellLabelBorda.setColspan(1);

        return pdfCellLabelBorda;
    }

    /**
     * Closing cell for the two value columns, drawing the bottom edge of the box under the values.
     */
    private PdfPCell setValorBottom() {

        PdfPCell pdfCellLabelBorda = new PdfPCell();
        pdfCellLabelBorda.setBorder(Rectangle.TOP);
        pdfCellLabelBorda.setBorderColor(baseColor);
        pdfCellLabelBorda.setColspan(2);

        return pdfCellLabelBorda;
    }

    /**
     * Borderless, right-aligned one-column label in the section title font.
     */
    public PdfPCell setLabelTitulo(String label) {
        Paragraph pLeft = new Paragraph(label, this.fontTitle);
        PdfPCell cellLeft = new PdfPCell(pLeft);
        cellLeft.setColspan(1);
        cellLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellLeft.setPaddingRight(10);
        cellLeft.setBorder(0);
        return cellLeft;

    }

    /**
     * Borderless, justified two-column value in fontNormal, the field that setLine overwrites.
     */
    public PdfPCell setValor(String valor) {
        PdfPCell cellRigth = new PdfPCell(new Paragraph(valor, this.fontNormal));
        cellRigth.setColspan(2);
        cellRigth.setPaddingLeft(10);
        cellRigth.setBorder(0);
        cellRigth.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        return cellRigth;
    }

    /**
     * Borderless, right-aligned one-column label in fontNormal.
     */
    public PdfPCell setLabel(String label) {
        Paragraph pLeft = new Paragraph(label, this.fontNormal);
        PdfPCell cellLeft = new PdfPCell(pLeft);
        cellLeft.setColspan(1);
        cellLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellLeft.setPaddingRight(10);
        cellLeft.setBorder(0);
        return cellLeft;

    }

    /**
     * Full-width spacer row. It holds a single period in white so the row has height but shows no
     * visible text.
     */
    public PdfPCell setLine() {

        File fontFile = new File(Session.font_estilo);
        String encoding = BaseFont.IDENTITY_H;

        // The white font is stored in the shared fontNormal field, which setValor and setLabel
        // also read, not in a local variable.
        this.fontNormal = FontFactory.getFont(fontFile.getAbsoluteFile().toString(), encoding, true, fontSize, Font.NORMAL, BaseColor.WHITE);
        Paragraph paragraph = new Paragraph(".", this.fontNormal);
        PdfPCell cellLine = new PdfPCell(paragraph);
        cellLine.setColspan(3);
        cellLine.setBorderColor(baseColor);
        // Left and right borders only, so the spacer continues the side walls of the section box
        // without drawing a horizontal line.
        cellLine.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
        cellLine.setPadding(2);
        return cellLine;

    }


}
