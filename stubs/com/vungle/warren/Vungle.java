// Stand-in for the Vungle SDK 6 (com.vungle.warren.Vungle): a plain local ad network. init and loadAd
// succeed, playAd "plays" a loaded ad by reporting start, viewed, rewarded and end. Callbacks arrive
// on the main thread, like the SDK's.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    static Context appContext;
    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    private Vungle() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Succeeds for any non-empty app id without reaching a server, unlike the SDK.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.onError(new VungleException("no app id"));
                return;
            }
            appContext = context.getApplicationContext();
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(id, new VungleException("Vungle is not initialized"));
                return;
            }
            loaded.add(id);
            callback.onAdLoad(id);
        });
    }

    public static boolean canPlayAd(String id) {
        return initialized && loaded.contains(id);
    }

    /**
     * The config is ignored and nothing is shown; a loaded ad always reports reward and completion
     * at once, while in the SDK these depend on the viewer.
     */
    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        post(() -> {
            if (!loaded.remove(id)) {
                callback.onError(id, new VungleException("no ad loaded for " + id));
                return;
            }
            callback.onAdStart(id);
            callback.onAdViewed(id);
            callback.onAdRewarded(id);
            callback.onAdEnd(id);
            callback.onAdEnd(id, true, false);
        });
    }
}
