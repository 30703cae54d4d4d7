/*
 * Plain stand-in for the PDF viewer widget com.pdfview.PDFView (a renderer, not served): instead
 * of drawing the pages it shows their text, read with OpenPDF.
 */
package com.pdfview;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.IOException;

public class PDFView extends TextView {

    private String path;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(new ScrollingMovementMethod());
    }

    public PDFView fromFile(String path) {
        this.path = path;
        return this;
    }

    public void show() {
        try {
            PdfReader reader = new PdfReader(path);
            PdfTextExtractor extractor = new PdfTextExtractor(reader);
            StringBuilder text = new StringBuilder();
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(extractor.getTextFromPage(page)).append('\n');
            }
            reader.close();
            setText(text);
        } catch (IOException e) {
            setText(e.getMessage());
        }
    }
}
