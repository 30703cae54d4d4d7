/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text;

public class Font {
    public static final int NORMAL = com.lowagie.text.Font.NORMAL;
    public static final int BOLD = com.lowagie.text.Font.BOLD;

    public enum FontFamily {
        UNDEFINED(com.lowagie.text.Font.UNDEFINED);

        final int family;

        FontFamily(int family) {
            this.family = family;
        }
    }

    final com.lowagie.text.Font font;

    public Font(FontFamily family, float size, int style) {
        font = new com.lowagie.text.Font(family.family, size, style);
    }

    public Font(FontFamily family, float size, int style, BaseColor color) {
        font = new com.lowagie.text.Font(family.family, size, style, color.toAwt());
    }
}
