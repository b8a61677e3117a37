/*
 * Base for ad records that implement IAdExpression: it stores the shared ad fields (department,
 * id, title, description, source, module, stream position, login flag, show state) and two untyped
 * slots for an ad object and a template view. Four IAdExpression getters return null here, and
 * subclasses such as Ad supply them. The nested AdClass and ParamterBean only hold strings and a
 * parameter list for callers to fill and read.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

import java.util.List;

public class BaseAdEntity extends BaseEntity implements IAdExpression {
    public static final String STRING = "string";
    public static final String INTEGER = "integer";
    public static final String BYTE = "byte";
    public static final String DOUBLE = "double";
    public static final String FLOAT = "float";
    /**
     * Department codes are kept as the strings "1" and "2" to match the String type of department.
     */
    public static final String OPERATION_DEPARTMENT = "1";
    public static final String MARKETING_DEPARTMENT = "2";
    protected String department;
    protected String ad_flag;
    protected String ad_id;
    protected String ad_title;
    protected String ad_desc;
    protected String ad_source;
    protected String module;
    protected int stream_location;
    /**
     * Zero until setAdMold is called.
     */
    private int ad_mold = 0;
    /**
     * False by default; changed only through setShow.
     */
    protected boolean isShow = false;
    /**
     * Kept as a String, not a boolean; isLogin returns it as stored, so it is null until setLogin
     * runs.
     */
    protected String is_login;
    public void setLogin(String is_login) {
        this.is_login=is_login;
    }

    /**
     * Despite the boolean-style name, returns the String set by setLogin.
     */
    @Override
    public String isLogin() {
        return is_login;
    }

    @Override
    public String getModule() {
        return module;
    }

    @Override
    public String getModule_url() {
        return module_url;
    }

    private String module_url;

    /**
     * Held as Object, so readers must cast to the type they expect.
     */
    protected Object adEntity;
    protected Object templateView;

    public Object getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(Object adEntity) {
        this.adEntity = adEntity;
    }

    public String getAd_source() {
        return ad_source;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    @Override
    public String getDepartment() {
        return department;
    }

    @Override
    public int getAdMold() {
        return ad_mold;
    }

    /**
     * Returns the value just assigned, so the call can be used inside an expression.
     */
    public int setAdMold(int ad_mold) {
        return this.ad_mold = ad_mold;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setAd_flag(String ad_flag) {
        this.ad_flag = ad_flag;
    }

    public String getAd_flag() {
        return ad_flag;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    @Override
    public String getAd_title() {
        return ad_title;
    }

    public void setAd_desc(String ad_desc) {
        this.ad_desc = ad_desc;
    }

    public String getAd_desc() {
        return ad_desc;
    }

    public void setStream_location(int stream_location) {
        this.stream_location = stream_location;
    }

    @Override
    public int getStream_location() {
        return stream_location;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    @Override
    public String getAd_id() {
        return ad_id;
    }

    public Object getTemplateView() {
        return templateView;
    }

    public void setTemplateView(Object templateView) {
        this.templateView = templateView;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * A static nested class, so it can be created without a BaseAdEntity instance.
     */
    public static class AdClass {

        private String packgeName;
        private String className;
        private String action;
        private String flag;
        private String isLogin;
        private List<ParamterBean> paramter;

        public String getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(String isLogin) {
            this.isLogin = isLogin;
        }

        public String getPackgeName() {
            return packgeName;
        }

        public void setPackgeName(String packgeName) {
            this.packgeName = packgeName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public List<ParamterBean> getParamter() {
            return paramter;
        }

        public void setParamter(List<ParamterBean> paramter) {
            this.paramter = paramter;
        }

        /**
         * Each parameter carries a type, a key and a value, all as Strings, null until set.
         */
        public static class ParamterBean {

            private String type;
            private String typeKey;
            private String typeValue;

            public String getTypeKey() {
                return typeKey;
            }

            public void setTypeKey(String typeKey) {
                this.typeKey = typeKey;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypeValue() {
                return typeValue;
            }

            public void setTypeValue(String typeValue) {
                this.typeValue = typeValue;
            }
        }
    }

    /**
     * Returns null here; Ad overrides this and the three getters below with its own fields.
     */
    @Override
    public String getAd_type() {
        return null;
    }

    @Override
    public String getDownload_android() {
        return null;
    }

    @Override
    public String getChoose_browser() {
        return null;
    }

    @Override
    public String getGo_url() {
        return null;
    }
}
