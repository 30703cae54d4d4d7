/*
 * Prints what the launch screen shows, for a manual run. It resolves the launcher intent from the
 * manifest, optionally adds a Google account named by a system property, builds that activity
 * through setup, and walks its window's view tree, writing one line per visible TextView.
 */
package com.evdanex.smartacapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a device's launcher does (the manifest's MAIN and
 * LAUNCHER activity), and prints what the screen shows. Run: mvn -q test -Dtest=StartApp, with
 * -Daccount=you@example.com to put a Google account on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String account = System.getProperty("account");
        // Without the property no account is added, so the screen starts with nobody signed in.
        if (account != null) {
            shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint in parentheses, or to nothing when there is no
            // hint; Button and EditText extend TextView and are printed here too.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() == null ? "" : "(" + textView.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
        } else if (view instanceof ViewGroup) {
            // Children are printed at the same indent, so the output is a flat list in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
