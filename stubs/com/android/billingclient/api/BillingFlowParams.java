package com.android.billingclient.api;

/** Stand-in for the Google Play billing service: a the item bought, f the account id. */
public final class BillingFlowParams {

    public SkuDetails a;
    public String b, c, d, e, f;

    public static final class Builder {
        public SkuDetails a;
        public String b, c, d, e, f;

        public Builder(byte unused) {
        }
    }
}
