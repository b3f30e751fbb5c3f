/*
 * Stand-in for the Play services sign-in client: silent sign-in succeeds only with a cached
 * account, else fails with SIGN_IN_REQUIRED; sign-out clears the cache.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "games.SIGN_IN";

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastSignedInAccount;
        return new Task<>(account, account != null ? null
                : new ApiException(GamesClientStatusCodes.SIGN_IN_REQUIRED, "Sign-in required"));
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastSignedInAccount = null;
        return new Task<>(null, null);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
