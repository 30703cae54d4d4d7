/*
 * Plain stand-in for the Google sign-in service (com.google.android.gms.auth.api.signin), with only
 * the members the app calls.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    /** The device's first Google account stands for the signed-in one; null when it has none. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length == 0 ? null : new GoogleSignInAccount(accounts[0].name);
    }

    /**
     * Both arguments are ignored here; the real client is set up from the given options.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
