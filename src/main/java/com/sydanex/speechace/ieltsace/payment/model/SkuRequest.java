/*
 * The product and user for a purchase; a null userId makes onBillingSetupFinished report an error.
 */
package com.sydanex.speechace.ieltsace.payment.model;

import com.google.gson.annotations.SerializedName;

public class SkuRequest {

    @SerializedName("userId")
    public String userId =  null;

    @SerializedName("skuId")
    public String skuId = "11122019";
}
