package com.melsaren.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import butterknife.internal.DebouncingOnClickListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melsaren.app.App;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.R;
import com.melsaren.app.utils.MMKVUtils;
import com.melsaren.app.utils.ShareUtils;
import com.melsaren.app.zxing.CaptureActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
    private Store contacts, calendar, media;
    private ActivityController<MainActivity2> main;
    private ActivityController<CodeActivity> code;

    @Before
    public void phone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        contacts = Robolectric.setupContentProvider(Store.class, "com.android.contacts");
        calendar = Robolectric.setupContentProvider(Store.class, "com.android.calendar");
        media = Robolectric.setupContentProvider(Store.class, "media");
        App.getAllMap().clear();
        App.getSelect().clear();
        // A click left pending by an earlier test would keep ButterKnife's debounce closed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MMKVUtils.setAgreePrivacyPolicy(true);
        main = Robolectric.buildActivity(MainActivity2.class).setup();
    }

    @After
    public void close() {
        if (code != null) code.pause().stop().destroy();
        main.get().finish();
        main.pause().stop().destroy();
    }

    @Test
    public void scannedIphoneCodeCarriesEveryTickedItemToTheCodeScreen() throws Exception {
        byte[] photo = file("DCIM/p.jpg", "photo"), video = file("Movies/v.mp4", "video"), music = file("Music/m.mp3", "music");
        contacts.table("/data/phones").add(row("display_name", "Ann Lee", "data1", "5550101"));
        calendar.table("/calendars").add(row("_id", 7L));
        calendar.table("/events").add(row("title", "Dentist", "dtstart", 1700000000000L, "dtend", 1700003600000L));
        for (int id : new int[]{R.id.rb_gallery, R.id.rb_video, R.id.rb_music, R.id.rb_contacts, R.id.rb_calendar}) {
            main.get().findViewById(id).performClick();
        }
        idleUntil("Home loads every category", () -> App.getTypeFile(2).size() + App.getTypeFile(3).size()
                + App.getTypeFile(4).size() == 3 && App.getTypeFile(1).size() == 1 && App.getTypeFile(1).get(0).isChecked(), 5000);
        openCodeScreen();

        scan("ios://127.0.0.1");
        assertEquals("one free use spent", 2, ShareUtils.getFreeCount());
        idleUntil("accept dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        String received = main.get().getString(R.string.received);
        idleUntil("received toast", () -> received.equals(ShadowToast.getTextOfLatestToast()), 10000);

        assertArrayEquals(photo, media.bytes("/external/images/media/1"));
        assertArrayEquals(video, media.bytes("/external/video/media/1"));
        assertArrayEquals(music, media.bytes("/external/audio/media/1"));
        assertEquals(1, contacts.table("/raw_contacts").size());
        List<ContentValues> data = contacts.table("/data");
        assertEquals("Ann Lee", data.get(0).getAsString("data2"));
        assertEquals("5550101", data.get(1).getAsString("data1"));
        ContentValues event = calendar.table("/events").get(1);
        assertEquals("Dentist", event.getAsString("title"));
        assertEquals(7L, (long) event.getAsLong("calendar_id"));
        assertEquals(1700000000000L, (long) event.getAsLong("dtstart"));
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
        scan("ios://999.1.1.1");
        assertEquals(main.get().getString(R.string.ipError), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ShadowActivity.IntentForResult request = openScanner();
        CaptureActivity cap = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        cap.onBackPressed();
        assertTrue(cap.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cap).getResultCode());
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
        assertNull(ShadowToast.getLatestToast());
        assertNull("no connection", ReflectionHelpers.getField(main.get(), "mManager"));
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
        Object manager = ReflectionHelpers.getField(main.get(), "mManager");
        idleUntil("sender disconnected", () -> !(Boolean) ReflectionHelpers.callInstanceMethod(manager, "isConnect"), 5000);
        assertTrue(media.tables.isEmpty());
        assertNull(ReflectionHelpers.getField(main.get(), "progressDialog"));
    }

    /** Home iv_code opens the code screen, which listens on 8080 behind "android://<ip>". */
    private void openCodeScreen() {
        click(main.get().findViewById(R.id.iv_code));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), intent.getComponent().getClassName());
        code = Robolectric.buildActivity(CodeActivity.class, intent).setup();
    }

    /** Home tv_send -> phone chooser -> ll_apple starts the scanner for a result. */
    private ShadowActivity.IntentForResult openScanner() {
        click(main.get().findViewById(R.id.tv_send));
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
        Camera camera = ReflectionHelpers.getField(cap, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame(text, size.width, size.height));
        assertTrue(cap.isFinishing());
        assertEquals(107, shadowOf(cap).getResultCode());
        capture.pause().stop().destroy();
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
    }

    /** A tap, then the main looper runs (which also reopens ButterKnife's debounce). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] qrFrame(String text, int w, int h) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, 0, w * h, (byte) 255);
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
        byte[] bytes = (content + " bytes").getBytes();
        Files.write(f.toPath(), bytes);
        return bytes;
    }

    private static ContentValues row(Object... kv) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Long) v.put((String) kv[i], (Long) kv[i + 1]);
            else v.put((String) kv[i], (String) kv[i + 1]);
        }
        return v;
    }

    /** A phone's provider, as small as the app needs: rows per path, ids from 1, content written to an inserted row. */
    public static class Store extends ContentProvider {
        final Map<String, List<ContentValues>> tables = new ConcurrentHashMap<>();
        final Map<String, ByteArrayOutputStream> files = new ConcurrentHashMap<>();

        List<ContentValues> table(String path) {
            return tables.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>());
        }

        byte[] bytes(String path) {
            assertNotNull("nothing written to " + path, files.get(path));
            return files.get(path).toByteArray();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues v : table(uri.getPath())) {
                Object[] r = new Object[projection.length];
                for (int i = 0; i < r.length; i++) r[i] = v.get(projection[i]);
                c.addRow(r);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> t = table(uri.getPath());
            t.add(new ContentValues(values));
            Uri row = ContentUris.withAppendedId(uri, t.size());
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            files.put(row.getPath(), content);
            shadowOf(getContext().getContentResolver()).registerOutputStream(row, content);
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
