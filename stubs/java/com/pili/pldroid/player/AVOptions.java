// Stand-in for the unserved PLDroidPlayer SDK (com.pili.pldroid.player): player options by name.
// The MediaPlayer behind the stand-in honours "start-position" (ms); the timeout option is kept but
// has no MediaPlayer counterpart; string options (the cache ones) are not kept.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    static final String KEY_START_POSITION = "start-position";

    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    /** Not kept: only integers are read, and a string under a key reads as unset. */
    public void setString(String key, String value) {
        options.remove(key);
    }

    int getInteger(String key, int defaultValue) {
        Integer value = options.get(key);
        return value != null ? value : defaultValue;
    }
}
