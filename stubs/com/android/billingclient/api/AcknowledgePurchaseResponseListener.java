package com.android.billingclient.api;

/** Stand-in for the Google Play billing service. */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
