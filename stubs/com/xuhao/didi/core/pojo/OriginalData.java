// Stand-in for OkSocket (com.xuhao.didi): one frame as read from the socket.
package com.xuhao.didi.core.pojo;

public class OriginalData {
    private final byte[] bodyBytes;

    public OriginalData(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
