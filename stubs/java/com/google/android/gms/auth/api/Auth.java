/*
 * Stand-in for the Play services sign-in API: reads the sign-in screen's answer. An account id in
 * the answer (extra GoogleSignIn.EXTRA_ACCOUNT) signs in and is cached; anything else, no answer
 * too, is a failure whose status has no message.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String id = data == null ? null : data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT);
            if (id == null) {
                return new GoogleSignInResult(null, null);
            }
            GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount(id);
            return new GoogleSignInResult(GoogleSignIn.lastSignedInAccount, "");
        }
    }
}
