package com.android.billingclient.api;

import org.json.JSONObject;

/** Stand-in for the Google Play billing service: an item on sale. */
public final class SkuDetails {

    final JSONObject c;

    /**
     * The library's public constructor takes a JSON string instead.
     */
    SkuDetails(JSONObject details) {
        c = details;
    }

    public String getSku() {
        return c.optString("productId");
    }
}
