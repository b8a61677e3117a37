package com.oblavia.hunger.service.gl;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;

import java.io.IOException;

/**
 * Looks up the device's codecs for a MIME type through MediaCodecList.
 */
public class MediaCodeUtil {

    /**
     * An encoder created by createMediaCodec, with the profile and level it supports best.
     */
    public static class MediaEvent {
        private MediaCodec mediaCodec;
        /**
         * {profile, level}; -1 where the codec reported none.
         */
        private int[] level = new int[]{-1, -1};

        public MediaCodec getMediaCodec() {
            return mediaCodec;
        }

        public int[] getLevel() {
            return level;
        }
    }

    /**
     * First codec for the MIME type: a decoder when decoder is true, otherwise an encoder. Null
     * when the device has none.
     */
    private static MediaCodecInfo getCodecInfo(String mimeType, boolean decoder) {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos) {
            if (info.isEncoder() == decoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * @return {supported widths, supported heights} of the first matching codec
     */
    @SuppressWarnings("unchecked")
    public static Range<Integer>[] getSupportHeightWidth(String mimeType, boolean decoder) {
        MediaCodecInfo info = getCodecInfo(mimeType, decoder);
        if (info == null) {
            return null;
        }
        MediaCodecInfo.VideoCapabilities capabilities = info.getCapabilitiesForType(mimeType).getVideoCapabilities();
        return new Range[]{capabilities.getSupportedWidths(), capabilities.getSupportedHeights()};
    }

    /**
     * Whether the first matching codec takes frames of this size.
     */
    public static boolean isSizeSupportedV21(String mimeType, boolean decoder, int width, int height) {
        MediaCodecInfo info = getCodecInfo(mimeType, decoder);
        if (info == null) {
            return false;
        }
        return info.getCapabilitiesForType(mimeType).getVideoCapabilities().isSizeSupported(width, height);
    }

    /**
     * Creates the first encoder for the MIME type, with the profile of its highest supported
     * level. Throws IOException when there is no such encoder or it cannot be created, so the
     * caller can fall back to the platform default.
     */
    public static MediaEvent createMediaCodec(String mimeType) throws IOException {
        MediaCodecInfo info = getCodecInfo(mimeType, false);
        if (info == null) {
            throw new IOException("no encoder for " + mimeType);
        }
        MediaEvent event = new MediaEvent();
        event.mediaCodec = MediaCodec.createByCodecName(info.getName());
        MediaCodecInfo.CodecProfileLevel[] profileLevels = info.getCapabilitiesForType(mimeType).profileLevels;
        if (profileLevels != null) {
            for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                if (profileLevel.level > event.level[1]) {
                    event.level = new int[]{profileLevel.profile, profileLevel.level};
                }
            }
        }
        return event;
    }
}
