/*
 * Builds a header-only request message. parse writes a newline, a JSON with option and type, and
 * MessageType.blank. It puts a big-endian int giving that text's byte length in front, and no body
 * follows.
 */
package com.melsaren.app.data;

import com.melsaren.app.activity.CodeActivity;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSendBean implements ISendable
{
    protected String content = "";
    private int option = 0;
    /**
     * The header carries -1 unless setType is called. setType returns this, so new
     * RequestSendBean(1).setType(3) chains.
     */
    private int type = -1;

    public int getType()
    {
        return type;
    }

    public RequestSendBean setType(int type)
    {
        this.type = type;
        return this;
    }

    public RequestSendBean(int option) {
        this.option = option;
    }

    @Override
    public final byte[] parse() {
        JSONObject headerJson = new JSONObject();
        try {
            headerJson.put("option", option);
            headerJson.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String headerInfo = "\n" + headerJson.toString()+MessageType.blank;
        // The text is encoded with the platform default charset, and the length prefix counts
        // these bytes, not characters.
        byte[] bodyByte =  headerInfo.getBytes(Charset.defaultCharset());
        ByteBuffer bb = ByteBuffer.allocate(
                bodyByte.length +
                        CodeActivity.headLength);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(bodyByte.length);
        bb.put(bodyByte);
        return bb.array();
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
