package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The flash-sale tabs: {"result", "msg", "AData": [{"type", "name"}]}, type being the list type
 * as a decimal string.
 */
public class ShoppingTabEntity extends BaseResponseEntity {

    private List<ADataBean> AData;

    /**
     * Never null: a reply without the key gives an empty list.
     */
    public List<ADataBean> getAData() {
        return AData == null ? new ArrayList<ADataBean>() : AData;
    }

    public static class ADataBean {

        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
