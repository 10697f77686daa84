package com.melsaren.app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.melsaren.app.PhoneProviders.calendar;
import static com.melsaren.app.PhoneProviders.contacts;
import static com.melsaren.app.PhoneProviders.media;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaren.app.App;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.PhoneProviders;
import com.melsaren.app.R;
import com.melsaren.app.activity.BaseActivity;
import com.melsaren.app.activity.DeviceListActivity;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.data.User;
import com.melsaren.app.dialog.ReviewDialog;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.MMKVUtils;
import com.melsaren.app.utils.ShareUtils;
import com.melsaren.app.utils.UsedConst;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J6 and J9: the app sends to itself over 127.0.0.1 (IPMSG on 2425) and receives what it sent.
 */
public class LanTransferTest extends AppTestBase {
    /**
     * Distinct contents let each received image be matched to its file by MIME type.
     */
    private static final byte[] JPG = {1, 2, 3};
    private static final byte[] PNG = {4, 5, 6, 7};

    /**
     * Set by startMain and finished in leave; stays null when a test fails before starting it.
     */
    private MainActivity2 main;

    /** The phone's contacts (one), calendar (one calendar, one event) and media store. */
    @Before
    public void phone() {
        // Fresh providers for each test; the seeded event is the first Events row, so the received
        // copy is checked at index 1.
        PhoneProviders.install();
        PhoneProviders.addContact("Ann", "5550100");
        calendar.add(CalendarContract.Calendars.CONTENT_URI, CalendarContract.Calendars._ID, 1L);
        PhoneProviders.addEvent("Dentist", "check-up", 1000L, 2000L);
        MMKVUtils.setAgreePrivacyPolicy(true);
    }

    @After
    public void leave() {
        if (main != null) {
            main.finish(); // announces the exit and closes the static UDP socket
        }
    }

