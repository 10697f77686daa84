// Stand-in for the Vungle SDK 6 (com.vungle.warren.LoadAdCallback): result of loading an ad.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String id);

    void onError(String id, VungleException exception);
}
