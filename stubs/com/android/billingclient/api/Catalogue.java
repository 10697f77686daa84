// Part of the Google Play Billing stand-in: the store's catalogue, the app's five products with their
// type and price (US dollars, in micros as the store counts them).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Catalogue {
    private static final Object[][] PRODUCTS = {
            {"melsaren.v1.weekly.all_features", BillingClient.SkuType.SUBS, 2_490_000L},
            {"melsaren.v1.monthly.all_features", BillingClient.SkuType.SUBS, 5_490_000L},
            {"melsaren.v1.half_year.all_features", BillingClient.SkuType.SUBS, 23_990_000L},
            {"melsaren.v1.yearly.all_features", BillingClient.SkuType.SUBS, 39_990_000L},
            {"melsaren.v1.permanent.all_features", BillingClient.SkuType.INAPP, 59_990_000L},
    };

    private Catalogue() {
    }

    /** The products of the given type whose ids are asked for, in catalogue order. */
    static List<SkuDetails> find(String type, List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (Object[] product : PRODUCTS) {
            if (product[1].equals(type) && skus.contains(product[0])) {
                long micros = (Long) product[2];
                found.add(new SkuDetails((String) product[0], type, String.format(Locale.US, "US$%.2f", micros / 1e6), micros));
            }
        }
        return found;
    }
}
