/*
 * Frames one calendar event for the socket sender. The constructor maps the option code to a wire
 * type and stores the event JSON, index and count. parse rebuilds the message from these on each
 * call. The message is a big-endian int holding the payload length, then a newline, a header JSON,
 * MessageType.blank, and a body JSON with the event's title, start and end.
 */
package com.melsaren.app.data;

import com.melsaren.app.activity.CodeActivity;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarSendBean implements ISendable {

    private int type;
    private final int currentIndex;
    private final String value;
    private int currentLength;

    public CalendarSendBean(int option, String jsonStr, int index, int fileCount) {
        // Option 1 becomes type 2, 2 becomes 0, 3 stays 3, 4 becomes 1 and 5 becomes 4. Any other
        // code, such as 0 or 6, sends type 0.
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
        this.value = jsonStr;
        this.currentIndex = index;
        this.currentLength = fileCount;
    }

    @Override
    public final byte[] parse() {
        try {
            JSONObject jsonHeader = new JSONObject();
            JSONObject jsonBody = new JSONObject();
            // Invalid JSON in value throws here and reaches the outer catch, so parse returns
            // null. Missing keys just give empty strings through optString.
            JSONObject contentObj = new JSONObject(value);
            try {
                jsonHeader.put("option", 2);
                jsonHeader.put("type", type);
                jsonHeader.put("fileCount", currentLength);
                jsonHeader.put("curIndex", currentIndex);

                jsonBody.put("title", contentObj.optString("eventTitle"));
                jsonBody.put("startDate", contentObj.optString("startTime"));
                jsonBody.put("endDate", contentObj.optString("endTime"));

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
            // The length prefix counts only data, not itself, so a 120-byte payload starts with
            // bytes 00 00 00 78. putInt writes four bytes, so headLength must be at least 4.
            bb.putInt(data.length);
            bb.put(data);
            return bb.array();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
