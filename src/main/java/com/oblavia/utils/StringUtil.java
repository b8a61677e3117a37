package com.oblavia.utils;

public class StringUtil {

    /**
     * True for null and for text that is empty once trimmed.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Turns \\uXXXX escapes left in server text into the characters they stand for, e.g.
     * "\\u8d85\\u7ea7" gives "超级". Everything else, including a malformed escape, is kept as it
     * is. Null stays null.
     */
    public static String convert(String utfString) {
        if (utfString == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        int i;
        while ((i = utfString.indexOf("\\u", pos)) != -1) {
            sb.append(utfString, pos, i);
            if (i + 6 <= utfString.length()) {
                try {
                    sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
                    pos = i + 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: keep the text as it is
                }
            }
            sb.append("\\u");
            pos = i + 2;
        }
        sb.append(utfString.substring(pos));
        return sb.toString();
    }
}
