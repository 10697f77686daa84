// Stand-in for OkSocket (com.xuhao.didi): a TCP server on one port.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

import com.xuhao.didi.socket.server.action.ServerActionAdapter;

public interface IServerManager {
    /** Adds a receiver of the server events; returns this manager. */
    IServerManager registerReceiver(ServerActionAdapter receiver);

    /** True from a successful listen() until the shutdown is done. */
    boolean isLive();

    /** Binds the port and starts accepting clients on a new thread. */
    void listen();

    /** Asks to stop: the receivers get onServerWillBeShutdown with an IServerShutdown that does it. */
    void shutdown();
}
