/*
 * Wraps one shared Google Play Billing client for the whole app. The companion holds the client,
 * the cached product details and a singleton, and getInstance starts a connection when no client
 * exists. Purchase requests become PurchaseAction objects that run at once if the client is ready;
 * otherwise they wait in pendingAction until onBillingSetupFinished runs them after a successful
 * setup. Setup success loads subscription and one-time product details in a coroutine and
 * recomputes the VIP flag from owned purchases whose id contains "all_features". The purchase
 * listener installed in init acknowledges new purchases, and results reach an optional
 * PurchaseListener and PurchasesUpdatedListener, with a toast chosen from the response code on
 * failure.
 */
package com.melsaren.app.inapp

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.querySkuDetails
import com.melsaren.app.App
import com.melsaren.app.R
import com.melsaren.app.utils.ShareUtils
import java.lang.ref.WeakReference
import java.util.Collections
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The companion keeps this instance and the billing client in static fields, while activities are
 * reached only through the weak references held by PurchaseAction.
 */
@SuppressLint("StaticFieldLeak")
class InAppPurchase : BillingClientStateListener {

    private var currentActionType = 0
    private var purchaseListener: PurchaseListener? = null
    /**
     * Holds at most one deferred action: a second request made before setup finishes replaces the
     * first one.
     */
    private var pendingAction: PurchaseAction? = null
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null
    /**
     * Filled by the setup query and sorted by price; while it is null, PurchaseSubscribe looks up
     * its single product itself.
     */
    var skuSubDetails: List<SkuDetails>? = null
    /**
     * Filled by the setup query for one-time products; while it is null, PurchaseInApp looks up
     * its product itself.
     */
    var skuInAppDetails: List<SkuDetails>? = null

    fun setPurchasesListener(purchaseListener: PurchaseListener?) {
        this.purchaseListener = purchaseListener
    }

    fun setPurchasesUpdatedListener(purchasesUpdatedListener: PurchasesUpdatedListener?) {
        this.purchasesUpdatedListener = purchasesUpdatedListener
    }

    /**
     * initSuccess and initError come from onBillingSetupFinished, onPurchaseSuccess and
     * onPurchaseError from the client listener built in init, and onRestorePurchase only from a
     * restore that finds VIP ownership.
     */
    interface PurchaseListener {
        fun onPurchaseSuccess()
        fun onPurchaseError()
        fun onRestorePurchase()
        fun initSuccess()
        fun initError()
    }

    /**
     * Runs once each startConnection call completes. On success it loads prices and drains
     * pendingAction; on failure it drops the client so the next init builds a fresh one.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchaseListener != null) purchaseListener!!.initSuccess()
            isInitIapSuccess = true
            // Recomputes the stored VIP flag without firing onRestorePurchase, because the
            // argument is false.
            onPurchaseHistoryRestored(false)
            // Builds one request for the four subscription ids and one for the permanent id; both
            // are built only when the coroutine runs.
            val subBuilder = SkuDetailsParams.newBuilder().setSkusList(productSubIds)
                .setType(BillingClient.SkuType.SUBS)
            val inAppBuilder =
                SkuDetailsParams.newBuilder().setSkusList(productIds).setType(BillingClient.SkuType.INAPP)
            val billingClient = billingClient
            if (billingClient != null) {
                // Both async blocks start before either await, so the two detail queries run
                // concurrently. The results are written only after both have finished.
                GlobalScope.launch {
                    val inAppPurDefferd: Deferred<SkuDetailsResult> = async {
                        val params = inAppBuilder.build()
                        billingClient.querySkuDetails(params)
                    }
                    val subPurDefferd: Deferred<SkuDetailsResult> = async {
                        val params = subBuilder.build()
                        billingClient.querySkuDetails(params)
                    }
                    val inAppPur: SkuDetailsResult = inAppPurDefferd.await()
                    val subPur: SkuDetailsResult = subPurDefferd.await()

                    try {
                        // Replaced with a new list on every successful setup. Subscriptions are
                        // added first, sorted, then one-time products, so the permanent product
                        // ends up last.
                        priceDetails = ArrayList()
                        if (subPur.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            val skuSubDetails = subPur.skuDetailsList
                            if (skuSubDetails != null) {
                                // cheapest subscription first
                                Collections.sort(skuSubDetails,
                                    Comparator<SkuDetails> { o1, o2 -> o1.priceAmountMicros.compareTo(o2.priceAmountMicros) })
                                this@InAppPurchase.skuSubDetails = skuSubDetails
                                if (priceDetails != null) priceDetails!!.addAll(skuSubDetails)
                            }
                        } else {
                            // A failed subscription query only shows a toast, and the one-time
                            // result below is still processed.
                            showError(subPur.billingResult.responseCode)
                        }

                        if (inAppPur.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            val skuInDetails = inAppPur.skuDetailsList
                            if (skuInDetails != null) {
                                skuInAppDetails = skuInDetails
                                if (priceDetails != null) priceDetails!!.addAll(skuInDetails)
                            }
                        } else {
                            showError(inAppPur.billingResult.responseCode)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // This runs as soon as the coroutine is launched, not after it finishes, so a
                // waiting purchase may find the cached details still null and use its own
                // single-product query.
                pendingAction?.let {
                    it.execute(billingClient)
                    pendingAction = null
                }
            }
        } else {
            // Clearing the client makes the next purchase, getPurchase or getInstance call go
            // through init again. pendingAction is left set, so it runs after a later successful
            // setup.
            billingClient = null
            if (purchaseListener != null) {
                purchaseListener!!.initError()
            }
            if (purchasesUpdatedListener != null) {
                // Listeners receive the setup failure with a null purchase list.
                purchasesUpdatedListener!!.onPurchasesUpdated(billingResult, null)
            }

            showError(billingResult.responseCode)
        }
    }

    /**
     * Has no body. A reconnect happens only when purchase finds the client not ready and calls
     * startConnection again.
     */
    override fun onBillingServiceDisconnected() {
    }

