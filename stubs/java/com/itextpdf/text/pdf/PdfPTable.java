/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;

public class PdfPTable implements Element {
    final com.lowagie.text.pdf.PdfPTable table;

    public PdfPTable(int columns) {
        table = new com.lowagie.text.pdf.PdfPTable(columns);
    }

    public void setWidthPercentage(float percentage) {
        table.setWidthPercentage(percentage);
    }

    public void addCell(PdfPCell cell) {
        table.addCell(cell.cell);
    }

    public void setWidths(float[] widths) throws DocumentException {
        try {
            table.setWidths(widths);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    @Override
    public com.lowagie.text.Element toOpenPdf() {
        return table;
    }
}
