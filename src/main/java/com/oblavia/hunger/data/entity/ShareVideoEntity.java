/*
 * Response wrapper holding one ODataBean, which carries an integer share count, and an untyped
 * list AData. Both start as null until their setters run.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.List;

public class ShareVideoEntity extends BaseResponseEntity {

    public ODataBean getOData() {
        return OData;
    }

    public void setOData(ODataBean OData) {
        this.OData = OData;
    }

    public List<?> getAData() {
        return AData;
    }

    public void setAData(List<?> AData) {
        this.AData = AData;
    }


    private ODataBean OData;
    /**
     * Because the element type is a wildcard, callers can read elements only as Object and cannot
     * add to the list except null.
     */
    private List<?> AData;


    /**
     * Static nested, so it can be created without an enclosing ShareVideoEntity.
     */
    public static class ODataBean {

        private int share_count;


        public int getShare_count() {
            return share_count;
        }

        public void setShare_count(int share_count) {
            this.share_count = share_count;
        }
    }
}
