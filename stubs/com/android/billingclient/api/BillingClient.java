// Stand-in for Google Play Billing 3.x (com.android.billingclient.api.BillingClient): a plain local
// store. It connects at once, answers product queries from Catalogue, never completes a purchase
// (every purchase flow ends USER_CANCELED) and holds no purchases, so the user stays unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

public class BillingClient {

    public interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in Play Billing 3.x, build throws unless pending purchases were
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    protected final PurchasesUpdatedListener listener;
    private boolean ready;

    protected BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Connects at once and reports OK on the calling thread, unlike Play Billing, which binds to
     * the store service asynchronously; onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
            return;
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""),
                Catalogue.find(params.getSkuType(), params.getSkusList()));
    }

    /** Shows no store sheet: the flow starts (OK) and the user's answer, cancelled, comes to the listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        SkuDetails details = params.getSkuDetails();
        if (Catalogue.find(details.getType(), Collections.singletonList(details.getSku())).isEmpty()) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, details.getSku());
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "cancelled"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** The store holds no purchases. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>());
    }

    /** No purchase carries the token, since the store holds none. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, params.getPurchaseToken()));
    }
}
