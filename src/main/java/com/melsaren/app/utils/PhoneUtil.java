/*
 * Reads the device's contact phone numbers into FileInfo items and inserts new contacts through
 * the Contacts provider. getPhone is an instance method that uses the context passed to the
 * constructor; addContact is static and takes its own context. Reading needs the contacts read
 * permission and inserting needs the write permission at run time.
 */
package com.melsaren.app.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
    private Context context;
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;//号码
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;//名字


    //实例化上下文
    public PhoneUtil(Context context) {
        this.context = context;
    }

    //查询联系人内容
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;


    //获取手机联系人
    public List<FileInfo> getPhone() {
        List<FileInfo> phoneList=new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // Queries phone data rows rather than contacts, with only the number and name columns and
        // no filter or sort, so a contact with two numbers gives two entries in provider order.
        Cursor cursor = resolver.query(phoneUri, new String[]{NUM, NAME}, null, null, null);
        while (cursor.moveToNext()) {
            FileInfo fileInfo=new FileInfo();
            fileInfo.setFileType(1);
            fileInfo.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            fileInfo.setNumber(cursor.getString(cursor.getColumnIndex(NUM)));
            phoneList.add(fileInfo);
        }
        // Closed only after the loop has read every row into the list.
        cursor.close();
        return phoneList;
    }



    /**
     * 添加联系人
     * @param context
     * @param name
     * @param number
     */
    public static void addContact(Context context, String name, String number) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Inserting an empty row creates a raw contact; parseId takes the numeric id at the end of
        // the returned Uri, and both data rows below link to it.
        long rawContactId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values));
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        // Cleared so the name row's MIMETYPE and name don't carry into the phone row.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        // Marks the number as a mobile number.
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();
        Log.e("addContact", "success");

    }
}
