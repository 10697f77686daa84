/*
 * Shared protocol constants: message kind codes 0 to 8, and the marker text the send beans place
 * after each JSON header.
 */
package com.melsaren.app.data;

public class MessageType {

	public static int request = 0;
	public static int accept = 1;
	public static int refuse = 2;
	public static int pic = 3;
	public static int video = 4;
	public static int contact = 5;
	public static int music = 6;
	public static int calendar = 7;
	public static int end = 8;
    public static String blank = "05162012";

}
