/*
 * Robolectric tests of the rating dialog. Before each test, Home is built and a ReviewDialog is
 * shown under the tag "review". Each test taps one button, then checks three things: whether the
 * fragment under that tag is gone, whether the "review" preference was set, and whether an
 * activity was started.
 */
package com.melsaren.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.melsaren.app.App;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.R;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.utils.MMKVUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J13: the rating dialog offered after a receive. */
public class ReviewDialogTest extends AppTestBase {
    private MainActivity2 main;
    private ReviewDialog dialog;

    @Before
    public void showDialog() {
        MMKVUtils.setAgreePrivacyPolicy(true);
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        dialog = ReviewDialog.newInstance(main);
        // The tag "review" is what the tests look up later to confirm the dialog was dismissed.
        dialog.show(main.getSupportFragmentManager(), "review");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
    }

    /**
     * Looks the button up in the dialog's own view tree, then runs the posted work.
     */
    private void click(int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateOpensTheStoreAndIsNotOfferedAgain() {
        // A store is registered before the click so the market intent has an activity to start.
        installStore();
        click(R.id.btn_review);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.melsaren.app", store.getDataString());
        // The "review" preference set to true records that rating was done, so the dialog is not
        // offered again.
        assertTrue(App.getPref().getBoolean("review", false));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("review"));
    }

    @Test
    public void laterOnlyCloses() {
        click(R.id.tv_later);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("review"));
        // Later must leave the preference unset and start nothing.
        assertFalse(App.getPref().getBoolean("review", false));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
