/*
 * Drives one in-app purchase through the Play Billing client and reports the outcome to a
 * PaymentWebCallback. Once setup finishes, restorePurchases looks for purchases already returned
 * by queryPurchases and acknowledges them. Only when there are none does querySkuDetails fetch the
 * requested product, after which onSkuDetailsResponse launches the purchase flow and the result
 * arrives in onPurchasesUpdated. Each successful acknowledgement is saved to LocalPurchaseDb and
 * passed to verifyPayment. The public request field is read by almost every callback, so it must
 * be set before the connection starts.
 */
package com.sydanex.speechace.ieltsace.payment;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.sydanex.speechace.ieltsace.R;
import com.sydanex.speechace.ieltsace.payment.db.LocalPurchaseDb;
import com.sydanex.speechace.ieltsace.payment.model.PurchaseVerifyRequest;
import com.sydanex.speechace.ieltsace.payment.model.SkuRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class PurchaseManager implements BillingClientStateListener, PurchasesUpdatedListener, SkuDetailsResponseListener {

    /**
     * Stays null when the constructor fails; onBillingServiceDisconnected checks for that before
     * reconnecting.
     */
    public BillingClient billingClient;
    public PaymentWebCallback callback;
    public SkuRequest request;
    private AppCompatActivity activity;
    Gson gson = new Gson();

    public PurchaseManager(AppCompatActivity activity, PaymentWebCallback webCallback) {
        this.activity = activity;
        this.callback = webCallback;
        try {
            // The builder is filled and checked by hand: e receives this manager as the purchases
            // listener, and d must be true, or one of the IllegalArgumentExceptions below is
            // thrown.
            BillingClient.Builder builder = new BillingClient.Builder(activity, (byte) 0);
            builder.e = this;
            builder.d = true;
            if (builder.a == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else if (builder.e == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            } else if (builder.d) {
                billingClient = new BillingClientImpl(builder.a, builder.b, builder.c, builder.d, builder.e);
            } else {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
        } catch (Exception e) {
            // Any failure, including those checks, is reported rather than thrown, which leaves
            // billingClient null.
            webCallback.reportError("Exception " + e);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.a;

        if (responseCode == 0 && purchases != null) {
            // Only a one-purchase list is acknowledged; a success with zero or several purchases
            // falls through and reports nothing.
            if (purchases.size() == 1) {
                acknowledgePurchase(purchases.get(0), request.userId);
                return;
            }
        } else {
            // This branch also catches code 0 with a null list, which ends in reportError with
            // code 0. Code 7 re-runs restorePurchases and code 1 maps to cancelPayment.
            if (responseCode == 7) {
                restorePurchases(request.userId);
                return;
            } else if (responseCode == 1) {
                callback.cancelPayment();
                return;
            }
            callback.reportError("Payment error code " + responseCode);
        }
    }

    /**
     * Runs the query synchronously. Any purchases found are acknowledged and verified, and only an
     * empty result moves on to buying request.skuId.
     */
    public final void restorePurchases(String uId) {
        Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");
        if (!result.a.isEmpty()) {
            acknowledgeUnacknowledged(new HashSet<>(result.a), uId);
        } else {
            querySkuDetails(request);
        }
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> inAppItems) {

        // Launches a flow for each returned item whose sku equals request.skuId. querySkuDetails
        // asks for only that sku; if nothing matches, nothing is reported.
        if (billingResult.a == 0) {

            for (SkuDetails item : inAppItems) {

                if (request.skuId.equals(item.getSku())) {
                    // Every builder field is copied into the params by hand; f carries
                    // request.userId.
                    BillingFlowParams.Builder builder = new BillingFlowParams.Builder((byte) 0);
                    builder.a = item;
                    builder.f = request.userId;
                    BillingFlowParams flowParams = new BillingFlowParams();
                    flowParams.a = builder.a;
                    flowParams.b = builder.b;
                    flowParams.c = builder.c;
                    flowParams.d = builder.d;
                    flowParams.e = builder.e;
                    flowParams.f = builder.f;

                    billingResult = billingClient.launchBillingFlow(activity, flowParams);

                    int responseCode = billingResult.a;
                    if (responseCode != 0 && responseCode != 7) {
                        callback.reportError("Error Billing response code " + billingResult.a);
                    }

                }

            }
        } else {
            // Code 7 goes back to restorePurchases; every other failure is reported.
            if (billingResult.a == 7) {
                restorePurchases(request.userId);
            } else {
                callback.reportError("Error Response Code : " + billingResult.a);
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // After reporting, it reconnects with this listener, so a successful reconnect runs
        // onBillingSetupFinished and the restore step again.
        callback.reportError("Service Disconnected");
        if (billingClient != null) {
            billingClient.startConnection(this);
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.a == 0) {
            // With no request nothing happens; a request without a userId reports the
            // billing_error_no_user_id string.
            if (request != null) {

                if (request.userId != null) {
                    restorePurchases(request.userId);
                } else {
                    callback.reportError(activity.getString(R.string.billing_error_no_user_id));
                }
            }
        } else {
            callback.reportError("Error Can't start connection " + billingResult.a);
        }
    }

    private void querySkuDetails(SkuRequest request) {
        // Asks for one in-app sku; the answer comes back in onSkuDetailsResponse.
        List<String> skuList = new ArrayList<>();
        skuList.add(request.skuId);
        SkuDetailsParams.Builder params = new SkuDetailsParams.Builder((byte) 0);
        params.b = new ArrayList<>(skuList);
        params.a = "inapp";
        SkuDetailsParams skuDetailsParams = new SkuDetailsParams();
        skuDetailsParams.a = params.a;
        skuDetailsParams.b = params.b;

        billingClient.querySkuDetailsAsync(skuDetailsParams, this);

    }

    private void acknowledgePurchase(final Purchase purchase, final String uId) {
        AcknowledgePurchaseParams.Builder params = new AcknowledgePurchaseParams.Builder((byte) 0);
        // The copy crosses fields: the token from params.b goes into acknowledgeParams.a, and the
        // user id from params.a into acknowledgeParams.b.
        params.a = uId;
        params.b = purchase.getPurchaseToken();
        AcknowledgePurchaseParams acknowledgeParams = new AcknowledgePurchaseParams((byte) 0);
        acknowledgeParams.a = params.b;
        acknowledgeParams.b = params.a;

        billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                int responseCode = billingResult.a;

                // Both 0 and 7 count as acknowledged. The JSON uses the uId argument while the
                // saved row uses request.userId, and the row is inserted before verifyPayment is
                // called.
                if (responseCode == 0 || responseCode == 7) {
                    String purchaseJson = gson.toJson(new PurchaseVerifyRequest(uId, purchase));
                    LocalPurchaseDb.insertPurchase(purchase, request.userId);
                    callback.verifyPayment(purchaseJson);
                } else {
                    callback.reportError("Some Billing Error, code " + responseCode);
                }

            }
        });
    }


    private void acknowledgeUnacknowledged(HashSet<Purchase> purchases, String uId) {

        for (Purchase purchase : purchases) {

            JSONObject purchaseObj = purchase.c;
            // A missing purchaseState defaults to 1, so it is acknowledged like every value other
            // than 4.
            int purchaseState = purchaseObj.optInt("purchaseState", 1);

            // a state of 4 is not treated as a completed purchase
            boolean purchased = purchaseState != 4;

            if (purchased) {
                acknowledgePurchase(purchase, uId);
            }
        }
    }
}
