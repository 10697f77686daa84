/*
 * Frames content for the socket library: parse builds a new array on each call, and empty content
 * yields just the header with a count of 0.
 */
package com.melsaren.app.data;

import com.melsaren.app.activity.CodeActivity;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Sends content as one frame: a 4-byte big-endian length, then the text.
 */
public class DefaultSendBean implements ISendable {
    protected String content = "";

    @Override
    public byte[] parse() {
        // Encodes with the platform default charset, so the reader must decode the same way.
        byte[] body = content.getBytes(Charset.defaultCharset());
        ByteBuffer bb = ByteBuffer.allocate(body.length + CodeActivity.headLength);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(body.length);
        bb.put(body);
        return bb.array();
    }
}
