/*
 * Lists payments in a date range, either for every account or for one account picked from a
 * spinner, with their summed total, and lets the user view, edit or delete a payment through
 * DatabaseHelper. onCreate builds the spinner with a trailing "All" entry, sets the range from the
 * first of the month to today, and wires up the date pickers and the show button. The spinner, the
 * show button and the edit dialog's Save reload the list through populateListView or
 * populateListViewWithAcId, depending on whether "All" is selected. Each loader replaces the
 * shared allPaymentsModelList and adapter and recomputes tvTotalAmount. The item-click and
 * context-menu handlers read that list by position.
 */
package com.evdanex.smartacapp.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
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
import com.evdanex.smartacapp.adapters.AllPaymentsAdapter;
import com.evdanex.smartacapp.adapters.CustomSpinnerAdapter;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
import com.evdanex.smartacapp.models.AccountsModel;
import com.evdanex.smartacapp.models.AllPaymentsModel;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllPaymentsActivity extends AppCompatActivity {

    TextView textViewfromDate;
    TextView textViewToDate;
    TextView tvTotalAmount;
    /**
     * Amount and date of the payment being edited, captured before any change; updatePayment
     * receives them alongside the new values.
     */
    String previouspayment = "";
    String previousdate = "";
    ImageButton showPayments;
    /**
     * Range bounds in yyyy-MM-dd form, set in onCreate and by the two date pickers; changing them
     * alone does not reload anything, only a spinner change, the show button or a save does.
     */
    String startDate;
    String endDate;
    /**
     * Id and name of the spinner's current entry; the pair acID 0 with name "All" selects the
     * all-accounts query in every handler below.
     */
    int acID;
    String accountName;
    List<AccountsModel> accountsModelsList;
    AppCompatSpinner spinner;
    LinearLayout noAccounts;
    DatabaseHelper databaseHelper;
    /**
     * Must stay the list the current adapter shows, because item clicks and context-menu actions
     * index it by adapter position.
     */
    List<AllPaymentsModel> allPaymentsModelList;
    AllPaymentsAdapter allPaymentsAdapter;
    /**
     * Date to save for the edited payment; it starts as the stored date, so Save keeps that date
     * unless the picker replaces it.
     */
    String dateS;
    ListView listView;
    private CustomSpinnerAdapter spinnerAdapter;
    /**
     * updatedAcId is the account to save and previousAcId the payment's account before the edit;
     * updatedID is read from the payment when Save is pressed.
     */
    int updatedID;
    int updatedAcId;
    int previousAcId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_payments);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("All Payments");
        setSupportActionBar(toolbar);

        textViewfromDate = findViewById(R.id.tvfromDate);
        textViewToDate = findViewById(R.id.tvtoDate);
        showPayments = findViewById(R.id.btnShowDates);
        spinner = findViewById(R.id.spinner);
        noAccounts = findViewById(R.id.noAccountsToAllP);
        listView = findViewById(R.id.all_payments_list_view);
        tvTotalAmount = findViewById(R.id.tvTotal);

        databaseHelper = new DatabaseHelper(AllPaymentsActivity.this);
        allPaymentsModelList = new ArrayList<>();
        // "All" is appended after these rows, so it sits at index size - 1 until the list is
        // sorted.
        accountsModelsList = databaseHelper.getAccNameForPayment();

        final Calendar cal = Calendar.getInstance();
        final Calendar calendar = Calendar.getInstance();

        // Extra "All" entry (account id 0) shows payments of every account
        AccountsModel accountsModel = new AccountsModel();
        accountsModel.setAccName("All");

        accountsModelsList.add(accountsModel);
        
        spinnerAdapter = new CustomSpinnerAdapter(accountsModelsList, this);
        spinner.setAdapter(spinnerAdapter);
        // Selects the "All" entry just appended as the last item; the selection listener then
        // reloads from the startDate and endDate fields.
        spinner.setSelection(spinnerAdapter.getCount() - 1);
        spinnerAdapter.notifyDataSetChanged();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes accountsModelsList in its current order, so sorting that
                // list changes which account each position means.
                accountName = accountsModelsList.get(position).getAccName();
                acID = accountsModelsList.get(position).getAccId();

                // Both tests must hold: a real account named "All" with a nonzero id, or id 0
                // under another name, still goes through the per-account query.
                if (acID == 0 && accountName.equals("All")) {
                    populateListView(startDate, endDate);
                } else {
                    populateListViewWithAcId(startDate, endDate, acID);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the day field changes, so the time of day stays at now; the formatted strings drop
        // the time anyway.
        Calendar firstOfMonth = Calendar.getInstance();
        firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);

        String fromDate = new SimpleDateFormat("dd-MM-yyyy").format(firstOfMonth.getTime());
        // The label uses dd-MM-yyyy and the query string yyyy-MM-dd, both taken from the same
        // moment so they name the same day.
        String fromDateForDb = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(firstOfMonth.getTime());

        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        String todate = new SimpleDateFormat("dd-MM-yyyy").format(currentTime);
        String todateForDB = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());

        textViewfromDate.setText(fromDate);
        textViewToDate.setText(todate);
        // This first load uses the local strings; startDate and endDate are assigned only after
        // this call, and every later handler reads those fields.
        populateListView(fromDateForDb, todateForDB);
        startDate = fromDateForDb;
        endDate = todateForDB;

        // cal is both the picker's starting value and where the pick is written, so reopening
        // starts at the last pick; it begins at today, not at the first of the month shown.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                textViewfromDate.setText(dateFormat.format(cal.getTime()));

                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                startDate = dateFormat.format(cal.getTime());
            }
        };

        textViewfromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(AllPaymentsActivity.this, date, cal.get(Calendar.YEAR), cal
                        .get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Same pattern for the end date with its own calendar, so the two pickers never change
        // each other's values.
        final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                textViewToDate.setText(sdf.format(calendar.getTime()));

                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                endDate = sdf.format(calendar.getTime());
            }
        };

        textViewToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AllPaymentsActivity.this, date1, calendar.get(Calendar.YEAR), calendar
                        .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        showPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Always queries by acID, even for "All"; in that case populateListView at the end
                // replaces the list, adapter and total with the all-accounts result.
                allPaymentsModelList = databaseHelper.getPaymentswithDatesAndAcc(startDate, endDate, acID);
                allPaymentsAdapter = new AllPaymentsAdapter(allPaymentsModelList, getApplicationContext());
                tvTotalAmount.setText("0");
                // The running sum lives in tvTotalAmount as plain digits and is parsed back on
                // each pass: amounts "100" and "250" take it from "0" to "100" to "350".
                for (int j = 0; j <= allPaymentsModelList.size() - 1; j++) {
                    Log.v("javalist", allPaymentsModelList.get(j).getAmount());
                    // Integer.parseInt throws NumberFormatException on an amount that is not a
                    // plain integer string, which would stop the handler.
                    int a = Integer.parseInt(allPaymentsModelList.get(j).getAmount());
                    a = a + Integer.parseInt(tvTotalAmount.getText().toString());
                    tvTotalAmount.setText(String.valueOf(a));
                }
                // Formatting happens once after the loop, because the loop must parse unformatted
                // digits; later arithmetic first strips the formatting with trimCommaOfString, as
                // the delete handler does.
                tvTotalAmount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(tvTotalAmount.getText().toString()));
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(allPaymentsAdapter);
                allPaymentsAdapter.notifyDataSetChanged();
                if (acID == 0 && accountName.equals("All")) {
                    populateListView(startDate, endDate);
                }
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the list field, which matches the list shown as
                // long as the list and adapter are always replaced together.
                AllPaymentsModel allPaymentsModel = allPaymentsModelList.get(position);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AllPaymentsActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.show_rp_details_dialog, null);

                TextView heading = dialogView.findViewById(R.id.tv_heading);
                heading.setText("Payment Detail");
                TextView detailDate = dialogView.findViewById(R.id.detail_date);
                TextView detailAccount = dialogView.findViewById(R.id.detail_account);
                TextView detailAmount = dialogView.findViewById(R.id.detail_amount);
                TextView detailDescription = dialogView.findViewById(R.id.detail_description);

                // The stored date is converted for display by HomeActivity.parseDatetoddMMyyyy,
                // and the account name is looked up by the payment's account id.
                detailDate.setText(HomeActivity.parseDatetoddMMyyyy(allPaymentsModel.getDate()));
                detailAccount.setText(databaseHelper.getAccountName(allPaymentsModel.getAcId()));
                detailAmount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(allPaymentsModel.getAmount()));
                detailDescription.setText(allPaymentsModel.getDescription());


                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.setView(dialogView);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

    }

    private void populateListView(String date, String date2) {

        // Replaces the list field and builds a new adapter on it in the same branch, so position
        // lookups elsewhere stay aligned.
        allPaymentsModelList = databaseHelper.getPaymentsWithDates(date, date2);
        if (allPaymentsModelList.size() > 0) {
            tvTotalAmount.setText("0");
            noAccounts.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            allPaymentsAdapter = new AllPaymentsAdapter(allPaymentsModelList, this);
            listView.setAdapter(allPaymentsAdapter);
            // Same digit-by-digit running sum as the show button, starting from the "0" written
            // above.
            for (int j = 0; j <= allPaymentsModelList.size() - 1; j++) {
                Log.v("javalist", allPaymentsModelList.get(j).getAmount());
                int a = Integer.parseInt(allPaymentsModelList.get(j).getAmount());
                a = a + Integer.parseInt(tvTotalAmount.getText().toString());
                tvTotalAmount.setText(String.valueOf(a));
            }
            tvTotalAmount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(tvTotalAmount.getText().toString()));
            allPaymentsAdapter.notifyDataSetChanged();
            // The context menu is registered only in this non-empty branch;
            // populateListViewWithAcId never registers it.
            registerForContextMenu(listView);
        } else if (allPaymentsModelList.size() == 0) {
            tvTotalAmount.setText("0");
            noAccounts.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
    }

    private void populateListViewWithAcId(String date, String date2, int ac_Id) {

        allPaymentsModelList = databaseHelper.getPaymentswithDatesAndAcc(date, date2, ac_Id);

        tvTotalAmount.setText("0");
        // When empty for a real account, the list is removed from layout and a toast shown, with
        // the total left at "0"; an empty result under "All" falls through and shows an empty
        // adapter. The noAccounts placeholder is not touched here either way.
        if (allPaymentsModelList.size() == 0 && !accountName.equals("All")) {
            listView.setVisibility(View.GONE);
            Toast.makeText(this, "No data to show !", Toast.LENGTH_SHORT).show();
        } else {
            listView.setVisibility(View.VISIBLE);
            allPaymentsAdapter = new AllPaymentsAdapter(allPaymentsModelList, getApplicationContext());
            listView.setAdapter(allPaymentsAdapter);
            for (int j = 0; j <= allPaymentsModelList.size() - 1; j++) {
                Log.v("javalist", allPaymentsModelList.get(j).getAmount());
                int a = Integer.parseInt(allPaymentsModelList.get(j).getAmount());
                a = a + Integer.parseInt(tvTotalAmount.getText().toString());
                tvTotalAmount.setText(String.valueOf(a));
            }
            tvTotalAmount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(tvTotalAmount.getText().toString()));

            allPaymentsAdapter.notifyDataSetChanged();
        }
    }

    public void sortSpinnerList() {
        // Sorts in place with String.compareTo, which is case-sensitive, so uppercase names come
        // before lowercase and "All" leaves its last slot; a null name would throw. The spinner
        // keeps its selected position, not its selected account.
        Collections.sort(accountsModelsList, new Comparator<AccountsModel>() {
            @Override
            public int compare(AccountsModel o1, AccountsModel o2) {
                return o1.getAccName().compareTo(o2.getAccName());
            }
        });
        spinnerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen; the superclass is still called and its result
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = getMenuInflater();
        // menu_items supplies the edit and delete entries handled in onContextItemSelected.
        menuInflater.inflate(R.menu.menu_items, menu);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // info.position indexes the list as it was when the menu opened; the model captured here
        // is the one edited or deleted, even if the list is reloaded meanwhile.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final AllPaymentsModel allPayments = allPaymentsModelList.get(info.position);
        int id = item.getItemId();
        switch (id) {
            case R.id.edit:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.edit_all_payments_dialog, null);

                final TextView tvDate = dialogView.findViewById(R.id.ed_tv_date_ap);
                final EditText etAcName = dialogView.findViewById(R.id.ed_et_acName_ap);
                final EditText etAmount = dialogView.findViewById(R.id.ed_et_amount_ap);
                final EditText etDesc = dialogView.findViewById(R.id.ed_et_desc_ap);

                // The account field takes no typing; a click opens the search dialog instead.
                etAcName.setFocusable(false);
                etAcName.setFocusableInTouchMode(false);

                // The stored date string is shown as is until the picker writes a dd-MM-yyyy value
                // over it.
                tvDate.setText(allPayments.getDate());
                etAcName.setText(databaseHelper.getAccountName(allPayments.getAcId()));
                etAmount.setText(allPayments.getAmount());
                // Captured before the dialog changes anything, so the update call can tell old
                // values from new ones.
                previouspayment = allPayments.getAmount();
                previousdate = allPayments.getDate();
                etDesc.setText(allPayments.getDescription());

                // The edited account and the search list are the dialog's own, so the spinner's
                // acID and accountsModelsList stay as they are.
                updatedAcId = allPayments.getAcId();
                previousAcId = allPayments.getAcId();
                // The searchable account list is loaded fresh each time the edit dialog opens.
                final ArrayList<AccountsModel> searchableAccounts = databaseHelper.getAccountforSearchable();
                etAcName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking an account replaces updatedAcId; previousAcId keeps the payment's
                        // own account for the server's WHERE.
                        new SimpleSearchDialogCompat<>(AllPaymentsActivity.this, "Search...",
                                "What are you looking for...?", null, searchableAccounts,
                                new SearchResultListener<AccountsModel>() {
                                    @Override
                                    public void onSelected(BaseSearchDialogCompat dialog, AccountsModel item, int position) {
                                        dialog.dismiss();
                                        etAcName.setText(item.getTitle());
                                        updatedAcId = item.getAccId();
                                    }
                                }).show();
                    }
                });


                // The picker starts at today rather than at the payment's date.
                final Calendar calendar = Calendar.getInstance();
                dateS = allPayments.getDate();
                final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        SimpleDateFormat displaySdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        SimpleDateFormat dbSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                        tvDate.setText(displaySdf.format(calendar.getTime()));
                        // The label gets dd-MM-yyyy while dateS gets yyyy-MM-dd, the form the list
                        // queries use.
                        dateS = dbSdf.format(calendar.getTime());
                    }
                };

                tvDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(AllPaymentsActivity.this, date, calendar.get(Calendar.YEAR), calendar
                                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });

                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The amount text passes through trimCommaOfString before saving, so the
                        // stored amount is the plain digit string that the totals'
                        // Integer.parseInt expects.
                        String finalAmt = etAmount.getText().toString();
                        finalAmt = NumberTextWatcherForThousands.trimCommaOfString(finalAmt);
                        String finalDesc = etDesc.getText().toString();

                        updatedID = allPayments.getId();
                        // Only a true result changes the in-memory model; on failure nothing is
                        // updated and a toast reports it.
                        boolean isUpdated = databaseHelper.updatePayment(updatedID, updatedAcId, finalAmt, finalDesc, dateS, previouspayment, previousdate, previousAcId);
                        if (isUpdated) {

                            // The in-memory model is updated and then the list is reloaded for the
                            // current range and the account the spinner shows.
                            allPayments.setDate(dateS);
                            allPayments.setAcId(updatedAcId);
                            allPayments.setAmount(finalAmt);
                            allPayments.setDescription(finalDesc);
                            if (acID == 0 && accountName.equals("All")) {
                                populateListView(startDate, endDate);
                            } else {
                                populateListViewWithAcId(startDate, endDate, acID);
                            }
                            // allPaymentsAdapter here is whichever adapter the reload just above
                            // last assigned.
                            allPaymentsAdapter.notifyDataSetChanged();


                            Toast.makeText(AllPaymentsActivity.this, "Updated", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AllPaymentsActivity.this, "Update Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                break;

            case R.id.delete:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                View dialogView2 = getLayoutInflater().inflate(R.layout.delete_payment_dialog, null);

                builder1.setPositiveButton("delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete is keyed on the id, date and amount of the model captured
                        // when the menu opened.
                        boolean isDeleted = databaseHelper.deletePayment(allPayments.getId(), allPayments.getDate(), allPayments.getAmount());
                        if (isDeleted) {
                            // Removes the entry at the menu's position from the list field, then
                            // asks the adapter to redraw.
                            allPaymentsModelList.remove(info.position);
                            allPaymentsAdapter.notifyDataSetChanged();
                            // The total drops by the deleted amount.
                            int total = Integer.parseInt(NumberTextWatcherForThousands.trimCommaOfString(tvTotalAmount.getText().toString())) - Integer.parseInt(allPayments.getAmount());
                            // Example: a shown total that trims to 1250 and a deleted amount of
                            // 250 give 1000, which is formatted again before display.
                            tvTotalAmount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(String.valueOf(total)));
                            Toast.makeText(AllPaymentsActivity.this, "Deleted", Toast.LENGTH_SHORT).show();

                            // A sync record tagged "paymentdelete" is queued only after a
                            // successful delete, carrying the payment's fields, its original entry
                            // date and HomeActivity.userEmail.
                            databaseHelper.insertSync(allPayments.getAcId(), HomeActivity.userEmail, allPayments.getAmount(), allPayments.getDescription(), allPayments.getDate(), "paymentdelete", allPayments.getEntryDate());

                        } else {
                            Toast.makeText(AllPaymentsActivity.this, "Not Deleted", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder1.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder1.setView(dialogView2);
                AlertDialog alertDialog1 = builder1.create();
                alertDialog1.show();

                break;
        }
        // The superclass result is returned for every menu item, including edit and delete.
        return super.onContextItemSelected(item);
    }

}
