package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Google Play billing service: a the sku type, b the sku ids. */
public final class SkuDetailsParams {

    public String a;
    public List<String> b;

    public static final class Builder {
        public String a;
        public List<String> b;

        public Builder(byte unused) {
        }
    }
}
