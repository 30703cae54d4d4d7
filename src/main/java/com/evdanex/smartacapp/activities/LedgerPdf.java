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
 * Background task that writes a cashbook PDF for one account and date range. It lists receipts,
 * then payments, then the totals and their difference.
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
    double finaltotalPayment, finaltotalReceipt = 0.0, totalSRate = 0.0, totalPRate = 0.0;
    String sdate, edate, fileName, filePath, startDate, endDate;
    private static final int STORAGE_CODE = 1000;
    File file;
    private Font catFont = new Font(Font.FontFamily.UNDEFINED, 18, Font.BOLD);
    private Font redFont = new Font(Font.FontFamily.UNDEFINED, 12, Font.NORMAL, BaseColor.RED);
    private Font subFont = new Font(Font.FontFamily.UNDEFINED, 16, Font.BOLD);
    private Font smallBold = new Font(Font.FontFamily.UNDEFINED, 12, Font.BOLD);
    private Font font10 = new Font(Font.FontFamily.UNDEFINED, 10, Font.BOLD);
    private Font font16 = new Font(Font.FontFamily.UNDEFINED, 16, Font.NORMAL);
    private Font normalFont10 = new Font(Font.FontFamily.UNDEFINED, 10, Font.NORMAL);
    private CustomSpinnerAdapterForLedger spinnerAdapter;
    private BaseColor greyColor = new BaseColor(230, 230, 230);
    ProgressDialog progressDialog;
    List<AllPaymentsModel> paymentsModelList;
    List<AllReceiptsModel> receiptsModelList;

    /**
     * Both lists passed in here are replaced in addContent by fresh queries for acID between sdate
     * and edate.
     */
    public LedgerPdf(Context context, List<AllPaymentsModel> allPaymentsModelList, List<AllReceiptsModel> receiptsModelList) {
        this.context = context;
        this.paymentsModelList = allPaymentsModelList;
        this.receiptsModelList = receiptsModelList;
        this.databaseHelper = new DatabaseHelper(context);
    }

    @Override
    protected void onPreExecute() {
        // Not cancelable, so the user cannot leave the screen while the file is being written.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // A timestamp to the second names the output, so two exports within the same second
            // share a name.
            fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(System.currentTimeMillis());
            filePath = Environment.getExternalStorageDirectory() + "/Smart_Accountant1/" + fileName;
            File dir = new File(filePath);
            dir.mkdirs();
            file = new File(dir, fileName + "_CB.pdf");
            Document document = new Document();
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            addMetaData(document);
            addContent(document);
            document.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(System.currentTimeMillis());
            filePath = Environment.getExternalStorageDirectory() + "/Smart_Accountant1/" + fileName;
            File file1 = new File(filePath);
            file = new File(file1, fileName + "_CB.pdf");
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
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, e1.toString(), Toast.LENGTH_LONG).show());
            } catch (IOException e1) {
                e1.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, e1.toString(), Toast.LENGTH_LONG).show());
            }

            // A false result makes onPostExecute delete the file just written.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Dismisses the dialog only if it is still showing, so a dialog already dismissed is not
        // touched again.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!success) {
            // On failure, any file at the current path is removed, so no partial or error file is
            // left behind.
            if (file.exists()) {
                file.delete();
            }
        }

    }

    private void addMetaData(Document document) {
        document.addTitle("Northwind Labs");
        document.addSubject("Smart CashBook");
        document.addKeywords("cashbook");
        document.addAuthor("Jordan Miles");
        document.addCreator("Jordan Miles");
    }

    /**
     * Builds the body in order: header, Receipts table, Payments table, then the totals. Each
     * table has five columns: Date, Inv #, Account, Amount and Description.
     */
    private void addContent(Document document) throws DocumentException {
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
        Paragraph emptyline = new Paragraph("\n");
        document.add(emptyline);
        Paragraph preface2 = new Paragraph("Receipts", redFont);
        preface2.setAlignment(Element.ALIGN_CENTER);
        document.add(preface2);
        document.add(emptyline);

        // The column count must match the five header cells and five cells added per row, or rows
        // will wrap.
        PdfPTable table2 = new PdfPTable(5);
        table2.setWidthPercentage(100);
        PdfPCell cellDate = new PdfPCell(new Phrase("Date",smallBold));
        cellDate.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellDate.setPadding(3.0f);
        cellDate.setBackgroundColor(greyColor);
        table2.addCell(cellDate);
        PdfPCell cellId = new PdfPCell(new Phrase("Inv #",smallBold));
        cellId.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellId.setPadding(3.0f);
        cellId.setBackgroundColor(greyColor);
        table2.addCell(cellId);
        PdfPCell cellAccountName = new PdfPCell(new Phrase("Account",smallBold));
        cellAccountName.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAccountName.setPadding(3.0f);
        cellAccountName.setBackgroundColor(greyColor);
        table2.addCell(cellAccountName);
        PdfPCell cellAmount = new PdfPCell(new Phrase("Amount",smallBold));
        cellAmount.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAmount.setPadding(3.0f);
        cellAmount.setBackgroundColor(greyColor);
        table2.addCell(cellAmount);
        PdfPCell cellDec = new PdfPCell(new Phrase("Description",smallBold));
        cellDec.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellDec.setPadding(3.0f);
        cellDec.setBackgroundColor(greyColor);
        table2.addCell(cellDec);
        // Each receipt row adds its amount to finaltotalReceipt. That field is not reset here, so
        // running this twice on one instance would double the total.
        receiptsModelList = databaseHelper.getReceiptsWithDatesByAccountId(acID, sdate, edate);
        for (AllReceiptsModel i : receiptsModelList) {
            String dateR = HomeActivity.parseDatetoddMMyyyy(i.getDate());
            PdfPCell cell1 = new PdfPCell(Phrase.getInstance(dateR));
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table2.addCell(cell1);
            // Receipt numbers are shown as "REC-" followed by the row id, for example REC-12.
            PdfPCell cell2 = new PdfPCell(Phrase.getInstance("REC-" + i.getId()));
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table2.addCell(cell2);
            String name = databaseHelper.getAccountName(i.getAcId());
            PdfPCell cell3 = new PdfPCell(Phrase.getInstance(name));
            cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table2.addCell(cell3);
            String totalReciept = i.getAmount();
            // Amounts are stored as text and parsed as doubles. A blank or non-numeric amount
            // throws and aborts the whole PDF.
            finaltotalReceipt = finaltotalReceipt + Double.parseDouble(totalReciept);
            PdfPCell cell4 = new PdfPCell(Phrase.getInstance(i.getAmount()));
            cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table2.addCell(cell4);
            PdfPCell cell5 = new PdfPCell(Phrase.getInstance(i.getDescription()));
            cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table2.addCell(cell5);
            // Widths are relative. Out of a sum of 81, Description gets 25/81, about 31% of the
            // page. Setting them inside the loop means an empty list keeps equal widths.
            float[] columnWidths1 = new float[]{16, 12, 16, 12, 25};
            table2.setWidths(columnWidths1);
        }

        document.add(table2);
        document.add(new Phrase("\n"));
        Paragraph preface3 = new Paragraph("Payments", redFont);
        preface3.setAlignment(Element.ALIGN_CENTER);
        document.add(preface3);
        document.add(emptyline);
        PdfPTable table1 = new PdfPTable(5);
        table1.setWidthPercentage(100);
        PdfPCell cellDate1 = new PdfPCell(new Phrase("Date",smallBold));
        cellDate1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellDate1.setPadding(3.0f);
        cellDate1.setBackgroundColor(greyColor);
        table1.addCell(cellDate1);
        PdfPCell cellId1 = new PdfPCell(new Phrase("Inv #",smallBold));
        cellId1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellId1.setPadding(3.0f);
        cellId1.setBackgroundColor(greyColor);
        table1.addCell(cellId1);
        PdfPCell cellAccountName1 = new PdfPCell(new Phrase("Account",smallBold));
        cellAccountName1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAccountName1.setPadding(3.0f);
        cellAccountName1.setBackgroundColor(greyColor);
        table1.addCell(cellAccountName1);
        PdfPCell cellTranType = new PdfPCell(new Phrase("Amount",smallBold));
        cellTranType.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellTranType.setPadding(3.0f);
        cellTranType.setBackgroundColor(greyColor);
        table1.addCell(cellTranType);
        PdfPCell cellDec1 = new PdfPCell(new Phrase("Description",smallBold));
        cellDec1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellDec1.setPadding(3.0f);
        cellDec1.setBackgroundColor(greyColor);
        table1.addCell(cellDec1);
        // Payment rows follow the same layout as receipts, using a "PAY-" prefix and summing into
        // finaltotalPayment.
        paymentsModelList = databaseHelper.getPaymentsWithDatesByAccountId(acID, sdate, edate);
        for (AllPaymentsModel i : paymentsModelList) {
            String accountname = databaseHelper.getAccountName(i.getAcId());
            String date = HomeActivity.parseDatetoddMMyyyy(i.getDate());
            PdfPCell cell22 = new PdfPCell(Phrase.getInstance(date));
            cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell22.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table1.addCell(cell22);
            PdfPCell cell1 = new PdfPCell(Phrase.getInstance("PAY-" + i.getId()));
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table1.addCell(cell1);
            PdfPCell cell44 = new PdfPCell(Phrase.getInstance(accountname));
            cell44.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell44.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table1.addCell(cell44);
            String totalPayment = i.getAmount();
            // finaltotalPayment has no initializer but, as a double field, starts at 0.0.
            finaltotalPayment = finaltotalPayment + Double.parseDouble(totalPayment);
            PdfPCell cell3 = new PdfPCell(Phrase.getInstance(i.getAmount()));
            cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table1.addCell(cell3);
            PdfPCell cell5 = new PdfPCell(Phrase.getInstance(i.getDescription()));
            cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table1.addCell(cell5);

            float[] columnWidths3 = new float[]{16, 12, 16, 12, 25};
            table1.setWidths(columnWidths3);
        }


        document.add(table1);
        document.add(new Phrase("\n"));
        Paragraph totalRec=new Paragraph("Total Recepits: "+finaltotalReceipt);
        totalRec.setAlignment(Element.ALIGN_CENTER);
        document.add(totalRec);
        Paragraph totalPayment=new Paragraph("Total Payment: "+finaltotalPayment);
        totalPayment.setAlignment(Element.ALIGN_CENTER);
        document.add(totalPayment);
        // The result is receipts minus payments. Zero or more is labeled Dr, and below zero is
        // labeled Cr with its minus sign kept. For example, receipts of 500 and payments of 800
        // print "-300.0 Cr".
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
        // The document is closed here, before doInBackground calls close as well.
        document.close();
        // A toast needs the main thread; this runs on the task's background thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "PDF Saved Please See Path" + file, Toast.LENGTH_LONG).show());

    }

}
