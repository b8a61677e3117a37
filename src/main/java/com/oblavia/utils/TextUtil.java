package com.oblavia.utils;

public class TextUtil {

    /**
     * Wraps text in a font tag for Html.fromHtml, e.g. toColor("5", "#ff0000") gives
     * "<font color='#ff0000'>5</font>".
     */
    public static String toColor(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }
}
