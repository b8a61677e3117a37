package com.oblavia.data.preferences;

/**
 * The signed-in user's data (member id, profile, member info, avatar); cleared on logout.
 */
public class UserPreferences extends BasePreferences {

    private static UserPreferences instance;

    private UserPreferences() {
        super("user_preferences");
    }

    public static UserPreferences getInstance() {
        if (instance == null) {
            synchronized (UserPreferences.class) {
                if (instance == null) {
                    instance = new UserPreferences();
                }
            }
        }
        return instance;
    }
}
