// Stand-in for OkSocket (com.xuhao.didi): client settings (timeout, callback thread, frame reader).
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;
import com.xuhao.didi.socket.common.interfaces.default_protocol.DefaultNormalReaderProtocol;

public class OkSocketOptions {
    private static volatile boolean debug;

    private final int connectTimeoutSecond;
    private final ThreadModeToken callbackThreadModeToken;
    private final IReaderProtocol readerProtocol;

    private OkSocketOptions(Builder builder) {
        connectTimeoutSecond = builder.connectTimeoutSecond;
        callbackThreadModeToken = builder.callbackThreadModeToken;
        readerProtocol = builder.readerProtocol;
    }

    /** When on, connection events are logged under the tag "OkSocket". */
    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    /** Null means callbacks run on the socket thread that produced them. */
    public ThreadModeToken getCallbackThreadModeToken() {
        return callbackThreadModeToken;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    /** Decides on which thread the client callbacks run. */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    public static class Builder {
        private int connectTimeoutSecond = 3;
        private ThreadModeToken callbackThreadModeToken;
        private IReaderProtocol readerProtocol = new DefaultNormalReaderProtocol();

        /** This stand-in never reconnects, which is what NoneReconnect asks for. */
        public Builder setReconnectionManager(NoneReconnect reconnectionManager) {
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            callbackThreadModeToken = token;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            readerProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            return new OkSocketOptions(this);
        }
    }
}
