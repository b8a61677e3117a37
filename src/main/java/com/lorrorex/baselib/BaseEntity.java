/*
 * Abstract base for entities that turn themselves into JSON through JSONHelper, also used as their
 * toString, and that can carry any payload object, a request URL and a parameter map.
 */
package com.lorrorex.baselib;

import java.io.Serializable;
import java.util.Map;

/**
 *功能描述:  BaseEntity: 方便继承生成JSON
 */
public abstract class BaseEntity implements Serializable, Cloneable {

    /**
     * Both come from the runtime subclass, and as non-static, non-transient fields Gson includes
     * them in the JSON output.
     */
    protected final String tag = getClass().getSimpleName();
    protected final String action = getClass().getName();
    private Object objectData;
    private String request_Url;
    private Map parameter_map;

    public Object getObjectData() {
        return objectData;
    }

    public void setObjectData(Object objectData) {
        this.objectData = objectData;
    }

    public String toJSON() {
        return JSONHelper.to(this);
    }

    @Override
    public String toString() {
        return toJSON();
    }

    @Override
    public Object clone() {
        BaseEntity o = null;
        try {
            o = (BaseEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getRequestUrl() {
        return request_Url;
    }

    public void setRequestUrl(String request_Url) {
        this.request_Url = request_Url;
    }

    public Map getParameter_map() {
        return parameter_map;
    }

    public void setParameter_map(Map parameter_map) {
        this.parameter_map = parameter_map;
    }
}
