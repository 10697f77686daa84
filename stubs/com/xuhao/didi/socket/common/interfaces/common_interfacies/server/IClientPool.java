// Stand-in for OkSocket (com.xuhao.didi): the clients connected to one server, keyed by K.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public interface IClientPool<T, K> {
    int size();

    /** Queues the frame for every connected client. */
    void sendToAll(ISendable sendable);
}
