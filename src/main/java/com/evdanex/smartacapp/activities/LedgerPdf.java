/*
 * Builds a cashbook PDF for one account on a background thread. onPreExecute shows a progress
 * dialog, doInBackground creates a timestamped folder and file under external storage and fills it
 * through addMetaData and addContent, and onPostExecute dismisses the dialog and deletes the file
 * when building failed. addContent queries receipts and payments for the fields acID, sdate and
 * edate, writes a five-column table for each, and adds their amounts into running-total fields to
 * print totals and their difference. Those three fields are read as they stand when the task runs.
 */
package com.evdanex.smartacapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.evdanex.smartacapp.adapters.AllPaymentsAdapter;
import com.evdanex.smartacapp.adapters.CustomSpinnerAdapterForLedger;
import com.evdanex.smartacapp.adapters.LedgerAdaptor;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.models.AccountsModel;
import com.evdanex.smartacapp.models.AllPaymentsModel;
import com.evdanex.smartacapp.models.AllReceiptsModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The String parameters are not read and no progress is published; the Boolean result tells
 * onPostExecute whether the PDF was written.
 */
public class LedgerPdf extends AsyncTask<String, Integer, Boolean> {

    int updatedID, acID;
    TextView textViewfromDate, textViewToDate;
    Context context;
    AppCompatSpinner spinner;
    TextView tvTotalBalance;
    TextView tvTotalDebit, tvTotalCredit;
    TextView tvOpening;
    ImageView imgDateDialog;
    ImageButton showPayments;
    LinearLayout btnSaveAsPdf, noAccounts;
    ListView listView;
    LedgerAdaptor ledgerAdaptor;
    DatabaseHelper databaseHelper;
    List<AccountsModel> accountsModelsList;
    double totalCredit,totalDebit;
    String dateS;
    double topening, tBalance;
    String accountName;
    List<AllPaymentsModel> allPaymentsModelList;
    AllPaymentsAdapter allPaymentsAdapter;
    RecyclerView recyclerView;
    /**
     * Running totals that addContent fills, adding each receipt or payment amount as its row is
     * written.
     */
    double finaltotalPayment, finaltotalReceipt = 0.0, totalSRate = 0.0, totalPRate = 0.0;
    /**
     * sdate and edate feed both the From/To header lines and the two date-range queries; fileName
     * and filePath are set in doInBackground.
     */
    String sdate, edate, fileName, filePath, startDate, endDate;
    private static final int STORAGE_CODE = 1000;
    File file;
    /**
     * The fonts differ only in size, weight and, for redFont, colour.
     */
    private Font catFont = new Font(Font.FontFamily.UNDEFINED, 18, Font.BOLD);
    private Font redFont = new Font(Font.FontFamily.UNDEFINED, 12, Font.NORMAL, BaseColor.RED);
    private Font subFont = new Font(Font.FontFamily.UNDEFINED, 16, Font.BOLD);
    private Font smallBold = new Font(Font.FontFamily.UNDEFINED, 12, Font.BOLD);
    private Font font10 = new Font(Font.FontFamily.UNDEFINED, 10, Font.BOLD);
    private Font font16 = new Font(Font.FontFamily.UNDEFINED, 16, Font.NORMAL);
    private Font normalFont10 = new Font(Font.FontFamily.UNDEFINED, 10, Font.NORMAL);
    private CustomSpinnerAdapterForLedger spinnerAdapter;
    /**
     * Light grey background used for every table header cell.
     */
    private BaseColor greyColor = new BaseColor(230, 230, 230);
    ProgressDialog progressDialog;
    List<AllPaymentsModel> paymentsModelList;
    List<AllReceiptsModel> receiptsModelList;

