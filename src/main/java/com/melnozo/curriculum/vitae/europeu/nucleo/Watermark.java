/*
 * A page-event helper that stamps one rotated text string at the centre of every page as iText
 * finishes it; the constructors set the text, size and colour.
 */
package com.melnozo.curriculum.vitae.europeu.nucleo;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class Watermark extends PdfPageEventHelper {

	String menagem;
	int fontSize = 65;
	com.itextpdf.text.Font FONT;

	public Watermark(String mensagem) {

		menagem = mensagem;

		FONT = new com.itextpdf.text.Font(Font.FontFamily.HELVETICA, fontSize,
				Font.BOLD, new GrayColor(0.75f));
	}
	
	public Watermark(String mensagem, int fontSize) {

		menagem = mensagem;

		// This overload uses the size passed in, with opaque red in place of light grey.
		FONT = new com.itextpdf.text.Font(Font.FontFamily.HELVETICA, fontSize,
				Font.BOLD, new BaseColor(255, 0, 0, 255));
		
	}

	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		// The text is drawn under the page content at the centre of an A4 page (595 x 842 pt),
		// tilted 45 degrees on odd pages and -45 degrees on even ones.
		ColumnText
				.showTextAligned(
						writer.getDirectContentUnder(),
						Element.ALIGN_CENTER,
						new Phrase(menagem, FONT),
						297.5f,
						421f,
						writer.getPageNumber() % 2 == 1 ? 45 : -45);
	}
}
