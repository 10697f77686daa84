// Stand-in for OkSocket (com.xuhao.didi): server settings; only the debug switch is used.
package com.xuhao.didi.socket.server.impl;

public class OkServerOptions {
    private static volatile boolean debug;

    /** When on, server events are logged under the tag "OkServer". */
    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
