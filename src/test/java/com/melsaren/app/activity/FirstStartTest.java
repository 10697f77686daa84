/*
 * Drives the first start through MainActivity2. launch builds the activity and runs its posted
 * work. overlay reads whichever fragment sits in the fg_privary container: first the consent
 * fragment, then the guide, then none once Home is reached. The tests tap buttons and links by id,
 * then check the stored consent flag, ad setup, started intents, the guide's page dots, and
 * whether fragments survive activity recreation.
 */
package com.melsaren.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.belroro.ads.AdsUtils;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.R;
import com.melsaren.app.fragment.GuidePageFragment;
import com.melsaren.app.fragment.PrivacyProtocolFragment;
import com.melsaren.app.utils.MMKVUtils;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J1 first-start consent, J3 its policy links, and J2 intro guide, from a launch with no consent stored. */
public class FirstStartTest extends AppTestBase {

    /**
     * setup takes the activity through create, start and resume. The idle then runs posted work
     * such as fragment transactions, so the overlay is in place before any assertion.
     */
    private static MainActivity2 launch() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Fragment overlay(MainActivity2 a) {
        // Returns null once the overlay is gone, which the tests treat as Home showing.
        return a.getSupportFragmentManager().findFragmentById(R.id.fg_privary);
    }

    private static void click(Fragment f, int id) {
        // Finds the button inside the fragment's own view, then idles so the transaction the tap
        // posts is committed before the next check.
        f.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeStoresConsentStartsAdsAndOpensGuide() {
        // a clean process: no ad network set up yet (the config pull of App.onCreate may land at any time)
        AdsUtils.INSTANCE.getAdsShowUtilMap().clear();
        // Clearing both the map and the current instance means the later assertNotNull can pass
        // only if agreeing set up the ads.
        AdsUtils.setAdsShowUtil((AdsUtils.BaseAds) null);
        MainActivity2 a = launch();
        assertTrue(overlay(a) instanceof PrivacyProtocolFragment);
        assertNull(AdsUtils.getAdsShowUtil());

        // The consent fragment is fetched again for each tap, since it is replaced after agreeing.
        click(overlay(a), R.id.bt_agree);

        assertTrue(MMKVUtils.isAgreePrivacyPolicy());
        assertNotNull("agree sets up the ads", AdsUtils.getAdsShowUtil());
        assertTrue(overlay(a) instanceof GuidePageFragment);
        // the next start goes straight to Home
        assertNull(overlay(launch()));
    }

    @Test
    public void disagreeClosesTheAppAndStoresNothing() {
        MainActivity2 a = launch();
        // Disagreeing must finish the activity and leave the consent flag false.
        click(overlay(a), R.id.bt_disagree);
        assertTrue(a.isFinishing());
        assertFalse(MMKVUtils.isAgreePrivacyPolicy());
    }

    @Test
    public void consentLinksOpenAgreementAndPolicy() {
        MainActivity2 a = launch();
        TextView text = overlay(a).getView().findViewById(R.id.tv_protocol_content);
        tapLink(text, a.getString(R.string.user_agreement));
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(UserAgreeActivity.class.getName(), agreement.getComponent().getClassName());
        // The default of false means this passes only if the extra is present and true.
        assertTrue(agreement.getBooleanExtra(UserAgreeActivity.IS_USER_AGREE, false));
        tapLink(text, a.getString(R.string.privacy_policy));
        // The default of true means this passes only if the policy link sends the extra as false.
        assertFalse(shadowOf(a).getNextStartedActivity().getBooleanExtra(UserAgreeActivity.IS_USER_AGREE, true));
    }

    @Test
    public void guideShowsTwoPagesThenLeavesHomeUsable() {
        MainActivity2 a = launch();
        click(overlay(a), R.id.bt_agree);
        Fragment guide = overlay(a);
        LinearLayout dots = guide.getView().findViewById(R.id.ll_point);
        Button next = guide.getView().findViewById(R.id.bt_next);
        // There is one dot per guide page, and the enabled dot marks the current page.
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());

        click(guide, R.id.bt_next);
        // Runs main-looper work delayed by up to one second, so the switch to the second page
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, guide.getView().findViewById(R.id.iv_guide_2).getVisibility());
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        // On the last page the next button is relabeled with the start text.
        assertEquals(a.getString(R.string.start), next.getText().toString());

        click(guide, R.id.bt_next);
        // A tap on the last page removes the guide, leaving no overlay.
        assertNull(overlay(a));
        a.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping ll_mine moves vp_main to page 1, which shows that Home takes input once the
        // guide is gone.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void consentAndGuideOutliveARotation() {
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating before agreeing checks that the new instance still offers consent. After
        // recreate, c.get() returns that new instance.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        click(overlay(c.get()), R.id.bt_agree);
        assertTrue(MMKVUtils.isAgreePrivacyPolicy());

        // A second recreate, after agreeing, must bring back the guide rather than the consent
        // fragment or Home.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment guide = overlay(c.get());
        assertTrue(guide instanceof GuidePageFragment);
        click(guide, R.id.bt_next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(guide, R.id.bt_next);
        assertNull("the guide ends", overlay(c.get()));
    }
}
