/*
 * Checks the payment and receipt entry screens, from the intent the start screen builds through to
 * the saved row. entry builds that intent with the extra keys openEntry uses, and the amount keeps
 * its comma. Each test then expects the comma to be gone from the stored amount and the picked
 * date to be stored as yyyy-MM-dd.
 */
package com.evdanex.smartacapp;

import android.content.Intent;
import android.widget.EditText;

import com.evdanex.smartacapp.activities.DescPaymentActivity;
import com.evdanex.smartacapp.activities.DescReceiptActivity;
import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.models.AllPaymentsModel;
import com.evdanex.smartacapp.models.AllReceiptsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EntryTest extends Screens {

    private static Intent entry(Class<?> screen) {
        // The assertions expect accountID 1 back as the saved row's account id.
        return new Intent().setClassName("com.evdanex.smartacapp", screen.getName())
                .putExtra("amount", "1,500").putExtra("accountID", 1).putExtra("acname", "Cash");
    }

    @Test
    public void aPaymentIsSavedOnThePickedDate() {
        DescPaymentActivity screen = start(DescPaymentActivity.class, entry(DescPaymentActivity.class));
        assertEquals("Cash", text(screen, R.id.accountname));
        // The amount is shown as passed, comma included, with " Rs." after it.
        assertEquals("1,500 Rs.", text(screen, R.id.tv_intentAmount));
        // Months are zero-based as in DatePicker, so 2 is March. The 5th is shown as 05-03-2024
        // and stored as 2024-03-05.
        pickDate(screen.findViewById(R.id.pay_des_date), 2024, 2, 5);
        assertEquals("05-03-2024", text(screen, R.id.pay_des_date));
        ((EditText) screen.findViewById(R.id.et_descBox)).setText("rent");
        click(screen.findViewById(R.id.btn_desc_save));

        AllPaymentsModel saved = db.getPayments().get(0);
        assertEquals(1, saved.getAcId());
        // "1,500" is saved as "1500".
        assertEquals("1500", saved.getAmount());
        assertEquals("rent", saved.getDescription());
        assertEquals("2024-03-05", saved.getDate());
        assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());
        // Saving returns to the start screen.
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void aReceiptIsSavedOnThePickedDate() {
        DescReceiptActivity screen = start(DescReceiptActivity.class, entry(DescReceiptActivity.class));
        // The same zero-based month applies here, so this is also 5 March 2024.
        pickDate(screen.findViewById(R.id.rec_des_date), 2024, 2, 5);
        ((EditText) screen.findViewById(R.id.et_descBox_Rec)).setText("sale");
        click(screen.findViewById(R.id.btn_desc_save_Rec));

        AllReceiptsModel saved = db.getReceipts().get(0);
        assertEquals(1, saved.getAcId());
        assertEquals("1500", saved.getAmount());
        assertEquals("sale", saved.getDescription());
        assertEquals("2024-03-05", saved.getDate());
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
