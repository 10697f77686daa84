/*
 * Drives the VIP purchase path under Robolectric: the Mine tab opens UpgradeVipActivity, which
 * lists the five catalogue products with prices formatted from micros. BillingClient answers every
 * purchase flow with USER_CANCELED and holds no purchases, so each buy ends in an error toast and
 * ShareUtils still reports a non-VIP user. Restore shows nothing, and the test ends on the
 * instructions fragment and the privacy page. Toasts are reset between steps so each check sees
 * only its own step's toasts.
 */
package com.melsaren.app.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.R;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.activity.UserAgreeActivity;
import com.melsaren.app.utils.MMKVUtils;
import com.melsaren.app.utils.ShareUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J11: Mine's Go VIP opens the store screen; the stand-in store lists five products and never sells. */
@Config(qualifiers = "w800dp-h1200dp")
public class UpgradeVipTest extends AppTestBase {


    @Test
    public void vipScreenListsProductsAndBuyingLeavesUserUnpaid() throws Exception {
        MMKVUtils.setAgreePrivacyPolicy(true);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Waits up to 10 000 ms until InAppPurchase.priceDetails holds all five products, so the
        // price list read later is complete.
        idleUntil("store products", () -> InAppPurchase.priceDetails != null
                && InAppPurchase.priceDetails.size() == 5, 10_000);
        click(main.findViewById(R.id.ll_mine));
        TextView vipName = main.findViewById(R.id.tv_vip_name);
        // A user who has not paid sees the vip_cut text on the Mine tab.
        assertEquals(main.getString(R.string.vip_cut), vipName.getText().toString());

        click(main.findViewById(R.id.tv_open));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeVipActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records a started intent, so the store screen is built from it by hand
        // and receives the same extras.
        UpgradeVipActivity vip = Robolectric.buildActivity(UpgradeVipActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = vip.vipItemRecycler;
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            prices.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_price)).getText().toString());
        }
        // Each price is micros / 1e6 in the form US$%.2f, so 2_490_000 gives US$2.49 and
        // 59_990_000 gives US$59.99.
        assertEquals(Arrays.asList("US$2.49", "US$5.49", "US$23.99", "US$39.99", "US$59.99"), prices);

        // the yearly plan is preselected; the store cancels, the app says so and stays unpaid
        click(vip.findViewById(R.id.btn_sub));
        // The subscribe attempt leaves two toasts: label_purchase_sub_err somewhere in the
        // sequence and label_purchase_error_1 as the last one.
        assertTrue(ShadowToast.showedToast(vip.getString(R.string.label_purchase_sub_err)));
        assertEquals(vip.getString(R.string.label_purchase_error_1), ShadowToast.getTextOfLatestToast());
        // The cancelled flow grants nothing, so the VIP flag stays false.
        assertFalse(ShareUtils.getIsVip());

        // the permanent product goes through the one-time purchase path
        ShadowToast.reset();
        // Child 4 is the fifth row, the permanent INAPP product; choosing it hides the
        // subscription tag.
        click(list.getChildAt(4));
        assertEquals(View.GONE, vip.findViewById(R.id.tv_sub_tag).getVisibility());
        click(vip.findViewById(R.id.btn_pay_permanent));
        assertEquals(vip.getString(R.string.label_purchase_error_1), ShadowToast.getTextOfLatestToast());

        // restore finds nothing to restore
        ShadowToast.reset();
        click(vip.findViewById(R.id.tv_restore_sub));
        // queryPurchases returns an empty list, and restoring from it shows no toast and leaves
        // the user unpaid.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(ShareUtils.getIsVip());

        click(vip.findViewById(R.id.tv_subscription_instructions));
        // The instructions open SubDescriptionFragment in the id_content container.
        assertTrue(vip.getSupportFragmentManager().findFragmentById(R.id.id_content) instanceof SubDescriptionFragment);

        click(vip.findViewById(R.id.tv_privacy_policy));
        Intent privacy = shadowOf(vip).getNextStartedActivity();
        assertEquals(UserAgreeActivity.class.getName(), privacy.getComponent().getClassName());
        UserAgreeActivity page = Robolectric.buildActivity(UserAgreeActivity.class, privacy).setup().get();
        // The page renders privacy_policy_content as HTML, so the expected text goes through the
        // same Html.fromHtml before the comparison.
        assertEquals(android.text.Html.fromHtml(page.getString(R.string.privacy_policy_content)).toString(),
                ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }
}
