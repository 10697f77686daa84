// Stand-in for OkSocket (com.xuhao.didi): a TCP server. It binds every local address (so
// 127.0.0.1 reaches it) with SO_REUSEADDR, accepts on one thread, reads each client on its own
// thread and writes to each client on its own writer thread. Frames use DefaultNormalReaderProtocol.
package com.xuhao.didi.socket.server.impl;

import android.util.Log;

import com.xuhao.didi.core.iocore.FrameReader;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientIOCallback;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerShutdown;
import com.xuhao.didi.socket.common.interfaces.default_protocol.DefaultNormalReaderProtocol;
import com.xuhao.didi.socket.server.action.ServerActionAdapter;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a TCP server. listen() binds the port under the object lock and starts an accept thread,
 * which puts each accepted socket into the shared pool under a random UUID tag, reports it to the
 * receivers and starts a reader thread for it. Each reader passes the frames read by FrameReader
 * to that client's IO callbacks, and when reading ends it closes the socket, stops the client's
 * writer, removes the client from the pool and reports the disconnect. send() holds the same
 * client lock as the writer stop, so it never queues onto a stopped writer. Shutdown, whether
 * asked for or caused by an accept failure on the current socket, goes through
 * onServerWillBeShutdown, or straight to close() when there are no receivers. close() clears the
 * socket field under the lock, so only its first call does any work.
 */
public class ServerManagerImpl implements IServerManager {
    private final int port;
    private final IReaderProtocol protocol = new DefaultNormalReaderProtocol();
    private final List<ServerActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final ClientPool pool = new ClientPool();
    private final IServerShutdown closer = this::close;
    private ServerSocket server;

    public ServerManagerImpl(int port) {
        this.port = port;
    }

    @Override
    public IServerManager registerReceiver(ServerActionAdapter receiver) {
        receivers.add(receiver);
        return this;
    }

    @Override
    public synchronized boolean isLive() {
        return server != null;
    }

    @Override
    public synchronized void listen() {
        if (server != null) {
            return;
        }
        ServerSocket s = null;
        try {
            s = new ServerSocket();
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            closeQuietly(s);
            log("port " + port + " could not be bound: " + e);
            for (ServerActionAdapter r : receivers) {
                r.onServerAlreadyShutdown(port);
            }
            return;
        }
        server = s;
        final ServerSocket bound = s;
        new Thread(() -> accept(bound), "OkServer-" + port).start();
    }

    private void accept(ServerSocket s) {
        log("listening on " + port);
        for (ServerActionAdapter r : receivers) {
            r.onServerListening(port);
        }
        try {
            while (true) {
                ClientImpl client = new ClientImpl(s.accept());
                pool.clients.put(client.tag, client);
                log("client " + client.tag + " connected");
                for (ServerActionAdapter r : receivers) {
                    r.onClientConnected(client, port, pool);
                }
                new Thread(client::read, "OkServer-" + port + "-" + client.tag).start();
            }
        } catch (IOException e) {
            boolean broken;
            synchronized (this) {
                broken = server == s;
            }
            if (broken) {
                askShutdown(e);
            }
        }
    }

    @Override
    public void shutdown() {
        if (isLive()) {
            askShutdown(null);
        }
    }

    private void askShutdown(Throwable cause) {
        if (receivers.isEmpty()) {
            closer.shutdown();
        }
        for (ServerActionAdapter r : receivers) {
            r.onServerWillBeShutdown(port, closer, pool, cause);
        }
    }

    private void close() {
        ServerSocket s;
        synchronized (this) {
            s = server;
            server = null;
        }
        if (s == null) {
            return;
        }
        closeQuietly(s);
        for (ClientImpl client : pool.clients.values()) {
            client.disconnect();
        }
        log("server on " + port + " shut down");
        for (ServerActionAdapter r : receivers) {
            r.onServerAlreadyShutdown(port);
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static void log(String message) {
        if (OkServerOptions.isDebug()) {
            Log.d("OkServer", message);
        }
    }

    private final class ClientPool implements IClientPool<IClient, String> {
        final Map<String, ClientImpl> clients = new ConcurrentHashMap<>();

        @Override
        public int size() {
            return clients.size();
        }

        @Override
        public void sendToAll(ISendable sendable) {
            for (ClientImpl client : clients.values()) {
                client.send(sendable);
            }
        }
    }

    private final class ClientImpl implements IClient {
        final String tag = UUID.randomUUID().toString();
        final Socket socket;
        final List<IClientIOCallback> callbacks = new CopyOnWriteArrayList<>();
        final ExecutorService writer = Executors.newSingleThreadExecutor();

        ClientImpl(Socket socket) {
            this.socket = socket;
        }

        @Override
        public String getUniqueTag() {
            return tag;
        }

        @Override
        public void addIOCallback(IClientIOCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeIOCallback(IClientIOCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void disconnect() {
            closeQuietly(socket);
        }

        /** Runs on the client's reader thread until the connection ends, then reports it. */
        void read() {
            try {
                OriginalData data;
                while ((data = FrameReader.read(socket.getInputStream(), protocol)) != null) {
                    for (IClientIOCallback callback : callbacks) {
                        callback.onClientRead(data, this, pool);
                    }
                }
            } catch (IOException e) {
                log("client " + tag + ": " + e);
            }
            closeQuietly(socket);
            synchronized (this) {
                writer.shutdown();
            }
            pool.clients.remove(tag);
            log("client " + tag + " disconnected");
            for (ServerActionAdapter r : receivers) {
                r.onClientDisconnected(this, port, pool);
            }
        }

        synchronized void send(final ISendable sendable) {
            if (writer.isShutdown()) {
                return;
            }
            writer.execute(() -> {
                byte[] bytes = sendable.parse();
                if (bytes == null) {
                    return;
                }
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    disconnect();
                    return;
                }
                for (IClientIOCallback callback : callbacks) {
                    callback.onClientWrite(sendable, this, pool);
                }
            });
        }
    }
}
