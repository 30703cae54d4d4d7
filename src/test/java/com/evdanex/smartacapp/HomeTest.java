/*
 * Tests the start screen's grid tap, its empty-amount guard and its navigation buttons. It checks
 * the intents the screen starts, not the screens they open.
 */
package com.evdanex.smartacapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.evdanex.smartacapp.activities.AccountsActivity;
import com.evdanex.smartacapp.activities.AllPaymentsActivity;
import com.evdanex.smartacapp.activities.AllReceiptsActivity;
import com.evdanex.smartacapp.activities.CashBookActivity;
import com.evdanex.smartacapp.activities.DescPaymentActivity;
import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.activities.LedgerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Screens {

    @Test
    public void aPaymentOpensWithTheAmountAndTheTappedAccount() {
        // The assertions expect twoAccounts to leave Fuel, with id 2, at grid position 1.
        twoAccounts();
        HomeActivity home = start(HomeActivity.class);
        ((EditText) home.findViewById(R.id.et_amount)).setText("1500");
        // The thousands watcher rewrites 1500 in the field as 1,500.
        assertEquals("1,500", text(home, R.id.et_amount));

        GridView grid = home.findViewById(R.id.accounts_grid);
        grid.performItemClick(null, 1, 1);
        // The positive button is Payment; the negative one would open the receipt screen instead.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        Intent payment = next(home);
        assertEquals(DescPaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The amount travels still formatted. The entry screen drops the comma only when it saves.
        assertEquals("1,500", payment.getStringExtra("amount"));
        assertEquals(2, payment.getIntExtra("accountID", 0));
        assertEquals("Fuel", payment.getStringExtra("acname"));
    }

    @Test
    public void anEmptyAmountIsRefused() {
        db.addAccountoffline("cart", "Cash", "0 Rs", "ann@example.com", 1);
        HomeActivity home = start(HomeActivity.class);

        ((GridView) home.findViewById(R.id.accounts_grid)).performItemClick(null, 0, 0);

        // The guard returns before building any dialog, so neither a dialog nor an intent follows.
        assertEquals("Enter an amount first", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        assertNull(next(home));
    }

    @Test
    public void theButtonsOpenTheOtherScreens() {
        HomeActivity home = start(HomeActivity.class);
        int[] buttons = {R.id.btn_accounts, R.id.btn_payments, R.id.btn_receipts, R.id.btn_cashbook, R.id.btn_ledger};
        Class<?>[] screens = {AccountsActivity.class, AllPaymentsActivity.class, AllReceiptsActivity.class,
                CashBookActivity.class, LedgerActivity.class};
        // Buttons and screens are paired by index. Each click's intent is taken before the next
        // button is pressed, so a wrong pairing fails at its own step.
        for (int i = 0; i < buttons.length; i++) {
            click(home.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
    }
}
