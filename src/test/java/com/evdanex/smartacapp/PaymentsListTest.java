/*
 * Tests the payments list screen on one setup: two accounts, two payments dated day(0) and one
 * dated before this month. The assertions pin down how the date range, the account spinner, the
 * tap detail, the edit dialog with its account search, and delete affect one another. They check
 * the rows, the list's visibility and the formatted total.
 */
package com.evdanex.smartacapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evdanex.smartacapp.activities.AllPaymentsActivity;
import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.models.AllPaymentsModel;
import com.evdanex.smartacapp.models.AllSyncDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PaymentsListTest extends Screens {

    /**
     * Both fields are rebuilt in twoAccountsWithPayments before every test.
     */
    private AllPaymentsActivity screen;
    private ListView list;

    @Before
    public void twoAccountsWithPayments() {
        twoAccounts();
        db.insertPayment(1, "1200", "rent", day(0));
        db.insertPayment(2, "300", "petrol", day(0));
        // The screen is expected to open on a range that holds both day(0) payments but not this
        // one. It therefore starts with two rows.
        db.insertPayment(1, "999", "old", beforeThisMonth());
        screen = start(AllPaymentsActivity.class);
        list = screen.findViewById(R.id.all_payments_list_view);
    }

    @Test
    public void thisMonthsPaymentsAreListedWithTheirTotal() {
        assertEquals(2, list.getAdapter().getCount());
        // 1200 + 300 = 1500, shown with a thousands separator.
        assertEquals("1,500", text(screen, R.id.tvTotal));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Cash", text(row, R.id.tv_account_name_all));
        // Row 0 is the Cash payment, and its amount is formatted like the total.
        assertEquals("1,200", text(row, R.id.tv_amount_all));
        // Row dates are expected in the form parseDatetoddMMyyyy gives.
        assertEquals(HomeActivity.parseDatetoddMMyyyy(day(0)), text(row, R.id.tvdate_all));
    }

    @Test
    public void theAccountFilterAndAllEntry() {
        Spinner spinner = screen.findViewById(R.id.spinner);
        assertEquals("All", text(spinner.getSelectedView(), R.id.text_spinner_cat));
        spinner.setSelection(1);
        // idle is called after each selection so that its listener has run before the checks.
        idle();
        // Position 1 narrows the list to the single 300 payment. Position 2 brings back both rows
        // and the 1,500 total.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("300", text(screen, R.id.tvTotal));

        spinner.setSelection(2);
        idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1,500", text(screen, R.id.tvTotal));
    }

    @Test
    public void aRangeWithNoPaymentsShowsTheEmptyView() {
        // Month 0 is January, and 1 to 31 January 2020 holds no payment.
        pickDate(screen.findViewById(R.id.tvfromDate), 2020, 0, 1);
        pickDate(screen.findViewById(R.id.tvtoDate), 2020, 0, 31);
        click(screen.findViewById(R.id.btnShowDates));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.noAccountsToAllP).getVisibility());
        // An empty range from the Show button leaves the list INVISIBLE. An account filter that
        // empties it, tested below, gives GONE instead.
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void aTapShowsThePaymentsDetail() {
        // Position 1 is the Fuel payment. The detail layout is the first child of the dialog's
        // custom frame.
        list.performItemClick(null, 1, 1);
        View detail = ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);

        assertEquals("Payment Detail", text(detail, R.id.tv_heading));
        assertEquals("Fuel", text(detail, R.id.detail_account));
        assertEquals("300", text(detail, R.id.detail_amount));
        assertEquals("petrol", text(detail, R.id.detail_description));
    }

    @Test
    public void aPaymentIsEditedWithAnotherAccountFromTheSearchDialog() {
        screen.onContextItemSelected(menuItem(R.id.edit, 0));
        AlertDialog edit = (AlertDialog) dialog();
        ((EditText) edit.findViewById(R.id.ed_et_amount_ap)).setText("1,900");
        click(edit.findViewById(R.id.ed_et_acName_ap));
        // The search "fu" matches only Fuel, and picking it fills the account field.
        ListView found = searchResults("fu");
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals("Fuel", ((EditText) edit.findViewById(R.id.ed_et_acName_ap)).getText().toString());
        click(edit.getButton(DialogInterface.BUTTON_POSITIVE));

        AllPaymentsModel edited = db.getPayments().get(0);
        assertEquals(2, edited.getAcId());
        assertEquals("1900", edited.getAmount());
        assertEquals("rent", edited.getDescription());
        // The total follows the edit: 1900 + 300 = 2,200.
        assertEquals("2,200", text(screen, R.id.tvTotal));
    }

    @Test
    public void anEditLeavesTheAccountFilterAsItWas() {
        screen.onContextItemSelected(menuItem(R.id.edit, 0));
        // Cancelling the edit must leave the filter as it was. Show then lists both rows, and
        // going to position 1 and back to 2 still gives two.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        click(screen.findViewById(R.id.btnShowDates));
        assertEquals(2, list.getAdapter().getCount());

        Spinner spinner = screen.findViewById(R.id.spinner);
        spinner.setSelection(1);
        idle();
        spinner.setSelection(2);
        idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void theShowButtonBringsBackAListThatAnEmptyAccountHid() {
        pickDate(screen.findViewById(R.id.tvfromDate), 2020, 0, 1);
        pickDate(screen.findViewById(R.id.tvtoDate), 2020, 0, 31);
        Spinner spinner = screen.findViewById(R.id.spinner);
        spinner.setSelection(1);
        idle();
        // An account with nothing in the range hides the list as GONE.
        assertEquals(View.GONE, list.getVisibility());

        pickDate(screen.findViewById(R.id.tvtoDate), 2100, 0, 1);
        // Widening the range and pressing Show makes the list visible again. The Fuel filter still
        // holds, so there is one row even though the range covers all three payments.
        click(screen.findViewById(R.id.btnShowDates));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aPaymentIsDeletedAndASyncRowWritten() {
        screen.onContextItemSelected(menuItem(R.id.delete, 0));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Three payments minus the deleted one leaves two, counting the old one outside the range
        // shown.
        assertEquals(2, db.getPayments().size());
        assertEquals(1, list.getAdapter().getCount());
        // Only Fuel's 300 is left in range.
        assertEquals("300", text(screen, R.id.tvTotal));
        AllSyncDataModel sync = db.getSync().get(0);
        // The sync row holds the deleted payment as text: id 1, the first one inserted, with its
        // amount, its description and the type paymentdelete.
        assertEquals("1", sync.getUpdated_id());
        assertEquals("1200", sync.getUpdated_amount());
        assertEquals("rent", sync.getUpdated_description());
        assertEquals("paymentdelete", sync.getUpdated_type());
    }
}
