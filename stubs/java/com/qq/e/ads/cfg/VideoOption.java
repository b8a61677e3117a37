// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: playback options of a native
// video ad, taken and dropped (no ad is played).
package com.qq.e.ads.cfg;

public class VideoOption {

    private VideoOption() {
    }

    public static class Builder {

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        /** 0: autoplay on Wi-Fi only, 1: always, 2: never. */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
