// Stand-in for OkSocket (com.xuhao.didi): server callbacks. They run on the server's threads
// (listening and connects on the accept thread, disconnects on the client's reader thread,
// shutdown on the thread that asked for it).
package com.xuhao.didi.socket.server.action;

import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerShutdown;

public abstract class ServerActionAdapter {
    public void onServerListening(int serverPort) {
    }

    public void onClientConnected(IClient client, int serverPort, IClientPool clientPool) {
    }

    public void onClientDisconnected(IClient client, int serverPort, IClientPool clientPool) {
    }

    /**
     * throwable is null for a requested shutdown and the failure when the port broke. The server
     * stops only once shutdown.shutdown() is called, which this default does at once.
     */
    public void onServerWillBeShutdown(int serverPort, IServerShutdown shutdown, IClientPool clientPool, Throwable throwable) {
        shutdown.shutdown();
    }

    public void onServerAlreadyShutdown(int serverPort) {
    }
}
