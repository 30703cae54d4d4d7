/*
 * Checks that the manifest launches HomeActivity and that Home reads the signed-in Google account:
 * with one added it keeps the e-mail in HomeActivity.userEmail and shows it as the toolbar
 * subtitle, and with none it leaves the field null and shows "Not signed in".
 */
package com.evdanex.smartacapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.evdanex.smartacapp.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherStartsHomeWithTheSignedInUser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", "com.google"));
        // The launch intent comes from the manifest's launcher entry, so this also checks which
        // activity is the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        assertEquals("ann@example.com", HomeActivity.userEmail);
        assertEquals("ann@example.com", ((Toolbar) home.findViewById(R.id.toolbar)).getSubtitle());
    }

    @Test
    public void withNoGoogleAccountHomeSaysNobodyIsSignedIn() {
        // No account is added and the class does not extend Screens, so nothing signs in before
        // Home starts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(null, HomeActivity.userEmail);
        assertEquals("Not signed in", ((Toolbar) home.findViewById(R.id.toolbar)).getSubtitle());
    }
}
