package com.oblavia.hunger.data.entity;

/**
 * Reply of the VIP offer request, filled by Gson: {"result", "msg", "data": {"activityDiscounts",
 * "activeNotice": {"priceNotice": {"icon", "notice"}}}}. activityDiscounts is the price factor,
 * e.g. 0.8 for 20% off.
 */
public class VipActiveEntity {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private float activityDiscounts;
        private ActiveNotice activeNotice;

        public float getActivityDiscounts() {
            return activityDiscounts;
        }

        public ActiveNotice getActiveNotice() {
            return activeNotice;
        }
    }

    public static class ActiveNotice {

        private PriceNotice priceNotice;

        public PriceNotice getPriceNotice() {
            return priceNotice;
        }
    }

    public static class PriceNotice {

        private String icon;
        private String notice;

        public String getIcon() {
            return icon;
        }

        public String getNotice() {
            return notice;
        }
    }
}
