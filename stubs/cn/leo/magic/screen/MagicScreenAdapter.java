// Stand-in for MagicScreenAdapter (cn.leo.magic.screen): screen adaptation by design width.
package cn.leo.magic.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class MagicScreenAdapter {
    private MagicScreenAdapter() {
    }

    /**
     * Rescales the display metrics so that the screen is designWidthInDp dp wide: density becomes
     * widthPixels / designWidthInDp, scaledDensity keeps its ratio to density (the user's font
     * scale) and densityDpi follows density. With no Context to hand, only the system metrics
     * (Resources.getSystem()) are changed, not those of the app's own Resources.
     */
    public static void initDesignWidthInDp(int designWidthInDp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float density = (float) metrics.widthPixels / designWidthInDp;
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
