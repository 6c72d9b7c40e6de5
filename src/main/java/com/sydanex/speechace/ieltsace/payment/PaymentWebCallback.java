/*
 * The three outcomes a purchase flow reports: cancelled, purchase JSON to verify, or error.
 */
package com.sydanex.speechace.ieltsace.payment;

public interface PaymentWebCallback {


    void cancelPayment();

    void verifyPayment(String purchaseJson);

    void reportError(String errorMsg);

}
