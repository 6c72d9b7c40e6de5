package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Google Play billing service. */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
