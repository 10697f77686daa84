// Stand-in for the Vungle SDK 6 (com.vungle.warren.VungleBanner): the banner view, here a plain
// text view showing the word "Ad".
package com.vungle.warren;

import android.content.Context;
import android.widget.TextView;

public class VungleBanner extends TextView {
    VungleBanner(Context context, String placementId) {
        super(context);
        setText("Ad");
        setContentDescription(placementId);
    }
}
