package com.melsaren.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import adsserver.AdsConfigServer;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app on this machine only: the ads config stand-in answers on 127.0.0.1 before App.onCreate
 * pulls the config, and the IP-Messenger announcements go to 127.0.0.1 instead of the broadcast address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static HttpServer adsConfig;

    @BeforeClass
    public static void startAdsConfigServer() throws IOException {
        if (adsConfig == null) {
            adsConfig = AdsConfigServer.start(0);
            System.setProperty("ads.config.url",
                    "http://127.0.0.1:" + adsConfig.getAddress().getPort() + AdsConfigServer.PATH);
        }
    }

    /** Also empties App's per-type lists, which are static and outlive a test. */
    @Before
    public void announceOnThisMachine() {
        App.getPref().edit().putString("BroadcastAddress", "127.0.0.1").commit();
        App.getAllMap().clear();
        App.getSelect().clear();
    }

    /** Lets posted work finish (ButterKnife re-enables clicks in a posted task). */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting other threads work, until done holds or timeoutMs passes. */
    protected static void idleUntil(String what, BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The first view of the given type in view's tree. */
    protected static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap, then the main looper runs (which also reopens ButterKnife's debounce). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the link over label in a text built by the policy screens. */
    protected static void tapLink(TextView text, String label) {
        Spanned s = (Spanned) text.getText();
        int at = s.toString().indexOf(label);
        ClickableSpan[] links = s.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(label, 1, links.length);
        links[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A store app on the phone: an activity that views market:// links. */
    protected static void installStore() {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
