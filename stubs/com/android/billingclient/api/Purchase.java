package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Stand-in for the Google Play billing service: a purchase, read from its JSON. */
public final class Purchase {

    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) {
        a = json;
        b = signature;
        try {
            c = new JSONObject(json);
        } catch (JSONException e) {
            // Bad JSON throws IllegalArgumentException here, while the library throws
            // JSONException.
            throw new IllegalArgumentException(e);
        }
    }

    public String getSku() {
        return c.optString("productId");
    }

    public String getPackageName() {
        return c.optString("packageName");
    }

    public String getPurchaseToken() {
        // The library tries "token" before "purchaseToken"; this stub reads only "purchaseToken".
        return c.optString("purchaseToken");
    }

    public static final class PurchasesResult {
        public final List<Purchase> a;

        PurchasesResult(List<Purchase> purchases) {
            a = purchases;
        }
    }
}
