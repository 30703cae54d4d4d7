/*
 * Shows a cashbook for a date range and can export one as a PDF. On creation it queries the
 * database for the range from the first of the current month to today, fills the credit
 * (payments), debit (receipts), opening and closing labels, and lists the entries through
 * populateRecyclerView. The from/to pickers only change startDate and endDate; the show button
 * then re-runs the same totals and list for that range. The PDF button opens a dialog with its own
 * range in sdate and edate. Once storage permission is held, directly or through
 * onRequestPermissionsResult, savePDF writes receipt and payment tables with iText and hands the
 * file to showPdf.
 */
package com.evdanex.smartacapp.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.evdanex.smartacapp.adapters.CashbookAdapter;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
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
import java.util.Locale;

public class CashBookActivity extends AppCompatActivity {


    /**
     * Placeholder layout shown in place of the list when the chosen period has no cashbook rows.
     */
    LinearLayout noData;
    Button btnPDF;
    DatabaseHelper databaseHelper;
    ArrayList<AllPaymentsModel> allPaymentsModelsList;
    ArrayList<AllReceiptsModel> allReceiptsModelsList;
    /**
     * Rows for the period last queried; each call to getCashbook replaces the whole list rather
     * than appending.
     */
    ArrayList<CashbookModel> cashbookModelArrayList;
    /**
     * Request code that ties the storage permission request to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_CODE =1000;
    TextView tvTotalCredit,tvTotalDebit,tvBalance, tvOpening,tvfromdate,tvtodate;
    ImageButton showCashBook;
    /**
     * Running sums of the amounts written into the PDF tables; savePDF resets both to zero before
     * each report.
     */
    double finaltotalReceipt=0,finaltotalPayment;
    /**
     * totalDebit and totalCredit hold all-time receipt and payment totals, and tBalance is their
     * difference; for example 1000 in receipts and 400 in payments give 600.
     */
    double totalCredit,totalDebit,topening,tBalance;
    /**
     * Report range in yyyy-MM-dd form, set by the PDF dialog and read by savePDF; it is separate
     * from the on-screen range.
     */
    String edate,sdate;
    /**
     * On-screen range in yyyy-MM-dd form, first set in onCreate, changed by the pickers and read
     * by the show button.
     */
    String startDate,endDate;

    /**
     * Fonts for the PDF only: title, section headers, subtitle and column headings.
     */
    private Font catFont = new Font(Font.FontFamily.UNDEFINED, 18,
            Font.BOLD);
    private Font redFont = new Font(Font.FontFamily.UNDEFINED, 12,
            Font.NORMAL, BaseColor.RED);
    private Font subFont = new Font(Font.FontFamily.UNDEFINED, 16,
            Font.BOLD);
    private Font smallBold = new Font(Font.FontFamily.UNDEFINED, 12,
            Font.BOLD);
   /**
    * Light grey (RGB 230,230,230) background for the PDF header cells.
    */
   private BaseColor greyColor = new BaseColor(230,230,230);
    /**
     * PDF written by the most recent savePDF; it stays null until a report has been created, and
     * showPDf needs it set.
     */
    File file;
    /**
     * fileName is the timestamp string; filePath is the folder that savePDF creates under external
     * storage with that same name.
     */
    String fileName,filePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_book);
        Toolbar toolbar =findViewById(R.id.toolbar);
        toolbar.setTitle("Cashbook");
        setSupportActionBar(toolbar);
        noData = findViewById(R.id.noAccountsToCB);
        btnPDF = findViewById(R.id.btn_cash_toPDF);
        tvfromdate = findViewById(R.id.tvfromDatecb);
        tvtodate = findViewById(R.id.tvtoDatecb);
        showCashBook = findViewById(R.id.btnShowDatescb);
        databaseHelper = new DatabaseHelper(CashBookActivity.this);
        recyclerView = findViewById(R.id.cashbook_recycler);
        tvTotalCredit = findViewById(R.id.tv_cb_totalcredit);
        tvTotalDebit = findViewById(R.id.tv_cb_totaldebit);
        tvBalance = findViewById(R.id.tv_balance);
        tvOpening = findViewById(R.id.tv_opening);
        allPaymentsModelsList = new ArrayList<>();
        allReceiptsModelsList = new ArrayList<>();
        cashbookModelArrayList = new ArrayList<>();
        // The watchers go on before any setText call, so every amount written to these labels
        // later passes through NumberTextWatcherForThousands.
        tvTotalDebit.addTextChangedListener(new NumberTextWatcherForThousands(tvTotalDebit));
        tvTotalCredit.addTextChangedListener(new NumberTextWatcherForThousands(tvTotalCredit));
        tvBalance.addTextChangedListener(new NumberTextWatcherForThousands(tvBalance));
        tvOpening.addTextChangedListener(new NumberTextWatcherForThousands(tvOpening));
         // Receipts count as debit and payments as credit; the whole-ledger balance feeds the
         // first opening figure computed below.
         totalDebit = databaseHelper.getTotalOfReceipts();
        totalCredit = databaseHelper.getTotalOfPayments();
        tBalance = totalDebit-totalCredit;
        // Each picker gets its own calendar, declared final so the anonymous listeners can capture
        // and update it; both start at the current moment.
        final Calendar myCalendar = Calendar.getInstance();
        final Calendar myCalendar1 = Calendar.getInstance();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Moves to day 1 of the current month and formats it twice: dd-MM-yyyy for the label and
        // yyyy-MM-dd for database queries.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
        String rDate  = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());

       Date currentTime = Calendar.getInstance().getTime();
