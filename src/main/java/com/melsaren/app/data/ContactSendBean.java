/*
 * Frames one contact for the socket sender in the same layout as the other send beans. That layout
 * is a big-endian length int, then a newline, a header JSON, MessageType.blank and a body JSON.
 * The header carries the fixed option 2 with the mapped type, count and index. The body splits the
 * name into family and given parts and wraps the single number in a phones array.
 */
package com.melsaren.app.data;

import com.melsaren.app.activity.CodeActivity;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactSendBean implements ISendable {

    private int type;
    private String name;
    private String number;
    private int currentIndex;
    private int currentLength;

    public ContactSendBean(int option, String name, String number, int index, int fileCount) {
        this.name = name;
        this.number = number;
        // Same option-to-type table as the other send beans: 1 to 2, 2 to 0, 3 to 3, 4 to 1, 5 to
        // 4, and anything else to 0.
        switch (option) {
            case 1:
                this.type = 2;
                break;
            case 2:
                this.type = 0;
                break;
            case 3:
                this.type = 3;
                break;
            case 4:
                this.type = 1;
                break;
            case 5:
                this.type = 4;
                break;
            default:
                this.type = 0;
                break;
        }
        // fileCount is sent as fileCount and index as curIndex.
        this.currentIndex = index;
        this.currentLength = fileCount;
    }

    @Override
    public final byte[] parse() {
        try {
            JSONObject jsonHeader = new JSONObject();
            JSONObject jsonBody = new JSONObject();
            try {
                jsonHeader.put("option", 2);
                jsonHeader.put("type", type);
                jsonHeader.put("fileCount", currentLength);
                jsonHeader.put("curIndex", currentIndex);
                // The first character becomes the family name and the rest the given name, so
                // "ABC" gives "A" and "BC". An empty or null name throws an exception that is not
                // a JSONException, so it reaches the outer catch and parse returns null.
                jsonBody.put("familyName", name.substring(0, 1));
                jsonBody.put("givenName", name.substring(1));
                jsonBody.put("phones", new JSONArray().put(number));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String headerInfo = "\n" + jsonHeader.toString() + MessageType.blank;
            String jsonBodyString = jsonBody.toString();
            byte[] headerInfoBytes = headerInfo.getBytes();
            byte[] body = jsonBodyString.getBytes();
            byte[] data = new byte[headerInfoBytes.length + body.length];
            System.arraycopy(headerInfoBytes, 0, data, 0, headerInfoBytes.length);
            System.arraycopy(body, 0, data, headerInfoBytes.length, body.length);

            ByteBuffer bb = ByteBuffer.allocate(
                    data.length +
                            CodeActivity.headLength);
            bb.order(ByteOrder.BIG_ENDIAN);
            bb.putInt(data.length);
            bb.put(data);
            return bb.array();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
