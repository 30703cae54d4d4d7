/*
 * Walks the account screens under Robolectric as a user would, and checks both the intents started
 * and what ends up in db. The inherited helpers are used this way: start launches a screen,
 * optionally with an intent; next takes the intent a screen started, or null; dialog takes the
 * dialog showing. Intents are carried by hand from one screen to the next, so each step of the add
 * and edit flows is checked where it happens.
 */
package com.evdanex.smartacapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evdanex.smartacapp.activities.AccountsActivity;
import com.evdanex.smartacapp.activities.SelectIconForAccount;
import com.evdanex.smartacapp.activities.UpdateIconActivity;
import com.evdanex.smartacapp.models.AccountsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends Screens {

    /**
     * Types into the EditText that askName set as the dialog's view, then presses Next. The name
     * reaches the listener only if it survives the trim.
     */
    private void answer(String name) {
        AlertDialog dialog = (AlertDialog) dialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Passes the position as both the clicked position and the item id, as NewAccountGAdapter uses
     * the position for its item id.
     */
    private static void pickIcon(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void anAccountIsCreatedWithThePickedIconAndTheSignedInEmail() {
        AccountsActivity accounts = start(AccountsActivity.class);
        click(accounts.findViewById(R.id.btn_add_account));
        answer("Cash");
        // Nothing is saved yet; the name only travels in this intent to the icon screen.
        Intent toIcons = next(accounts);
        assertEquals(SelectIconForAccount.class.getName(), toIcons.getComponent().getClassName());

        SelectIconForAccount icons = start(SelectIconForAccount.class, toIcons);
        // The fourth icon is expected to be stored as the entry name bank_account.
        pickIcon(icons.findViewById(R.id.accicon_grid_view), 3);

        List<AccountsModel> saved = db.getAccountsInfo();
        assertEquals(1, saved.size());
        assertEquals("Cash", saved.get(0).getAccName());
        assertEquals("bank_account", saved.get(0).getIcon());
        // The stored e-mail is expected to be the signed-in one, though nothing on these screens
        // asks for it.
        assertEquals("ann@example.com", saved.get(0).getUserEmail());
        // After saving, the icon screen goes back to the account list.
        assertEquals(AccountsActivity.class.getName(), next(icons).getComponent().getClassName());
    }

    @Test
    public void anEmptyNameIsRefused() {
        AccountsActivity accounts = start(AccountsActivity.class);
        click(accounts.findViewById(R.id.btn_add_account));
        // A name of only spaces trims to empty, so a toast shows and no screen starts.
        answer("  ");

        assertEquals("Enter an account name", ShadowToast.getTextOfLatestToast());
        assertNull(next(accounts));
    }

    @Test
    public void theListShowsReceiptsLessPayments() {
        db.addAccountoffline("cart", "Shop", "0 Rs", "ann@example.com", 1);
        db.insertReceipt(1, "500", "sale", "2024-03-05");
        db.insertPayment(1, "200", "stock", "2024-03-06");

        ListView list = start(AccountsActivity.class).findViewById(R.id.accounts_list);

        // 500 in receipts less 200 in payments gives the balance, shown as 300.0.
        assertEquals("300.0", text(list.getAdapter().getView(0, null, list), R.id.tv_accBlnc));
    }

    @Test
    public void anAccountIsRenamedWithANewIcon() {
        db.addAccountoffline("cart", "Cash", "0 Rs", "ann@example.com", 1);
        AccountsActivity accounts = start(AccountsActivity.class);
        // Calls the handler directly with a menu item for row 0 instead of long-pressing.
        accounts.onContextItemSelected(menuItem(R.id.edit, 0));
        AlertDialog dialog = (AlertDialog) dialog();
        // The edit dialog opens prefilled with the current name.
        assertEquals("Cash", ((EditText) shadowOf(dialog).getView()).getText().toString());
        answer("Bank");

        UpdateIconActivity update = start(UpdateIconActivity.class, next(accounts));
        pickIcon(update.findViewById(R.id.up_accicon_grid_view), 3);
        // The update button saves both the new name and the icon picked.
        click(update.findViewById(R.id.btn_update_icon));

        AccountsModel account = db.getAccountsInfo().get(0);
        assertEquals("Bank", account.getAccName());
        assertEquals("bank_account", account.getIcon());
        assertEquals(AccountsActivity.class.getName(), next(update).getComponent().getClassName());
    }

    @Test
    public void renamingAloneKeepsTheIcon() {
        db.addAccountoffline("cart", "Cash", "0 Rs", "ann@example.com", 1);
        AccountsActivity accounts = start(AccountsActivity.class);
        accounts.onContextItemSelected(menuItem(R.id.edit, 0));
        answer("Bank");

        UpdateIconActivity update = start(UpdateIconActivity.class, next(accounts));
        // No icon is picked, so the icon passed in the intent, cart, is kept.
        click(update.findViewById(R.id.btn_update_icon));

        AccountsModel account = db.getAccountsInfo().get(0);
        assertEquals("Bank", account.getAccName());
        assertEquals("cart", account.getIcon());
    }

    @Test
    public void anAccountIsDeleted() {
        db.addAccountoffline("cart", "Cash", "0 Rs", "ann@example.com", 1);
        AccountsActivity accounts = start(AccountsActivity.class);
        accounts.onContextItemSelected(menuItem(R.id.delete, 0));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(0, db.getAccountsInfo().size());
        // Both the table and the adapter are checked, because the activity removes the row from
        // its list instead of reloading.
        assertEquals(0, ((ListView) accounts.findViewById(R.id.accounts_list)).getAdapter().getCount());
    }
}
