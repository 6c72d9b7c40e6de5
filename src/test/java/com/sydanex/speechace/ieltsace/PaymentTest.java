/*
 * Drives purchases through the bridge against the billing client, whose purchase screen cancels
 * unless completeNextPurchase was called first. The tests check what the app then tells the page
 * (cancel, verify or error calls on window) and what LocalPurchaseDb stores per user. They also
 * check that a purchase the store already holds is stored again for another user without a new
 * purchase screen, unless it is pending.
 */
package com.sydanex.speechace.ieltsace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClientImpl;
import com.sydanex.speechace.ieltsace.payment.db.LocalPurchaseDb;

import org.json.JSONObject;
import org.junit.Test;

public class PaymentTest extends AppTest {

    /**
     * Both users ask for the same SKU, so a purchase held for ann is found again when bob starts a
     * payment.
     */
    private static final String ANN = "{\"userId\":\"ann\",\"skuId\":\"course\"}";
    private static final String BOB = "{\"userId\":\"bob\",\"skuId\":\"course\"}";

    /** The test's own call on the billing stand-in: the next purchase screen completes. */
    private void completeNextPurchase(int purchaseState) {
        ((BillingClientImpl) activity.purchaseManager.billingClient).completeNextPurchase(purchaseState);
    }

    @Test
    public void buyIsCancelledUnlessPaidThenStoredAndVerified() {
        activity.startPayment(ANN);
        // No purchase was prepared, so the purchase screen answers user-cancelled and the page is
        // told to cancel.
        assertEquals("window.cancelPaymentProcessAndroidApp()", lastJavascript());

        // completeNextPurchase covers only the next billing flow, so just the second startPayment
        // completes.
        completeNextPurchase(0);
        activity.startPayment(ANN);
        // The test uses startsWith because the JSON also carries a random purchase token.
        assertTrue(lastJavascript().startsWith("window.verifyPaymentProcessAndroidApp('{\"userId\":\"ann\""));
        assertEquals("course", LocalPurchaseDb.findPurchase("ann").productId);
    }

    @Test
    public void heldPurchaseIsRestoredWithoutNewFlow() {
        completeNextPurchase(0);
        activity.startPayment(ANN);

        activity.startPayment(BOB);
        assertTrue(lastJavascript().startsWith("window.verifyPaymentProcessAndroidApp('{\"userId\":\"bob\""));
        // Equal tokens show that bob's record copies ann's held purchase; a new flow would have
        // drawn a fresh random token.
        assertEquals(LocalPurchaseDb.findPurchase("ann").purchaseToken, LocalPurchaseDb.findPurchase("bob").purchaseToken);
    }

    @Test
    public void getPurchaseGivesStoredRecordOrNull() throws Exception {
        completeNextPurchase(0);
        activity.startPayment(ANN);

        JSONObject record = new JSONObject(activity.getPurchase("ann"));
        assertEquals("ann", record.getString("userId"));
        assertEquals("course", record.getString("product_id"));
        assertEquals(activity.getPackageName(), record.getString("package_name"));
        assertEquals(LocalPurchaseDb.findPurchase("ann").purchaseToken, record.getString("purchase_token"));
        // An unknown user gives the JSON text "null", not a null reference.
        assertEquals("null", activity.getPurchase("nobody"));
    }

    @Test
    public void startPaymentWithoutUserIdReportsError() {
        activity.startPayment("{\"skuId\":\"course\"}");
        // JSONObject.quote adds the quotes and escapes, matching the message passed as a
        // JavaScript string.
        assertEquals("window.errorPaymentProcessAndroidApp("
                + JSONObject.quote(activity.getString(R.string.billing_error_no_user_id)) + ")", lastJavascript());
    }

    @Test
    public void pendingPurchaseIsNotRestored() {
        completeNextPurchase(4);
        activity.startPayment(ANN);

        activity.startPayment(BOB);
        // The pending purchase stays in the store but is not copied into a record for bob.
        assertEquals("null", activity.getPurchase("bob"));
    }
}
