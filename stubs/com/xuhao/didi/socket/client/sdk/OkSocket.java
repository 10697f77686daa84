// Stand-in for OkSocket (com.xuhao.didi): entry point for TCP clients and servers.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.impl.client.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.server.impl.ServerManagerImpl;

public class OkSocket {
    private OkSocket() {
    }

    /** A new, not yet connected client for info. */
    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManagerImpl(info);
    }

    /** A new server for port; it binds only on listen(). */
    public static IServerManager server(int port) {
        return new ServerManagerImpl(port);
    }
}
