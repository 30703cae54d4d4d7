/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text;

import java.awt.Color;

public class BaseColor {
    public static final BaseColor RED = new BaseColor(255, 0, 0);

    private final Color color;

    public BaseColor(int red, int green, int blue) {
        color = new Color(red, green, blue);
    }

    /** The java.awt colour that OpenPDF takes. */
    public Color toAwt() {
        return color;
    }
}
