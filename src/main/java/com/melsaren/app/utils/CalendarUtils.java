/*
 * Reads every event from the calendar provider into a JSON array, and inserts one event into the
 * first calendar the provider lists; both return quietly when the provider gives no cursor.
 */
package com.melsaren.app.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimeZone;

/**
 * Reads and inserts calendar events through CalendarContract, so the caller needs the calendar
 * read and write permissions.
 */
public class CalendarUtils {

    /**
     * Every event as {eventTitle, description, startTime, endTime}, the times in millis.
     */
    public static JSONArray getcalendar(Context context) {
        JSONArray events = new JSONArray();
        // No selection or sort order is given, so all visible events come back in provider order.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
                        CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND}, null, null, null);
        if (cursor == null) return events;
        while (cursor.moveToNext()) {
            JSONObject event = new JSONObject();
            try {
                // org.json drops a key whose value is null, so an event without a title or
                // description lacks that key.
                event.put("eventTitle", cursor.getString(0));
                event.put("description", cursor.getString(1));
                event.put("startTime", cursor.getLong(2));
                event.put("endTime", cursor.getLong(3));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event is added even if a put failed, holding whatever keys were set.
            events.put(event);
        }
        cursor.close();
        return events;
    }

    /**
     * Inserts the event into the first calendar on the phone. Without any calendar nothing is
     * inserted.
     */
    public static void addCalendarEvent(Context context, String title, String description, long start, long end) {
        ContentResolver resolver = context.getContentResolver();
        // Without a sort order, which calendar comes first is up to the provider.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) return;
        // -1 stands for an empty result and is rejected below.
        long calendarId = cursor.moveToFirst() ? cursor.getLong(0) : -1;
        cursor.close();
        if (calendarId < 0) {
            Log.e("addCalendarEvent", "no calendar");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        // The provider needs a time zone to insert an event; the device's current zone is used,
        // and start and end are millis since the epoch.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // The new row's Uri is not used, so the caller learns nothing of success.
        resolver.insert(CalendarContract.Events.CONTENT_URI, values);
    }
}
