package com.melsaren.app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaren.app.App;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.R;
import com.melsaren.app.activity.BaseActivity;
import com.melsaren.app.activity.DeviceListActivity;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.data.User;
import com.melsaren.app.dialog.ReviewDialog;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.MMKVUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J6 and J9: the app sends to itself over 127.0.0.1 (IPMSG on 2425) and receives what it sent.
 */
public class LanTransferTest extends AppTestBase {
    private static final byte[] JPG = {1, 2, 3};
    private static final byte[] PNG = {4, 5, 6, 7};

    private Store contacts;
    private Store calendar;
    private Store media;
    private MainActivity2 main;

    /** The phone's contacts (one), calendar (one calendar, one event) and media store. */
    @Before
    public void phone() {
        App.getAllMap().clear();
        App.getSelect().clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        contacts = Robolectric.setupContentProvider(Store.class, ContactsContract.AUTHORITY);
        contacts.add(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Ann", ContactsContract.CommonDataKinds.Phone.NUMBER, "5550100");
        calendar = Robolectric.setupContentProvider(Store.class, CalendarContract.AUTHORITY);
        calendar.add(CalendarContract.Calendars.CONTENT_URI, CalendarContract.Calendars._ID, 1L);
        calendar.add(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE, "Dentist",
                CalendarContract.Events.DESCRIPTION, "check-up", CalendarContract.Events.DTSTART, 1000L, CalendarContract.Events.DTEND, 2000L);
        media = Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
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
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        Files.write(new File(camera, "a.jpg").toPath(), JPG);
        Files.write(new File(camera, "b.png").toPath(), PNG);
        startMain();
        main.findViewById(R.id.rb_gallery).performClick();
        main.findViewById(R.id.rb_contacts).performClick();
        main.findViewById(R.id.rb_calendar).performClick();
        idleUntil("all items loaded and ticked", () -> allChecked(2, 2) && allChecked(1, 1) && allChecked(5, 1), 5000);

        main.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_android).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), intent.getComponent().getClassName());
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        RecyclerView rows = find(list.findViewById(R.id.rv_main), RecyclerView.class);
        idleUntil("the peer row", () -> rows.findViewHolderForAdapterPosition(0) != null, 5000);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        assertEquals("127.0.0.1", ((TextView) row.itemView.findViewById(R.id.tv_ip)).getText().toString());
        row.itemView.performClick();

        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReceived();
        idleUntil("the review dialog", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ReviewDialog && ((ReviewDialog) f).getDialog().isShowing()), 2000);
        List<ContentValues> images = media.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertEquals(2, images.size());
        Map<String, byte[]> stored = new HashMap<>();
        for (int i = 0; i < images.size(); i++) {
            stored.put(images.get(i).getAsString(MediaStore.MediaColumns.MIME_TYPE),
                    media.bytes(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1)));
        }
        assertArrayEquals(JPG, stored.get("image/jpeg"));
        assertArrayEquals(PNG, stored.get("image/png"));
        assertContactAdded();
        List<ContentValues> events = calendar.rows(CalendarContract.Events.CONTENT_URI);
        assertEquals(2, events.size());
        assertEquals("Dentist", events.get(1).getAsString(CalendarContract.Events.TITLE));
        assertEquals(Long.valueOf(1000L), events.get(1).getAsLong(CalendarContract.Events.DTSTART));
    }

    @Test
    public void refusedOfferFreesTheSenderAndStoresNothing() throws Exception {
        startMain();
        main.findViewById(R.id.rb_contacts).performClick();
        idleUntil("the contact loaded and ticked", () -> allChecked(1, 1), 5000);
        App.setUser(new User("self", "127.0.0.1"));
        BaseActivity.sendEmptyMessage(789);
        AlertDialog offer = offer();
        idleUntil("the sending progress", LanTransferTest::sendingProgressShown, 5000);

        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil("the refusal (97) back at the sender",
                () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "enable".equals(i.getAction())), 5000);
        assertTrue(contacts.rows(ContactsContract.Data.CONTENT_URI).isEmpty());
        assertFalse("the sending progress stays open", sendingProgressShown());
        try (ServerSocket port = new ServerSocket()) { // the sender let go of TCP 2425
            port.setReuseAddress(true);
            port.bind(new InetSocketAddress(2425));
        }

        BaseActivity.sendEmptyMessage(789);
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReceived();
        assertContactAdded();
    }

    private void startMain() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idleUntil("this device listed as a peer", () -> NetThreadHelper.newInstance().getUsers().stream()
                .anyMatch(u -> "127.0.0.1".equals(u.getIp())), 5000);
    }

    private static boolean allChecked(int type, int count) {
        List<FileInfo> items = App.getTypeFile(type);
        return items.size() == count && items.stream().allMatch(FileInfo::isChecked);
    }

    private static boolean sendingProgressShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_info) != null);
    }

    private AlertDialog offer() throws InterruptedException {
        String request = main.getString(R.string.request_info, App.getDeviceName());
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
        idleUntil("the received toast", () -> received.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    private void assertContactAdded() {
        List<ContentValues> data = contacts.rows(ContactsContract.Data.CONTENT_URI);
        assertEquals(2, data.size());
        assertEquals("Ann", data.get(0).getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
        assertEquals("5550100", data.get(1).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
    }

    private static <V> V find(View view, Class<V> type) {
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

    /** A content provider holding rows per path, the way a phone's provider answers queries; a stream per inserted row. */
    public static class Store extends ContentProvider {
        private final Map<String, List<ContentValues>> rows = new HashMap<>();
        private final Map<Uri, ByteArrayOutputStream> streams = new HashMap<>();

        void add(Uri uri, Object... columnsAndValues) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                Object value = columnsAndValues[i + 1];
                if (value instanceof Long) {
                    values.put((String) columnsAndValues[i], (Long) value);
                } else {
                    values.put((String) columnsAndValues[i], (String) value);
                }
            }
            rows(uri).add(values);
        }

        synchronized List<ContentValues> rows(Uri uri) {
            return rows.computeIfAbsent(uri.getPath(), path -> new ArrayList<>());
        }

        synchronized byte[] bytes(Uri uri) {
            return streams.get(uri).toByteArray();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows(uri)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> list = rows(uri);
            list.add(new ContentValues(values));
            Uri row = ContentUris.withAppendedId(uri, list.size());
            streams.put(row, new ByteArrayOutputStream());
            shadowOf(getContext().getContentResolver()).registerOutputStream(row, streams.get(row));
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
