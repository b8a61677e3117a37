package com.oblavia.framework;

import android.media.MediaMetadataRetriever;

public class VideoDuration {

    /**
     * The length of the video at path in milliseconds, as the text the media retriever gives.
     * Throws when the file cannot be read as a video or has no duration, so callers can tell a
     * broken file.
     */
    public static String getDuration(String path) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                throw new IllegalStateException("no duration: " + path);
            }
            return duration;
        } finally {
            retriever.release();
        }
    }
}
