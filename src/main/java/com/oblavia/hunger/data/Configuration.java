package com.oblavia.hunger.data;

import com.oblavia.hunger.data.entity.RecordEntity;

/**
 * Recording settings handed to the encoders: the picture quality (0 standard, 1 high,
 * 2 ultra-high, the "video_quality" values of the settings screen), sound on or off and the
 * orientation. Width and height are the portrait size of the quality; isLandscape swaps them for
 * the encoder.
 */
public class Configuration implements Cloneable {

    /**
     * Sizes, frame rates and bit rates per quality, the same table MediaCodecService uses.
     */
    public enum Quality {
        STANDARD(0, 432, 768, 12, 1200000),
        HIGH(1, 720, 1280, 15, 3000000),
        ULTRAHIGH(2, 720, 1280, RecordEntity.QUALITY_HIGH_FPS, RecordEntity.QUALITY_ULTRAHIGH_BITRATE);

        private final int value;
        private final int width;
        private final int height;
        private final int fps;
        private final int bitrate;

        Quality(int value, int width, int height, int fps, int bitrate) {
            this.value = value;
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bitrate = bitrate;
        }

        /**
         * Values outside 0 to 2 fall back to HIGH.
         */
        static Quality valueOf(int value) {
            for (Quality quality : values()) {
                if (quality.value == value) {
                    return quality;
                }
            }
            return HIGH;
        }
    }

    private int density;
    private Quality quality;
    private boolean audio;
    private boolean landscape;

    /**
     * @param density   screen density in dpi
     * @param quality   0 standard, 1 high, 2 ultra-high
     * @param audio     record sound
     * @param landscape record in landscape
     */
    public Configuration(int density, int quality, boolean audio, boolean landscape) {
        this(density, Quality.valueOf(quality), audio, landscape);
    }

    private Configuration(int density, Quality quality, boolean audio, boolean landscape) {
        this.density = density;
        this.quality = quality;
        this.audio = audio;
        this.landscape = landscape;
    }

    public int getWidth() {
        return quality.width;
    }

    public int getHeight() {
        return quality.height;
    }

    public int getFps() {
        return quality.fps;
    }

    public int getBitrate() {
        return quality.bitrate;
    }

    /**
     * The quality as its number: 0 standard, 1 high, 2 ultra-high.
     */
    public int getQuality2() {
        return quality.value;
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public Configuration clone() {
        try {
            return (Configuration) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts from portrait, no sound and HIGH quality.
     */
    public static class Builder {

        private boolean landscape = false;
        private boolean audio = false;
        private Quality quality = Quality.HIGH;

        public Builder landscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        public Builder audio(boolean audio) {
            this.audio = audio;
            return this;
        }

        public Builder quality(Quality quality) {
            this.quality = quality;
            return this;
        }

        /**
         * The builder takes no density, so it is 0.
         */
        public Configuration build() {
            return new Configuration(0, quality, audio, landscape);
        }
    }
}
