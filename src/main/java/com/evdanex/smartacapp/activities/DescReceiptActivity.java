/*
 * Records one receipt against an account. The amount, account id and account name come from intent
 * extras, and the user adds a description and may pick another date. Save stores the row with
 * DatabaseHelper.insertReceipt. The field recdate is shared by onCreate, the picker listener and
 * the Save handler, so the most recent pick wins. After saving, a toast gives the result and
 * HomeActivity opens; Back closes the screen without saving.
 */
package com.evdanex.smartacapp.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DescReceiptActivity extends AppCompatActivity {
    TextView textViewAm, tvAccountname, tvdate;
    Button save, back;
    EditText etDesc;
    DatabaseHelper databaseHelper;
    /**
     * Receipt date kept in yyyy-MM-dd for storage; today until the user picks another day.
     */
    String recdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc_receipt);
        textViewAm = findViewById(R.id.tv_intentAmount_Rec);
        save = findViewById(R.id.btn_desc_save_Rec);
        back = findViewById(R.id.btn_desc_back_Rec);
        tvAccountname = findViewById(R.id.accountname);
        databaseHelper = new DatabaseHelper(this);
        etDesc = findViewById(R.id.et_descBox_Rec);
        tvdate = findViewById(R.id.rec_des_date);

        etDesc.setFocusable(true);
        etDesc.setFocusableInTouchMode(true);
        // Shared by onDateSet and the label's click handler, so each reopening of the picker
        // starts on the previous choice.
        final Calendar myCalendar = Calendar.getInstance();
        Intent intent = getIntent();
        // Assumes the caller put amount, accountID and acname into the extras; a missing accountID
        // reads as 0.
        Bundle bundle = intent.getExtras();
        final String amount = bundle.getString("amount");
        final int accountID = bundle.getInt("accountID");
        String accountName = bundle.getString("acname");
        tvAccountname.setText(accountName);

        textViewAm.setText(amount + " Rs.");


        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // Two layouts on purpose: dd-MM-yyyy for the label, yyyy-MM-dd for the database, where
        // lexical order equals chronological order.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final String formattedDate = df.format(c);
        final String dbDate = sf.format(myCalendar.getTime());
        tvdate.setText(formattedDate);
        // Gives recdate a value even if the picker is never opened; otherwise it would still be
        // null at Save.
        recdate = dbDate;

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // The picker's month is zero-based, as Calendar.MONTH is, so no adjustment: day 28
                // with month 11 shows 28-12-<year> and stores <year>-12-28.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                tvdate.setText(sdf.format(myCalendar.getTime()));
                String dbdateformat = "yyyy-MM-dd";
                SimpleDateFormat dbformat = new SimpleDateFormat(dbdateformat,Locale.US);
                recdate = dbformat.format(myCalendar.getTime());
            }

        };
        tvdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date currently held in myCalendar.
                DatePickerDialog datePickerDialog = new DatePickerDialog(DescReceiptActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }

        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String desc = etDesc.getText().toString();
                // Strips the intent's amount string with trimCommaOfString; the label text with "
                // Rs." is not used.
                String amt = NumberTextWatcherForThousands.trimCommaOfString(amount);

                // The return value only chooses which toast appears; navigation below follows
                // either way.
                boolean isInserted = databaseHelper.insertReceipt(accountID, amt, desc, recdate);
                if (isInserted)
                    Toast.makeText(DescReceiptActivity.this, "Data Saved", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(DescReceiptActivity.this, "Data not saved", Toast.LENGTH_SHORT).show();

                // Opens HomeActivity on success or failure, leaving this activity on the back
                // stack.
                Intent intent2 = new Intent(DescReceiptActivity.this, HomeActivity.class);
                startActivity(intent2);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without inserting anything.
                finish();
            }
        });
    }
}
