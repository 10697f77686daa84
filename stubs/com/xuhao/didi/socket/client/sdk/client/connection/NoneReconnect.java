// Stand-in for OkSocket (com.xuhao.didi): the reconnection policy "never reconnect".
package com.xuhao.didi.socket.client.sdk.client.connection;

/** Marker passed to OkSocketOptions.Builder; a dropped connection stays dropped. */
public class NoneReconnect {
}
