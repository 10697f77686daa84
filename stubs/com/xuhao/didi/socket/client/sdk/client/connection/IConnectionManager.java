// Stand-in for OkSocket (com.xuhao.didi): one client connection.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {
    /** Sets the options used by the next connect; returns this manager. */
    IConnectionManager option(OkSocketOptions options);

    void registerReceiver(SocketActionAdapter receiver);

    void unRegisterReceiver(SocketActionAdapter receiver);

    boolean isConnect();

    /** Connects on a new thread; success or failure comes back through the receivers. */
    void connect();

    /** Closes the connection; the receivers get onSocketDisconnection with no exception. */
    void disconnect();

    /** Queues the frame for writing; dropped when not connected. */
    void send(ISendable sendable);
}
