package com.oblavia.hunger.data.entity;

import java.util.List;

/**
 * Reply of the payment methods request, filled by Gson: {"result", "msg", "data": [{"pay_type",
 * "name", "icon"}]}. pay_type "1" is WeChat, "2" Alipay, "3" QQ. The shared instance caches the
 * last successful reply and the current choice.
 */
public class PayTypeEntity {

    private static PayTypeEntity payTypeEntity;

    private boolean result;
    private String msg;
    private List<data> data;
    /**
     * pay_type of the chosen method, "0" for none.
     */
    private String nowChoose = "0";

    public static PayTypeEntity getInstance() {
        if (payTypeEntity == null) {
            synchronized (PayTypeEntity.class) {
                if (payTypeEntity == null) {
                    payTypeEntity = new PayTypeEntity();
                }
            }
        }
        return payTypeEntity;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public List<PayTypeEntity.data> getData() {
        return data;
    }

    public void setData(List<PayTypeEntity.data> data) {
        this.data = data;
    }

    public String getNowChoose() {
        return nowChoose;
    }

    public void setNowChoose(String nowChoose) {
        this.nowChoose = nowChoose;
    }

    /**
     * One payment method. choose marks the selected row; it is not sent by the server.
     */
    public static class data {

        private String pay_type;
        private String name;
        private String icon;
        private boolean choose;

        public String getPay_type() {
            return pay_type;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
