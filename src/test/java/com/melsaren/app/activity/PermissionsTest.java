/*
 * Robolectric tests that Home asks each category's runtime permissions, handles refusals, and
 * warns when Wi-Fi goes off. Each test starts from a freshly built MainActivity2 with the privacy
 * policy accepted. The `click` helper returns Robolectric's last recorded permission request. When
 * a step asks for nothing new, that request stays the same object, so `assertSame` proves no new
 * request was made. `deny` feeds a refusal back through `onRequestPermissionsResult`, and `wifi`
 * broadcasts a Wi-Fi state change to the application.
 */
package com.melsaren.app.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.R;
import com.melsaren.app.utils.MMKVUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** J16: per-category permission requests from Home, the denial flow, and the Wi-Fi-off warning. */
public class PermissionsTest extends AppTestBase {
    /**
     * Gallery, video and music rows all ask this same two-permission group.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    private static final String[] CONTACTS = {READ_CONTACTS, WRITE_CONTACTS};
    private MainActivity2 main;

    @Before
    public void openHome() {
        // The flag is set before the activity is built so Home sees the policy as accepted from
        // creation.
        MMKVUtils.setAgreePrivacyPolicy(true);
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Drains work posted during setup so each test starts from a settled Home.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a row, runs the posted work, and returns the latest request the shadow recorded. If
     * the click asked for nothing, this is the earlier request object again.
     */
    private PermissionsRequest click(int row) {
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getLastRequestedPermission();
    }

    @Test
    public void eachCategoryAsksOnlyItsOwnGroupAndNothingOnceGranted() {
        assertArrayEquals(STORAGE, click(R.id.ll_gallery).requestedPermissions);
        assertArrayEquals(STORAGE, click(R.id.ll_video).requestedPermissions);
        assertArrayEquals(STORAGE, click(R.id.ll_music).requestedPermissions);
        assertArrayEquals(CONTACTS, click(R.id.ll_contacts).requestedPermissions);
        assertArrayEquals(new String[] {READ_CALENDAR, WRITE_CALENDAR}, click(R.id.ll_calendar).requestedPermissions);
        // Camera has no row among those clicked here, so its request is made by calling
        // `requiresPermission(5)` directly.
        main.requiresPermission(5);
        assertArrayEquals(new String[] {CAMERA}, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // Once contacts are granted, a click must make no new request and must open TransActivity
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        PermissionsRequest before = shadowOf(main).getLastRequestedPermission();
        assertSame(before, click(R.id.ll_contacts));
        assertEquals(TransActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedGroupIsAskedAgainOrSentToSettings() {
        PermissionsRequest first = click(R.id.ll_contacts);
        PackageManager pm = main.getPackageManager();
        // A rationale of true after a refusal is how a plain, repeatable denial is reported.
        for (String p : CONTACTS) shadowOf(pm).setShouldShowRequestPermissionRationale(p, true);
        deny(first);
        PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals("a plain denial asks the same group again", CONTACTS, again.requestedPermissions);

        // A rationale of false after a refusal marks a permanent denial. The code then opens the
        // EasyPermissions settings holder for a result instead of asking again.
        for (String p : CONTACTS) shadowOf(pm).setShouldShowRequestPermissionRationale(p, false);
        deny(again);
        assertSame("a permanent denial does not ask", again, shadowOf(main).getLastRequestedPermission());
        IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(106, settings.requestCode);

        // A cancelled result for the settings intent simulates returning from the settings screen
        // without changes.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals("back from settings asks the same group again",
                CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Reports every permission of the request as denied. The result array holds two entries, one
     * per permission of the two-permission contacts group it is used with.
     */
    private void deny(PermissionsRequest request) {
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiTurnedOffShowsTheWarning() {
        // An enabled state must not raise any dialog.
        wifi(WifiManager.WIFI_STATE_ENABLED);
        assertNull(ShadowDialog.getLatestDialog());

        wifi(WifiManager.WIFI_STATE_DISABLED);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(true, warning.isShowing());
        // The warning is read from the standard `android.R.id.message` view of the dialog.
        assertEquals(main.getString(R.string.wifierror),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Sends the state-change broadcast to the application and idles the main looper, so registered
     * receivers run before the caller checks anything.
     */
    private static void wifi(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
