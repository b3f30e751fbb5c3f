/* Stand-in for a Play services account: only its id. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String id;

    public GoogleSignInAccount(String id) {
        this.id = id;
    }
}
