package com.oblavia.hunger.data.entity;

import java.util.List;

/**
 * Reply of the version check, filled by Gson: {"result", "msg", "data": [{"update_flag",
 * "update_url", "change_log", "version_str"}]}. update_flag "N" means no update, "A" a required
 * and "U" an optional one; change_log lines are separated by "\n".
 */
public class VersionEntity {

    private boolean result;
    private String msg;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String update_flag;
        private String update_url;
        private String change_log;
        private String version_str;

        public String getUpdate_flag() {
            return update_flag;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public String getChange_log() {
            return change_log;
        }

        public String getVersion_str() {
            return version_str;
        }
    }
}
