package com.melsaren.app.data;

/**
 * A peer found on the LAN: the name it announced and the IP its packets came from.
 */
public class User {
    private String name;
    private String ip;

    public User(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
