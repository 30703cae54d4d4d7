/*
 * Plain stand-in for the Google sign-in service (com.google.android.gms.auth.api.signin), with only
 * the members the app calls.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    /**
     * This always gives the stored name, whereas the real account gives null unless the email was
     * requested.
     */
    public String getEmail() {
        return email;
    }
}
