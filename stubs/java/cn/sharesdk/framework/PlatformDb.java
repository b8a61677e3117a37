// Stand-in for the unserved ShareSDK (cn.sharesdk): the signed-in user's data of a platform. Only a
// sign-in fills it, and none succeeds here, so it stays empty.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    void clear() {
        values.clear();
    }
}
