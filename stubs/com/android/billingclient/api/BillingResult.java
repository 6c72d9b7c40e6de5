package com.android.billingclient.api;

/** Stand-in for the Google Play billing service: a's response code (0 OK, 1 user cancelled, 7 already owned, 8 not owned). */
public final class BillingResult {

    public int a;

    BillingResult(int responseCode) {
        a = responseCode;
    }
}
