/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text;

public class Paragraph extends Phrase {

    public Paragraph() {
        super(new com.lowagie.text.Paragraph());
    }

    public Paragraph(String text) {
        super(new com.lowagie.text.Paragraph(text));
    }

    public Paragraph(String text, Font font) {
        super(new com.lowagie.text.Paragraph(text, font.font));
    }

    public void setAlignment(int alignment) {
        ((com.lowagie.text.Paragraph) phrase).setAlignment(alignment);
    }

    public boolean add(Element element) {
        return phrase.add(element.toOpenPdf());
    }
}
