/*
 * Robolectric tests of the Mine tab and the screens its rows open. Before each test, Home is built
 * with the policy accepted and switched to Mine. `clickRow` returns the next started intent, and
 * `open` asserts which activity that intent targets before building it. `shown` reads the title
 * and body of a UserAgreeActivity. The checks cover the tab's labels, the agreement and policy
 * documents, the store row, copying the support address and the About back button.
 */
package com.melsaren.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.R;
import com.melsaren.app.activity.AboutActivity;
import com.melsaren.app.activity.ContactCustomerServiceActivity;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.activity.PrivacyActivity;
import com.melsaren.app.activity.UserAgreeActivity;
import com.melsaren.app.utils.MMKVUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab and the screens its rows open: J3, J12, J13 (rate row), J14, J15. */
public class MinePgaeTest extends AppTestBase {
    private MainActivity2 main;

    @Before
    public void openMineTab() {
        MMKVUtils.setAgreePrivacyPolicy(true);
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the row started no activity. The store test relies on that.
     */
    private Intent clickRow(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The document a UserAgreeActivity started with intent shows: title, then its text. */
    static String[] shown(Intent intent) {
        UserAgreeActivity doc = open(UserAgreeActivity.class, intent);
        return new String[] {((TextView) doc.findViewById(R.id.tv_title)).getText().toString(),
                ((TextView) doc.findViewById(R.id.tv_content)).getText().toString()};
    }

    @Test
    public void mineShowsFreeUsesNotVipAndVersion() {
        // A new install shows 3 free uses in the `free_count` format.
        assertEquals(main.getString(R.string.free_count, 3), text(R.id.tv_free_count));
        assertEquals(main.getString(R.string.vip_cut), text(R.id.tv_vip_name));
        assertEquals("1.3.2", text(R.id.tv_version));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void privacyRowLinksOpenAgreementAndPolicy() {
        PrivacyActivity privacy = open(PrivacyActivity.class, clickRow(R.id.ll_privacy));
        TextView content = privacy.findViewById(R.id.tv_protocol_content1);

        // Tapping the agreement link starts UserAgreeActivity with `IS_USER_AGREE` true. Its title
        // is the same string as the link text.
        tapLink(content, privacy.getString(R.string.user_agreement));
        Intent agreement = shadowOf(privacy).getNextStartedActivity();
        assertTrue(agreement.getBooleanExtra(UserAgreeActivity.IS_USER_AGREE, false));
        String[] doc = shown(agreement);
        assertEquals(privacy.getString(R.string.user_agreement), doc[0]);
        assertTrue(doc[1], doc[1].startsWith("User Agreement"));

        tapLink(content, privacy.getString(R.string.privacy_policy));
        doc = shown(shadowOf(privacy).getNextStartedActivity());
        // The policy screen's title comes from `privacy_policy_title`, not from the link text.
        assertEquals(privacy.getString(R.string.privacy_policy_title), doc[0]);
        assertTrue(doc[1], doc[1].startsWith("Privacy Policy"));
    }

    @Test
    public void rateRowOpensTheStoreOrSaysThereIsNone() {
        // With no store installed, nothing starts and a `no_market` toast is shown instead.
        assertNull(clickRow(R.id.ll_grade));
        assertEquals(main.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());

        installStore();
        Intent store = clickRow(R.id.ll_grade);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.melsaren.app", store.getDataString());
    }

    @Test
    public void supportScreenCopiesTheAddress() {
        ContactCustomerServiceActivity support =
                open(ContactCustomerServiceActivity.class, clickRow(R.id.ll_contact_customer_service));
        TextView email = support.findViewById(R.id.tv_email);
        // Tapping the address copies its exact text to the clipboard and shows a toast confirming
        // the copy.
        email.performClick();
        ClipboardManager clipboard = (ClipboardManager) support.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(email.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(support.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensWithItsToolbar() {
        AboutActivity about = open(AboutActivity.class, clickRow(R.id.ll_about));
        assertTrue(about.getSupportActionBar() != null);
        // The toolbar's back view finishes the activity.
        about.findViewById(R.id.tool_back).performClick();
        assertTrue(about.isFinishing());
    }
}
