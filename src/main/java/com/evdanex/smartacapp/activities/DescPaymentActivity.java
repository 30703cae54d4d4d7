/*
 * Records one receipt against an account. The amount, account id and account name arrive as intent
 * extras, and the user types a description and may change the date. Save writes the row with
 * DatabaseHelper.insertPayment. The field paydate is shared by onCreate, the date-picker listener
 * and the Save handler, so the last date set is the one stored. After Save, a toast reports the
 * insert result and HomeActivity starts; Back only finishes.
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

public class DescPaymentActivity extends AppCompatActivity {
    TextView textViewAm, tvAccountname, tvdate;
    Button save, back;
    EditText etDesc;
    DatabaseHelper databaseHelper;
    /**
     * Date to store, always in yyyy-MM-dd form; it starts as today and each picked date overwrites
     * it.
     */
    String paydate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc_payment);
        textViewAm = findViewById(R.id.tv_intentAmount);
        save = findViewById(R.id.btn_desc_save);
        back = findViewById(R.id.btn_desc_back);
        tvAccountname = findViewById(R.id.accountname);
        databaseHelper = new DatabaseHelper(this);
        etDesc = findViewById(R.id.et_descBox);
        tvdate = findViewById(R.id.pay_des_date);

        etDesc.setFocusable(true);
        etDesc.setFocusableInTouchMode(true);
        // The picker listener and the click handler share this one Calendar, so the dialog reopens
        // on the last chosen date rather than today.
        final Calendar myCalendar = Calendar.getInstance();
        Intent intent = getIntent();
        // The launching intent must carry extras; amount and acname are read as strings and
        // accountID as an int, which Bundle gives as 0 when the key is absent.
        Bundle bundle = intent.getExtras();
        final String amount = bundle.getString("amount");
        final int accountID = bundle.getInt("accountID");
        String accountName = bundle.getString("acname");
        tvAccountname.setText(accountName);

        textViewAm.setText(amount+" Rs.");


        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // The user sees dd-MM-yyyy, while the database gets yyyy-MM-dd, where string order matches
        // date order.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final String formattedDate = df.format(c);
        final String dbDate = sf.format(myCalendar.getTime());
        tvdate.setText(formattedDate);
        // Without this default, saving before touching the date would store null.
        paydate = dbDate;

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based like Calendar.MONTH, so it is set unchanged; day 5
                // with monthOfYear 2 shows 05-03-<year> and stores <year>-03-05.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                tvdate.setText(sdf.format(myCalendar.getTime()));
                String dbdateformat = "yyyy-MM-dd";
                SimpleDateFormat dbformat = new SimpleDateFormat(dbdateformat,Locale.US);
                paydate = dbformat.format(myCalendar.getTime());
            }

        };
        tvdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(DescPaymentActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }

        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String desc = etDesc.getText().toString();
                // The raw intent amount, not the label text with its " Rs." suffix, goes through
                // trimCommaOfString before storage.
                String amt = NumberTextWatcherForThousands.trimCommaOfString(amount);

                // Stores the intent's accountID, the description as typed now, and paydate as last
                // set by the default or the picker.
                boolean isInserted = databaseHelper.insertPayment(accountID,amt,desc,paydate);
                if (isInserted)
                    Toast.makeText(DescPaymentActivity.this, "Data Saved", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(DescPaymentActivity.this, "Data not saved", Toast.LENGTH_SHORT).show();



                    // HomeActivity starts whether or not the insert succeeded, and this screen
                    // stays beneath it on the back stack.
                    Intent intent1 =new Intent(DescPaymentActivity.this, HomeActivity.class);
                    startActivity(intent1);


            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without writing anything to the database.
                finish();
            }
        });
    }
}
