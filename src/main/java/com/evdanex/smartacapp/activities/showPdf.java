/*
 * Shows a PDF whose file path arrives in the "path" extra; the path is handed to PDFView.fromFile
 * and then rendered with show.
 */
package com.evdanex.smartacapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pdfview.PDFView;
import com.evdanex.smartacapp.R;

public class showPdf extends AppCompatActivity {

    PDFView pdfView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);

        pdfView = findViewById(R.id.pdf);
        String path = getIntent().getStringExtra("path");
        pdfView.fromFile(path);
        pdfView.show();
    }
}
