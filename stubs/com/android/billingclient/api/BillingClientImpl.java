package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Google Play billing service: a store that lives in this instance. Its purchase
 * screen answers unpaid (user cancelled); only a test's call to {@link #completeNextPurchase}
 * makes the next billing flow complete a purchase.
 */
public final class BillingClientImpl extends BillingClient {

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Map<String, List<Purchase>> purchases = new HashMap<>();
    private Integer nextPurchaseState;

    public BillingClientImpl(Context context, int b, int c, boolean pendingPurchases, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: the next billing flow completes with a purchase in this state. */
    public void completeNextPurchase(int purchaseState) {
        nextPurchaseState = purchaseState;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Reports setup done with code 0 before returning, while the library connects to Google
        // Play and answers later.
        listener.onBillingSetupFinished(new BillingResult(0));
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(held(skuType)));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.b) {
            details.add(new SkuDetails(new JSONObject(Map.of("productId", sku, "type", params.a))));
        }
        listener.onSkuDetailsResponse(new BillingResult(0), details);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (nextPurchaseState == null) {
            // Without completeNextPurchase the flow ends at once as user-cancelled (1), while the
            // library waits for the purchase screen.
            listener.onPurchasesUpdated(new BillingResult(1), null);
            return new BillingResult(0);
        }
        Purchase purchase = new Purchase(new JSONObject(Map.of(
                "productId", params.a.getSku(),
                "packageName", context.getPackageName(),
                "purchaseToken", UUID.randomUUID().toString(),
                "purchaseState", nextPurchaseState,
                "accountId", params.f)).toString(), "");
        nextPurchaseState = null;
        held(params.a.c.optString("type")).add(purchase);
        List<Purchase> bought = new ArrayList<>();
        bought.add(purchase);
        listener.onPurchasesUpdated(new BillingResult(0), bought);
        return new BillingResult(0);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean held = purchases.values().stream().flatMap(List::stream)
                .anyMatch(purchase -> purchase.getPurchaseToken().equals(params.a));
        // Only checks that the token is held and never marks the purchase acknowledged, unlike
        // Google Play.
        listener.onAcknowledgePurchaseResponse(new BillingResult(held ? 0 : 8));
    }

    private List<Purchase> held(String skuType) {
        return purchases.computeIfAbsent(skuType, type -> new ArrayList<>());
    }
}
