/*
 * Checks rules the screens rely on: how the thousands watcher reformats amounts typed into an
 * EditText, and how the database helper sums and lists receipts and payments by date range,
 * account and opening day. The database tests seed five entries around March 2024 and compare sums
 * whose inputs can be traced by hand.
 */
package com.evdanex.smartacapp;

import android.widget.EditText;

import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
import com.evdanex.smartacapp.models.CashbookModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Screens {

    /**
     * Attaches the watcher before setText so the reformatting runs on the whole string, and
     * returns what the field then holds.
     */
    private String typed(String text) {
        EditText editText = new EditText(app);
        editText.addTextChangedListener(new NumberTextWatcherForThousands(editText));
        editText.setText(text);
        return editText.getText().toString();
    }

    @Test
    public void amountsAreGroupedInThousands() {
        // Worked cases: "1234567" gains a separator every three digits, a trailing point and a
        // decimal part are kept, a lone point becomes "0.", and "05" is cleared to empty.
        assertEquals("1,234,567", typed("1234567"));
        assertEquals("1,234,567.5", typed("1234567.5"));
        assertEquals("12.", typed("12."));
        assertEquals("-200.0", typed("-200.0"));
        assertEquals("-1,234.0", typed("-1234.0"));
        assertEquals("0.", typed("."));
        assertEquals("", typed("05"));
        assertEquals("1234", NumberTextWatcherForThousands.trimCommaOfString("1,234"));
    }

    @Test
    public void keysTypedOneAtATimeKeepTheirOrder() {
        EditText editText = new EditText(app);
        editText.addTextChangedListener(new NumberTextWatcherForThousands(editText));
        // Inserting each digit at the cursor keeps 12,345 in order only if the cursor sits after
        // the newest digit once the watcher has rewritten the text.
        for (char key : "12345".toCharArray()) {
            editText.getText().insert(editText.getSelectionStart(), String.valueOf(key));
        }
        assertEquals("12,345", editText.getText().toString());
    }

    /**
     * Cash (1) receives 1000 on Feb 29 and 500 on Mar 1 and pays 200 on Mar 31; Fuel (2) receives
     * 40 on Mar 31 and pays 30 on Apr 1.
     */
    private void entries() {
        db.insertReceipt(1, "1000", "capital", "2024-02-29");
        db.insertReceipt(1, "500", "sale", "2024-03-01");
        db.insertReceipt(2, "40", "tip", "2024-03-31");
        db.insertPayment(1, "200", "rent", "2024-03-31");
        db.insertPayment(2, "30", "petrol", "2024-04-01");
    }

    @Test
    public void rangeSumsCountBothEndDays() {
        entries();
        // Both end days count: 500 on Mar 1 plus 40 on Mar 31 gives 540; a year with no entries
        // sums to 0.0.
        assertEquals(540.0, db.getSumOfReceiptsWithDates("2024-03-01", "2024-03-31"), 0);
        assertEquals(200.0, db.getSumOfPaymentsWithDates("2024-03-01", "2024-03-31"), 0);
        assertEquals(500.0, db.getSumOfReceiptsWithDatesByAccountId(1, "2024-03-01", "2024-03-31"), 0);
        assertEquals(30.0, db.getSumOfPaymentsWithDatesByAccountId(2, "2024-03-01", "2024-04-30"), 0);
        assertEquals(0.0, db.getSumOfPaymentsWithDates("2023-01-01", "2023-12-31"), 0);
    }

    @Test
    public void accountTotalsCountOnlyThatAccount() {
        entries();
        assertEquals(1500.0, db.getTotalOfReceiptsByAccountId(1), 0);
        assertEquals(30.0, db.getTotalOfPaymentsByAccountId(2), 0);
        assertEquals(1500.0, db.getSumOfReceiptswithID(1), 0);
        assertEquals(1540.0, db.getTotalOfReceipts(), 0);
        assertEquals(230.0, db.getTotalOfPayments(), 0);
        // No account rows are created here, yet entries are summed by the id they carry, and
        // fractional amounts such as 12.5 and 0.25 keep their decimals.
        db.insertReceipt(3, "12.5", "tip", "2024-03-31");
        db.insertPayment(3, "0.25", "stamp", "2024-03-31");
        assertEquals(12.5, db.getSumOfReceiptswithID(3), 0);
        assertEquals(0.25, db.getSumOfPaymentswithID(3), 0);
    }

    @Test
    public void openingSumsCountOnlyEntriesBeforeTheDay() {
        entries();
        // Opening sums stop before the given day: Mar 1's 500 is left out, leaving 1000, and Apr
        // 1's 30 is left out, leaving 200.
        assertEquals(1000.0, db.getSumOfReceiptsWithDatesForOpening("2024-03-01"), 0);
        assertEquals(200.0, db.getSumOfPaymentsForOpening("2024-04-01"), 0);
    }

    @Test
    public void theCashbookJoinsPaymentsAndReceiptsOfTheRangeNewestFirst() {
        entries();
        // March yields 500, 40 and 200, with the Mar 31 rows first and Mar 1's receipt last; for
        // account "2" ending Apr 1, that end day's 30 payment is the one PAY row.
        List<CashbookModel> rows = db.getCashbook("2024-03-01", "2024-03-31");
        assertEquals(3, rows.size());
        assertEquals("2024-03-31", rows.get(0).getDate());
        assertEquals("2024-03-01", rows.get(2).getDate());
        assertEquals("REC", rows.get(2).getType());
        assertEquals("500", rows.get(2).getAmount());
        assertEquals(1, db.getCashbookByAccountId("2", "2024-03-01", "2024-04-01").stream()
                .filter(row -> row.getType().equals("PAY")).count());
    }
}
