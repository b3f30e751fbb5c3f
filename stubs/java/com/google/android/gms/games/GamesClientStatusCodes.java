/* Stand-in for the Play Games status codes that the game checks. */
package com.google.android.gms.games;

public class GamesClientStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
}
