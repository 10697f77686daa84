// Stand-in for the Vungle SDK 6 (com.vungle.warren.Banners): banner placements; a loaded banner is
// handed out once as a plain view with a word on it.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Banners {
    private static final Set<String> loaded = new HashSet<>();

    private Banners() {
    }

    public static void loadBanner(String id, AdConfig.AdSize size, LoadAdCallback callback) {
        Vungle.post(() -> {
            if (!Vungle.isInitialized()) {
                callback.onError(id, new VungleException("Vungle is not initialized"));
                return;
            }
            loaded.add(id + "/" + size);
            callback.onAdLoad(id);
        });
    }

    public static boolean canPlayAd(String id, AdConfig.AdSize size) {
        return Vungle.isInitialized() && loaded.contains(id + "/" + size);
    }

    public static VungleBanner getBanner(String id, AdConfig.AdSize size, PlayAdCallback callback) {
        if (!loaded.remove(id + "/" + size)) {
            return null;
        }
        Vungle.post(() -> {
            callback.onAdStart(id);
            callback.onAdViewed(id);
        });
        return new VungleBanner(Vungle.appContext, id);
    }
}
