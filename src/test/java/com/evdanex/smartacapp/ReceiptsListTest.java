/*
 * Drives the receipts list screen under Robolectric against a database seeded with accounts Cash
 * and Fuel and three receipts, two dated today and one dated before this month. Each test starts
 * from the screen that the setup opens. The tests check the rows and total shown, the account
 * spinner, an empty date range and the detail dialog on a tap. They also check the edit and delete
 * actions reached through the long-press menu, reading back both the views and the database rows.
 */
package com.evdanex.smartacapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evdanex.smartacapp.activities.AllReceiptsActivity;
import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.models.AllReceiptsModel;
import com.evdanex.smartacapp.models.AllSyncDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReceiptsListTest extends Screens {

    /**
     * The screen started by the setup; each test acts on this instance rather than starting
     * another.
     */
    private AllReceiptsActivity screen;
    private ListView list;

    @Before
    public void twoAccountsWithReceipts() {
        twoAccounts();
        // Ids 1 and 2 are the accounts from twoAccounts(), so the 1200 receipt belongs to Cash and
        // the 300 one to Fuel; the rows are inserted before the screen starts so its first load
        // already sees them.
        db.insertReceipt(1, "1200", "fees", day(0));
        db.insertReceipt(2, "300", "refund", day(0));
        // Dated before this month, so it falls outside the screen's starting range: the tests
        // expect two rows, not three, and it is still in the database after a delete.
        db.insertReceipt(1, "999", "old", beforeThisMonth());
        screen = start(AllReceiptsActivity.class);
        list = screen.findViewById(R.id.all_receipts_list_view);
    }

    @Test
    public void thisMonthsReceiptsAreListedWithTheirTotal() {
        // Worked total: 1200 + 300 = 1500, shown with a thousands separator as "1,500"; the 999
        // receipt is not counted.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1,500", text(screen, R.id.tvTotal));
        // getView with a null convertView inflates row 0 directly from the adapter, which here is
        // the Cash receipt of 1200.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Cash", text(row, R.id.tv_account_name_all_r));
        assertEquals("1,200", text(row, R.id.tv_amount_all_r));
        assertEquals(HomeActivity.parseDatetoddMMyyyy(day(0)), text(row, R.id.tvdate_all_r));
    }

    @Test
    public void theAccountFilterAndAllEntry() {
        Spinner spinner = screen.findViewById(R.id.spinner_rec);
        // The spinner starts on its "All" entry.
        assertEquals("All", text(spinner.getSelectedView(), R.id.text_spinner_cat));
        // Position 1 narrows the list to the Fuel receipt, so one row and a total of 300; idle()
        // lets the selection callback run on the main looper before the checks.
        spinner.setSelection(1);
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("300", text(screen, R.id.tvTotal));

        // Position 2 restores both rows and the 1,500 total, the same result as the starting "All"
        // entry.
        spinner.setSelection(2);
        idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1,500", text(screen, R.id.tvTotal));
    }

    @Test
    public void aRangeWithNoReceiptsShowsTheEmptyView() {
        // January 2020 (month 0 is January) holds no receipts, so the empty view shows and the
        // list is hidden as INVISIBLE rather than GONE.
        pickDate(screen.findViewById(R.id.tvfromDateRec), 2020, 0, 1);
        pickDate(screen.findViewById(R.id.tvtoDateRec), 2020, 0, 31);
        click(screen.findViewById(R.id.btnShowDatesRec));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.noAccountsToAllR).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void aTapShowsTheReceiptsDetail() {
        // Position 1 is the second row, the Fuel receipt of 300 with description refund.
        list.performItemClick(null, 1, 1);
        // The dialog's custom content holds the inflated detail layout as its first child, which
        // is where the fields are read from.
        View detail = ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);

        assertEquals("Receipt Detail", text(detail, R.id.tv_heading));
        assertEquals("Fuel", text(detail, R.id.detail_account));
        assertEquals("300", text(detail, R.id.detail_amount));
        assertEquals("refund", text(detail, R.id.detail_description));
    }

    @Test
    public void aReceiptIsEditedWithAnotherAccountFromTheSearchDialog() {
        // Position 0 is the Cash receipt of 1200; the menu item supplies that position through its
        // context menu info.
        screen.onContextItemSelected(menuItem(R.id.edit, 0));
        AlertDialog edit = (AlertDialog) dialog();
        ((EditText) edit.findViewById(R.id.ed_et_amount_ap)).setText("900");
        // Tapping the account field opens a searchable account list; typing "fu" leaves only Fuel,
        // and picking it writes its name back into the field.
        click(edit.findViewById(R.id.ed_et_acName_ap));
        ListView found = searchResults("fu");
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals("Fuel", ((EditText) edit.findViewById(R.id.ed_et_acName_ap)).getText().toString());
        click(edit.getButton(DialogInterface.BUTTON_POSITIVE));

        // Worked check: the edited receipt keeps its description fees but now has account 2 and
        // amount 900, and the total becomes 900 + 300 = 1,200.
        AllReceiptsModel edited = db.getReceipts().get(0);
        assertEquals(2, edited.getAcId());
        assertEquals("900", edited.getAmount());
        assertEquals("fees", edited.getDescription());
        assertEquals("1,200", text(screen, R.id.tvTotal));
    }

    @Test
    public void anEditLeavesTheAccountFilterAsItWas() {
        // Opening the edit dialog and cancelling it must leave the filter unchanged, so after
        // reloading the range and moving the spinner from position 1 back to 2 both receipts are
        // still listed.
        screen.onContextItemSelected(menuItem(R.id.edit, 0));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        click(screen.findViewById(R.id.btnShowDatesRec));
        assertEquals(2, list.getAdapter().getCount());

        Spinner spinner = screen.findViewById(R.id.spinner_rec);
        spinner.setSelection(1);
        idle();
        spinner.setSelection(2);
        idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aReceiptIsDeletedAndASyncRowWritten() {
        // Deleting row 0 removes the Cash receipt of 1200: the database keeps the 300 and 999
        // receipts, the list keeps one row, and a sync row records the deleted receipt's id 1,
        // amount, description and the type reciptdelete.
        screen.onContextItemSelected(menuItem(R.id.delete, 0));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(2, db.getReceipts().size());
        assertEquals(1, list.getAdapter().getCount());
        AllSyncDataModel sync = db.getSync().get(0);
        assertEquals("1", sync.getUpdated_id());
        assertEquals("1200", sync.getUpdated_amount());
        assertEquals("fees", sync.getUpdated_description());
        assertEquals("reciptdelete", sync.getUpdated_type());
    }
}
