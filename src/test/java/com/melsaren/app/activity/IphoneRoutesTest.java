package com.melsaren.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.melsaren.app.PhoneProviders.calendar;
import static com.melsaren.app.PhoneProviders.contacts;
import static com.melsaren.app.PhoneProviders.media;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melsaren.app.App;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.PhoneProviders;
import com.melsaren.app.R;
import com.melsaren.app.utils.MMKVUtils;
import com.melsaren.app.utils.ShareUtils;
import com.melsaren.app.zxing.CaptureActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J7 (send to an iPhone by scanning its code) and J8 (receive behind the android:// code), in one run. */
public class IphoneRoutesTest extends AppTestBase {
    private ActivityController<MainActivity2> main;
    private ActivityController<CodeActivity> code;

    @Before
    public void phone() {
        // The camera permission is granted so the app's permission check lets the scanner open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhoneProviders.install();
        // Stored consent keeps the first-start overlay from covering Home.
        MMKVUtils.setAgreePrivacyPolicy(true);
        main = Robolectric.buildActivity(MainActivity2.class).setup();
    }

    @After
    public void close() {
        // Only openCodeScreen sets code, so tests that never open the code screen have nothing to
        // tear down.
        if (code != null) code.pause().stop().destroy();
        main.get().finish();
        // Main is finished, then taken through pause, stop and destroy, so it doesn't outlive the
        // test.
        main.pause().stop().destroy();
    }

    @Test
    public void scannedIphoneCodeCarriesEveryTickedItemToTheCodeScreen() throws Exception {
        // Each file's bytes are kept to compare with what the receiver writes into the media
        // store.
        byte[] photo = file("DCIM/p.jpg", "photo"), video = file("Movies/v.mp4", "video"), music = file("Music/m.mp3", "music");
        PhoneProviders.addContact("Ann Lee", "5550101");
        // The receiver files received events under an existing calendar, and this row gives it
        // calendar 7, checked below.
        calendar.add(Calendars.CONTENT_URI, Calendars._ID, 7L);
        PhoneProviders.addEvent("Dentist", null, 1700000000000L, 1700003600000L);
        // Tapping each category tab makes Home load that category from the providers and storage.
        for (int id : new int[]{R.id.rb_gallery, R.id.rb_video, R.id.rb_music, R.id.rb_contacts, R.id.rb_calendar}) {
            main.get().findViewById(id).performClick();
        }
        // Waits for three media files in all across types 2 to 4, plus the one contact (type 1)
        // shown as checked.
        idleUntil("Home loads every category", () -> App.getTypeFile(2).size() + App.getTypeFile(3).size()
                + App.getTypeFile(4).size() == 3 && App.getTypeFile(1).size() == 1 && App.getTypeFile(1).get(0).isChecked(), 5000);
        // The code screen must be listening before the scan points the sender at it.
        openCodeScreen();

        scan("ios://127.0.0.1");
        // The free count starts at 3, so one connection leaves 2.
        assertEquals("one free use spent", 2, ShareUtils.getFreeCount());
        // The receiver asks before accepting, and the positive button accepts the transfer.
        idleUntil("accept dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        String received = main.get().getString(R.string.received);
        // The transfer runs on other threads, so this waits up to ten seconds for the receiver's
        // toast.
        idleUntil("received toast", () -> received.equals(ShadowToast.getTextOfLatestToast()), 10000);

        // The in-memory provider numbers the rows of each table from 1, so the first and only
        // insert per media table is row 1. Its bytes must match the original file.
        assertArrayEquals(photo, media.bytes(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
        assertArrayEquals(video, media.bytes(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1));
        assertArrayEquals(music, media.bytes(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1));
        // One raw contact is inserted. Its data rows hold the name in data2 (row 0) and the number
        // in data1 (row 1).
        assertEquals(1, contacts.rows(ContactsContract.RawContacts.CONTENT_URI).size());
        List<ContentValues> data = contacts.rows(ContactsContract.Data.CONTENT_URI);
        assertEquals("Ann Lee", data.get(0).getAsString("data2"));
        assertEquals("5550101", data.get(1).getAsString("data1"));
        // Index 1 because row 0 is the event added by addEvent, so the receiver's insert comes
        // second.
        ContentValues event = calendar.rows(Events.CONTENT_URI).get(1);
        assertEquals("Dentist", event.getAsString("title"));
        assertEquals(7L, (long) event.getAsLong("calendar_id"));
        assertEquals(1700000000000L, (long) event.getAsLong("dtstart"));
        // Both the sender (main) and the receiver (code) must have created a progress dialog and
        // closed it by the end.
        for (Activity a : new Activity[]{main.get(), code.get()}) {
            Dialog progress = ReflectionHelpers.getField(a, "progressDialog");
            assertNotNull("progress ran on " + a, progress);
            assertFalse("progress closed on " + a, progress.isShowing());
        }
    }

    @Test
    public void wrongCodesAndBackGiveNoConnection() throws Exception {
        scan("android://127.0.0.1");
        assertEquals(main.get().getString(R.string.noIos), ShadowToast.getTextOfLatestToast());
        // An address the app rejects gives the ipError toast.
        scan("ios://999.1.1.1");
        assertEquals(main.get().getString(R.string.ipError), ShadowToast.getTextOfLatestToast());
        // The toast is cleared so that the later null check proves going back showed nothing.
        ShadowToast.reset();
        ShadowActivity.IntentForResult request = openScanner();
        CaptureActivity cap = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        cap.onBackPressed();
        assertTrue(cap.isFinishing());
        // Going back sets no result, so RESULT_CANCELED is what gets forwarded to main.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cap).getResultCode());
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
        assertNull(ShadowToast.getLatestToast());
        assertNull("no connection", ReflectionHelpers.getField(main.get(), "mManager"));
        // Still 3 after both rejected codes and the cancel, so only a connection spends a free
        // use.
        assertEquals("no free use spent", 3, ShareUtils.getFreeCount());
    }

    @Test
    public void refusingDisconnectsAndStoresNothing() throws Exception {
        file("DCIM/p.jpg", "photo");
        main.get().findViewById(R.id.rb_gallery).performClick();
        idleUntil("photos load", () -> App.getTypeFile(2).size() == 1, 5000);
        openCodeScreen();
        scan("ios://127.0.0.1");
        idleUntil("accept dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // mManager is read after the refusal, and the wait lasts until its isConnect reports
        // false.
        Object manager = ReflectionHelpers.getField(main.get(), "mManager");
        idleUntil("sender disconnected", () -> !(Boolean) ReflectionHelpers.callInstanceMethod(manager, "isConnect"), 5000);
        // No media table was ever created, so nothing was received.
        assertTrue(media.tables.isEmpty());
        // The progress dialog field stays null, so a refused transfer never reaches the progress
        // step.
        assertNull(ReflectionHelpers.getField(main.get(), "progressDialog"));
    }

    /** Home iv_code opens the code screen, which listens on 8080 behind "android://<ip>". */
    private void openCodeScreen() {
        click(main.get().findViewById(R.id.iv_code));
        // The start is read from the application's queue of started activities.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the code screen to resumed, so it starts listening before the scan.
        code = Robolectric.buildActivity(CodeActivity.class, intent).setup();
    }

    /** Home tv_send -> phone chooser -> ll_apple starts the scanner for a result. */
    private ShadowActivity.IntentForResult openScanner() {
        click(main.get().findViewById(R.id.tv_send));
        // The phone chooser is the latest dialog, and ll_apple in it starts the scanner.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_apple));
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /** The scanner decodes a camera frame showing text and hands its result back to MainActivity2. */
    private void scan(String text) throws Exception {
        ShadowActivity.IntentForResult request = openScanner();
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup();
        CaptureActivity cap = capture.get();
        // The activity's camera is read so its shadow can push a frame of the preview size
        // CaptureActivity read.
        Camera camera = ReflectionHelpers.getField(cap, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // invokePreviewCallback calls onPreviewFrame directly, so the decode and finish are done
        // before the next line runs.
        shadowOf(camera).invokePreviewCallback(qrFrame(text, size.width, size.height));
        assertTrue(cap.isFinishing());
        assertEquals(107, shadowOf(cap).getResultCode());
        // The capture activity is torn down, which releases its camera before the result reaches
        // main and before any later scan.
        capture.pause().stop().destroy();
        // Delivers the scanner's result and intent to main as the system would.
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
    }


    private static byte[] qrFrame(String text, int w, int h) throws Exception {
        // Encodes text as a 400 by 400 module matrix that includes the quiet zone. It is centered
        // in the frame, so the preview must be at least that large.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // An NV21 frame holds w*h luma bytes followed by w*h/2 interleaved chroma bytes. For
        // example, 640 by 480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        // Luma is white (255) and chroma is neutral (128), giving a blank gray-free background.
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        int ox = (w - m.getWidth()) / 2, oy = (h - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                if (m.get(x, y)) nv21[(oy + y) * w + ox + x] = 0;
        return nv21;
    }

    private static byte[] file(String path, String content) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        // The stored content is the label plus " bytes", e.g. "photo bytes", so each file's bytes
        // differ.
        byte[] bytes = (content + " bytes").getBytes();
        Files.write(f.toPath(), bytes);
        return bytes;
    }
}
