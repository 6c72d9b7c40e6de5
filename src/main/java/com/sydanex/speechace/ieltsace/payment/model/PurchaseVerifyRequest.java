/*
 * The body that PurchaseManager serializes with Gson and passes to verifyPayment, combining the
 * user id with the purchase's fields.
 */
package com.sydanex.speechace.ieltsace.payment.model;

import com.android.billingclient.api.Purchase;
import com.google.gson.annotations.SerializedName;

public final class PurchaseVerifyRequest {

    @SerializedName("userId")
    public String userId;

    @SerializedName("purchaseJson")
    public String purchaseJson;

    @SerializedName("signature")
    public String signature;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("purchase_token")
    public String purchaseToken;

    @SerializedName("package_name")
    public String packageName;

    public PurchaseVerifyRequest(String userId, Purchase purchase) {
        this.userId = userId;
        // Every double quote in purchase.a becomes a single quote before Gson serializes the
        // field; for example {"k":1} becomes {'k':1}.
        this.purchaseJson = purchase.a.replaceAll("\"", "'");
        this.signature = purchase.b;
        this.productId = purchase.getSku();
        this.purchaseToken = purchase.getPurchaseToken();
        this.packageName = purchase.getPackageName();
    }
}
