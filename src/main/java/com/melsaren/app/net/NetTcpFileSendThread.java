package com.melsaren.app.net;

import android.util.Log;

import com.melsaren.app.activity.BaseActivity;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.IpMessageProtocol;
import com.melsaren.app.utils.UsedConst;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves one batch over TCP 2425 (通过TCP发送文件的线程). The port is bound in the constructor, so it
 * listens before the peer can act on the UDP offer sent just before. Each command-96 request
 * ("hexPacketNo:index:0:") gets that file's bytes, then the connection closes. Posts FILESENDINFO
 * (type) at the start, FILESENDSUCCESS "count:index:type:name" after each file and FILESENDFAIL on
 * an error. The port is freed before the last FILESENDSUCCESS, so the batch that it starts can bind
 * it.
 */
public class NetTcpFileSendThread implements Runnable {
    private static final String TAG = "NetTcpFileSendThread";
    private static ServerSocket current;
    private final FileInfo[] files;
    private ServerSocket server;

    public NetTcpFileSendThread(FileInfo[] files) {
        this.files = files;
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(2425));
            synchronized (NetTcpFileSendThread.class) {
                current = server;
            }
        } catch (IOException e) {
            Log.e(TAG, "TCP port 2425 could not be opened", e);
            if (server != null) {
                free(server);
            }
            server = null;
        }
    }

    /**
     * The peer refused the batch (97): frees the port; the batch then ends without FILESENDFAIL.
     */
    static synchronized void release() {
        if (current != null) {
            free(current);
        }
    }

    private static synchronized void free(ServerSocket server) {
        if (current == server) {
            current = null;
        }
        try {
            server.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (server == null) {
            BaseActivity.sendEmptyMessage(UsedConst.FILESENDFAIL);
            return;
        }
        BaseActivity.sendMessage(UsedConst.FILESENDINFO, NetTcpFileReceiveThread.getFileType(files[0].getFilePath()));
        try {
            int served = 0;
            while (served < files.length) {
                int index;
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[1024];
                    int length = in.read(buffer);
                    IpMessageProtocol request = new IpMessageProtocol(new String(buffer, 0, length, "gbk"));
                    if (request.getCommandNo() != 96) { // IPMSG_GETFILEDATA
                        continue;
                    }
                    index = Integer.parseInt(request.getAdditionalSection().split(":")[1]);
                    BufferedOutputStream bos = new BufferedOutputStream(socket.getOutputStream());
                    try (FileInputStream fis = new FileInputStream(files[index].getFilePath())) {
                        int read;
                        while ((read = fis.read(buffer)) != -1) {
                            bos.write(buffer, 0, read);
                        }
                    }
                    bos.flush();
                }
                served++;
                String name = new File(files[index].getFilePath()).getName();
                if (served == files.length) {
                    free(server);
                }
                BaseActivity.sendMessage(UsedConst.FILESENDSUCCESS, files.length + ":" + index + ":" + NetTcpFileReceiveThread.getFileType(name) + ":" + name);
            }
        } catch (IOException | RuntimeException e) {
            boolean released;
            synchronized (NetTcpFileSendThread.class) {
                released = current != server;
            }
            if (!released) {
                Log.e(TAG, "file send failed", e);
                BaseActivity.sendEmptyMessage(UsedConst.FILESENDFAIL);
            }
        } finally {
            free(server);
        }
    }
}
