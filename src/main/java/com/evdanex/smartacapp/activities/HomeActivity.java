/*
 * Builds the start screen and hands each entry off to the payment or receipt screen. onCreate
 * stores the signed-in e-mail in the static userEmail and sends the queued statements once. It
 * then wires the amount field, the grid and five navigation buttons. onResume reloads
 * accountsModelList, so the grid follows account changes made elsewhere. A grid tap needs an
 * amount, and a dialog then picks payment or receipt; openEntry passes the amount, id and name as
 * extras.
 */
package com.evdanex.smartacapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.adapters.AccountsGridAdapter;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
import com.evdanex.smartacapp.models.AccountsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Start screen. It shows the signed-in user, takes an amount and lists the accounts; tapping an
 * account records the amount as a payment or a receipt against it. Its buttons open the other
 * screens, and queued server statements are sent from here when the network is up.
 */
public class HomeActivity extends AppCompatActivity {

    /** E-mail of the signed-in Google account, or null when nobody is signed in. */
    public static String userEmail;
    EditText etAmount;
    GridView gridView;
    DatabaseHelper databaseHelper;
    /**
     * Filled in onResume. Grid positions index into it, so it always matches the adapter set at
     * the same time.
     */
    List<AccountsModel> accountsModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Smart Accountant");

        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        // This is static and set on each creation, so other code reads whatever account was signed
        // in when this screen was last built. It is null when nobody is signed in.
        userEmail = googleSignInAccount == null ? null : googleSignInAccount.getEmail();
        toolbar.setSubtitle(userEmail == null ? "Not signed in" : userEmail);

        databaseHelper = new DatabaseHelper(this);
        // Called once per creation, before any view is wired.
        databaseHelper.sendQueuedQueries();

        etAmount = findViewById(R.id.et_amount);
        // The watcher adds thousands separators as the user types: the tests expect 1500 to show
        // as 1,500. The amount read below can therefore hold commas.
        etAmount.addTextChangedListener(new NumberTextWatcherForThousands(etAmount));
        gridView = findViewById(R.id.accounts_grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The amount is read at tap time and captured. An edit made while the dialog is
                // open does not reach openEntry.
                final String amount = etAmount.getText().toString();
                if (amount.isEmpty()) {
                    Toast.makeText(HomeActivity.this, "Enter an amount first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Grid positions follow accountsModelList order, so position 1 is the second
                // account loaded.
                final AccountsModel account = accountsModelList.get(position);
                new AlertDialog.Builder(HomeActivity.this)
                        .setTitle(account.getAccName())
                        .setPositiveButton("Payment", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Positive is Payment and negative is Receipt. Both pass the same
                                // amount and account.
                                openEntry(DescPaymentActivity.class, amount, account);
                            }
                        })
                        .setNegativeButton("Receipt", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openEntry(DescReceiptActivity.class, amount, account);
                            }
                        })
                        .show();
            }
        });

        opens(R.id.btn_accounts, AccountsActivity.class);
        opens(R.id.btn_payments, AllPaymentsActivity.class);
        opens(R.id.btn_receipts, AllReceiptsActivity.class);
        opens(R.id.btn_cashbook, CashBookActivity.class);
        opens(R.id.btn_ledger, LedgerActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        accountsModelList = databaseHelper.getAccountsInfo();
        // A new adapter is built on each resume from the list just read.
        gridView.setAdapter(new AccountsGridAdapter(accountsModelList, this));
    }

    /**
     * The entry screens read the extra keys amount, accountID and acname. The amount goes on still
     * formatted, for example "1,500".
     */
    private void openEntry(Class<?> screen, String amount, AccountsModel account) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("amount", amount);
        intent.putExtra("accountID", account.getAccId());
        intent.putExtra("acname", account.getAccName());
        startActivity(intent);
    }

    /**
     * Each button starts its screen with no extras.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }

    /**
     * A stored yyyy-MM-dd date as dd-MM-yyyy, e.g. 2024-03-05 gives 05-03-2024. Text that is not
     * such a date is returned as it is.
     */
    public static String parseDatetoddMMyyyy(String date) {
        try {
            // Locale.US keeps the digits ASCII on any device. parse reads only the leading date,
            // so "2024-03-05 10:00" gives 05-03-2024. The parse is lenient by default, so
            // "2024-13-05" rolls over to 05-01-2025.
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
