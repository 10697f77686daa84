/*
 * Tells the reader how many header bytes to take per packet and reads the body length from the
 * first four of them.
 */
package com.melsaren.app.protocol;

import com.melsaren.app.activity.CodeActivity;
import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NormalReaderProtocol implements IReaderProtocol {
    @Override
    public int getHeaderLength() {
        return CodeActivity.headLength;
    }
    @Override
    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
        // A missing or short header gives 0; otherwise, in big-endian order, header bytes 00 00 01
        // 00 give a body length of 256.
        if(header == null || header.length < getHeaderLength())return 0;
        ByteBuffer bb = ByteBuffer.wrap(header);
        bb.order(byteOrder);
        return bb.getInt();
    }
}