    /**
     * Receives the result of acknowledgePurchase calls made by handlePurchase and passes it to
     * log.
     */
    var acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener =
        object : AcknowledgePurchaseResponseListener {
            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                log("onAcknowledgePurchaseResponse==> ${billingResult.responseCode}  ${billingResult.debugMessage}")
            }
        }

    /**
     * Only completed purchases that are not yet acknowledged are sent for acknowledgement. Pending
     * purchases, a null purchase and a null client all return without a call.
     */
    fun handlePurchase(purchase: Purchase?) {
        purchase ?: return
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
                val billingClient = billingClient
                billingClient?.acknowledgePurchase(
                    acknowledgePurchaseParams, acknowledgePurchaseResponseListener
                )
            }
        }
    }

    /**
     * Has no body, so calls to it produce no output.
     */
    fun log(content: String) {
    }

    /**
     * Maps an action code to a PurchaseAction; any code outside the six constants returns without
     * doing anything. The action then runs on a ready client, waits while an existing client
     * reconnects, or waits while init creates a client.
     */
    fun purchase(activity: Activity?, actionType: Int, price: Float) {
        currentActionType = actionType
        val action: PurchaseAction
        action = when (actionType) {
            ACTION_RESTORE -> PurchaseRestore(activity)
            ACTION_SUBSCRIBE_WEEKLY -> PurchaseSubscribe(activity, IN_APP_SUBSCRIPTION_WEEKLY)
            ACTION_SUBSCRIBE_MONTHLY -> PurchaseSubscribe(activity, IN_APP_SUBSCRIPTION_MONTHLY)
            ACTION_SUBSCRIBE_YEARLY -> PurchaseSubscribe(activity, IN_APP_SUBSCRIPTION_YEARLY)
            ACTION_SUBSCRIBE_HALF_YEAR -> PurchaseSubscribe(activity, IN_APP_SUBSCRIPTION_HALFYEAR)
            ACTION_PERMANENT -> PurchaseInApp(activity, IN_APP_PERMANENT)
            else -> return
        }

        val currBillingClient = billingClient
        if (currBillingClient != null) {
            if (currBillingClient.isReady()) {
                action.execute(currBillingClient)
            } else {
                // The reconnect reports back to onBillingSetupFinished, which executes and clears
                // pendingAction.
                pendingAction = action
                currBillingClient.startConnection(this)
            }
        } else {
            // init builds and connects a client, and setup success then runs this action.
            pendingAction = action
            init()
        }
    }

    /**
     * Writes the VIP flag from a fresh ownership check. onRestorePurchase fires only when isToast
     * is true and the flag came out true, so a restore that finds nothing stays silent.
     */
    fun onPurchaseHistoryRestored(isToast: Boolean) {
        ShareUtils.setIsVip(isPurchasedSubscribe())
        if (isToast && ShareUtils.getIsVip()) {
            if (purchaseListener != null) {
                purchaseListener!!.onRestorePurchase()
            }
        }
    }

    /**
     * Unlike purchase, this runs at once on any existing client without checking isReady, and
     * waits for setup only when no client exists.
     */
    fun getPurchase(listener: (List<Purchase>) -> Unit) {
        val queryPurchases = QueryPurchases(listener)

        val currBillingClient = billingClient
        if (currBillingClient != null) {
            queryPurchases.execute(currBillingClient)
        } else {
            pendingAction = queryPurchases
            init()
        }
    }

    /**
     * Returns true if any owned subscription or one-time purchase has an id containing
     * "all_features", and false when there is no client or neither query returns OK. Here
     * inappResult holds the subscription query and subResult the one-time query.
     */
    fun isPurchasedSubscribe(): Boolean {
        var vip = false
        val billingClient = billingClient
        if (billingClient != null) {
            val inappResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            val subResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)

            if (inappResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (inappResult.purchasesList != null && inappResult.purchasesList!!.size > 0) {
                    vip = subscribeEnabled(inappResult.purchasesList)
                }
            }

            if (subResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (subResult.purchasesList != null && subResult.purchasesList!!.size > 0) {
                    // Combined with or, so ownership in either product type is enough to return
                    // true.
                    vip = vip or subscribeEnabled(subResult.purchasesList)
                }
            }
        }
        return vip
    }

    /**
     * Returns false for a null or empty list. The match is by substring, and every product id in
     * the companion contains "all_features", so owning any of them counts.
     */
    private fun subscribeEnabled(products: List<Purchase>?): Boolean {
        products?.let {
            for (it in products) {
                val sku: String = it.sku
                if (sku.contains("all_features")) {
                    return true
                }
            }
        }
        return false
    }

    @JvmField
    var isShowToast = true
    /**
     * Picks a string resource for the code and shows it as a short toast. Codes outside the list,
     * including OK, get the f3 message; for example, a successful update with an empty purchase
     * list reaches this in init and shows that message.
     */
    fun showError(errorCode: Int) {
        if (!isShowToast) return
        var messageId: Int
        when (errorCode) {
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> messageId = R.string.label_purchase_error_5
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> messageId = R.string.label_purchase_error_f2
            BillingClient.BillingResponseCode.ERROR -> messageId = R.string.label_purchase_error_6
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> messageId = R.string.label_purchase_error_7
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> messageId = R.string.label_purchase_error_8
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> messageId = R.string.label_purchase_error_4
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> messageId = R.string.label_purchase_error_f1
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> messageId = R.string.label_purchase_error_3
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> messageId = R.string.label_purchase_error_2
            BillingClient.BillingResponseCode.USER_CANCELED -> messageId = R.string.label_purchase_error_1
            else -> messageId = R.string.label_purchase_error_f3
        }

        // Uses the application context, so no activity needs to be alive.
        Toast.makeText(App.getContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    fun release() {
    }

    /**
     * Base for deferred work run against a connected client. The activity is held weakly, so a
     * purchase whose activity has been collected does nothing when it executes.
     */
    abstract class PurchaseAction
        /**
         * Gives Java callers a constructor with no arguments as well; QueryPurchases relies on the
         * null default.
         */
        @JvmOverloads
        constructor(activity: Activity? = null) {
        private val activityWeakReference: WeakReference<Activity?> = WeakReference<Activity?>(activity)
        val activity: Activity?
            get() = activityWeakReference.get()

        abstract fun execute(billingClient: BillingClient)
    }

    /**
     * Ignores the client and rechecks ownership with isToast true, so onRestorePurchase fires when
     * VIP is found.
     */
    private inner class PurchaseRestore(activity: Activity?) : PurchaseAction(activity) {
        override fun execute(billingClient: BillingClient) {
            onPurchaseHistoryRestored(true)
        }
    }

    /**
     * Launches the Play purchase screen for one subscription id, using cached details when present
     * and a one-item query otherwise.
     */
    private inner class PurchaseSubscribe(activity: Activity?, private val productId: String?) : PurchaseAction(activity) {
        override fun execute(billingClient: BillingClient) {
            activity?.let {
                if (skuSubDetails == null && productId != null) {
                    val skuList: MutableList<String> = ArrayList()
                    skuList.add(productId)
                    val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                    billingClient.querySkuDetailsAsync(params.build(),
                        object : SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(billingResult: BillingResult,
                                                              skuDetailsList: MutableList<SkuDetails>?) {
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    skuDetailsList?.let { skuDetailsList ->
                                        val skuDetails = skuDetailsList[0]
                                        val flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails).build()
                                        billingClient.launchBillingFlow(it, flowParams)
                                    }
                                } else {
                                    // A failed lookup is reported to the updates listener with no
                                    // purchases and shown as a toast.
                                    if (purchasesUpdatedListener != null) {
                                        purchasesUpdatedListener!!.onPurchasesUpdated(billingResult, null)
                                    }
                                    showError(billingResult.responseCode)
                                }
                            }
                        })
                } else {
                    // Scans the cached list for the matching id; if no entry matches, no flow is
                    // launched and no callback fires.
                    for (skuDetails in skuSubDetails!!) {
                        if (TextUtils.equals(skuDetails.sku, productId)) {
                            val flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails).build()
                            billingClient.launchBillingFlow(it, flowParams)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like PurchaseSubscribe but uses the one-time product type and skuInAppDetails.
     */
    private inner class PurchaseInApp(activity: Activity?, private val productId: String?) :
        PurchaseAction(activity) {
        override fun execute(billingClient: BillingClient) {
            activity?.let {
                if (skuInAppDetails == null && productId != null) {
                    val skuList = mutableListOf<String>()
                    skuList.add(productId)
                    val params =
                        SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                    billingClient.querySkuDetailsAsync(params.build(),
                        object : SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    skuDetailsList?.let { skuDetailsList ->
                                        val skuDetails = skuDetailsList[0]

                                        val flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails).build()
                                        billingClient.launchBillingFlow(it, flowParams)
                                    }
                                } else {
                                    if (purchasesUpdatedListener != null) {
                                        purchasesUpdatedListener!!.onPurchasesUpdated(billingResult, null)
                                    }
                                    showError(billingResult.responseCode)
                                }
                            }
                        })
                } else {
                    for (skuDetails: SkuDetails in skuInAppDetails!!) {
                        if (TextUtils.equals(skuDetails.sku, productId)) {
                            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                            billingClient.launchBillingFlow(it, flowParams)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects all owned one-time and subscription purchases into one list, one-time purchases
     * first, skipping any null list. The listener is called from the GlobalScope coroutine on a
     * background dispatcher, not the main thread.
     */
    private class QueryPurchases(var listener: (List<Purchase>) -> Unit) :
        PurchaseAction() {
        override fun execute(billingClient: BillingClient) {
            GlobalScope.launch {
                val inAppPurDefferd: Deferred<Purchase.PurchasesResult> = async {
                    billingClient.queryPurchases(BillingClient.SkuType.INAPP)
                }
                val subPurDefferd: Deferred<Purchase.PurchasesResult> = async {
                    billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                }
                val inappResult = inAppPurDefferd.await()
                val subResult = subPurDefferd.await()
                val purchases: MutableList<Purchase> = ArrayList()
                inappResult.purchasesList?.let {
                    purchases.addAll(it)
                }
                subResult.purchasesList?.let {
                    purchases.addAll(it)
                }
                listener(purchases)
            }
        }

    }

    /**
     * Does nothing if a client already exists. Otherwise it builds one whose listener handles
     * every purchase result, then connects with this object as the state listener, which leads to
     * onBillingSetupFinished.
     */
    fun init() {
        if (billingClient == null) {
            val builder = BillingClient.newBuilder(App.getContext()).setListener(object : PurchasesUpdatedListener{
                override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
                    if (purchasesUpdatedListener != null) {
                        purchasesUpdatedListener!!.onPurchasesUpdated(billingResult, purchases)
                    }
                    // Success needs an OK code and at least one purchase; any other outcome takes
                    // the error branch.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
                        isInitIapSuccess = true
                        // Only the first purchase in the batch is passed to handlePurchase.
                        val purchase = purchases[0]
                        handlePurchase(purchase)
                        // The VIP flag is recomputed from a new query rather than from the
                        // purchase just received.
                        ShareUtils.setIsVip(isPurchasedSubscribe())
                        if (purchaseListener != null) {
                            purchaseListener!!.onPurchaseSuccess()
                        }
                    } else {
                        // In this branch the updates listener has already been called above with
                        // the original list, so it receives a second call with null.
                        if (purchasesUpdatedListener != null) {
                            purchasesUpdatedListener!!.onPurchasesUpdated(billingResult, null)
                        }
                        if (purchaseListener != null) {
                            purchaseListener!!.onPurchaseError()
                        }
                        showError(billingResult.responseCode)
                    }
                }
            }).enablePendingPurchases()
            billingClient = builder.build();
            billingClient?.startConnection(this)
        }
    }

    companion object {

        /**
         * Action codes accepted by purchase; getProductTypeById maps product ids to these values.
         */
        const val ACTION_RESTORE = 1
        const val ACTION_SUBSCRIBE_WEEKLY = 2;
        const val ACTION_SUBSCRIBE_MONTHLY = 3
        const val ACTION_SUBSCRIBE_HALF_YEAR = 4
        const val ACTION_SUBSCRIBE_YEARLY = 5
        const val ACTION_PERMANENT = 6
        const val CAN_PURCHASE = true
        private const val PURCHASE_INITIALIZED = 1
        private const val PURCHASE_ERROR = 2
        private const val PURCHASE_PURHASED = 3
        private const val PURCHASE_RESTORED = 4
        private const val IN_APP_SUBSCRIPTION_WEEKLY = "melsaren.v1.weekly.all_features"
        private const val IN_APP_SUBSCRIPTION_MONTHLY = "melsaren.v1.monthly.all_features"
        private const val IN_APP_SUBSCRIPTION_HALFYEAR = "melsaren.v1.half_year.all_features"
        private const val IN_APP_SUBSCRIPTION_YEARLY = "melsaren.v1.yearly.all_features"
        private const val IN_APP_PERMANENT = "melsaren.v1.permanent.all_features"

        /**
         * Shared by all instances. It is null before init and after a failed setup, which tells
         * purchase, getPurchase and getInstance to build a new one.
         */
        var billingClient: BillingClient? = null
        var defaultSubBean: List<SubBean>? = null
        /**
         * Set to true on setup success or on a successful purchase; nothing here sets it back to
         * false.
         */
        var isInitIapSuccess = false

        @JvmField
        var priceDetails: MutableList<SkuDetails>? = null

        @JvmField
        var priceSubDetails: List<SubBean>? = null

        /**
         * The single instance handed out by getInstance, created together with the companion.
         */
        private val inAppPurchase = InAppPurchase()

        /**
         * Subscription ids sent in the setup price query; productIds below holds the one-time ids.
         */
        private var productSubIds = mutableListOf(
            IN_APP_SUBSCRIPTION_WEEKLY,
            IN_APP_SUBSCRIPTION_MONTHLY,
            IN_APP_SUBSCRIPTION_HALFYEAR,
            IN_APP_SUBSCRIPTION_YEARLY
        )

        private var productIds = mutableListOf(
            IN_APP_PERMANENT
        )

        /**
         * Re-enables toasts and starts a client if none exists before returning the shared
         * instance; the connection completes later, asynchronously.
         */
        @JvmStatic
        fun getInstance(): InAppPurchase {
            inAppPurchase.isShowToast = true
            if (billingClient == null) {
                inAppPurchase.init()
            }
            return inAppPurchase
        }

        /**
         * Match the numeric values of BillingClient.BillingResponseCode.
         */
        const val OK: Int = 0
        const val USER_CANCELED: Int = 1
        const val SERVICE_UNAVAILABLE: Int = 2
        const val BILLING_UNAVAILABLE: Int = 3
        const val ITEM_UNAVAILABLE: Int = 4
        const val DEVELOPER_ERROR: Int = 5
        const val ERROR: Int = 6
        const val ITEM_ALREADY_OWNED: Int = 7
        const val ITEM_NOT_OWNED: Int = 8
        const val SERVICE_DISCONNECTED: Int = -1
        const val FEATURE_NOT_SUPPORTED: Int = -2
        const val SERVICE_TIMEOUT: Int = -3

        /**
         * Returns a fixed percentage text for each subscription id, and an empty string for the
         * permanent product, unknown ids or null.
         */
        fun getSubPriceDiscountById(productId: String?): String {
            if (productId == null) return ""
            when (productId) {
                IN_APP_SUBSCRIPTION_WEEKLY -> return "0%"
                IN_APP_SUBSCRIPTION_MONTHLY -> return "50%"
                IN_APP_SUBSCRIPTION_HALFYEAR -> return "38%"
                IN_APP_SUBSCRIPTION_YEARLY -> return "71%"
            }
            return ""
        }

        /**
         * Returns the action code for a product id, or 0 for null or unknown ids; purchase ignores
         * 0.
         */
        fun getProductTypeById(productId: String?): Int {
            if (productId == null) return 0
            when (productId) {
                IN_APP_SUBSCRIPTION_WEEKLY -> return ACTION_SUBSCRIBE_WEEKLY
                IN_APP_SUBSCRIPTION_MONTHLY -> return ACTION_SUBSCRIBE_MONTHLY
                IN_APP_SUBSCRIPTION_HALFYEAR -> return ACTION_SUBSCRIBE_HALF_YEAR
                IN_APP_SUBSCRIPTION_YEARLY -> return ACTION_SUBSCRIBE_YEARLY
                IN_APP_PERMANENT -> return ACTION_PERMANENT
            }
            return 0
        }

        /**
         * Reads the title resource for each product, including the permanent one; any other id
         * gives an empty string.
         */
        fun getSubTitleById(productId: String?): String {
            if (productId == null) return ""
            when (productId) {
                IN_APP_SUBSCRIPTION_WEEKLY -> return App.getApp().resources.getString(R.string.purchase_sub_week_title)
                IN_APP_SUBSCRIPTION_MONTHLY -> return App.getApp().resources.getString(R.string.purchase_sub_month_title)
                IN_APP_SUBSCRIPTION_HALFYEAR -> return App.getApp().resources.getString(R.string.purchase_sub_half_year_title)
                IN_APP_SUBSCRIPTION_YEARLY -> return App.getApp().resources.getString(R.string.purchase_sub_year_title)
                IN_APP_PERMANENT -> return App.getApp().resources.getString(R.string.purchase_permanent_title)
            }
            return ""
        }

        /**
         * Covers only the four subscriptions, so the permanent product gets an empty string.
         */
        fun getSubTitle1ById(productId: String?): String {
            if (productId == null) return ""
            when (productId) {
                IN_APP_SUBSCRIPTION_WEEKLY -> return App.getApp().resources.getString(R.string.purchase_sub_week_title1)
                IN_APP_SUBSCRIPTION_MONTHLY -> return App.getApp().resources.getString(R.string.purchase_sub_month_title1)
                IN_APP_SUBSCRIPTION_HALFYEAR -> return App.getApp().resources.getString(R.string.purchase_sub_half_year_title1)
                IN_APP_SUBSCRIPTION_YEARLY -> return App.getApp().resources.getString(R.string.purchase_sub_year_title1)
            }
            return ""
        }

        /**
         * Covers only the four subscriptions, so the permanent product gets an empty string.
         */
        fun getFreeTagById(productId: String?): String {
            if (productId == null) return ""
            when (productId) {
                IN_APP_SUBSCRIPTION_WEEKLY -> return App.getApp().resources.getString(R.string.purchase_sub_week_free_tag)
                IN_APP_SUBSCRIPTION_MONTHLY -> return App.getApp().resources.getString(R.string.purchase_sub_month_free_tag)
                IN_APP_SUBSCRIPTION_HALFYEAR -> return App.getApp().resources.getString(R.string.purchase_sub_half_year_free_tag)
                IN_APP_SUBSCRIPTION_YEARLY -> return App.getApp().resources.getString(R.string.purchase_sub_year_free_tag)
            }
            return ""
        }

        /**
         * Fills the subscription's tag resource with the price and its discount text; for the
         * monthly id, the format receives the price string and "50%". Unknown ids give an empty
         * template and so an empty result.
         */
        fun getPriceTagById(priceStr: String?, productId: String?): String {
            var tag = when (productId) {
                IN_APP_SUBSCRIPTION_WEEKLY -> App.getApp().resources.getString(R.string.purchase_sub_week_tag)
                IN_APP_SUBSCRIPTION_MONTHLY -> App.getApp().resources.getString(R.string.purchase_sub_month_tag)
                IN_APP_SUBSCRIPTION_HALFYEAR -> App.getApp().resources.getString(R.string.purchase_sub_half_year_tag)
                IN_APP_SUBSCRIPTION_YEARLY -> App.getApp().resources.getString(R.string.purchase_sub_year_tag)
                else -> ""
            }
            return try {
                String.format(tag, priceStr, getSubPriceDiscountById(productId))
            } catch (e: Exception) {
                e.printStackTrace()
                // retry with the price only, else keep the raw text
                try {
                    tag = String.format(tag, priceStr)
                } catch (e1: Exception) {
                }
                tag
            }
        }

        /**
         * Fills the subscription's second tag resource with the price only. If formatting throws,
         * the unformatted template is returned.
         */
        fun getPriceTag1ById(priceStr: String?, productId: String?): String {
            var tag = when (productId) {
                IN_APP_SUBSCRIPTION_WEEKLY -> App.getApp().resources.getString(R.string.purchase_sub_week_tag1)
                IN_APP_SUBSCRIPTION_MONTHLY -> App.getApp().resources.getString(R.string.purchase_sub_month_tag1)
                IN_APP_SUBSCRIPTION_HALFYEAR -> App.getApp().resources.getString(R.string.purchase_sub_half_year_tag1)
                IN_APP_SUBSCRIPTION_YEARLY -> App.getApp().resources.getString(R.string.purchase_sub_year_tag1)
                else -> ""
            }
            try {
                tag = String.format(tag, priceStr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return tag
        }
    }

    /**
     * Builds the four placeholder subscription entries, weekly to yearly, only when the list is
     * null or empty, so later calls keep the existing entries.
     */
    fun setDefaultSubBean() {
        if (defaultSubBean == null || defaultSubBean!!.isEmpty()) {
            defaultSubBean = ArrayList()
            val sub1 = SubBean()
            val sub2 = SubBean()
            val sub3 = SubBean()
            val sub4 = SubBean()
            setSub(sub1, IN_APP_SUBSCRIPTION_WEEKLY)
            setSub(sub2, IN_APP_SUBSCRIPTION_MONTHLY)
            setSub(sub3, IN_APP_SUBSCRIPTION_HALFYEAR)
            setSub(sub4, IN_APP_SUBSCRIPTION_YEARLY)
            (defaultSubBean as ArrayList<SubBean>).add(sub1)
            (defaultSubBean as ArrayList<SubBean>).add(sub2)
            (defaultSubBean as ArrayList<SubBean>).add(sub3)
            (defaultSubBean as ArrayList<SubBean>).add(sub4)
        }
    }

    /**
     * sub_price must be set first because both price tags are formatted from it.
     */
    fun setSub(sub: SubBean, pid: String) {
        sub.sub_price = getDefaultSubPrice(pid)
        sub.setFree_tag(getFreeTagById(pid))
        sub.setSub_title(getSubTitleById(pid))
        sub.setSub_title1(getSubTitle1ById(pid))
        sub.setPrice_tag(getPriceTagById(sub.sub_price, pid))
        sub.setPrice_tag1(getPriceTag1ById(sub.sub_price, pid))
        sub.setProduct_type(getProductTypeById(pid))
        sub.setFree(true)
        sub.setProduct_id(pid)
    }

    /**
     * Fixed display prices for the four subscriptions; the permanent product, unknown ids and null
     * all get an empty string.
     */
    fun getDefaultSubPrice(productId: String?): String? {
        if (productId == null) return ""
        when (productId) {
            IN_APP_SUBSCRIPTION_WEEKLY -> return "US$2.49"
            IN_APP_SUBSCRIPTION_MONTHLY -> return "US$5.49"
            IN_APP_SUBSCRIPTION_HALFYEAR -> return "US$23.99"
            IN_APP_SUBSCRIPTION_YEARLY -> return "US$39.99"
        }
        return ""
    }

    /**
     * Numeric prices per subscription; the permanent product, unknown ids and null all give 0.0.
     */
    fun getSubPriceValueById(productId: String?): Double {
        if (productId == null) return 0.0
        when (productId) {
            IN_APP_SUBSCRIPTION_WEEKLY -> return 2.49
            IN_APP_SUBSCRIPTION_MONTHLY -> return 5.49
            IN_APP_SUBSCRIPTION_HALFYEAR -> return 11.99
            IN_APP_SUBSCRIPTION_YEARLY -> return 17.99
        }
        return 0.0
    }

}
