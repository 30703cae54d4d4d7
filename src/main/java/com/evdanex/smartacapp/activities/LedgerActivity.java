/*
 * Shows the cashbook entries of the account picked in the spinner for a chosen date range, with
 * totals, and exports that account's receipts and payments for a second range as a PDF. onCreate
 * wires the views, sets the range to the first of this month through today, and reloads the list
 * through populateRecyclerView on start, on each account selection and on search. Each date is
 * kept twice: a dd-MM-yyyy string in a text view for display and a yyyy-MM-dd string for queries,
 * with startDate/endDate for the list and sdate/edate for the report. The export runs from
 * saveAsPdf's dialog through a storage permission check (API 23 and up) into savePDF, which writes
 * the file with iText and opens it in the showPdf activity. The field acID, which starts at 0, is
 * shared by the list and the report queries.
 */
package com.evdanex.smartacapp.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.adapters.AllPaymentsAdapter;
import com.evdanex.smartacapp.adapters.CustomSpinnerAdapterForLedger;
import com.evdanex.smartacapp.adapters.LedgerAdaptor;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
import com.evdanex.smartacapp.models.AccountsModel;
import com.evdanex.smartacapp.models.AllPaymentsModel;
import com.evdanex.smartacapp.models.AllReceiptsModel;
import com.evdanex.smartacapp.models.CashbookModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LedgerActivity extends AppCompatActivity {
    String accountName;
    DatabaseHelper databaseHelper;
    /**
     * Accounts that back the spinner; the spinner adapter is built from this same list, so a
     * spinner position is used directly as an index into it.
     */
    List<AccountsModel> accountsModelsList;
    ImageView imgBack;
    /**
     * Id of the selected account; while it is 0 (the int default), populateRecyclerView takes its
     * show-all branch.
     */
    int acID;
    RecyclerView recyclerView;
    ImageButton showPayments;
    AllPaymentsAdapter allPaymentsAdapter;
    List<AllPaymentsModel> allPaymentsModelList;
    ArrayList<AllPaymentsModel> allPaymentsModelsList;
    ArrayList<AllReceiptsModel> allReceiptsModelsList;
    LinearLayout btnSaveAsPdf;
    String AccountHolderName;
    /**
     * Running sums for the PDF; savePDF sets each to 0 before its table and prints them in the
     * totals section.
     */
    double finaltotalPayment;
    double finaltotalReceipt = 0;
    /**
     * The initializer applies only to filterCashbookModelArrayList; cashbookModelArrayList is
     * created in onCreate and replaced by each populateRecyclerView call.
     */
    ArrayList<CashbookModel> cashbookModelArrayList,filterCashbookModelArrayList = new ArrayList<>();
    LedgerAdaptor ledgerAdaptor;
    /**
     * Set by savePDF on each export from a timestamp, so each export made in a different second
     * gets a new folder.
     */
    String filePath,fileName;

    /**
     * The last PDF written by savePDF; showPDf and the intent to showPdf both read it, and it
     * stays null until a report has been written.
     */
    File file;
    ListView listView;
    int updatedID;
    AppCompatSpinner spinner;
    LinearLayout noData,noAccounts;
    TextView tvfromdate, tvtodate,tvTotalCredit,tvTotalDebit,tvTotalBalance,tvOpening,textViewToDate,textViewfromDate;
    ImageButton btnSearch;
    /**
     * startDate and endDate are the yyyy-MM-dd bounds of the on-screen list, changed by the two
     * date pickers in onCreate.
     */
    String dateS, startDate, endDate;
    /**
     * yyyy-MM-dd bounds of the PDF report, separate from the list range; saveAsPdf resets both to
     * today each time its dialog opens.
     */
    String edate, sdate;
    /**
     * Figures shown in the four total views; populateRecyclerView and the search button both
     * overwrite them.
     */
    double totalCredit,totalDebit,tBalance,topening;
    private CustomSpinnerAdapterForLedger spinnerAdapter;
    ImageView imgDateDialog ;

    /**
     * Request code that links requestPermissions in saveAsPdf to the check in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_CODE = 1000;

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger);
        spinner = findViewById(R.id.spinner);
        recyclerView = findViewById(R.id.cashbook_recycler);
        tvTotalCredit = findViewById(R.id.tvTotalCradit);
        tvTotalDebit = findViewById(R.id.tvTotalDebit);
        tvTotalBalance = findViewById(R.id.tvTotalBalance);
        btnSaveAsPdf = findViewById(R.id.btnSavePdf);
        noData = findViewById(R.id.noAccountsToCB);
        tvfromdate = findViewById(R.id.tvfromDatecb);
        btnSearch = findViewById(R.id.btnSearchByate);
        tvtodate = findViewById(R.id.tvtoDatecb);
        tvOpening = findViewById(R.id.tv_opening);
        imgBack = findViewById(R.id.imgback);

        // The lists are created before any query, so no field is null when the adapters or
        // listeners run.
        allPaymentsModelsList = new ArrayList<>();
        allReceiptsModelsList = new ArrayList<>();
        cashbookModelArrayList = new ArrayList<>();
        databaseHelper = new DatabaseHelper(this);
        allPaymentsModelList = new ArrayList<>();


        // Loaded once; the spinner adapter and onItemSelected both index into this list.
        accountsModelsList = databaseHelper.getAccNameForPayment();

        // Each amount view gets its own NumberTextWatcherForThousands, so every later setText on
        // these four views passes through the watcher.
        tvTotalDebit.addTextChangedListener(new NumberTextWatcherForThousands(tvTotalDebit));
        tvTotalCredit.addTextChangedListener(new NumberTextWatcherForThousands(tvTotalCredit));
        tvTotalBalance.addTextChangedListener(new NumberTextWatcherForThousands(tvTotalBalance));
        tvOpening.addTextChangedListener(new NumberTextWatcherForThousands(tvOpening));


        // myCalendar holds the from date and myCalendar1 the to date; both live as long as the
        // listeners, so each picker reopens on the day last chosen in it.
        final Calendar myCalendar = Calendar.getInstance();
        final Calendar myCalendar1 = Calendar.getInstance();

        // Initializing Adapter
        spinnerAdapter = new CustomSpinnerAdapterForLedger(accountsModelsList,this);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(spinnerAdapter.getCount());
        spinnerAdapter.notifyDataSetChanged();

        initialDatePickFromCalender();

        // Default range: first day of the current month until today
        Calendar calendar1 = Calendar.getInstance();
        // Keeps month and year and moves to day 1, e.g. the 17th of a month becomes the 1st of
        // that month.
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        // The display string uses the default locale, while the query string uses Locale.US so its
        // digits stay ASCII for the database comparison.
        String fromDateText = new SimpleDateFormat("dd-MM-yyyy").format(calendar1.getTime());
        String fromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar1.getTime());

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String eDate = df.format(c);
        // myCalendar still holds the current moment here, so toDate is today; it only changes once
        // a from date is picked.
        String toDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());

        tvfromdate.setText(fromDateText);
        tvtodate.setText(eDate);
        this.startDate = fromDate;
        this.endDate = toDate;

        // Starts HomeActivity and finishes this one, so this screen is not left on the back stack.
        imgBack.setOnClickListener(view -> {
            startActivity(new Intent(LedgerActivity.this, HomeActivity.class));
            finish();
        });

        //FROM DATEDIALOG
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String formatdate = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(formatdate, Locale.US);
                tvfromdate.setText(sdf.format(myCalendar.getTime()));

                String format = "yyyy-MM-dd";
                SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                // Only the range changes here; the list is not reloaded until the search button is
                // pressed.
                startDate = dateFormat.format(myCalendar.getTime());
            }

        };
        // The dialog opens on the date held in myCalendar, so it starts at the last from date
        // chosen.
        tvfromdate.setOnClickListener(v -> new DatePickerDialog(LedgerActivity.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        //TO DATE DILOG
        final DatePickerDialog.OnDateSetListener dateto = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same steps as the from listener, but on myCalendar1, so the two pickers never
                // move each other's date.
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String formatdate = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(formatdate, Locale.US);
                tvtodate.setText(sdf.format(myCalendar1.getTime()));

                String format = "yyyy-MM-dd";
                SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                // endDate becomes the upper bound used the next time search runs.
                endDate = dateFormat.format(myCalendar1.getTime());
            }

        };
        tvtodate.setOnClickListener(v -> new DatePickerDialog(LedgerActivity.this, dateto, myCalendar1
                .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                myCalendar1.get(Calendar.DAY_OF_MONTH)).show());

        // populateRecyclerView fills the total views first; the lines below then overwrite them
        // with sums limited to the range, so this order decides which figures stay on screen.
        btnSearch.setOnClickListener(v -> {
            populateRecyclerView(startDate, endDate);

            // Receipt sums go into totalDebit and payment sums into totalCredit; balance is
            // receipts minus payments, e.g. 500 received and 200 paid gives 300.
            totalDebit = databaseHelper.getSumOfReceiptsWithDatesByAccountId(acID,startDate,endDate);
            totalCredit = databaseHelper.getSumOfPaymentsWithDatesByAccountId(acID,startDate,endDate);
            tBalance = totalDebit-totalCredit;

            // The opening is the account's balance from the entries dated before the range.
            topening = databaseHelper.getOpeningByAccountId(acID, startDate);
            tvOpening.setText(topening+"");
            tvTotalDebit.setText(totalDebit+"");
            tvTotalCredit.setText(totalCredit+"");
            tvTotalBalance.setText(tBalance+"");

        });
        // First load, with the default month-to-date range and acID still 0.
        populateRecyclerView(startDate, endDate);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes accountsModelsList directly, which holds only because the
                // adapter was built from that list in the same order.
                accountName = accountsModelsList.get(i).getAccName();
                acID = accountsModelsList.get(i).getAccId();
                Log.v("javaaccountid",acID+"");

               // Reloads with the current range; the total views then show the figures from
               // populateRecyclerView, which take no dates, until search is pressed.
               populateRecyclerView(startDate, endDate);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btnSaveAsPdf.setOnClickListener(v -> {
            saveAsPdf();
        });
    }

    /**
     * Sets startDate and endDate to the first of the current month and today, in yyyy-MM-dd form.
     */
    private void initialDatePickFromCalender() {

        final Calendar myCalendar = Calendar.getInstance();

        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.DAY_OF_MONTH,1);
        String sdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar1.getTime());

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        String edate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());

        this.startDate = sdate;
        this.endDate = edate;

    }

    /**
     * Fetches cashbook rows for acID (or the show-all case when acID is 0) within the range,
     * writes the total views, and shows either the list or the empty-state view.
     */
    private void populateRecyclerView(String startDate, String endDate) {

        //show all
        if (acID==0) {
            // In this branch the query gets the number of accounts as a string id, e.g. three
            // accounts pass "3".
            cashbookModelArrayList = databaseHelper.getCashbookByAccountId(String.valueOf(accountsModelsList.size()),startDate,endDate);
            totalDebit = databaseHelper.getTotalOfReceiptsByAccountId(accountsModelsList.size());
            totalCredit = databaseHelper.getTotalOfPaymentsByAccountId(accountsModelsList.size());
            tBalance = totalDebit-totalCredit;
            double temp = totalDebit-totalCredit;

            topening = tBalance - temp;
            tvOpening.setText(topening+"");
            tvTotalDebit.setText(totalDebit+"");
            tvTotalCredit.setText(totalCredit+"");
            tvTotalBalance.setText(tBalance+"");


        }
        else{
            //show the selected account
            cashbookModelArrayList = databaseHelper.getCashbookByAccountId(String.valueOf(acID),startDate,endDate);

            // These totals take no dates, so they cover all entries of the account, not only the
            // chosen range.
            totalDebit = databaseHelper.getTotalOfReceiptsByAccountId(acID);
            totalCredit = databaseHelper.getTotalOfPaymentsByAccountId(acID);
            tBalance = totalDebit-totalCredit;
            double temp = totalDebit-totalCredit;

            topening = tBalance - temp;
            tvOpening.setText(topening+"");
            tvTotalDebit.setText(totalDebit+"");
            tvTotalCredit.setText(totalCredit+"");
            tvTotalBalance.setText(tBalance+"");

        }

        // A new adapter and layout manager are set on every reload, so the old rows are replaced
        // in full rather than merged.
        if (cashbookModelArrayList.size() > 0) {
            noData.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ledgerAdaptor = new LedgerAdaptor(cashbookModelArrayList, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(ledgerAdaptor);
            ledgerAdaptor.notifyDataSetChanged();

        } else if (cashbookModelArrayList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Builds the export dialog with a start and an end date field and, on CREATE REPORT, checks
     * the storage permission before calling savePDF.
     */
    private void saveAsPdf() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.cashbook_dialog, null);
         final TextView textStartdate = view.findViewById(R.id.start_date);
         final TextView textEnddate = view.findViewById(R.id.end_date);

        // Both fields start at today, so a report made without touching the pickers covers a
        // single day.
        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String eDate = df.format(c);
        textStartdate.setText(eDate);
        textEnddate.setText(eDate);

        SimpleDateFormat outputformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // sdate and edate are reset on each opening, so the range of an earlier export is not
        // kept.
        sdate = outputformat.format(c);
        edate = outputformat.format(c);

        // Local calendar for the start date; it lives with this dialog's listener, so reopening
        // the picker shows the last start date chosen in this dialog.
        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = (view1, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String formatdate = "dd-MM-yyyy";
            String format = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(formatdate, Locale.US);
            SimpleDateFormat sdf1 = new SimpleDateFormat(format, Locale.US);
            textStartdate.setText(sdf.format(myCalendar.getTime()));
            // sdate is read later by savePDF for the receipts and payments queries.
            sdate = sdf1.format(myCalendar.getTime());

        };
        textStartdate.setOnClickListener(view12 -> new DatePickerDialog(LedgerActivity.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());
        //dynamic change date
        Calendar cCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener enddate = (view1, year, monthOfYear, dayOfMonth) -> {

            cCalendar.set(Calendar.YEAR, year);
            cCalendar.set(Calendar.MONTH, monthOfYear);
            cCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String formatdate = "dd-MM-yyyy";
            String format = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(formatdate, Locale.US);
            SimpleDateFormat sdf1 = new SimpleDateFormat(format, Locale.US);

            textEnddate.setText(sdf.format(cCalendar.getTime()));
            edate = sdf1.format(cCalendar.getTime());
        };
        textEnddate.setOnClickListener(view13 -> new DatePickerDialog(LedgerActivity.this, enddate, cCalendar
                .get(Calendar.YEAR), cCalendar.get(Calendar.MONTH),
                cCalendar.get(Calendar.DAY_OF_MONTH)).show());

        // Runtime permission checks exist only from API 23; below that the permission is granted
        // at install, so savePDF runs at once.
        builder.setPositiveButton("CREATE REPORT", (dialogInterface, i) -> {

            // Runtime permission checks exist only from API 23 (M). When the permission has to be
            // requested, onRequestPermissionsResult writes the report once it is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // The request is asynchronous; the answer comes back in
                    // onRequestPermissionsResult under STORAGE_CODE, which then calls savePDF.
                    requestPermissions(permissions, STORAGE_CODE);
                } else {
                    savePDF();
                }
            } else {

                savePDF();
            }
        });
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());

        // The inflated layout holding both date fields becomes the dialog body.
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Writes the report into a new folder named after the current time under external storage: a
     * header with the range and titles, a receipts table, a payments table, totals and the
     * difference, then opens it in showPdf.
     */
    private void savePDF() {
        Font catFont = new Font(Font.FontFamily.UNDEFINED, 18.0f, Font.BOLD);
        Font redFont = new Font(Font.FontFamily.UNDEFINED, 12.0f, Font.NORMAL, BaseColor.RED);
        Font titlef = new Font(Font.FontFamily.UNDEFINED, 16.0f, Font.BOLD);
        Font headingf = new Font(Font.FontFamily.UNDEFINED, 12.0f, Font.BOLD);
        // Light grey (RGB 230, 230, 230) used as the fill of every header cell.
        BaseColor baseColor = new BaseColor(230, 230, 230);
        Document document = new Document();

        // One timestamp names both the folder and the file, e.g. a folder T gets the file
        // T_CB.pdf.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(System.currentTimeMillis());
        fileName = timestamp;
        // getExternalStorageDirectory gives the shared storage root; the path is the report folder
        // inside it, not yet the file.
        filePath = Environment.getExternalStorageDirectory() + "/Smart_Accountant/" + timestamp;

        try {
            File dir = new File(filePath);
            // The report is only written when its directory had to be created
            if (!dir.exists()) {
                dir.mkdirs();
                file = new File(dir, timestamp + "_CB.pdf");
                FileOutputStream fos = new FileOutputStream(file);
                // The writer must be bound to the document before open, so that content added
                // afterwards is written to fos.
                PdfWriter.getInstance(document, fos);
                // open must come before any add on the document.
                document.open();
                document.addTitle("Brightmoor Labs");
                document.addSubject("Smart CashBook");
                document.addKeywords("cashbook");
                document.addAuthor("Jordan Vale");
                document.addCreator("Jordan Vale");
                // The header groups the From and To lines, which print sdate and edate in their
                // yyyy-MM-dd form, above the centred titles.
                Paragraph paragraph = new Paragraph();
                Paragraph date = new Paragraph("From : " + sdate);
                date.setAlignment(Element.ALIGN_LEFT);
                paragraph.add(date);
                Paragraph dateTo = new Paragraph("To : " + edate);
                dateTo.setAlignment(Element.ALIGN_LEFT);
                paragraph.add(dateTo);
                Paragraph title = new Paragraph("Smart Accountant", catFont);
                title.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(title);
                Paragraph smartTitle = new Paragraph("Powered by Brightmoor Labs", headingf);
                smartTitle.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(smartTitle);
                Paragraph cashbookHeading = new Paragraph("Cashbook", titlef);
                cashbookHeading.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(cashbookHeading);
                document.add(paragraph);
                // A single-newline paragraph, reused below as a blank-line spacer.
                Paragraph p2 = new Paragraph("\n");
                document.add(p2);
                Paragraph p1 = new Paragraph("Receipts", redFont);
                p1.setAlignment(Element.ALIGN_CENTER);
                document.add(p1);
                document.add(p2);
                // The receipts table. The five header cells added below
                // must match the five-column count, because iText only emits a row once it is
                // complete.
                PdfPTable pdfPTableReceipt = new PdfPTable(5); //5 columns.
                pdfPTableReceipt.setWidthPercentage(100);
                PdfPCell pdfPCell = new PdfPCell(new Phrase("Date", headingf));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdfPCell.setPadding(3);
                pdfPCell.setBackgroundColor(baseColor);
                pdfPTableReceipt.addCell(pdfPCell);
                PdfPCell invHeading = new PdfPCell(new Phrase("Inv #", headingf));
                invHeading.setHorizontalAlignment(Element.ALIGN_CENTER);
                invHeading.setPadding(3);
                invHeading.setBackgroundColor(baseColor);
                pdfPTableReceipt.addCell(invHeading);
                PdfPCell columntwoheading = new PdfPCell(new Phrase("Account", headingf));
                columntwoheading.setHorizontalAlignment(Element.ALIGN_CENTER);
                columntwoheading.setPadding(3);
                columntwoheading.setBackgroundColor(baseColor);
                pdfPTableReceipt.addCell(columntwoheading);
                PdfPCell columnHeadingThree = new PdfPCell(new Phrase("Amount", headingf));
                columnHeadingThree.setHorizontalAlignment(Element.ALIGN_CENTER);
                columnHeadingThree.setPadding(3);
                columnHeadingThree.setBackgroundColor(baseColor);
                pdfPTableReceipt.addCell(columnHeadingThree);
                PdfPCell description = new PdfPCell(new Phrase("Description", headingf));
                description.setHorizontalAlignment(Element.ALIGN_CENTER);
                description.setPadding(3);
                description.setBackgroundColor(baseColor);
                pdfPTableReceipt.addCell(description);

                // Reset so a second export in the same session does not add to the first one's
                // total.
                finaltotalReceipt = 0;
                // Uses acID, so the report covers the account currently selected in the spinner
                // within the dialog's sdate to edate range.
                for (AllReceiptsModel p : databaseHelper.getReceiptsWithDatesByAccountId(acID,sdate,edate)) {

                    // The stored date is converted to dd-MM-yyyy by
                    // HomeActivity.parseDatetoddMMyyyy before it goes into the cell.
                    String date1=HomeActivity.parseDatetoddMMyyyy(p.getDate());

                    PdfPCell dates = new PdfPCell(Phrase.getInstance(date1));
                    dates.setHorizontalAlignment(Element.ALIGN_CENTER);
                    dates.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTableReceipt.addCell(dates);

                    // Receipt numbers get the REC- prefix, e.g. id 7 prints as REC-7; payments use
                    // PAY- instead.
                    PdfPCell invId = new PdfPCell(Phrase.getInstance("REC-"+p.getId()));
                    invId.setHorizontalAlignment(Element.ALIGN_CENTER);
                    invId.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTableReceipt.addCell(invId);

                    // The account name is looked up per row, so each receipt costs one extra
                    // database query.
                    String accounName = databaseHelper.getAccountName(p.getAcId());

                    PdfPCell accName = new PdfPCell(Phrase.getInstance(accounName));
                    accName.setHorizontalAlignment(Element.ALIGN_CENTER);
                    accName.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTableReceipt.addCell(accName);

                    // The amount is stored as text and parsed for the sum, e.g. rows "100" and
                    // "250.5" give 350.5.
                    finaltotalReceipt = finaltotalReceipt + Double.parseDouble(p.getAmount());
                    PdfPCell amount = new PdfPCell(Phrase.getInstance(p.getAmount()));
                    amount.setHorizontalAlignment(Element.ALIGN_CENTER);
                    amount.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTableReceipt.addCell(amount);

                    PdfPCell desc = new PdfPCell(Phrase.getInstance(p.getDescription()));
                    desc.setHorizontalAlignment(Element.ALIGN_CENTER);
                    desc.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTableReceipt.addCell(desc);
                    // Relative column weights out of 81: Date 16, Inv # 12, Account 16, Amount 12,
                    // Description 25. Set inside the loop, so with no rows the columns keep equal
                    // widths.
                    pdfPTableReceipt.setWidths(new float[]{16, 12, 16, 12, 25});

                }
                // The table is added once all its rows exist, and iText lays it out at this point.
                document.add(pdfPTableReceipt);
                document.add(new Phrase("\n"));
                Paragraph p3 = new Paragraph("Payments", redFont);
                p3.setAlignment(Element.ALIGN_CENTER);
                document.add(p3);
                document.add(p2);
                PdfPTable pdfPTablePayment = new PdfPTable(5); //5 columns.
                pdfPTablePayment.setWidthPercentage(100);
                PdfPCell pdfPCell1 = new PdfPCell(new Phrase("Date", headingf));
                pdfPCell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdfPCell1.setPadding(3);
                pdfPCell1.setBackgroundColor(baseColor);
                pdfPTablePayment.addCell(pdfPCell1);


                PdfPCell invNo = new PdfPCell(new Phrase("Inv #", headingf));
                invNo.setHorizontalAlignment(Element.ALIGN_CENTER);
                invNo.setPadding(3);
                invNo.setBackgroundColor(baseColor);
                pdfPTablePayment.addCell(invNo);
                PdfPCell columntwoheading1 = new PdfPCell(new Phrase("Account", headingf));
                columntwoheading1.setHorizontalAlignment(Element.ALIGN_CENTER);
                columntwoheading1.setPadding(3);
                columntwoheading1.setBackgroundColor(baseColor);
                pdfPTablePayment.addCell(columntwoheading1);
                PdfPCell columnHeadingThree1 = new PdfPCell(new Phrase("Amount", headingf));
                columnHeadingThree1.setHorizontalAlignment(Element.ALIGN_CENTER);
                columnHeadingThree1.setPadding(3);
                columnHeadingThree1.setBackgroundColor(baseColor);
                pdfPTablePayment.addCell(columnHeadingThree1);
                PdfPCell description1 = new PdfPCell(new Phrase("Description", headingf));
                description1.setHorizontalAlignment(Element.ALIGN_CENTER);
                description1.setPadding(3);
                description1.setBackgroundColor(baseColor);
                pdfPTablePayment.addCell(description1);

                // Reset for the same reason as the receipt total, so payments from an earlier
                // export are not carried over.
                finaltotalPayment = 0;
                // Same account and range as the receipts query, so both tables describe one
                // account over one period.
                for (AllPaymentsModel p : databaseHelper.getPaymentsWithDatesByAccountId(acID,sdate,edate)) {

                    String accounName = databaseHelper.getAccountName(p.getAcId());
                    String date2=HomeActivity.parseDatetoddMMyyyy(p.getDate());
                    PdfPCell dates = new PdfPCell(Phrase.getInstance(date2));
                    dates.setHorizontalAlignment(Element.ALIGN_CENTER);
                    dates.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTablePayment.addCell(dates);

                    // PAY- prefix, e.g. id 12 prints as PAY-12.
                    PdfPCell invId = new PdfPCell(Phrase.getInstance("PAY-"+p.getId()));
                    invId.setHorizontalAlignment(Element.ALIGN_CENTER);
                    invId.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTablePayment.addCell(invId);

                    PdfPCell accName = new PdfPCell(Phrase.getInstance(accounName));
                    accName.setHorizontalAlignment(Element.ALIGN_CENTER);
                    accName.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTablePayment.addCell(accName);

                    // Parsed and summed the same way as the receipt amounts.
                    finaltotalPayment = finaltotalPayment + Double.parseDouble(p.getAmount());
                    PdfPCell amount = new PdfPCell(Phrase.getInstance(p.getAmount()));
                    amount.setHorizontalAlignment(Element.ALIGN_CENTER);
                    amount.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTablePayment.addCell(amount);

                    PdfPCell desc = new PdfPCell(Phrase.getInstance(p.getDescription()));
                    desc.setHorizontalAlignment(Element.ALIGN_CENTER);
                    desc.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPTablePayment.addCell(desc);
                    // The same weights as the receipts table, so the two tables line up column by
                    // column.
                    pdfPTablePayment.setWidths(new float[]{16, 12, 16, 12, 25});
                }
                document.add(pdfPTablePayment);
                document.add(new Phrase("\n"));
                // Totals print through double's toString, e.g. 350.5, or 1000.0 for a whole
                // number.
                Paragraph recept = new Paragraph("Total Recepits: "+finaltotalReceipt);
                recept.setAlignment(Element.ALIGN_CENTER);
                document.add(recept);

                Paragraph total = new Paragraph("Total Payment: "+ finaltotalPayment);
                total.setAlignment(Element.ALIGN_CENTER);
                document.add(total);
                // Receipts minus payments, e.g. 500 - 200 = 300 prints with Dr, while 200 - 500 =
                // -300 prints with Cr and keeps its minus sign; exactly 0 counts as Dr.
                double diff = finaltotalReceipt - finaltotalPayment;

                if (diff>=0){
                    Paragraph diffrence = new Paragraph("Diffrence: "+diff+" Dr");
                    diffrence.setAlignment(Element.ALIGN_CENTER);
                    document.add(diffrence);

                }else{
                    Paragraph diffrence = new Paragraph("Diffrence: "+diff+" Cr");
                    diffrence.setAlignment(Element.ALIGN_CENTER);
                    document.add(diffrence);

                }


                document.add(p2);
                // close finishes the PDF and writes it out through fos; the path must not be
                // handed on before this.
                document.close();

                // The in-app viewer receives the file's absolute path under the extra key "path".
                Intent intent = new Intent(LedgerActivity.this, showPdf.class);
                intent.putExtra("path", file.getAbsolutePath());
                Log.v("javapath",file.getAbsolutePath());
                // Launched with request code 0.
                startActivityForResult(intent, 0);

                // The toast shows the file's full path through File's toString.
                Toast.makeText(this, "PDF Saved Please See Path"+file, Toast.LENGTH_LONG).show();
            }

        } catch (FileNotFoundException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (DocumentException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_CODE) {
            // An empty grantResults, which happens when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePDF();
            } else {
                Toast.makeText(this, "Permission Denied !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the last written PDF in an outside viewer app; it needs file to be set by savePDF
     * first.
     */
    public void showPDf(){
        // The authority string must match a FileProvider declared in the app manifest, or
        // getUriForFile throws IllegalArgumentException.
        Uri apkUri = FileProvider.getUriForFile(this, "com.evdanex.smartacapp.provider", file);
        Log.e("create pdf uri path==>", apkUri + "");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/pdf");
        // NO_HISTORY keeps the viewer off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The content URI is only readable by the receiving app because of this read grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // A chooser lists every app that can view application/pdf and lets the user pick one.
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No PDF reader found", Toast.LENGTH_SHORT).show();
        }
    }
}