    /**
     * The lists passed here are stored, but addContent replaces both with fresh database queries
     * before writing any rows.
     */
    public LedgerPdf(Context context, List<AllPaymentsModel> allPaymentsModelList, List<AllReceiptsModel> receiptsModelList) {
        this.context = context;
        this.paymentsModelList = allPaymentsModelList;
        this.receiptsModelList = receiptsModelList;
        this.databaseHelper = new DatabaseHelper(context);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground; the user cannot cancel the dialog, and it
        // stays up until onPostExecute.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // One second-resolution timestamp names both the folder and the file inside it, giving
            // <stamp>/<stamp>_CB.pdf under Smart_Accountant1.
            fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(System.currentTimeMillis());
            filePath = Environment.getExternalStorageDirectory() + "/Smart_Accountant1/" + fileName;
            File dir = new File(filePath);
            // Creates the Smart_Accountant1 parent as well; if the folders cannot be made, the
            // FileOutputStream below throws and control moves to the catch block.
            dir.mkdirs();
            file = new File(dir, fileName + "_CB.pdf");
            Document document = new Document();
            // The writer streams into the file as elements are added, so getInstance must come
            // before open and open before any add.
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            addMetaData(document);
            // Any exception from here, such as a DocumentException or a NumberFormatException from
            // an amount, lands in the catch below and yields false.
            addContent(document);
            document.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Rebuilds the path from a fresh timestamp and writes the exception's localized
            // message, message and toString into it as raw bytes.
            fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(System.currentTimeMillis());
            filePath = Environment.getExternalStorageDirectory() + "/Smart_Accountant1/" + fileName;
            File dir = new File(filePath);
            file = new File(dir, fileName + "_CB.pdf");
            try {
                OutputStream fileOutputStream;
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(String.valueOf(e.getLocalizedMessage()).getBytes());
                fileOutputStream.write(String.valueOf(e.getMessage()).getBytes());
                fileOutputStream.write(e.toString().getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                // Posts to the main looper, since this code runs on the worker thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, e1.toString(), Toast.LENGTH_LONG).show());
            } catch (IOException e1) {
                e1.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, e1.toString(), Toast.LENGTH_LONG).show());
            }

            // false makes onPostExecute delete the file, including any error text just written
            // into it.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // The dialog is dismissed on both outcomes; on success the file is left in place.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!success) {
            // Both branches of doInBackground assign file, so it is set by the time this runs.
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * Fills the PDF's document properties: title, subject, keywords, author and creator.
     */
    private void addMetaData(Document document) {
        document.addTitle("Northwind Labs");
        document.addSubject("Smart CashBook");
        document.addKeywords("cashbook");
        document.addAuthor("Jordan Miles");
        document.addCreator("Jordan Miles");
    }

