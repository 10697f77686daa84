/*
 * Checks email addresses against one precompiled pattern and returns false for null.
 */
package com.melsaren.app.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** Whether s looks like name@host.domain. */
    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }
}
