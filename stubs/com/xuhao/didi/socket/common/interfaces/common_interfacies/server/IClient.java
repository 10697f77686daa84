// Stand-in for OkSocket (com.xuhao.didi): one client connected to a server.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

public interface IClient {
    /** Unique among all clients of all servers in this process. */
    String getUniqueTag();

    void addIOCallback(IClientIOCallback callback);

    void removeIOCallback(IClientIOCallback callback);

    /** Closes the connection; the server then reports onClientDisconnected. */
    void disconnect();
}
