/*
 * Lists every stored account and drives adding, renaming and deleting them. The list is reread
 * from DatabaseHelper in onResume, so an account saved or changed on the icon screens is shown on
 * return. Adding and editing both go through askName, which calls its NameListener only with a
 * trimmed, non-empty name. The listener then starts the next screen and passes the name as an
 * extra. A delete works on accountsModelList, the list given to the adapter, and a static pair of
 * helpers turns a drawable id into the stored icon name and back.
 */
package com.evdanex.smartacapp.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.adapters.AccountsAdapter;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.models.AccountsModel;

import java.util.List;

/**
 * Lists the accounts with their balances. Add asks a name and goes on to the icon picker; a long
 * press edits (new name, then UpdateIconActivity) or deletes an account.
 */
public class AccountsActivity extends AppCompatActivity {

    ListView listView;
    DatabaseHelper databaseHelper;
    /**
     * Rows now shown. Context-menu positions index into this list, so it must be the same list
     * that was given to accountsAdapter.
     */
    List<AccountsModel> accountsModelList;
    AccountsAdapter accountsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Accounts");

        databaseHelper = new DatabaseHelper(this);
        listView = findViewById(R.id.accounts_list);
        // Registering gives each long-pressed row the menu inflated in onCreateContextMenu, with
        // that row's position in the menu info.
        registerForContextMenu(listView);

        findViewById(R.id.btn_add_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty prefill makes the add dialog start blank. Only the name travels from
                // here; the icon and the save are left to SelectIconForAccount.
                askName("New Account", "", new NameListener() {
                    @Override
                    public void onName(String name) {
                        Intent intent = new Intent(AccountsActivity.this, SelectIconForAccount.class);
                        intent.putExtra("accountName", name);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only in onCreate, so changes made on the icon screens
        // appear on return. A new adapter replaces the old one each time.
        accountsModelList = databaseHelper.getAccountsInfo();
        accountsAdapter = new AccountsAdapter(accountsModelList, this);
        listView.setAdapter(accountsAdapter);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_items, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast holds because the menu belongs to the registered ListView. info.position picks
        // the row in accountsModelList; for example, the first row gives 0.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final AccountsModel account = accountsModelList.get(info.position);
        switch (item.getItemId()) {
            case R.id.edit:
                askName("Edit Account", account.getAccName(), new NameListener() {
                    @Override
                    public void onName(String name) {
                        Intent intent = new Intent(AccountsActivity.this, UpdateIconActivity.class);
                        intent.putExtra("updatedName", name);
                        // UpdateIconActivity gets the old name, the id and the current icon as
                        // well as the new name. The tests expect the stored icon to stay when no
                        // new one is picked.
                        intent.putExtra("oldName", account.getAccName());
                        intent.putExtra("aId", account.getAccId());
                        intent.putExtra("icon", account.getIcon());
                        startActivity(intent);
                    }
                });
                break;

            case R.id.delete:
                new AlertDialog.Builder(this)
                        .setMessage("Delete " + account.getAccName() + "?")
                        .setPositiveButton("delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both the id and the name go to deletAccount, and only a true
                                // result drops the row. Removing it from accountsModelList and
                                // notifying updates the view without a new query; the tests expect
                                // the adapter count to fall with it.
                                if (databaseHelper.deletAccount(account.getAccId(), account.getAccName())) {
                                    accountsModelList.remove(info.position);
                                    accountsAdapter.notifyDataSetChanged();
                                    Toast.makeText(AccountsActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AccountsActivity.this, "Not Deleted", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("cancel", null)
                        .show();
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Callback for askName. It is called only with a trimmed, non-empty name.
     */
    private interface NameListener {
        void onName(String name);
    }

    /** Asks an account name, prefilled with name; an empty one is refused with a message. */
    private void askName(String title, String name, final NameListener listener) {
        // The EditText is the dialog's whole body, so the button handler reads it straight from
        // this local.
        final EditText etName = new EditText(this);
        etName.setText(name);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(etName)
                .setPositiveButton("Next", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means a name of spaces counts as empty: "  " gives "" and is
                        // refused. The dialog still closes, and the listener is not called.
                        String newName = etName.getText().toString().trim();
                        if (newName.isEmpty()) {
                            Toast.makeText(AccountsActivity.this, "Enter an account name", Toast.LENGTH_SHORT).show();
                        } else {
                            listener.onName(newName);
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The name stored with an account for an icon's drawable id, e.g. "bank_account". */
    public static String iconName(Context context, int iconRes) {
        // The entry name has no package or type prefix; iconRes turns it back into an id.
        return context.getResources().getResourceEntryName(iconRes);
    }

    /** The drawable id of a stored icon name; 0 when there is no such drawable. */
    public static int iconRes(Context context, String iconName) {
        return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
    }
}
