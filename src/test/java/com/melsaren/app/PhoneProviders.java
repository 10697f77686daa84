package com.melsaren.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.os.Environment;
import android.provider.MediaStore;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's contacts, calendar and media store, held in memory: each answers queries with the rows kept under
 * the uri's path, numbers inserted rows from 1 per path and keeps the bytes the app writes to an inserted row.
 * Call {@link #install()} before each test; all three start empty, and the app may read and write them.
 */
public class PhoneProviders extends ContentProvider {
    public static PhoneProviders contacts, calendar, media;
    public final Map<String, List<ContentValues>> tables = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> files = new ConcurrentHashMap<>();

    /** Empty files at these paths on the external storage. */
    public static void storeFiles(String... paths) throws IOException {
        for (String path : paths) {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
    }

    public static void install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        contacts = Robolectric.setupContentProvider(PhoneProviders.class, ContactsContract.AUTHORITY);
        calendar = Robolectric.setupContentProvider(PhoneProviders.class, CalendarContract.AUTHORITY);
        media = Robolectric.setupContentProvider(PhoneProviders.class, MediaStore.AUTHORITY);
    }

    /** A number with its contact's name, as the phone lists it under Phone.CONTENT_URI. */
    public static void addContact(String name, String number) {
        contacts.add(Phone.CONTENT_URI, Phone.DISPLAY_NAME, name, Phone.NUMBER, number);
    }

    public static void addEvent(String title, String description, long start, long end) {
        calendar.add(Events.CONTENT_URI, Events.TITLE, title, Events.DESCRIPTION, description,
                Events.DTSTART, start, Events.DTEND, end);
    }

    /** Adds a row given as column, value pairs (String or Long values). */
    public void add(Uri uri, Object... columnsAndValues) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            Object value = columnsAndValues[i + 1];
            if (value instanceof Long) v.put((String) columnsAndValues[i], (Long) value);
            else v.put((String) columnsAndValues[i], (String) value);
        }
        rows(uri).add(v);
    }

    public List<ContentValues> rows(Uri uri) {
        return tables.computeIfAbsent(uri.getPath(), p -> new CopyOnWriteArrayList<>());
    }

    /** What the app wrote to row id of the table at uri. */
    public byte[] bytes(Uri uri, long id) {
        ByteArrayOutputStream written = files.get(ContentUris.withAppendedId(uri, id).getPath());
        assertNotNull("nothing written to " + uri + "/" + id, written);
        return written.toByteArray();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(projection);
        for (ContentValues v : rows(uri)) {
            Object[] r = new Object[projection.length];
            for (int i = 0; i < r.length; i++) r[i] = v.get(projection[i]);
            c.addRow(r);
        }
        return c;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> t = rows(uri);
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
