package com.android.billingclient.api;

/** Stand-in for the Google Play billing service: a the purchase token, b the developer payload. */
public final class AcknowledgePurchaseParams {

    public String a;
    public String b;

    public AcknowledgePurchaseParams(byte unused) {
    }

    /** a the developer payload, b the purchase token. */
    public static final class Builder {
        public String a;
        public String b;

        public Builder(byte unused) {
        }
    }
}
