package com.oblavia.data.preferences;

/**
 * The user's choices at start-up: first launch, permission requests, ignored audio permission, start-up ad.
 */
public class SettingPreferences extends BasePreferences {

    private static SettingPreferences instance;

    private SettingPreferences() {
        super("setting_preferences");
    }

    public static SettingPreferences getInstance() {
        if (instance == null) {
            synchronized (SettingPreferences.class) {
                if (instance == null) {
                    instance = new SettingPreferences();
                }
            }
        }
        return instance;
    }
}
