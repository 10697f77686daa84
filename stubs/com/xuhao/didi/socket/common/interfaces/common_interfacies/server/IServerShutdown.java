// Stand-in for OkSocket (com.xuhao.didi): handed to onServerWillBeShutdown to carry out the shutdown.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

public interface IServerShutdown {
    /** Closes the port and every client, then reports onServerAlreadyShutdown. Repeats do nothing. */
    void shutdown();
}