// Print what date is today!
        System.out.println("Current time => " + currentTime);

        String date1 = new SimpleDateFormat("dd-MM-yyyy").format(currentTime);
        // myCalendar has not been changed yet, so this is today's date, the same day as date1.
        String rDate1  = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
        tvfromdate.setText(date);
        tvtodate.setText(date1);
        // The list is filled from the arguments before startDate and endDate are stored, so both
        // must hold the same range.
        populateRecyclerView(rDate,rDate1);
        startDate = rDate;
        endDate = rDate1;
        // Sums for the initial period only; these locals shadow the all-time fields of the same
        // name.
        double totalCredit = databaseHelper.getSumOfPaymentsWithDates(rDate,rDate1);
        tvTotalCredit.setText(""+totalCredit);
        double totalDebit = databaseHelper.getSumOfReceiptsWithDates(startDate,endDate);
        tvTotalDebit.setText(""+totalDebit);
        // Period net is receipts minus payments. Taking it from the all-time balance gives
        // topening; for example 600 - 250 = 350, shown as "350.0 Dr". This label is written again
        // below from opening2, so that later value is the one that stays.
        double periodNet = totalDebit-totalCredit;
        topening = tBalance- periodNet;
        if(topening>0){
            tvOpening.setText(topening+" Dr");
        }else if(topening<0){
            tvOpening.setText(Math.abs(topening)+" Cr");
        }
        else if(topening==0){
            tvOpening.setText(""+topening);
        }
        // Opening balance from entries before the period start. For example, receipts of 500 and
        // payments of 800 give -300, and Math.abs turns it into "300.0 Cr".
        double oCredit = databaseHelper.getSumOfPaymentsForOpening(rDate);
        double oDebit = databaseHelper.getSumOfReceiptsWithDatesForOpening(rDate);
        double opening2 = oDebit-oCredit;

        if(opening2>0){
            tvOpening.setText(opening2+" Dr");
        }else if(opening2<0){
            tvOpening.setText(Math.abs(opening2)+" Cr");
        } else if(opening2==0){
            tvOpening.setText(""+opening2);
        }
        Log.v("javaopening",""+periodNet);
        // The closing balance is the opening plus the period net. With a period net of 300 and an
        // opening of 100 Cr, this branch shows 200 DR. With an opening of 100 Dr, the else branch
        // computes 300 + 100 and shows 400 DR.
        if(opening2<0){
            // The sign is read from the first character of the decimal string. For example,
            // periodNet 100 with an opening of 300 Cr gives "-200.0", and stripping the '-' shows
            // "200.0 CR".
            String sum = String.valueOf(periodNet-Math.abs(opening2));
            if(sum.charAt(0)=='-'){
                sum = sum.replace("-","");
                tvBalance.setText(sum+" CR");
            }else {
                tvBalance.setText(sum+" DR");
            }

        }else {
            // Also covers opening2 == 0, where the closing balance equals the period net.
            String sum = String.valueOf(periodNet+opening2);

            if(sum.charAt(0)=='-'){
                sum = sum.replace("-","");
                tvBalance.setText(sum+" CR");
            }else {
                tvBalance.setText(sum+" DR");
            }
        }


        // Only updates myCalendar, the from label and startDate; totals and list stay as they are
        // until the show button is pressed.
        DatePickerDialog.OnDateSetListener datefrom = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                tvfromdate.setText(sdf.format(myCalendar.getTime()));
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    startDate = sdf2.format(myCalendar.getTime());

            }

        };

        tvfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at myCalendar's current value, so reopening it shows the last
                // date chosen.
                new DatePickerDialog(CashBookActivity.this, datefrom, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });





        // Mirror of datefrom for the end of the range, writing myCalendar1 and endDate.
        DatePickerDialog.OnDateSetListener dateto = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                tvtodate.setText(sdf.format(myCalendar1.getTime()));
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                endDate = sdf2.format(myCalendar1.getTime());

            }

        };

        tvtodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CashBookActivity.this, dateto, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Builds a new dialog on every press. Its range resets to today for both ends and does not
        // follow the on-screen range.
        btnPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder =new AlertDialog.Builder(CashBookActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.cashbook_dialog,null);
                TextView textStartdate = dialogView.findViewById(R.id.start_date);
                TextView textEnddate = dialogView.findViewById(R.id.end_date);
                Date currentTime = Calendar.getInstance().getTime();
                // The label uses the default-locale format, while the query strings use Locale.US
                // so the digits stay ASCII for the database.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                String date =  simpleDateFormat.format(currentTime);

                textStartdate.setText(date);
                textEnddate.setText(date);

                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                sdate =  simpleDateFormat1.format(currentTime);
                edate =  simpleDateFormat1.format(currentTime);
               // A new calendar per dialog, so the start picker opens at today each time the
               // dialog is shown.
               final Calendar startCalendar = Calendar.getInstance();

                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        startCalendar.set(Calendar.YEAR, year);
                        startCalendar.set(Calendar.MONTH, monthOfYear);
                        startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        textStartdate.setText(sdf.format(startCalendar.getTime()));
                        sdate = sdf2.format(startCalendar.getTime());
                    }
                };
                textStartdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DatePickerDialog(CashBookActivity.this, listener, startCalendar
                                .get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                                startCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                final Calendar endCalendar = Calendar.getInstance();
                // Same pattern as the start listener, writing endCalendar and edate.
                DatePickerDialog.OnDateSetListener enddate = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, monthOfYear);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        textEnddate.setText(sdf.format(endCalendar.getTime()));
                        edate = sdf2.format(endCalendar.getTime());
                    }
                };
                textEnddate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DatePickerDialog(CashBookActivity.this, enddate, endCalendar
                                .get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                                endCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });


              builder.setPositiveButton("CREATE REPORT", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {
                      // Runtime storage permission is requested from API 23 on. On lower
                      // versions, the grant made at install time is assumed and savePDF runs
                      // directly.
                      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                          // When permission is missing, the request returns through
                          // onRequestPermissionsResult with STORAGE_CODE. sdate and edate are
                          // fields, so savePDF still sees the chosen range after the dialog
                          // closes.
                          if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED){
                              String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                              requestPermissions(permissions,STORAGE_CODE);
                          }
                          else{
                              savePDF();
                          }
                      }
                      else {
                          savePDF();
                      }
                  }
              }) ;
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                          dialogInterface.dismiss();
                    }
                });
                // The custom view must be set before create() so the dialog shows the two date
                // labels.
                builder.setView(dialogView);
                AlertDialog alertDialog =builder.create();
                alertDialog.show();
            }
        });



        showCashBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the onCreate calculation for startDate and endDate.
                double totalCredit = databaseHelper.getSumOfPaymentsWithDates(startDate,endDate);
                tvTotalCredit.setText(""+totalCredit);
                double totalDebit = databaseHelper.getSumOfReceiptsWithDates(startDate,endDate);
                tvTotalDebit.setText(""+totalDebit);
                double periodNet = totalDebit-totalCredit;
                topening = tBalance - periodNet;
                // tvOpening and tvBalance are set here, then set again from opening2 a few lines
                // below, so the later values are what shows.
                tvOpening.setText(""+topening);
                // String sign test as in onCreate: a negative net shows its magnitude with " CR",
                // and a positive one shows with no suffix.
                String sa = String.valueOf(periodNet);
                if(sa.charAt(0)=='-'){
                    sa = sa.replace("-","");
                    tvBalance.setText(sa+" CR");
                }else {
                    tvBalance.setText(""+sa);
                }

                // Entries before startDate give the opening balance, labelled Dr when receipts
                // exceed payments and Cr when payments do.
                double oCredit = databaseHelper.getSumOfPaymentsForOpening(startDate);
                double oDebit = databaseHelper.getSumOfReceiptsWithDatesForOpening(startDate);
                double opening2 = oDebit-oCredit;
                if(opening2>0){
                    tvOpening.setText(opening2+" Dr");
                }else if(opening2<0){
                    tvOpening.setText(Math.abs(opening2)+" Cr");
                }
                else if(opening2==0){
                    tvOpening.setText(""+opening2);
                }

                if(opening2<0){
                    String sum = String.valueOf(periodNet-Math.abs(opening2));
                   if(sum.charAt(0)=='-'){
                       sum = sum.replace("-","");
                       tvBalance.setText(sum+" CR");
                   }else {
                       tvBalance.setText(sum+" DR");
                   }

                }else {
                    String sum = String.valueOf(periodNet+opening2);

                    if(sum.charAt(0)=='-'){
                        sum = sum.replace("-","");
                        tvBalance.setText(sum+" CR");
                    }else {
                        tvBalance.setText(sum+" DR");
                    }
                }

                // populateRecyclerView toggles between the list and noData. The lines after it
                // fetch the same range again and bind a fresh adapter whatever its size.
                populateRecyclerView(startDate,endDate);
                cashbookModelArrayList = databaseHelper.getCashbook(startDate,endDate);
             cashbookRealAdapter = new CashbookAdapter(cashbookModelArrayList,CashBookActivity.this);
             recyclerView.setLayoutManager(new LinearLayoutManager(CashBookActivity.this));
             recyclerView.setAdapter(cashbookRealAdapter);
             cashbookRealAdapter.notifyDataSetChanged();

            }
        });


    }
    RecyclerView recyclerView;


  CashbookAdapter cashbookRealAdapter;

   /**
    * Replaces the list with rows from rDate to rDate1 and creates a new adapter each call.
    * INVISIBLE keeps each view's layout space while hiding it.
    */
   private void populateRecyclerView(String rDate, String rDate1) {
        cashbookModelArrayList = databaseHelper.getCashbook(rDate,rDate1);


        if(cashbookModelArrayList.size()>0) {
            noData.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            cashbookRealAdapter = new CashbookAdapter(cashbookModelArrayList,CashBookActivity.this);
            recyclerView.setLayoutManager(new LinearLayoutManager(CashBookActivity.this));
            recyclerView.setAdapter(cashbookRealAdapter);
            cashbookRealAdapter.notifyDataSetChanged();

        }else if(cashbookModelArrayList.size()==0){
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Only STORAGE_CODE is handled. An empty grantResults array, as after an interrupted request,
     * counts as a denial and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case STORAGE_CODE:{
                if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    savePDF();
                }
                else{
                    Toast.makeText(CashBookActivity.this, "Permission Denied !",Toast.LENGTH_SHORT).show();
                }
            }
        }}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes this screen and returns to the previous one.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Writes a PDF for sdate..edate. The file is built only when the timestamped folder does not
     * exist yet, and that folder name changes every second.
     */
    private void savePDF(){
       Document doc = new Document();
        // totals are per report
        finaltotalReceipt = 0;
        finaltotalPayment = 0;

        // The pattern yields a year-month-day_hour-minute-second name; the PDF is that name plus
        // "_CB.pdf", inside a folder of the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
        fileName = formatter.format(System.currentTimeMillis());
        filePath = Environment.getExternalStorageDirectory() + "/Smart Accountant/"+fileName;
        try {

            File dir = new File(filePath);
            if(dir.exists()){

            }
          else {
                dir.mkdirs();
                file = new File(dir,fileName+"_CB.pdf");

                // The writer must be bound to the output stream before open(), and content can be
                // added only after open().
                PdfWriter.getInstance(doc, new FileOutputStream(file));
                doc.open();
                doc.addTitle("Quillfield Systems");
                doc.addSubject("Smart CashBook");
                doc.addKeywords("cashbook");
                doc.addAuthor("Avery Brandt");
                doc.addCreator("Avery Brandt");

                // The range lines print sdate and edate in their yyyy-MM-dd query form, not the
                // dd-MM-yyyy shown in the dialog.
                Paragraph preface = new Paragraph();
                Paragraph p1 = new Paragraph("From : "+sdate);
                p1.setAlignment(Element.ALIGN_LEFT);
                preface.add(p1);
                Paragraph p2 = new Paragraph("To : "+edate);
                p2.setAlignment(Element.ALIGN_LEFT);
                preface.add(p2);

                Paragraph p = new Paragraph("Smart Accountant", catFont);
                p.setAlignment(Paragraph.ALIGN_CENTER);
                preface.add(p);
                Paragraph bold = new Paragraph("Powered by Quillfield Systems", smallBold);
                bold.setAlignment(Element.ALIGN_CENTER);
                preface.add(bold);
                Paragraph bold2 = new Paragraph("Cashbook", subFont);
                bold2.setAlignment(Paragraph.ALIGN_CENTER);
                preface.add(bold2);
                doc.add(preface);
                // We add one empty line
                Paragraph blankline = new Paragraph("\n");
                doc.add(blankline);

                // Lets write a big header
                Paragraph header = new Paragraph("Receipts", redFont);
                header.setAlignment(Paragraph.ALIGN_CENTER);
                doc.add(header);
                doc.add(blankline);

                // A five-column table fills row by row from left to right, so each record must add
                // exactly five cells in header order or later rows shift.
                PdfPTable table = new PdfPTable(5);
                table.setWidthPercentage(100);
                PdfPCell cell = new PdfPCell(new Phrase("Date",smallBold));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setPadding(3);
                cell.setBackgroundColor(greyColor);
                table.addCell(cell);
                PdfPCell cell1 = new PdfPCell(new Phrase("Inv #",smallBold));
                cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell1.setPadding(3);
                cell1.setBackgroundColor(greyColor);
                table.addCell(cell1);
                PdfPCell cell3 = new PdfPCell(new Phrase("Account",smallBold));
                cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell3.setPadding(3);
                cell3.setBackgroundColor(greyColor);
                table.addCell(cell3);
                PdfPCell cell5 = new PdfPCell(new Phrase("Amount",smallBold));
                cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell5.setPadding(3);
                cell5.setBackgroundColor(greyColor);
                table.addCell(cell5);
                PdfPCell cell7 = new PdfPCell(new Phrase("Description",smallBold));
                cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell7.setPadding(3);
                cell7.setBackgroundColor(greyColor);
                table.addCell(cell7);

                // For each receipt in the report range, the stored date is reformatted through
                // HomeActivity.parseDatetoddMMyyyy and the id becomes a "REC-" reference.
                for(AllReceiptsModel receiptsModel:databaseHelper.getReceiptsWithDates(sdate,edate)) {


                        String date = HomeActivity.parseDatetoddMMyyyy(receiptsModel.getDate());

                        PdfPCell cell2 = new PdfPCell(Phrase.getInstance(date));
                        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        table.addCell(cell2);

                        String cashType = "REC-" + receiptsModel.getId();
                        PdfPCell cell4 = new PdfPCell(Phrase.getInstance(cashType));
                        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        table.addCell(cell4);
                        // One database lookup per row turns the account id into the name shown in
                        // the Account column.
                        String accountName = databaseHelper.getAccountName(receiptsModel.getAcId());
                        PdfPCell cell6 = new PdfPCell(Phrase.getInstance(accountName));
                        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        table.addCell(cell6);

                        // The amount string is parsed to add to the total. A non-numeric value
                        // throws NumberFormatException, which is not among the exceptions caught
                        // below.
                        finaltotalReceipt += Double.parseDouble(receiptsModel.getAmount());
                        PdfPCell cell8 = new PdfPCell(Phrase.getInstance(receiptsModel.getAmount()));
                        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell8.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        table.addCell(cell8);

                        PdfPCell cell00 = new PdfPCell(Phrase.getInstance(receiptsModel.getDescription()));
                        cell00.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell00.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        table.addCell(cell00);



                    // Relative widths summing to 81; for example, Date gets 16/81, about 19.8%,
                    // and Description 25/81, about 30.9%. With no receipts this never runs and the
                    // five columns stay equal.
                    table.setWidths(new float[]{16, 12, 16, 12, 25});
                }
                doc.add(table);
                Phrase space = new Phrase("\n");
                doc.add(space);
                Paragraph payHeader = new Paragraph("Payments", redFont);
                payHeader.setAlignment(Paragraph.ALIGN_CENTER);
                doc.add(payHeader);
                doc.add(blankline);

                // Payments table built like the receipts table, with "PAY-" references.
                PdfPTable table1 = new PdfPTable(5);
                table1.setWidthPercentage(100);
                PdfPCell cellpay = new PdfPCell(new Phrase("Date",smallBold));
                cellpay.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellpay.setPadding(3);
                cellpay.setBackgroundColor(greyColor);
                table1.addCell(cellpay);
                PdfPCell cellpay1 = new PdfPCell(new Phrase("Inv #",smallBold));
                cellpay1.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellpay1.setPadding(3);
                cellpay1.setBackgroundColor(greyColor);
                table1.addCell(cellpay1);
                PdfPCell cellpay3 = new PdfPCell(new Phrase("Account",smallBold));
                cellpay3.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellpay3.setPadding(3);
                cellpay3.setBackgroundColor(greyColor);
                table1.addCell(cellpay3);
                PdfPCell cellpay5 = new PdfPCell(new Phrase("Amount",smallBold));
                cellpay5.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellpay5.setPadding(3);
                cellpay5.setBackgroundColor(greyColor);
                table1.addCell(cellpay5);
                PdfPCell cellpay7 = new PdfPCell(new Phrase("Description",smallBold));
                cellpay7.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellpay7.setPadding(3);
                cellpay7.setBackgroundColor(greyColor);
                table1.addCell(cellpay7);

                // Payments in the same sdate..edate range, each looked up and added to
                // finaltotalPayment.
                for(AllPaymentsModel paymentsModel:databaseHelper.getPaymentsWithDates(sdate,edate)) {

                    String accountName = databaseHelper.getAccountName(paymentsModel.getAcId());

                    String date = HomeActivity.parseDatetoddMMyyyy(paymentsModel.getDate());

                    PdfPCell cellpay2 = new PdfPCell(Phrase.getInstance(date));
                    cellpay2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellpay2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    table1.addCell(cellpay2);

                    String cashType = "PAY-" + paymentsModel.getId();
                    PdfPCell cellpay4 = new PdfPCell(Phrase.getInstance(cashType));
                    cellpay4.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellpay4.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    table1.addCell(cellpay4);
                    PdfPCell cellpay6 = new PdfPCell(Phrase.getInstance(accountName));
                    cellpay6.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellpay6.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    table1.addCell(cellpay6);

                    finaltotalPayment+=Double.parseDouble(paymentsModel.getAmount());
                    PdfPCell cellpay8 = new PdfPCell(Phrase.getInstance(paymentsModel.getAmount()));
                    cellpay8.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellpay8.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    table1.addCell(cellpay8);

                    PdfPCell cellpay00 = new PdfPCell(Phrase.getInstance(paymentsModel.getDescription()));
                    cellpay00.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellpay00.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    table1.addCell(cellpay00);

                    table1.setWidths(new float[]{16, 12, 16, 12, 25});

                }
                doc.add(table1);
                Phrase space1 = new Phrase("\n");
                doc.add(space1);
                // Totals print as raw doubles, for example "1500.0", without thousands grouping.
                Paragraph totalRecepits = new Paragraph("Total Recepits: "+ finaltotalReceipt);
                totalRecepits.setAlignment(Paragraph.ALIGN_CENTER);
                doc.add(totalRecepits);

                Paragraph totalPayment = new Paragraph("Total Payment: "+ finaltotalPayment);
                totalPayment.setAlignment(Paragraph.ALIGN_CENTER);
                doc.add(totalPayment);

                // Zero counts as Dr. A negative difference keeps its minus sign; for example, 200
                // in receipts and 500 in payments print "-300.0 Cr".
                double diff = finaltotalReceipt-finaltotalPayment;
                if(diff>=0){
                    Paragraph diffrence = new Paragraph("Diffrence: "+diff+" Dr");
                    diffrence.setAlignment(Paragraph.ALIGN_CENTER);
                    doc.add(diffrence);
                }else {
                    Paragraph diffrence = new Paragraph("Diffrence: "+diff+" Cr");
                    diffrence.setAlignment(Paragraph.ALIGN_CENTER);
                    doc.add(diffrence);
                }



               doc.add(blankline);

                // close() finishes writing the file, which must happen before the viewer is
                // started with its path.
                doc.close();
                // showPdf receives the absolute path in the "path" extra and is started with
                // request code 0.
                Intent intent = new Intent(CashBookActivity.this,showPdf.class);
                intent.putExtra("path",file.getAbsolutePath());
                Log.v("javapath",file.getAbsolutePath());
                startActivityForResult(intent,0);
           }

            }catch(FileNotFoundException e)    {
            Toast.makeText(CashBookActivity.this, ""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        catch(DocumentException ex){
            Toast.makeText(CashBookActivity.this, ""+ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
}
    /**
     * Opens the current file in an external PDF app through a content URI from the app's
     * FileProvider authority. The read-URI grant lets the chosen app open it, and NO_HISTORY keeps
     * the viewer out of the back stack.
     */
    public void showPDf(){
        Uri path = FileProvider.getUriForFile(CashBookActivity.this,"com.evdanex.smartacapp.provider",file);

        Log.e("create pdf uri path==>", "" + path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Intent chooser = Intent.createChooser(intent, "Open File");
        try
        {
            startActivity(chooser);
        }
        catch(ActivityNotFoundException e)
        {
            // When no installed app handles application/pdf, the chooser launch fails and a toast
            // is shown.
            Toast.makeText(CashBookActivity.this, "No PDF reader found",Toast.LENGTH_SHORT).show();
        }

    }

}