    @Test
    public void sendsHomeSelectionToAPeerThatAccepts() throws Exception {
        // Two photos written under DCIM/Camera on external storage; the gallery pick then expects
        // exactly these two.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        Files.write(new File(camera, "a.jpg").toPath(), JPG);
        Files.write(new File(camera, "b.png").toPath(), PNG);
        startMain();
        main.findViewById(R.id.rb_gallery).performClick();
        main.findViewById(R.id.rb_contacts).performClick();
        main.findViewById(R.id.rb_calendar).performClick();
        // Polls until the lists in App.getTypeFile for types 2, 1 and 5 reach 2, 1 and 1 items and
        // every item is ticked.
        idleUntil("all items loaded and ticked", () -> allChecked(2, 2) && allChecked(1, 1) && allChecked(5, 1), 5000);

        main.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        // The latest dialog is the target chooser; ll_android starts DeviceListActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_android).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the device list is built from it by
        // hand.
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        RecyclerView rows = find(list.findViewById(R.id.rv_main), RecyclerView.class);
        // The row appears once discovery has answered; position 0 must be this device at
        // 127.0.0.1.
        idleUntil("the peer row", () -> rows.findViewHolderForAdapterPosition(0) != null, 5000);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        assertEquals("127.0.0.1", ((TextView) row.itemView.findViewById(R.id.tv_ip)).getText().toString());
        // Three free sends before tapping the peer; tapping it starts the send and spends one,
        // leaving 2.
        assertEquals(3, ShareUtils.getFreeCount());
        row.itemView.performClick();
        assertEquals("the send spends a free send", 2, ShareUtils.getFreeCount());

        // The same app receives the offer; accepting it starts the transfer.
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReceived();
        // After the transfer MainActivity2 shows a ReviewDialog; the wait ends only when its
        // dialog is visible.
        idleUntil("the review dialog", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ReviewDialog && ((ReviewDialog) f).getDialog().isShowing()), 2000);
        List<ContentValues> images = media.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertEquals(2, images.size());
        Map<String, byte[]> stored = new HashMap<>();
        for (int i = 0; i < images.size(); i++) {
            // Media rows are read by id i + 1 for list index i; keying by MIME type keeps the
            // check independent of which image was stored first.
            stored.put(images.get(i).getAsString(MediaStore.MediaColumns.MIME_TYPE),
                    media.bytes(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1));
        }
        assertArrayEquals(JPG, stored.get("image/jpeg"));
        assertArrayEquals(PNG, stored.get("image/png"));
        assertContactAdded();
        List<ContentValues> events = calendar.rows(CalendarContract.Events.CONTENT_URI);
        // Two events: the seeded one at index 0 and the received copy at index 1, which keeps the
        // title and start time.
        assertEquals(2, events.size());
        assertEquals("Dentist", events.get(1).getAsString(CalendarContract.Events.TITLE));
        assertEquals(Long.valueOf(1000L), events.get(1).getAsLong(CalendarContract.Events.DTSTART));
    }

    @Test
    public void refusedOfferFreesTheSenderAndStoresNothing() throws Exception {
        startMain();
        main.findViewById(R.id.rb_contacts).performClick();
        idleUntil("the contact loaded and ticked", () -> allChecked(1, 1), 5000);
        // Sets this device as the chosen peer directly instead of going through the device list;
        // message 789 then brings up the offer.
        App.setUser(new User("self", "127.0.0.1"));
        BaseActivity.sendEmptyMessage(789);
        AlertDialog offer = offer();
        // The sender's progress must be showing before the refusal, so the later check proves that
        // the refusal closed it.
        idleUntil("the sending progress", LanTransferTest::sendingProgressShown, 5000);

        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A refusal reaches the sender as code 97, which then broadcasts the enable action; the
        // test polls the application's broadcasts for it.
        idleUntil("the refusal (97) back at the sender",
                () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "enable".equals(i.getAction())), 5000);
        assertTrue(contacts.rows(ContactsContract.Data.CONTENT_URI).isEmpty());
        assertFalse("the sending progress stays open", sendingProgressShown());
        try (ServerSocket port = new ServerSocket()) { // the sender let go of TCP 2425
            // SO_REUSEADDR lets the bind succeed past sockets left in TIME_WAIT, so a failure here
            // means the port is still held open.
            port.setReuseAddress(true);
            port.bind(new InetSocketAddress(2425));
        }

        // A second send after the refusal must go through, showing the refusal left the sender
        // ready.
        BaseActivity.sendEmptyMessage(789);
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReceived();
        assertContactAdded();
    }

    @Test
    public void afterTheListTurnsAndClosesHomeIsInFrontAndShowsTheNextError() throws Exception {
        startMain();
        // The first error is posted while the device list is built and resumed after main.
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class).setup();
        BaseActivity.sendEmptyMessage(UsedConst.FILERECEIVEFAIL);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();

        // recreate rebuilds the list activity, then finish and destroy close the new instance;
        // afterwards BaseActivity must point back at main, not at either list.
        list.recreate();
        list.get().finish();
        list.pause().stop().destroy();
        assertSame(main, BaseActivity.getCurrentActivity());
        BaseActivity.sendEmptyMessage(UsedConst.FILERECEIVEFAIL);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        // A new, showing dialog proves main displayed the second error after the list was gone.
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    private void startMain() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idleUntil("this device listed as a peer", () -> NetThreadHelper.newInstance().getUsers().stream()
                .anyMatch(u -> "127.0.0.1".equals(u.getIp())), 5000);
    }

    /**
     * True only when the list for type has exactly count items, all checked; with count 0 an empty
     * list counts as true.
     */
    private static boolean allChecked(int type, int count) {
        List<FileInfo> items = App.getTypeFile(type);
        return items.size() == count && items.stream().allMatch(FileInfo::isChecked);
    }

    /**
     * The progress dialog is told apart from other dialogs by its tv_info view.
     */
    private static boolean sendingProgressShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_info) != null);
    }

    /**
     * The offer is the showing AlertDialog whose message is request_info with this device's name,
     * since sender and receiver are one device; if several match, the last one found is returned.
     */
    private AlertDialog offer() throws InterruptedException {
        String request = main.getString(R.string.request_info, App.getDeviceName());
        // A one-slot array lets the lambda hand out the dialog it found.
        AlertDialog[] found = new AlertDialog[1];
        idleUntil("the offer dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(android.R.id.message);
                if (d instanceof AlertDialog && d.isShowing() && message != null && request.contentEquals(message.getText())) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    private void awaitReceived() throws InterruptedException {
        String received = main.getString(R.string.received);
        // Only the latest toast is compared, so a later toast would hide this one; 20 000 ms
        // covers the whole transfer.
        idleUntil("the received toast", () -> received.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    private void assertContactAdded() {
        List<ContentValues> data = contacts.rows(ContactsContract.Data.CONTENT_URI);
        // Expects exactly two Data rows, the given name at index 0 and the phone number at index
        // 1.
        assertEquals(2, data.size());
        assertEquals("Ann", data.get(0).getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
        assertEquals("5550100", data.get(1).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
    }
}
