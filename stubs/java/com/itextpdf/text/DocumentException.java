/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text;

/** Checked, as in iText; OpenPDF's own DocumentException is unchecked. */
public class DocumentException extends Exception {
    public DocumentException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
