/*
 * Plain stand-in for the Google sign-in service (com.google.android.gms.auth.api.signin), with only
 * the members the app calls.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }
}
