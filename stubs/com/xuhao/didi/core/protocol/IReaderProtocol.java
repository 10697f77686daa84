// Stand-in for OkSocket (com.xuhao.didi): how a frame is cut from the stream (fixed header, then a body).
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
