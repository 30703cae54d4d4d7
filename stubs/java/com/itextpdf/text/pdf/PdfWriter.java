/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

public class PdfWriter {

    private PdfWriter() {
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            com.lowagie.text.pdf.PdfWriter.getInstance(document.toOpenPdf(), os);
            // The OpenPDF writer made above is not kept.
            return new PdfWriter();
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
