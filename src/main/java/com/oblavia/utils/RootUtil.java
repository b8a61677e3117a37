package com.oblavia.utils;

import android.os.Build;

import java.util.Locale;

public class RootUtil {

    /**
     * The device maker in upper case (e.g. "MEIZU", "XIAOMI"), so callers can compare with one
     * spelling whatever case the vendor uses.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
    }
}
