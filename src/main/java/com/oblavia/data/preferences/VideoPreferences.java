package com.oblavia.data.preferences;

/**
 * Per-video flags keyed by file path, e.g. that a cloud video was downloaded to that path.
 */
public class VideoPreferences extends BasePreferences {

    private static VideoPreferences instance;

    private VideoPreferences() {
        super("video_preferences");
    }

    public static VideoPreferences getInstance() {
        if (instance == null) {
            synchronized (VideoPreferences.class) {
                if (instance == null) {
                    instance = new VideoPreferences();
                }
            }
        }
        return instance;
    }
}
