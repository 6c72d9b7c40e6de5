package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Google Play billing service. */
public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails);
}
