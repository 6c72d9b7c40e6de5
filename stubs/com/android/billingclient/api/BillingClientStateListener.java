package com.android.billingclient.api;

/** Stand-in for the Google Play billing service. */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
