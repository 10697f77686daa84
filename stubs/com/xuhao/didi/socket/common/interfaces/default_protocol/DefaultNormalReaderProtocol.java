// Stand-in for OkSocket (com.xuhao.didi): the default frame layout, a 4-byte length then the body.
package com.xuhao.didi.socket.common.interfaces.default_protocol;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DefaultNormalReaderProtocol implements IReaderProtocol {
    @Override
    public int getHeaderLength() {
        return 4;
    }

    /** The header is the body length as an int in the given byte order. */
    @Override
    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
        return ByteBuffer.wrap(header).order(byteOrder).getInt();
    }
}
