/*
 * Checks the cashbook and ledger screens and their PDF reports under Robolectric with accounts
 * Cash and Fuel. The screen tests seed entries around March 2024, pick a date range and read rows
 * and totals from the views. The report tests press the PDF button, confirm the dialog and answer
 * the storage request when one is made. They then read page 1 of the written file back with
 * OpenPDF's text extractor and check the next started activity. A denied storage request ends in
 * the permission request intent and a toast instead of a report.
 */
package com.evdanex.smartacapp;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanex.smartacapp.activities.CashBookActivity;
import com.evdanex.smartacapp.activities.LedgerActivity;
import com.evdanex.smartacapp.activities.LedgerPdf;
import com.evdanex.smartacapp.activities.showPdf;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends Screens {

    @Before
    public void cashAndFuel() {
        twoAccounts();
    }

    /**
     * Entries on both sides of March 2024, so range, opening and per-account figures differ:
     * before March Cash (1) has 1000 in and 300 out; in March Cash has 500 in and 200 out and Fuel
     * (2) pays 50; a receipt of 7 falls in April.
     */
    private void march2024() {
        db.insertReceipt(1, "1000", "capital", "2024-02-20");
        db.insertPayment(1, "300", "stock", "2024-02-25");
        db.insertReceipt(1, "500", "sale", "2024-03-01");
        db.insertPayment(1, "200", "rent", "2024-03-10");
        db.insertReceipt(1, "7", "later", "2024-04-02");
        db.insertPayment(2, "50", "petrol", "2024-03-11");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static android.view.View row(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void theCashbookShowsARangesRowsTotalsAndBalances() {
        march2024();
        CashBookActivity screen = start(CashBookActivity.class);
        pickDate(screen.findViewById(R.id.tvfromDatecb), 2024, 2, 1);
        pickDate(screen.findViewById(R.id.tvtoDatecb), 2024, 2, 31);
        click(screen.findViewById(R.id.btnShowDatescb));

        RecyclerView rows = screen.findViewById(R.id.cashbook_recycler);
        // March holds three rows: the 500 receipt, the 200 payment and Fuel's 50 payment; row 0 is
        // the Fuel payment of March 11 and row 2 is the receipt marked +, so the newest comes
        // first.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Fuel", text(row(rows, 0), R.id.tv_cb_acc));
        assertEquals("-", text(row(rows, 0), R.id.plusminus));
        assertEquals("+", text(row(rows, 2), R.id.plusminus));
        // Worked totals: debit 500 from receipts, credit 200 + 50 = 250, opening 1000 - 300 = 700
        // Dr from February, and balance 700 + 500 - 250 = 950; the two suffixes differ in case as
        // asserted.
        assertEquals("500.0", text(screen, R.id.tv_cb_totaldebit));
        assertEquals("250.0", text(screen, R.id.tv_cb_totalcredit));
        assertEquals("700.0 Dr", text(screen, R.id.tv_opening));
        assertEquals("950.0 DR", text(screen, R.id.tv_balance));
    }

    @Test
    public void theLedgerShowsAnAccountsRowsAndTotalsAndSearchesByDates() {
        march2024();
        LedgerActivity screen = start(LedgerActivity.class);
        Spinner spinner = screen.findViewById(R.id.spinner);
        // The ledger opens on spinner position 1, whose only entry is Fuel's 50 payment.
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals("50.0", text(screen, R.id.tvTotalCradit));

        // Position 0 covers all of Cash's entries with no range: debit 1000 + 500 + 7 = 1,507.0,
        // credit 300 + 200 = 500.0, balance 1,007.0.
        spinner.setSelection(0);
        idle();
        assertEquals("1,507.0", text(screen, R.id.tvTotalDebit));
        assertEquals("500.0", text(screen, R.id.tvTotalCradit));
        assertEquals("1,007.0", text(screen, R.id.tvTotalBalance));

        pickDate(screen.findViewById(R.id.tvfromDatecb), 2024, 2, 1);
        pickDate(screen.findViewById(R.id.tvtoDatecb), 2024, 2, 31);
        // Restricted to March, Cash keeps two rows, 500 against 200 for a balance of 300, and the
        // opening shows February's 1000 - 300 = 700.
        click(screen.findViewById(R.id.btnSearchByate));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.cashbook_recycler)).getAdapter().getItemCount());
        assertEquals("500.0", text(screen, R.id.tvTotalDebit));
        assertEquals("200.0", text(screen, R.id.tvTotalCradit));
        assertEquals("300.0", text(screen, R.id.tvTotalBalance));
        assertEquals("700.0", text(screen, R.id.tv_opening));
    }

    private static String pdfText(String path) throws IOException {
        // Only page 1 is read, which holds the small reports these tests write.
        PdfReader reader = new PdfReader(path);
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        return text;
    }

    /**
     * Asks for the report with today's range and answers the storage request, if one is made; the
     * screen started last.
     */
    private Intent report(android.app.Activity screen, int button, Integer answer) {
        click(screen.findViewById(button));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // With answer null no result is delivered, for tests where storage was granted beforehand.
        if (answer != null) {
            screen.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{answer});
        }
        // The next started activity is the report viewer on success, or the permission request
        // intent when storage was denied.
        return next(screen);
    }

    @Test
    public void theCashbookReportHoldsTodaysTablesAndTotalsAndIsShown() throws IOException {
        // Storage is granted up front, so report() is given null and answers nothing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        db.insertReceipt(1, "500", "sale", day(0));
        db.insertPayment(2, "200", "petrol", day(0));

        Intent shown = report(start(CashBookActivity.class), R.id.btn_cash_toPDF, null);

        String text = pdfText(shown.getStringExtra("path"));
        // The report lists receipts and payments in separate tables with REC- and PAY- numbered
        // entries, and the difference is 500 - 200 = 300 Dr; labels are matched exactly as the
        // report writes them.
        assertTrue(text, text.contains("Receipts") && text.contains("REC-1") && text.contains("sale"));
        assertTrue(text, text.contains("Payments") && text.contains("PAY-1") && text.contains("petrol"));
        assertTrue(text, text.contains("Total Recepits: 500.0") && text.contains("Total Payment: 200.0")
                && text.contains("Diffrence: 300.0 Dr"));
        assertEquals(showPdf.class.getName(), shown.getComponent().getClassName());
        // Starting showPdf with the same intent puts the report's text into its pdf view.
        assertTrue(text(start(showPdf.class, shown), R.id.pdf).contains("Total Recepits: 500.0"));
    }

    @Test
    public void theLedgerReportIsWrittenOnceStorageIsGranted() throws IOException {
        db.insertReceipt(2, "80", "refund", day(0));
        db.insertPayment(1, "200", "rent", day(0));

        // Storage is not granted beforehand here, so the report is written only after the answered
        // request.
        Intent shown = report(start(LedgerActivity.class), R.id.btnSavePdf, PackageManager.PERMISSION_GRANTED);

        String text = pdfText(shown.getStringExtra("path"));
        // The ledger starts on Fuel at position 1, so Fuel's refund of 80 appears and Cash's rent
        // does not.
        assertTrue(text, text.contains("refund") && !text.contains("rent") && text.contains("Total Recepits: 80.0"));
        assertEquals(showPdf.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void theLedgerTaskWritesItsPdf() throws Exception {
        LedgerActivity screen = start(LedgerActivity.class);
        // Empty receipt and payment lists give a report whose receipts total is 0.0.
        LedgerPdf task = new LedgerPdf(screen, new ArrayList<>(), new ArrayList<>());

        // get() waits up to 10 seconds for the background work; idle() then runs the posted
        // completion, whose toast carries the saved path after the fixed prefix.
        assertTrue(task.execute().get(10, TimeUnit.SECONDS));
        idle();
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("PDF Saved Please See Path"));
        assertTrue(pdfText(saved.substring("PDF Saved Please See Path".length())).contains("Total Recepits: 0.0"));
    }

    @Test
    public void withoutStorageTheReportsSaySo() {
        Intent last = report(start(CashBookActivity.class), R.id.btn_cash_toPDF, PackageManager.PERMISSION_DENIED);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, last.getAction());
        assertEquals("Permission Denied !", ShadowToast.getTextOfLatestToast());
        // Clearing toasts makes the second check see only the ledger's own message.
        ShadowToast.reset();
        last = report(start(LedgerActivity.class), R.id.btnSavePdf, PackageManager.PERMISSION_DENIED);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, last.getAction());
        assertEquals("Permission Denied !", ShadowToast.getTextOfLatestToast());
    }
}
