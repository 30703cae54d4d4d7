/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text;

public interface Element {
    int ALIGN_LEFT = com.lowagie.text.Element.ALIGN_LEFT;
    int ALIGN_CENTER = com.lowagie.text.Element.ALIGN_CENTER;
    int ALIGN_MIDDLE = com.lowagie.text.Element.ALIGN_MIDDLE;

    /** The OpenPDF element that does the work. */
    com.lowagie.text.Element toOpenPdf();
}
