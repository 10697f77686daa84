/*
 * Robolectric tests of Home's ads and its limit on free sends. One `ShadowLooper` drives both ad
 * timers with `idleFor`. Ad progress is read from the ads MMKV counter under `IDLE_AD_CLOSES`,
 * which each test resets to 0 after the remote ads config has loaded. `sendToAndroidPeer` runs one
 * full send, through the sheet and the device list. `phoneSheetShown` and `memberDialog` show
 * which gate the send button hit.
 */
package com.melsaren.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belroro.ads.AdsUtils;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.R;
import com.melsaren.app.activity.DeviceListActivity;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.fragment.HomePgae;
import com.melsaren.app.inapp.UpgradeVipActivity;
import com.melsaren.app.utils.MMKVUtils;
import com.melsaren.app.utils.ShareUtils;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J10: Home banner and idle interstitial, three free sends to an Android peer, then a rewarded ad unlocks one more. */
public class FreeSendsTest extends AppTestBase {
    /**
     * MMKV key counting closed idle interstitials. It is reset to 0 before Home is built, so any
     * nonzero value comes from the current test.
     */
    private static final String IDLE_AD_CLOSES = "mainactivity_interstitial_ads_close_num";
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private MainActivity2 main;

    /**
     * True only if the latest dialog is showing and contains the Android option. It dismisses that
     * dialog so later checks start without it.
     */
    private boolean phoneSheetShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        boolean shown = d != null && d.isShowing() && d.findViewById(R.id.ll_android) != null;
        if (shown) d.dismiss();
        return shown;
    }

    /**
     * Taps send, picks Android in the sheet, and builds the device list from the started intent.
     * It then waits up to 5000 for the first peer row and taps it.
     */
    private void sendToAndroidPeer(View send) throws InterruptedException {
        click(send);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_android));
        Intent intent = shadowOf(main).getNextStartedActivity();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        RecyclerView rows = find(list.findViewById(R.id.rv_main), RecyclerView.class);
        idleUntil("the peer row", () -> rows.findViewHolderForAdapterPosition(0) != null, 5000);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
    }

    /**
     * Finds the member dialog among Home's current fragments, or returns null when none is
     * attached.
     */
    private MemberDialog memberDialog() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberDialog) return (MemberDialog) f;
        }
        return null;
    }

    @Test
    public void idleAdStopsWithItsScreen() throws Exception {
        MMKVUtils.setAgreePrivacyPolicy(true);
        idleUntil("ads config", () -> AdsUtils.INSTANCE.getAdsRemoteConfig() != null, 10_000);
        AdsUtils.INSTANCE.getMmkv().encode(IDLE_AD_CLOSES, 0);
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        controller.get().finish();
        controller.pause().stop().destroy();
        looper.idleFor(Duration.ofSeconds(16));
        assertEquals(0, AdsUtils.INSTANCE.getMmkv().decodeInt(IDLE_AD_CLOSES));
    }

    @Test
    public void freeSendsRunOutThenRewardedAdUnlocksOneSend() throws Exception {
        MMKVUtils.setAgreePrivacyPolicy(true);
        // `is_unlock_once` is a static field, so it is reset here and no value carries over from
        // an earlier test.
        ShareUtils.is_unlock_once = false;
        idleUntil("ads config", () -> AdsUtils.INSTANCE.getAdsRemoteConfig() != null, 10_000);
        AdsUtils.INSTANCE.getMmkv().encode(IDLE_AD_CLOSES, 0);
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        main = controller.get();
        looper.idle();

        // the banner comes 3 s after start, the idle interstitial after 15 s without a touch
        FrameLayout banner = main.findViewById(R.id.fl_banner_content);
        assertEquals(0, banner.getChildCount());
        // 3 s brings the banner, a view whose text is "Ad". A further 13 s makes 16 s in all,
        // which passes the 15 s idle mark.
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(0, AdsUtils.INSTANCE.getMmkv().decodeInt(IDLE_AD_CLOSES));
        looper.idleFor(Duration.ofSeconds(13));
        assertEquals("idle interstitial played and closed", 1, AdsUtils.INSTANCE.getMmkv().decodeInt(IDLE_AD_CLOSES));

        HomePgae home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePgae) home = (HomePgae) f;
        }
        View send = home.getView().findViewById(R.id.tv_send);
        // each free send goes through the sheet and the device list to the Android peer (this device)
        for (int left = 3; left > 0; left--) {
            assertEquals(left, ShareUtils.getFreeCount());
            sendToAndroidPeer(send);
        }
        assertEquals(0, ShareUtils.getFreeCount());
        click(send);
        // With no free sends left, the send button shows the member dialog instead of the sheet.
        assertFalse(phoneSheetShown());
        MemberDialog member = memberDialog();
        assertNotNull("no free sends left: the member dialog", member);

        // Watching the rewarded ad sets the one-time unlock and dismisses the dialog.
        click(member.getView().findViewById(R.id.btn_see_ads));
        assertTrue("the rewarded ad unlocks once", ShareUtils.is_unlock_once);
        assertNull("closing the ad closes the dialog", memberDialog());

        // The unlocked send opens the sheet once and clears the flag.
        click(send);
        assertTrue(phoneSheetShown());
        assertFalse(ShareUtils.is_unlock_once);

        // the unlock is spent: the dialog again, and after a rotation its subscribe button opens the VIP screen
        click(send);
        // Recreating the activity simulates a rotation. `main` is reassigned so that
        // `memberDialog` searches the new activity's fragments.
        controller.recreate();
        main = controller.get();
        looper.idle();
        member = memberDialog();
        assertNotNull(member);
        click(member.getView().findViewById(R.id.btn_go_sub));
        assertEquals(UpgradeVipActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(memberDialog());
    }
}
