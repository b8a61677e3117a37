// Stand-in for the unserved CSJ ad SDK (com.bytedance.sdk.openadsdk), which loads no ad: what an ad request asks for.
// Only the code id is kept (the stand-in's no-ad message names it); the other settings are taken and dropped.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        /** Size of an express ad view, in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        /** Size of the ad image, in px. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
