/* Stand-in for Play services sign-in: keeps the last signed-in account and hands out clients. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    /** The extra of the sign-in screen's answer that names the chosen account. */
    public static final String EXTRA_ACCOUNT = "account";

    public static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
