/*
 * Lists receipts from the local database for a date range, optionally narrowed to one account, and
 * shows the sum of their amounts. onCreate first loads every account's receipts from the first of
 * the current month to today. It then wires a spinner, two date pickers and a show button, which
 * all work through the shared fields startDate, endDate, acID and accountName. Picking a date only
 * stores it; the list reloads when the spinner selection changes or the show button is pressed.
 * Tapping a row opens a read-only detail dialog, and a long press offers edit or delete, each of
 * which writes to the database and then refreshes the list and total on success.
 */
package com.evdanex.smartacapp.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.adapters.AllReceiptsAdapter;
import com.evdanex.smartacapp.adapters.CustomSpinnerAdapter;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
import com.evdanex.smartacapp.models.AccountsModel;
import com.evdanex.smartacapp.models.AllReceiptsModel;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllReceiptsActivity extends AppCompatActivity {
    TextView textViewfromDate,textViewToDate;
    ImageButton showReceipts;
    AppCompatSpinner spinner;
    private CustomSpinnerAdapter spinnerAdapter;
    LinearLayout noAccounts;
    ListView listView;
    List<AccountsModel> accountsModelsList;
    DatabaseHelper databaseHelper;
    List<AllReceiptsModel> allReceiptModelList;
    AllReceiptsAdapter allReceiptsAdapter;
    /**
     * Query bounds in yyyy-MM-dd form. The date pickers overwrite them, and the spinner listener,
     * the show button and a successful edit all read them, so a newly picked range takes effect
     * only on the next of those events.
     */
    String startDate,endDate;
    /**
     * accountName and acID are written only by the spinner listener, and the other handlers use
     * them to tell whether the "All" entry or a single account is active.
     */
    String accountName;
    int acID;
    TextView tvTotalAmount;
    /**
     * The edit dialog's state lives in fields because its anonymous listeners reassign it, and
     * Java does not allow that for captured locals. previousreceipt, previousdate and
     * previousAccId snapshot the receipt before editing and are passed to updateReceipt next to
     * the new values.
     */
    int updatedID;
    int updatedAcId;
    String dateS;
    String previousreceipt = "";
    String previousdate = "";
    int previousAccId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_receipts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("All Receipts");
        setSupportActionBar(toolbar);
        textViewfromDate = findViewById(R.id.tvfromDateRec);
        textViewToDate = findViewById(R.id.tvtoDateRec);
        showReceipts = findViewById(R.id.btnShowDatesRec);
        spinner = findViewById(R.id.spinner_rec);
        noAccounts = findViewById(R.id.noAccountsToAllR);
        listView = findViewById(R.id.all_receipts_list_view);
        tvTotalAmount = findViewById(R.id.tvTotal);

        databaseHelper = new DatabaseHelper(AllReceiptsActivity.this);
        // The listener looks up spinner position i directly in this list, so appending the "All"
        // entry below makes it reachable at the last position.
        accountsModelsList = databaseHelper.getAccNameForPayment();
        allReceiptModelList = new ArrayList<>();
        // Separate calendars back the from and to pickers, so each reopens on the date last chosen
        // in it; both start at the current moment.
        Calendar myCalendar = Calendar.getInstance();
        Calendar myCalendar1 = Calendar.getInstance();

        // After this, long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

         // A model with only its name set stands for every account; the handlers treat the
         // selection as "All" when its id reads 0 and its name is "All".
         final AccountsModel accountsModel = new AccountsModel();
         accountsModel.setAccName("All");
         accountsModelsList.add(accountsModel);
        spinnerAdapter = new CustomSpinnerAdapter(accountsModelsList, AllReceiptsActivity.this);
        spinner.setAdapter(spinnerAdapter);
        // Selects the last adapter position, where the "All" entry was appended, so the screen
        // starts on every account.
        spinner.setSelection(spinnerAdapter.getCount() - 1);
        spinnerAdapter.notifyDataSetChanged();

        // The default range starts on day 1 of the current month. It is written dd-MM-yyyy for
        // display and yyyy-MM-dd with Locale.US for the database, so the query string keeps a
        // fixed digit form and order whatever the device locale.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        String fromDate = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
        String fromDateForDb = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        String todate = new SimpleDateFormat("dd-MM-yyyy").format(currentTime);
        String todateForDB = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
        textViewfromDate.setText(fromDate);
        textViewToDate.setText(todate);
        // The initial load uses the local strings. The fields are assigned right after, and they
        // must hold values before the spinner listener or the show button runs, because both pass
        // them to the database.
        populateListViewRec(fromDateForDb, todateForDB);
        startDate = fromDateForDb;
        endDate = todateForDB;

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                accountName = accountsModelsList.get(i).getAccName();
                acID = accountsModelsList.get(i).getAccId();
                // acID is also read by the show button. Its value is whatever was selected last.
                if (acID == 0 && accountName.equals("All")) {
                    populateListViewRec(startDate, endDate);
                } else {
                    populateListViewWithAcIdRec(startDate, endDate, acID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The label and the query field are formatted from the same calendar instance, so
                // they always name the same day. Nothing is reloaded here.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dayStr = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar.getTime());
                textViewfromDate.setText(dayStr);
                startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
            }
        };

        textViewfromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on myCalendar's current fields, which are today's until a date
                // has been picked.
                new DatePickerDialog(AllReceiptsActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        final DatePickerDialog.OnDateSetListener dateto = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Mirrors the from picker, writing the to label and endDate from myCalendar1.
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dayStr = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar1.getTime());
                textViewToDate.setText(dayStr);
                endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar1.getTime());
            }
        };

        textViewToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(AllReceiptsActivity.this, dateto, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        showReceipts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This queries by acID even when "All" is active; in that case the block at the
                // end reloads through populateListViewRec, which replaces this list, adapter and
                // total.
                allReceiptModelList = databaseHelper.getReceiptswithDatesAndAcc(startDate, endDate, acID);
                allReceiptsAdapter = new AllReceiptsAdapter(allReceiptModelList, getApplicationContext());
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(allReceiptsAdapter);
                // The total is rebuilt by resetting the label to "0" and adding each amount to the
                // parsed label text. With amounts "1500" and "2500" the label reads 0, then 1500,
                // then 4000, before it is passed to getDecimalFormattedString. Each amount must be
                // a plain integer string, or Integer.parseInt throws NumberFormatException.
                tvTotalAmount.setText("0");
                for (int i = 0; i <= allReceiptModelList.size() - 1; i++) {
                    Log.v("javalist", allReceiptModelList.get(i).getAmount());
                    int value = Integer.parseInt(allReceiptModelList.get(i).getAmount());
                    tvTotalAmount.setText(String.valueOf(Integer.parseInt(tvTotalAmount.getText().toString()) + value));
                }
                tvTotalAmount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(tvTotalAmount.getText().toString()));
                allReceiptsAdapter.notifyDataSetChanged();
                // Only this branch also updates the empty view and the list visibility, through
                // populateListViewRec.
                if (acID == 0 && accountName.equals("All")) {
                    populateListViewRec(startDate, endDate);
                }
            }
        });
        // Enables the up arrow that onOptionsItemSelected handles.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each load reassigns allReceiptModelList and, when rows are shown, installs a new
                // adapter over it, so position i matches the tapped row.
                AllReceiptsModel p = allReceiptModelList.get(i);
                AlertDialog.Builder builder = new AlertDialog.Builder(AllReceiptsActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.show_rp_details_dialog, null);
                TextView heading = dialogView.findViewById(R.id.tv_heading);
                heading.setText("Receipt Detail");
                TextView date = dialogView.findViewById(R.id.detail_date);
                TextView acName = dialogView.findViewById(R.id.detail_account);
                TextView amount = dialogView.findViewById(R.id.detail_amount);
                TextView description = dialogView.findViewById(R.id.detail_description);
                // The stored date goes through HomeActivity.parseDatetoddMMyyyy for display. The
                // account name is looked up by id on each tap, because the model holds only the
                // id.
                date.setText(HomeActivity.parseDatetoddMMyyyy(p.getDate()));
                acName.setText(databaseHelper.getAccountName(p.getAcId()));
                amount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(p.getAmount()));
                description.setText(p.getDescription());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setView(dialogView);
                builder.create().show();
            }
        });

    }

    /**
     * Loads every account's receipts between sta and end, given as yyyy-MM-dd. It shows the list
     * and the formatted total, or the empty view and a total of 0 when nothing matches.
     */
    private void populateListViewRec(String sta, String end) {
        allReceiptModelList = databaseHelper.getReceiptsWithDates(sta, end);
        int size = allReceiptModelList.size();
        if (size > 0) {
            tvTotalAmount.setText("0");
            // INVISIBLE, unlike GONE, keeps the empty view's space in the layout.
            noAccounts.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            allReceiptsAdapter = new AllReceiptsAdapter(allReceiptModelList, getApplicationContext());
            listView.setAdapter(allReceiptsAdapter);
            for (int i = 0; i <= allReceiptModelList.size() - 1; i++) {
                Log.v("javalist", allReceiptModelList.get(i).getAmount());
                int value = Integer.parseInt(allReceiptModelList.get(i).getAmount());
                tvTotalAmount.setText(String.valueOf(Integer.parseInt(tvTotalAmount.getText().toString()) + value));
            }
            tvTotalAmount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(tvTotalAmount.getText().toString()));
            allReceiptsAdapter.notifyDataSetChanged();
        }else if (allReceiptModelList.size()==0){
            tvTotalAmount.setText("0");
            noAccounts.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes the screen; every other item falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home ) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads one account's receipts between sta and end, both yyyy-MM-dd, and sums them in the same
     * way as populateListViewRec. When nothing matches and a single account is selected, it hides
     * the list with GONE and shows a toast. An empty result under "All" still installs an empty
     * adapter. This method never changes the noAccounts view, which keeps whatever visibility the
     * last all-accounts load gave it.
     */
    private void populateListViewWithAcIdRec(String sta, String end, int acId) {
        allReceiptModelList = databaseHelper.getReceiptswithDatesAndAcc(sta, end, acId);
        // The total is reset before the size check, so the empty branch leaves it at 0.
        tvTotalAmount.setText("0");
        int size = allReceiptModelList.size();
        if (size == 0 && !accountName.equals("All")) {
            listView.setVisibility(View.GONE);
            Toast.makeText(this, "No data to show !", Toast.LENGTH_SHORT).show();
        } else {
            listView.setVisibility(View.VISIBLE);
            allReceiptsAdapter = new AllReceiptsAdapter(allReceiptModelList, getApplicationContext());
            listView.setAdapter(allReceiptsAdapter);
            for (int i = 0; i <= allReceiptModelList.size() - 1; i++) {
                Log.v("javalist", allReceiptModelList.get(i).getAmount());
                int value = Integer.parseInt(allReceiptModelList.get(i).getAmount());
                tvTotalAmount.setText(String.valueOf(Integer.parseInt(tvTotalAmount.getText().toString()) + value));
            }
            tvTotalAmount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(tvTotalAmount.getText().toString()));
            allReceiptsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = getMenuInflater();
        // Every long-pressed row gets the same menu, whose delete and edit ids
        // onContextItemSelected switches on.
        menuInflater.inflate(R.menu.menu_items, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info carries the long-pressed row's position. It is resolved to its model
        // before the switch, so both dialogs hold that receipt's model.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final AllReceiptsModel allReceiptModel = allReceiptModelList.get(info.position);
        switch (item.getItemId()) {
            case R.id.delete:
                 AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
                 LayoutInflater deleteInflater = getLayoutInflater();
                 final View deleteView = deleteInflater.inflate(R.layout.delete_receipt_dialog,null);
                 deleteDialog.setPositiveButton("delete",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String date = allReceiptModel.getDate();
                        String amount = allReceiptModel.getAmount();
                        // deleteReceipt receives the receipt's date and amount as well as its id;
                        // the list and total change only if it reports success.
                        boolean isDeleted = databaseHelper.deleteReceipt(allReceiptModel.getId(),date,amount);
                        if (isDeleted){
                            // Removal uses the position captured when the menu opened, and the
                            // adapter is then notified to redraw.
                            allReceiptModelList.remove(info.position);
                            allReceiptsAdapter.notifyDataSetChanged();
                            // The total drops by the deleted amount.
                            int total = Integer.parseInt(NumberTextWatcherForThousands.trimCommaOfString(tvTotalAmount.getText().toString())) - Integer.parseInt(amount);
                            // With a total that parses to 4000 and a deleted amount of 1500, the
                            // label is set from "2500" through getDecimalFormattedString.
                            tvTotalAmount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(String.valueOf(total)));
                            Toast.makeText(AllReceiptsActivity.this,"Deleted",Toast.LENGTH_SHORT).show();
                            // The sync record is written only after a successful delete. It uses
                            // the receipt's own account id.
                            databaseHelper.insertSync(allReceiptModel.getAcId(),HomeActivity.userEmail,allReceiptModel.getAmount(),allReceiptModel.getDescription(),allReceiptModel.getDate(),
                                    "reciptdelete",allReceiptModel.getEntryDate());
                        }else {
                            Toast.makeText(AllReceiptsActivity.this,"Not Deleted",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                deleteDialog.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }

                });
                deleteDialog.setView(deleteView);
                deleteDialog.create().show();
                break;
                case R.id.edit:
                    final AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    final View editView = inflater.inflate(R.layout.edit_all_receipts_dialog,null);
                    final TextView tvDate = editView.findViewById(R.id.ed_tv_date_ap);
                    final EditText etAcName = editView.findViewById(R.id.ed_et_acName_ap);
                    final EditText etAmount = editView.findViewById(R.id.ed_et_amount_ap);
                    final EditText etDesc = editView.findViewById(R.id.ed_et_desc_ap);
                    // The account field cannot take focus, so the only way to change it is the
                    // search dialog opened by its click listener.
                    etAcName.setFocusable(false);
                    etAcName.setFocusableInTouchMode(false);
                    // At first the date label shows the stored string unchanged; only a date
                    // picked below is shown as dd-MM-yyyy.
                    tvDate.setText(allReceiptModel.getDate());
                    etAcName.setText(databaseHelper.getAccountName(allReceiptModel.getAcId()));
                    etAmount.setText(allReceiptModel.getAmount());
                    etDesc.setText(allReceiptModel.getDescription());
                    // These snapshots are taken before any edit, so updateReceipt receives the old
                    // amount and date alongside the new ones.
                    previousreceipt = allReceiptModel.getAmount();
                    previousdate = allReceiptModel.getDate();
                    // The edited account and the search list are the dialog's own, so the spinner's
                    // acID and accountsModelsList stay as they are.
                    updatedAcId = allReceiptModel.getAcId();
                    previousAccId = allReceiptModel.getAcId();
                    // The search list is loaded once per edit dialog and reused each time the
                    // search dialog opens.
                    final ArrayList<AccountsModel> searchableAccounts = databaseHelper.getAccountforSearchable();
                    etAcName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SimpleSearchDialogCompat(AllReceiptsActivity.this, "Search...",
                                    "What are you looking for...?", null, searchableAccounts,
                                    new SearchResultListener() {
                                        @Override
                                        public void onSelected(BaseSearchDialogCompat dialog,
                                                               Object item, int position) {
                                            dialog.dismiss();
                                            // The cast holds because searchableAccounts is
                                            // declared as a list of AccountsModel.
                                            AccountsModel accountsModel = (AccountsModel) item;
                                            etAcName.setText(accountsModel.getTitle());
                                            // Choosing an account sets updatedAcId; previousAccId
                                            // keeps the receipt's own account for the server's WHERE.
                                            updatedAcId = accountsModel.getAccId();
                                        }
                                    }).show();
                        }
                    });
                    // dateS starts as the stored date, so saving without picking keeps it; the
                    // picker below replaces it with a yyyy-MM-dd string.
                    dateS = allReceiptModel.getDate();
                    // This calendar starts at the current moment, so the edit picker opens on
                    // today rather than on the receipt's date.
                    final Calendar myCalendar = Calendar.getInstance();
                    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, monthOfYear);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            String myFormat = "dd-MM-yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                            String myFormat1 = "yyyy-MM-dd";
                            SimpleDateFormat sdff = new SimpleDateFormat(myFormat1, Locale.US);
                            tvDate.setText(sdf.format(myCalendar.getTime()));
                            dateS = sdff.format(myCalendar.getTime());

                        }

                    };

                    tvDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new DatePickerDialog(AllReceiptsActivity.this, date, myCalendar
                                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                        }
                    });
                    editDialog.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed amount goes through trimCommaOfString before it is stored
                            // and set on the model.
                            String updatedAmount = NumberTextWatcherForThousands.trimCommaOfString(etAmount.getText().toString());
                            String updatedDescription = etDesc.getText().toString();
                            updatedID= allReceiptModel.getId();
                            // updatedAcId holds the receipt's own account unless an account was
                            // chosen in the search dialog, in which case it holds that one.
                            boolean isUpdated = databaseHelper.updateReceipt(updatedID, updatedAcId, updatedAmount, updatedDescription, dateS, previousreceipt
                                    , previousdate, previousAccId);
                            if (isUpdated) {
                                allReceiptModel.setDate(dateS);
                                allReceiptModel.setAcId(updatedID);
                                allReceiptModel.setAmount(updatedAmount);
                                allReceiptModel.setDescription(updatedDescription);
                                // After a successful update, the list is reloaded for the current
                                // range and the account the spinner shows. This replaces the
                                // in-memory edits made just above.
                                if (acID == 0 && accountName.equals("All")) {
                                    populateListViewRec(startDate, endDate);
                                } else {
                                    populateListViewWithAcIdRec(startDate, endDate, acID);
                                }
                                // This notifies the adapter that the reload just installed, or the
                                // previous one when the reload found nothing and left the adapter
                                // unchanged.
                                allReceiptsAdapter.notifyDataSetChanged();
                                Toast.makeText(AllReceiptsActivity.this, "Updated", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AllReceiptsActivity.this, "Update Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    editDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    editDialog.setView(editView);
                    editDialog.create().show();
                break;
        }
        // Both menu branches only open dialogs, so the return value is always the superclass
        // result; the database work runs later in the dialog buttons.
        return super.onContextItemSelected(item);

    }
}
