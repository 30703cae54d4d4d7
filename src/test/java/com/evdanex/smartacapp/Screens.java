package com.evdanex.smartacapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.helpers.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: a signed-in user, the network off unless a test turns it on, and
 * the app started on Home, as the launcher does, which learns the user's e-mail.
 */
public abstract class Screens {

    protected Application app;
    protected DatabaseHelper db;

    /**
     * The account must exist before Home starts, because Home reads the user's e-mail from it.
     */
    @Before
    public void signInOffline() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", "com.google"));
        // With both networks down, changes are queued and no server is contacted unless a test
        // calls network(CONNECTED).
        network(NetworkInfo.State.DISCONNECTED);
        db = new DatabaseHelper(app);
        start(HomeActivity.class);
    }

    /** A stored date: today moved by the given number of days. */
    protected static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** The day before the first of this month, the default ranges' start. */
    protected static String beforeThisMonth() {
        // On the 15th this moves back 15 days, to the last day of the previous month.
        return day(-Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** Accounts 1 "Cash" and 2 "Fuel". */
    protected void twoAccounts() {
        // The last argument is the account id, 1 and 2. The e-mail matches the signed-in user.
        db.addAccountoffline("cart", "Cash", "0 Rs", "ann@example.com", 1);
        db.addAccountoffline("car", "Fuel", "0 Rs", "ann@example.com", 2);
    }

    /** The list of the search dialog shown last, after typing text in its filter box. */
    protected static ListView searchResults(String text) {
        // Relies on the dialog's content holding a group whose child 0 is the filter box and child
        // 1 is the list.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText(text);
        return (ListView) content.getChildAt(1);
    }

    protected void network(NetworkInfo.State state) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Mobile and Wi-Fi both get the same state. DetailedState is looked up by the State's
        // name.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static Intent next(Activity activity) {
        // Returns the next started intent and consumes it, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void click(View view) {
        view.performClick();
        // Runs work posted by the click, such as dialogs and listeners, before the caller asserts.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a date (month from 0) in the picker that a tap on field opens. */
    protected static void pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        // The date reaches the field only through the picker's positive button.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A long-press menu item for the row at position. */
    protected static MenuItem menuItem(int id, final int position) {
        // A plain RoboMenuItem carries no menu info. The screens read the row from
        // AdapterContextMenuInfo, given here with position and id both equal to position.
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }
}
