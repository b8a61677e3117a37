package com.oblavia.hunger.data.respone;

import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a flash-sale list: {"result", "msg", "AData": [{"title", "icon", "link",
 * "original_price", "discounted_price", "coupon_price", "sale_num"}]}.
 */
public class ShoppingResponese extends BaseResponseEntity {

    private List<ADataBean> AData;

    public List<ADataBean> getAData() {
        return AData;
    }

    /**
     * The request parameters with every value as text, e.g. "type" 2 gives "2", so a reply can be
     * matched to the list type it was asked for. Null when no parameters were attached.
     */
    @Override
    public Map<String, String> getParameter_map() {
        Map<?, ?> params = super.getParameter_map();
        if (params == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            map.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return map;
    }

    public static class ADataBean {

        private String title;
        private String icon;
        private String link;
        private String original_price;
        private String discounted_price;
        private String coupon_price;
        private String sale_num;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getDiscounted_price() {
            return discounted_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getSale_num() {
            return sale_num;
        }
    }
}
