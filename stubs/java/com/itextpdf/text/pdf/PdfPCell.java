/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Phrase;

public class PdfPCell {
    final com.lowagie.text.pdf.PdfPCell cell;

    public PdfPCell(Phrase phrase) {
        cell = new com.lowagie.text.pdf.PdfPCell((com.lowagie.text.Phrase) phrase.toOpenPdf());
    }

    public void setHorizontalAlignment(int alignment) {
        cell.setHorizontalAlignment(alignment);
    }

    public void setVerticalAlignment(int alignment) {
        cell.setVerticalAlignment(alignment);
    }

    public void setPadding(float padding) {
        cell.setPadding(padding);
    }

    public void setBackgroundColor(BaseColor color) {
        cell.setBackgroundColor(color.toAwt());
    }
}
