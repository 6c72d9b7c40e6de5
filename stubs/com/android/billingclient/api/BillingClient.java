package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the Google Play billing service (see BillingClientImpl). */
public abstract class BillingClient {

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    /**
     * This stub's Builder only stores the context and has no build method, unlike the library's,
     * which builds the client.
     */
    public static final class Builder {
        public Context a;
        public int b;
        public int c;
        public boolean d;
        public PurchasesUpdatedListener e;

        public Builder(Context context, byte unused) {
            a = context;
        }
    }
}
