// Stand-in for OkSocket (com.xuhao.didi): reads frames for both the client and the server side.
package com.xuhao.didi.core.iocore;

import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public final class FrameReader {
    private FrameReader() {
    }

    /**
     * Reads the header (protocol.getHeaderLength() bytes), then a body of
     * getBodyLength(header, BIG_ENDIAN) bytes. Returns null when the stream ends between frames;
     * an end inside a frame throws EOFException.
     */
    public static OriginalData read(InputStream in, IReaderProtocol protocol) throws IOException {
        byte[] head = new byte[protocol.getHeaderLength()];
        if (!readFully(in, head, true)) {
            return null;
        }
        int length = protocol.getBodyLength(head, ByteOrder.BIG_ENDIAN);
        if (length < 0) {
            throw new IOException("negative body length " + length);
        }
        byte[] body = new byte[length];
        readFully(in, body, false);
        return new OriginalData(body);
    }

    private static boolean readFully(InputStream in, byte[] buffer, boolean endAllowed) throws IOException {
        int done = 0;
        while (done < buffer.length) {
            int n = in.read(buffer, done, buffer.length - done);
            if (n < 0) {
                if (done == 0 && endAllowed) {
                    return false;
                }
                throw new EOFException("stream ended inside a frame");
            }
            done += n;
        }
        return true;
    }
}
