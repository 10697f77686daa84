/*
 * Holds a shared port number, 2020, as a static constant.
 */
package com.melsaren.app.glide.utils;

public class Constants {
    public static final int PORT = 2020;
}
