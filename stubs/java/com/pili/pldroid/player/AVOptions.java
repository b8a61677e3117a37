// Stand-in for the unserved PLDroidPlayer SDK (com.pili.pldroid.player): player options by name.
// The MediaPlayer behind the stand-in honours "start-position" (ms); cache and timeout options
// are kept but have no MediaPlayer counterpart.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    static final String KEY_START_POSITION = "start-position";

    private final Map<String, Object> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    public void setString(String key, String value) {
        options.put(key, value);
    }

    int getInteger(String key, int defaultValue) {
        Object value = options.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
