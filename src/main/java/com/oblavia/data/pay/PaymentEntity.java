package com.oblavia.data.pay;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the order request, filled by Gson: {"result", "msg", "data": {"alipay", "wxpay"}}.
 * alipay is the signed Alipay order string; wxpay holds the WeChat prepay order
 * ({"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign"}). Only the part
 * of the chosen method is sent.
 */
public class PaymentEntity {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String alipay;
        private WxPayBean wxpay;

        public String getAlipay() {
            return alipay;
        }

        public WxPayBean getWxpay() {
            return wxpay;
        }
    }

    public static class WxPayBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
