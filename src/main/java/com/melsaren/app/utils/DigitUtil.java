package com.melsaren.app.utils;

import android.icu.text.Transliterator;
import android.os.Build;

public class DigitUtil {
    private static Transliterator toLatin;

    /**
     * The upper-case first letter of name, in pinyin for a Chinese character ("张三" gives "Z").
     * Anything that does not start with a letter (digits, symbols, null, "") gives "#".
     */
    public static synchronized String getPinYinFirst(String name) {
        if (name == null || name.isEmpty()) return "#";
        String first = name.substring(0, name.offsetByCodePoints(0, 1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            first = toLatin.transliterate(first);
        }
        char c = first.isEmpty() ? '#' : Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
