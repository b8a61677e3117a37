package com.oblavia.data.preferences;

/**
 * App-wide settings and cached server configuration (initialisation, ad control, service url, inspection date, start-up flags).
 */
public class NormalPreferences extends BasePreferences {

    private static NormalPreferences instance;

    private NormalPreferences() {
        super("normal_preferences");
    }

    public static NormalPreferences getInstance() {
        if (instance == null) {
            synchronized (NormalPreferences.class) {
                if (instance == null) {
                    instance = new NormalPreferences();
                }
            }
        }
        return instance;
    }
}
