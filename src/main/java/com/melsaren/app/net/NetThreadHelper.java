package com.melsaren.app.net;

import android.util.Log;

import com.melsaren.app.App;
import com.melsaren.app.activity.BaseActivity;
import com.melsaren.app.data.User;
import com.melsaren.app.utils.IpMessageProtocol;
import com.melsaren.app.utils.UsedConst;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The UDP side of the IPMSG exchange on port 2425: announces this device, keeps the peers that
 * answer (keyed by IP), and hands file offers (2097184) and refusals (97) to BaseActivity. Peer
 * list changes are posted as their command number (1 entry, 2 exit, 3 answer to entry).
 */
public class NetThreadHelper implements Runnable {
    private static final String TAG = "NetThreadHelper";
    private static NetThreadHelper instance;

    private volatile DatagramSocket udpSocket;
    private final byte[] receiveBuffer = new byte[64 * 1024]; // a whole UDP datagram: long offers (calendar names) fit
    private final Map<String, User> users = new LinkedHashMap<>();

    private NetThreadHelper() {
    }

    public static synchronized NetThreadHelper newInstance() {
        if (instance == null) {
            instance = new NetThreadHelper();
        }
        return instance;
    }

    /**
     * Opens the UDP socket on 2425 and starts the receive thread; a second call while open does
     * nothing. A failure posts UDPPORTFAIL.
     */
    public void connectSocket() {
        if (udpSocket != null) {
            return;
        }
        try {
            udpSocket = new DatagramSocket(2425);
            udpSocket.setBroadcast(true);
        } catch (IOException e) {
            Log.e(TAG, "UDP port 2425 could not be opened", e);
            udpSocket = null;
            BaseActivity.sendEmptyMessage(UsedConst.UDPPORTFAIL);
            return;
        }
        new Thread(this).start();
    }

    public void disconnectSocket() {
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
        synchronized (users) {
            users.clear();
        }
    }

    public void noticeOnline() {
        broadcast(1); // IPMSG_BR_ENTRY
    }

    public void noticeOffline() {
        broadcast(2); // IPMSG_BR_EXIT
    }

    public List<User> getUsers() {
        synchronized (users) {
            return new ArrayList<>(users.values());
        }
    }

    private void broadcast(int commandNo) {
        try {
            InetAddress target = InetAddress.getByName(App.getPref().getString("BroadcastAddress", "255.255.255.255"));
            sendUdpData(newPacket(commandNo).getProtocolString(), target, 2425);
        } catch (IOException e) {
            Log.e(TAG, "bad broadcast address", e);
        }
    }

    private IpMessageProtocol newPacket(int commandNo) {
        IpMessageProtocol ipMessageProtocol = new IpMessageProtocol();
        ipMessageProtocol.setVersion("1");
        ipMessageProtocol.setCommandNo(commandNo);
        ipMessageProtocol.setSenderName(App.getDeviceName());
        ipMessageProtocol.setSenderHost(App.getGroupName());
        return ipMessageProtocol;
    }

    public void sendUdpData(String sendStr, InetAddress sendto, int sendPort) {
        DatagramSocket socket = udpSocket;
        if (socket == null) {
            Log.e(TAG, "UDP socket is not open");
            return;
        }
        try {
            byte[] data = sendStr.getBytes("gbk");
            socket.send(new DatagramPacket(data, data.length, sendto, sendPort));
        } catch (IOException e) {
            Log.e(TAG, "UDP send failed", e);
        }
    }

    @Override
    public void run() {
        DatagramSocket socket = udpSocket;
        while (socket != null && !socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            IpMessageProtocol ipmsg;
            try {
                socket.receive(packet);
                ipmsg = new IpMessageProtocol(new String(packet.getData(), 0, packet.getLength(), "gbk"));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    Log.e(TAG, "UDP receive failed", e);
                    BaseActivity.sendEmptyMessage(UsedConst.UDPPORTFAIL);
                }
                return;
            } catch (RuntimeException e) {
                Log.e(TAG, "not an IPMSG packet", e);
                continue;
            }
            String senderIp = packet.getAddress().getHostAddress();
            switch (ipmsg.getCommandNo()) {
                case 1: // IPMSG_BR_ENTRY: list the peer and answer it
                    addUser(ipmsg, senderIp);
                    sendUdpData(newPacket(3).getProtocolString(), packet.getAddress(), 2425);
                    break;
                case 3: // IPMSG_ANSENTRY
                    addUser(ipmsg, senderIp);
                    break;
                case 2: // IPMSG_BR_EXIT
                    synchronized (users) {
                        users.remove(senderIp);
                    }
                    BaseActivity.sendEmptyMessage(2);
                    break;
                case 2097184: { // IPMSG_SENDMSG | IPMSG_FILEATTACHOPT: a file offer
                    String fileSection = ipmsg.getAdditionalSection().replace("\0", "");
                    if (fileSection.endsWith("\u0007")) {
                        fileSection = fileSection.substring(0, fileSection.length() - 1);
                    }
                    BaseActivity.sendMessage(2097184, new String[]{senderIp, fileSection, ipmsg.getSenderName(), ipmsg.getPacketNo()});
                    break;
                }
                case 97: // IPMSG_RELEASEFILES: the peer refused the offer
                    NetTcpFileSendThread.release();
                    BaseActivity.sendEmptyMessage(97);
                    break;
                default:
                    break;
            }
        }
    }

    private void addUser(IpMessageProtocol ipmsg, String senderIp) {
        synchronized (users) {
            users.put(senderIp, new User(ipmsg.getSenderName(), senderIp));
        }
        BaseActivity.sendEmptyMessage(ipmsg.getCommandNo());
    }
}
