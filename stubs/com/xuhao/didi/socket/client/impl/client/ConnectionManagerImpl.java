// Stand-in for OkSocket (com.xuhao.didi): a TCP client connection. A thread per connection
// connects and then reads frames; a single writer thread writes the queued frames in order.
package com.xuhao.didi.socket.client.impl.client;

import android.util.Log;

import com.xuhao.didi.core.iocore.FrameReader;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionManagerImpl implements IConnectionManager {
    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_RESPONSE = "action_read_response";
    public static final String ACTION_WRITE_RESPONSE = "action_write_response";

    private final ConnectionInfo info;
    private final ActionDispatcher dispatcher = new ActionDispatcher();
    private volatile OkSocketOptions options = new OkSocketOptions.Builder().build();
    private boolean connecting;
    private Socket socket;
    private ExecutorService writer;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public void registerReceiver(SocketActionAdapter receiver) {
        dispatcher.register(receiver);
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter receiver) {
        dispatcher.unregister(receiver);
    }

    @Override
    public synchronized boolean isConnect() {
        return socket != null;
    }

    @Override
    public synchronized void connect() {
        if (connecting || socket != null) {
            return;
        }
        connecting = true;
        final OkSocketOptions current = options;
        new Thread(() -> run(current), "OkSocket-" + info).start();
    }

    /**
     * A failed connect or a dropped connection is never retried here, whereas OkSocket's default
     * reconnect manager reconnects after an abnormal disconnection.
     */
    private void run(OkSocketOptions current) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), current.getConnectTimeoutSecond() * 1000);
        } catch (IOException e) {
            closeQuietly(s);
            synchronized (this) {
                connecting = false;
            }
            log("connect to " + info + " failed: " + e);
            fire(current, r -> r.onSocketConnectionFailed(info, ACTION_CONNECTION_FAILED, e));
            return;
        }
        synchronized (this) {
            connecting = false;
            socket = s;
            writer = Executors.newSingleThreadExecutor();
        }
        log("connected to " + info);
        fire(current, r -> r.onSocketConnectionSuccess(info, ACTION_CONNECTION_SUCCESS));
        IOException cause = null;
        try {
            OriginalData data;
            while ((data = FrameReader.read(s.getInputStream(), current.getReaderProtocol())) != null) {
                final OriginalData frame = data;
                fire(current, r -> r.onSocketReadResponse(info, ACTION_READ_RESPONSE, frame));
            }
        } catch (IOException e) {
            cause = e;
        }
        dropped(s, cause);
    }

    @Override
    public void disconnect() {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s != null) {
            dropped(s, null);
        }
    }

    @Override
    public synchronized void send(final ISendable sendable) {
        final Socket s = socket;
        if (s == null) {
            log("not connected, frame dropped");
            return;
        }
        final OkSocketOptions current = options;
        writer.execute(() -> {
            byte[] bytes = sendable.parse();
            if (bytes == null) {
                return;
            }
            try {
                OutputStream out = s.getOutputStream();
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                dropped(s, e);
                return;
            }
            fire(current, r -> r.onSocketWriteResponse(info, ACTION_WRITE_RESPONSE, sendable));
        });
    }

    /** Closes s and reports the disconnection, once: only the first caller for s gets through. */
    private void dropped(Socket s, Exception cause) {
        synchronized (this) {
            if (socket != s) {
                return;
            }
            socket = null;
            writer.shutdown();
        }
        closeQuietly(s);
        log("disconnected from " + info + (cause == null ? "" : ": " + cause));
        fire(options, r -> r.onSocketDisconnection(info, ACTION_DISCONNECTION, cause));
    }

    private void fire(OkSocketOptions current, ActionDispatcher.Action action) {
        dispatcher.dispatch(current.getCallbackThreadModeToken(), action);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static void log(String message) {
        if (OkSocketOptions.isDebug()) {
            Log.d("OkSocket", message);
        }
    }
}
