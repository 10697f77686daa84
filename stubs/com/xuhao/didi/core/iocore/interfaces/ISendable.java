// Stand-in for OkSocket (com.xuhao.didi): something that can be written to a socket.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    /** The whole frame to write, header included; it is written exactly as returned. */
    byte[] parse();
}
