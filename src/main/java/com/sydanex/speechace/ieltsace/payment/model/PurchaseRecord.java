/*
 * A row of the purchases table that also maps to Gson, holding one saved purchase built from a
 * billing Purchase plus a user id.
 */
package com.sydanex.speechace.ieltsace.payment.model;

import com.android.billingclient.api.Purchase;
import com.google.gson.annotations.SerializedName;

public final class PurchaseRecord {

    @SerializedName("userId")
    public String userId;

    // the sku id is stored in productId
    @SerializedName("product_id")
    public String productId;

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("purchase_token")
    public String purchaseToken;

    /**
     * Used by findByUserId, which then fills each field from the cursor.
     */
    public PurchaseRecord() {

    }

    public PurchaseRecord(Purchase purchase, String userId) {
        this.userId = userId;
        productId = purchase.getSku();
        packageName = purchase.getPackageName();
        purchaseToken = purchase.getPurchaseToken();
    }

    /**
     * packageName is left out of this text.
     */
    @Override
    public final String toString() {
        return "uId:" + userId + ", skuId:" + productId + ", token:" + purchaseToken;
    }
}
