package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.List;

/**
 * Reply of the ad position initialisation, filled by Gson and cached by PreferencesHepler:
 * {"result", "msg", "data": {"cjlp_faxian": [ad], "cjlp_fubiao": [ad]}}. Each ad carries Ad's keys
 * (ad_type, go_url, module_url, server_pic_a, ...) plus "details": {"original_id", "path"}. ad_type "1"
 * opens go_url in the browser, "3" opens the page named by module_url and "4" the WeChat mini
 * program original_id at path.
 */
public class InitializeAd extends BaseResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Ads of the discover page.
         */
        private List<AdBean> cjlp_faxian;
        /**
         * Ads of the floating button on the record page.
         */
        private List<AdBean> cjlp_fubiao;

        public List<AdBean> getCjlp_faxian() {
            return cjlp_faxian;
        }

        public List<AdBean> getCjlp_fubiao() {
            return cjlp_fubiao;
        }
    }

    public static class AdBean extends Ad {

        private Details details;

        public Details getDetails() {
            return details;
        }
    }

    public static class Details {

        /**
         * Original id of the WeChat mini program.
         */
        private String original_id;

        /**
         * Page of the mini program to open; absent, its home page opens.
         */
        private String path;

        public String getOriginal_id() {
            return original_id;
        }

        public String getPath() {
            return path;
        }
    }
}
