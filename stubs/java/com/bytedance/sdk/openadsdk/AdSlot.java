// Stand-in for the unserved CSJ ad SDK (com.bytedance.sdk.openadsdk), which loads no ad: what an ad request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final boolean supportDeepLink;
    private final int adCount;
    private final float expressViewWidth;
    private final float expressViewHeight;
    private final int imageWidth;
    private final int imageHeight;
    private final TTAdLoadType adLoadType;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        supportDeepLink = builder.supportDeepLink;
        adCount = builder.adCount;
        expressViewWidth = builder.expressViewWidth;
        expressViewHeight = builder.expressViewHeight;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        adLoadType = builder.adLoadType;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink = true;
        private int adCount = 1;
        private float expressViewWidth;
        private float expressViewHeight;
        private int imageWidth;
        private int imageHeight;
        private TTAdLoadType adLoadType = TTAdLoadType.UNKNOWN;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /** Size of an express ad view, in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressViewWidth = width;
            expressViewHeight = height;
            return this;
        }

        /** Size of the ad image, in px. */
        public Builder setImageAcceptedSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            this.adLoadType = adLoadType;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
