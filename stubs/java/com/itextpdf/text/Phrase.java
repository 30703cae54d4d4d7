/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text;

public class Phrase implements Element {
    final com.lowagie.text.Phrase phrase;

    Phrase(com.lowagie.text.Phrase phrase) {
        this.phrase = phrase;
    }

    public Phrase(String text) {
        this(new com.lowagie.text.Phrase(text));
    }

    public Phrase(String text, Font font) {
        this(new com.lowagie.text.Phrase(text, font.font));
    }

    public static Phrase getInstance(String text) {
        return new Phrase(com.lowagie.text.Phrase.getInstance(text));
    }

    @Override
    public com.lowagie.text.Element toOpenPdf() {
        return phrase;
    }
}
