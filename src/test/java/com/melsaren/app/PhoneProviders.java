package com.melsaren.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;

/**
 * The phone's contacts and calendar providers, held in memory: "com.android.contacts" answers the phone
 * numbers (data/phones: one row per number with its contact's display name) and takes new raw contacts with
 * name and phone data rows; "com.android.calendar" holds one calendar (_id 1) and its events.
 * Call {@link #install()} before each test; it starts both empty.
 */
public final class PhoneProviders {
    private PhoneProviders() {
    }

    private static final List<ContentValues> phones = new ArrayList<>();
    private static final List<ContentValues> events = new ArrayList<>();
    private static final Map<Long, String> rawNames = new HashMap<>();
    private static long nextId;

    public static void install() {
        phones.clear();
        events.clear();
        rawNames.clear();
        nextId = 1;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
    }

    public static void addContact(String name, String number) {
        ContentValues row = new ContentValues();
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.NUMBER, number);
        phones.add(row);
    }

    public static void addEvent(String title, String description, long start, long end) {
        ContentValues row = new ContentValues();
        row.put(CalendarContract.Events._ID, nextId++);
        row.put(CalendarContract.Events.CALENDAR_ID, 1L);
        row.put(CalendarContract.Events.TITLE, title);
        row.put(CalendarContract.Events.DESCRIPTION, description);
        row.put(CalendarContract.Events.DTSTART, start);
        row.put(CalendarContract.Events.DTEND, end);
        events.add(row);
    }

    /** Numbers with names as the phone holds them, in insertion order. */
    public static List<ContentValues> phones() {
        return phones;
    }

    public static List<ContentValues> events() {
        return events;
    }

    private static Cursor rows(String[] projection, List<ContentValues> rows) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            boolean numbers = uri.getPath().startsWith(Phone.CONTENT_URI.getPath());
            return rows(projection, numbers ? phones : new ArrayList<>());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().startsWith(ContactsContract.RawContacts.CONTENT_URI.getPath())) {
                long id = nextId++;
                rawNames.put(id, null);
                return ContentUris.withAppendedId(uri, id);
            }
            Long raw = values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
            String mime = values.getAsString(ContactsContract.Data.MIMETYPE);
            if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                rawNames.put(raw, values.getAsString(StructuredName.GIVEN_NAME));
            } else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                addContact(rawNames.get(raw), values.getAsString(Phone.NUMBER));
            }
            return ContentUris.withAppendedId(uri, nextId++);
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

    public static class Calendar extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.getPath().startsWith(CalendarContract.Calendars.CONTENT_URI.getPath())) {
                ContentValues calendar = new ContentValues();
                calendar.put(CalendarContract.Calendars._ID, 1L);
                List<ContentValues> one = new ArrayList<>();
                one.add(calendar);
                return rows(projection, one);
            }
            return rows(projection, events);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            addEvent(values.getAsString(CalendarContract.Events.TITLE),
                    values.getAsString(CalendarContract.Events.DESCRIPTION),
                    values.getAsLong(CalendarContract.Events.DTSTART),
                    values.getAsLong(CalendarContract.Events.DTEND));
            return ContentUris.withAppendedId(uri, nextId - 1);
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
