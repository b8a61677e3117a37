/*
 * Abstract serializable and cloneable base for entities whose toString returns the instance's Gson
 * JSON, produced through JSONHelper. Each instance can also carry an arbitrary data object, a
 * request URL and a raw parameter map, and clone makes a shallow copy of all of these.
 */
package com.oblavia.framework.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * @ClassName: BaseEntity
 * @Description: 基础类,所有的实体类都可以继承使用.
 * <p/>
 * <p/>
 * 优点1：快速， 使用gson做了json的生成和解析.
 */
public abstract class BaseEntity implements Serializable, Cloneable {
    /**
     * Gson writes final instance fields, so tag and action appear in toJSON output next to the
     * subclass fields.
     */
    protected final String tag = this.getClass().getSimpleName();
    protected final String action = this.getClass().getName();

    /**
     * 得到数据源
     */
    public Object getObjectData() {
        return objectData;
    }

    /**
     * 设置数据源(data)
     */
    public void setObjectData(Object data) {
        this.objectData = data;
    }

    /**
     * toJSON
     */
    public String toJSON() {
        return JSONHelper.to(this);
    }

    @Override
    public String toString() {
        // Logging an entity serializes its whole field graph, objectData included.
        return toJSON();
    }

    @Override
    public Object clone() {
        BaseEntity o = null;
        try {
            // Shallow copy: the clone shares objectData and parameter_map with the original; the
            // catch returns null.
            o = (BaseEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    private Object objectData;
    // http 请求的 url
    private String request_Url;
    // http 请求的参数
    private Map parameter_map;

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
