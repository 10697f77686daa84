package com.melsaren.app.utils;

import android.content.Context;

public class ScreenUtils {
    /** dp to pixels at the screen's density, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
