/*
 * Integer codes for file send and receive outcomes and a UDP port failure; all seven values
 * differ, so callers can switch on them.
 */
package com.melsaren.app.utils;

public class UsedConst {
    //定义Udp端口异常
    public static final int UDPPORTFAIL=0xe1;
    //发送文件信息
    public static final int FILESENDINFO=0xe2;
    //文件发送失败
    public static final int FILESENDFAIL=0xe3;
    //接收文件信息
    public static final int FILERECEIVEINFO=0xfe;
    //文件接收失败
    public static final int FILERECEIVEFAIL=0xe0;
    //文件发送成功
    public static final int FILESENDSUCCESS=0xff;
    //文件接收成功
    public static final int FILERECEIVESUCCESS=0xfd;
}
