/*
 * Builds and reads colon-separated IPMSG packet strings. A sender uses the no-argument
 * constructor, which stamps a time-based packet number, fills the other fields through the setters
 * and calls getProtocolString. A receiver passes the raw string to the other constructor, which
 * splits it into the same six fields in the same order that getProtocolString joins them.
 */
package com.melsaren.app.utils;

/**
 * One IPMSG packet: "version:packetNo:senderName:senderHost:commandNo:additionalSection". The
 * packet number is decimal; the additional section keeps any ':' it holds.
 */
public class IpMessageProtocol {
    private String version;
    private String packetNo;
    private String senderName;
    private String senderHost;
    private int commandNo;
    /**
     * Starts empty so that a packet with no section set still ends in ":" rather than "null".
     */
    private String additionalSection = "";

    public IpMessageProtocol() {
        // The packet number is the current time in milliseconds, e.g. "1700000000000", so two
        // packets built in the same millisecond share a number.
        this.packetNo = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Reads a received packet back into its fields.
     */
    public IpMessageProtocol(String protocolString) {
        // The limit of 6 leaves any further colons in the last part: "1:5:a:h:32:x:y" gives
        // args[5] = "x:y". Fewer than five fields throws ArrayIndexOutOfBoundsException, and a
        // non-numeric command throws NumberFormatException.
        String[] args = protocolString.split(":", 6);
        version = args[0];
        packetNo = args[1];
        senderName = args[2];
        senderHost = args[3];
        commandNo = Integer.parseInt(args[4]);
        // A packet with only five fields keeps the empty section, while "1:5:a:h:32:" gives
        // args[5] = "".
        if (args.length > 5) {
            additionalSection = args[5];
        }
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPacketNo() {
        return packetNo;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderHost(String senderHost) {
        this.senderHost = senderHost;
    }

    public int getCommandNo() {
        return commandNo;
    }

    public void setCommandNo(int commandNo) {
        this.commandNo = commandNo;
    }

    public String getAdditionalSection() {
        return additionalSection;
    }

    public void setAdditionalSection(String additionalSection) {
        this.additionalSection = additionalSection;
    }

    public String getProtocolString() {
        return version + ":" + packetNo + ":" + senderName + ":" + senderHost + ":" + commandNo + ":" + additionalSection;
    }
}
