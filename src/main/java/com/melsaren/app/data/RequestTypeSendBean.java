/*
 * Builds a header-only message whose JSON carries option, type and the device name. It is framed
 * like RequestSendBean: a big-endian length int, then a newline, the JSON and MessageType.blank.
 */
package com.melsaren.app.data;

import com.melsaren.app.activity.CodeActivity;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestTypeSendBean implements ISendable
{
    /**
     * The only constructor always assigns option, so this initial 1 never reaches the header.
     */
    private int option = 1;

    private int type;
    private String deviceName;

    public RequestTypeSendBean(int option,int type,String deviceName) {
        this.option = option;
        this.type=type;
        this.deviceName=deviceName;
    }

    @Override
    public final byte[] parse() {
        JSONObject headerJson = new JSONObject();
        try {
            headerJson.put("option", option);
            headerJson.put("type", type);
            headerJson.put("deviceName", deviceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = "\n" + headerJson.toString() + MessageType.blank;

        byte[] bodyByte = params.getBytes(Charset.defaultCharset());
        ByteBuffer bb = ByteBuffer.allocate(
                bodyByte.length +
                        CodeActivity.headLength);
        bb.order(ByteOrder.BIG_ENDIAN);
        // The prefix counts default-charset bytes, so a device name with non-ASCII characters can
        // make it larger than the character count.
        bb.putInt(bodyByte.length);
        bb.put(bodyByte);
        return bb.array();
    }
}