    private void addContent(Document document) throws DocumentException {
        // The header block holds the From and To lines, printed from sdate and edate exactly as
        // stored, followed by three centred title lines.
        Paragraph preface = new Paragraph();
        Paragraph paragraphStart = new Paragraph("From : " + sdate);
        paragraphStart.setAlignment(Element.ALIGN_LEFT);
        preface.add(paragraphStart);

        Paragraph paragraphEnd = new Paragraph("To : " + edate);
        paragraphEnd.setAlignment(Element.ALIGN_LEFT);
        preface.add(paragraphEnd);

        Paragraph paragraph3 = new Paragraph("Smart Accountant", catFont);
        paragraph3.setAlignment(Element.ALIGN_CENTER);
        preface.add(paragraph3);

        Paragraph paragraph4 = new Paragraph("Powered by Northwind Labs", smallBold);
        paragraph4.setAlignment(Element.ALIGN_CENTER);
        preface.add(paragraph4);

        Paragraph paragraph5 = new Paragraph("Cashbook", subFont);
        paragraph5.setAlignment(Element.ALIGN_CENTER);
        preface.add(paragraph5);
        document.add(preface);
        // A single newline paragraph is reused as a spacer throughout the document.
        Paragraph emptyline = new Paragraph("\n");
        document.add(emptyline);
        Paragraph preface2 = new Paragraph("Receipts", redFont);
        preface2.setAlignment(Element.ALIGN_CENTER);
        document.add(preface2);
        document.add(emptyline);

        // Five columns: date, entry number, account, amount, description; the first five addCell
        // calls form the grey header row.
        PdfPTable receiptsTable = new PdfPTable(5);
        receiptsTable.setWidthPercentage(100);
        PdfPCell cellDate = new PdfPCell(new Phrase("Date",smallBold));
        cellDate.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellDate.setPadding(3.0f);
        cellDate.setBackgroundColor(greyColor);
        receiptsTable.addCell(cellDate);
        PdfPCell cellId = new PdfPCell(new Phrase("Inv #",smallBold));
        cellId.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellId.setPadding(3.0f);
        cellId.setBackgroundColor(greyColor);
        receiptsTable.addCell(cellId);
        PdfPCell cellAccountName = new PdfPCell(new Phrase("Account",smallBold));
        cellAccountName.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAccountName.setPadding(3.0f);
        cellAccountName.setBackgroundColor(greyColor);
        receiptsTable.addCell(cellAccountName);
        PdfPCell cellAmount = new PdfPCell(new Phrase("Amount",smallBold));
        cellAmount.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAmount.setPadding(3.0f);
        cellAmount.setBackgroundColor(greyColor);
        receiptsTable.addCell(cellAmount);
        PdfPCell cellDec = new PdfPCell(new Phrase("Description",smallBold));
        cellDec.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellDec.setPadding(3.0f);
        cellDec.setBackgroundColor(greyColor);
        receiptsTable.addCell(cellDec);
        // Fetched here rather than taken from the constructor, so the table reflects the database
        // when the task runs.
        receiptsModelList = databaseHelper.getReceiptsWithDatesByAccountId(acID, sdate, edate);
        for (AllReceiptsModel receipt : receiptsModelList) {
            // Stored dates are converted for display by HomeActivity.parseDatetoddMMyyyy.
            String dateR = HomeActivity.parseDatetoddMMyyyy(receipt.getDate());
            PdfPCell cell1 = new PdfPCell(Phrase.getInstance(dateR));
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
            receiptsTable.addCell(cell1);
            // The entry number is the row id with a REC- prefix, so id 12 prints as REC-12.
            PdfPCell cell2 = new PdfPCell(Phrase.getInstance("REC-" + receipt.getId()));
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
            receiptsTable.addCell(cell2);
            // Looks up the account name for each row, one database call per receipt.
            String name = databaseHelper.getAccountName(receipt.getAcId());
            PdfPCell cell3 = new PdfPCell(Phrase.getInstance(name));
            cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
            receiptsTable.addCell(cell3);
            // The total adds the parsed number while the cell shows the stored string unchanged; a
            // non-numeric amount throws and fails the whole export.
            finaltotalReceipt = finaltotalReceipt + Double.parseDouble(receipt.getAmount());
            PdfPCell cell4 = new PdfPCell(Phrase.getInstance(receipt.getAmount()));
            cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
            receiptsTable.addCell(cell4);
            PdfPCell cell5 = new PdfPCell(Phrase.getInstance(receipt.getDescription()));
            cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
            receiptsTable.addCell(cell5);
            // Relative widths 16:12:16:12:25 sum to 81, so date gets about 20% and description
            // about 31%; set inside the loop, so with no rows the columns stay equal.
            receiptsTable.setWidths(new float[]{16, 12, 16, 12, 25});
        }

        document.add(receiptsTable);
        document.add(new Phrase("\n"));
        Paragraph preface3 = new Paragraph("Payments", redFont);
        preface3.setAlignment(Element.ALIGN_CENTER);
        document.add(preface3);
        document.add(emptyline);
        // Same layout as the receipts table, but with PAY- entry numbers.
        PdfPTable paymentsTable = new PdfPTable(5);
        paymentsTable.setWidthPercentage(100);
        PdfPCell cellDate1 = new PdfPCell(new Phrase("Date",smallBold));
        cellDate1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellDate1.setPadding(3.0f);
        cellDate1.setBackgroundColor(greyColor);
        paymentsTable.addCell(cellDate1);
        PdfPCell cellId1 = new PdfPCell(new Phrase("Inv #",smallBold));
        cellId1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellId1.setPadding(3.0f);
        cellId1.setBackgroundColor(greyColor);
        paymentsTable.addCell(cellId1);
        PdfPCell cellAccountName1 = new PdfPCell(new Phrase("Account",smallBold));
        cellAccountName1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAccountName1.setPadding(3.0f);
        cellAccountName1.setBackgroundColor(greyColor);
        paymentsTable.addCell(cellAccountName1);
        PdfPCell cellAmount1 = new PdfPCell(new Phrase("Amount",smallBold));
        cellAmount1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAmount1.setPadding(3.0f);
        cellAmount1.setBackgroundColor(greyColor);
        paymentsTable.addCell(cellAmount1);
        PdfPCell cellDec1 = new PdfPCell(new Phrase("Description",smallBold));
        cellDec1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellDec1.setPadding(3.0f);
        cellDec1.setBackgroundColor(greyColor);
        paymentsTable.addCell(cellDec1);
        // Queried like the receipts, for acID and the same date range.
        paymentsModelList = databaseHelper.getPaymentsWithDatesByAccountId(acID, sdate, edate);
        for (AllPaymentsModel payment : paymentsModelList) {
            String accountname = databaseHelper.getAccountName(payment.getAcId());
            // The account name is fetched before the date, yet cells still go in column order:
            // date, number, account, amount, description.
            String date = HomeActivity.parseDatetoddMMyyyy(payment.getDate());
            PdfPCell cell22 = new PdfPCell(Phrase.getInstance(date));
            cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
            paymentsTable.addCell(cell22);
            PdfPCell cell1 = new PdfPCell(Phrase.getInstance("PAY-" + payment.getId()));
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
            paymentsTable.addCell(cell1);
            PdfPCell cell44 = new PdfPCell(Phrase.getInstance(accountname));
            cell44.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell44.setVerticalAlignment(Element.ALIGN_MIDDLE);
            paymentsTable.addCell(cell44);
            // Adds to finaltotalPayment with the same parsing rule as the receipts total.
            finaltotalPayment = finaltotalPayment + Double.parseDouble(payment.getAmount());
            PdfPCell cell3 = new PdfPCell(Phrase.getInstance(payment.getAmount()));
            cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
            paymentsTable.addCell(cell3);
            PdfPCell cell5 = new PdfPCell(Phrase.getInstance(payment.getDescription()));
            cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
            paymentsTable.addCell(cell5);

            paymentsTable.setWidths(new float[]{16, 12, 16, 12, 25});
        }


        document.add(paymentsTable);
        document.add(new Phrase("\n"));
        // Totals print as Java double text, so 1500 shows as 1500.0.
        Paragraph totalRec=new Paragraph("Total Recepits: "+finaltotalReceipt);
        totalRec.setAlignment(Element.ALIGN_CENTER);
        document.add(totalRec);
        Paragraph totalPayment=new Paragraph("Total Payment: "+finaltotalPayment);
        totalPayment.setAlignment(Element.ALIGN_CENTER);
        document.add(totalPayment);
        // Receipts minus payments: 2000 in and 1500 out gives 500.0 Dr; 500 in and 800 out gives
        // -300.0 Cr with the sign kept; exactly zero takes the Dr branch.
        double diffrence=finaltotalReceipt-finaltotalPayment;
        if(diffrence>=0){
            Paragraph diff=new Paragraph("Diffrence: "+diffrence+" Dr");
            diff.setAlignment(Element.ALIGN_CENTER);
            document.add(diff);
        }
        else {
            Paragraph diff=new Paragraph("Diffrence: "+diffrence+" Cr");
            diff.setAlignment(Element.ALIGN_CENTER);
            document.add(diff);
        }
        document.add(emptyline);
        // Closing finishes writing the PDF to the file before the toast below reports its path.
        document.close();
        // A toast needs the main thread; this runs on the task's background thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "PDF Saved Please See Path" + file, Toast.LENGTH_LONG).show());

    }

}
