/*
 * Shows short, centred toasts through one shared Toast instance, so a new message replaces the
 * text of the current toast and does not build another one.
 */
package com.melsaren.app.glide.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.melsaren.app.App;

public class ToastUtils {
    private static Toast mToast;

    /**
     * The context argument is ignored; the toast is always built on the application context.
     */
    private static void toast(Context context, String message) {
        if (mToast == null) {
            mToast = Toast.makeText(App.getApplication(), message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }


    /**
     * Null or empty messages are dropped without showing anything.
     */
    public static void toast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        toast(App.getApplication(), message);
    }

    /**
     * Lets code running off the main thread show a toast by posting the call to the activity's UI
     * thread.
     */
    public static void toastOnUI(Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(msg);
            }
        });
    }

    public static Toast getmToast() {
        return mToast;
    }
}
