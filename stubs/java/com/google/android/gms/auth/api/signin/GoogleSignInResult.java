/* Stand-in for the outcome of the Play services sign-in screen. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, String statusMessage) {
        this.account = account;
        this.status = new Status(statusMessage);
    }

    /**
     * Success here rests on the account alone; Play services reads the status.
     */
    public boolean isSuccess() {
        return account != null;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private final String statusMessage;

        Status(String statusMessage) {
            this.statusMessage = statusMessage;
        }

        public String getStatusMessage() {
            return statusMessage;
        }
    }
}
