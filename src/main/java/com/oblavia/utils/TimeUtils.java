/*
 * Formats a timestamp into a string through TimeHelper and parses that string as an int.
 */
package com.oblavia.utils;

import com.oblavia.framework.TimeHelper;

public class TimeUtils {

    /**
     * 时间戳转年月日 时分秒
     */
    public static int timeStamp2Int(long timeStamp) {
        int time = 0;
        try {
            String str_time = TimeHelper.parseTimeFormat_Str(Long.toString(timeStamp));
            time = Integer.parseInt(str_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 when either step throws, so 0 also means failure.
        return time;
    }
}
