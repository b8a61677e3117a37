/*
 * Gson-mapped model of a response whose data object holds nested groups of strings and integers,
 * three export message strings, and a list of strings. The outer entity adds this data object to
 * whatever BaseResponseEntity carries. DataBean has one field per key of that object, and each
 * nested bean has one field per key of its own sub-object. Every class has an objectFromData that
 * parses a JSON string into a new instance with a default Gson, so JSON keys must match the Java
 * field names exactly as spelled. Absent keys read as null or 0, except where getData,
 * getAdvertisement and getAd_sort substitute a new empty value.
 */
package com.oblavia.data.model.respones;

import com.google.gson.Gson;
import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class InitializeCjlpEntity extends BaseResponseEntity {

    /**
     * Holds null until a parser or setData fills it; getData hides that null from callers.
     */
    private DataBean data;

    /**
     * Does not use or change this instance: it parses str into a separate object and returns it.
     * Gson throws JsonSyntaxException on malformed JSON and returns null for a null str.
     */
    public InitializeCjlpEntity objectFromData(String str) {

        return new Gson().fromJson(str, InitializeCjlpEntity.class);
    }

    /**
     * When data is absent this returns a new DataBean on each call and never stores it, so changes
     * made through its setters do not stay on this entity. On that empty bean most getters return
     * null, getAdvertisement returns an all-zero AdvertisementBean and getAd_sort returns an empty
     * list.
     */
    public DataBean getData() {
        if (data == null) {
            return new DataBean();
        }
        return data;
    }

    /**
     * Replaces the whole group at once; passing null makes getData fall back to a fresh empty
     * DataBean.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing InitializeCjlpEntity,
     * as getData has. Nested group fields stay null when their key is missing from the JSON, apart
     * from the two whose getters substitute defaults.
     */
    public class DataBean {

        private QqBean qq;
        private EmailBean email;
        private BugBean bug;
        private OperationBean operation;
        private ChargeBean charge;
        private CooperationBean cooperation;
        private TaobaoBean taobao;
        /**
         * A plain string, unlike the groups around it, so its key carries text directly rather
         * than a nested object.
         */
        private String vipService;
        private DiscoverBean discover;
        /**
         * Field and accessor keep the underscore spelling because a default Gson matches the key
         * only to this exact field name.
         */
        private SysjWebBean sysj_web;
        private AdvertisementBean advertisement;
        private SysGlobalControllerBean sys_global_controller;
        /**
         * Nothing in this class chooses among the three export message strings; the caller decides
         * which one applies, and each is null when its key is absent.
         */
        private String export_msg;
        private String vip1_export_msg;
        private String vip2_export_msg;
        private CancellationBean cancellation;
        private String service_53kf;
        /**
         * Gson fills the list in array order, so the JSON order of entries is kept.
         */
        private List<String> ad_sort;

        /**
         * Like the outer parser, it needs an instance only to be called and returns a separate
         * DataBean built from str.
         */
        public DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public QqBean getQq() {
            return qq;
        }

        public void setQq(QqBean qq) {
            this.qq = qq;
        }

        public EmailBean getEmail() {
            return email;
        }

        public void setEmail(EmailBean email) {
            this.email = email;
        }

        public BugBean getBug() {
            return bug;
        }

        public void setBug(BugBean bug) {
            this.bug = bug;
        }

        public OperationBean getOperation() {
            return operation;
        }

        public void setOperation(OperationBean operation) {
            this.operation = operation;
        }

        public ChargeBean getCharge() {
            return charge;
        }

        public void setCharge(ChargeBean charge) {
            this.charge = charge;
        }

        public CooperationBean getCooperation() {
            return cooperation;
        }

        public void setCooperation(CooperationBean cooperation) {
            this.cooperation = cooperation;
        }

        public TaobaoBean getTaobao() {
            return taobao;
        }

        public void setTaobao(TaobaoBean taobao) {
            this.taobao = taobao;
        }

        public String getVipService() {
            return vipService;
        }

        public void setVipService(String vipService) {
            this.vipService = vipService;
        }

        public DiscoverBean getDiscover() {
            return discover;
        }

        public void setDiscover(DiscoverBean discover) {
            this.discover = discover;
        }

        public SysjWebBean getSysj_web() {
            return sysj_web;
        }

        public void setSysj_web(SysjWebBean sysj_web) {
            this.sysj_web = sysj_web;
        }

        /**
         * A missing advertisement group becomes a new AdvertisementBean whose int fields all read
         * 0. It is not stored, so setters called on it have no lasting effect, and every call
         * returns a different object.
         */
        public AdvertisementBean getAdvertisement() {
            if (advertisement == null) {
                return new AdvertisementBean();
            }
            return advertisement;
        }

        public void setAdvertisement(AdvertisementBean advertisement) {
            this.advertisement = advertisement;
        }

        public SysGlobalControllerBean getSys_global_controller() {
            return sys_global_controller;
        }

        public void setSys_global_controller(SysGlobalControllerBean sys_global_controller) {
            this.sys_global_controller = sys_global_controller;
        }

        public String getExport_msg() {
            return export_msg;
        }

        public void setExport_msg(String export_msg) {
            this.export_msg = export_msg;
        }

        public String getVip1_export_msg() {
            return vip1_export_msg;
        }

        public void setVip1_export_msg(String vip1_export_msg) {
            this.vip1_export_msg = vip1_export_msg;
        }

        public String getVip2_export_msg() {
            return vip2_export_msg;
        }

        public void setVip2_export_msg(String vip2_export_msg) {
            this.vip2_export_msg = vip2_export_msg;
        }

        public CancellationBean getCancellation() {
            return cancellation;
        }

        public void setCancellation(CancellationBean cancellation) {
            this.cancellation = cancellation;
        }

        /**
         * Setter comes before the getter here, which has no effect on parsing because Gson fills
         * fields directly and does not call methods.
         */
        public void setService_53kf(String service_53kf) {
            this.service_53kf = service_53kf;
        }

        public String getService_53kf() {
            return service_53kf;
        }

        /**
         * Gives an empty ArrayList when the key was absent, so callers can iterate without a null
         * check. Adding to that empty list does not change this bean, while adding to a parsed
         * list does.
         */
        public List<String> getAd_sort() {
            return ad_sort == null ? new ArrayList<>() : ad_sort;
        }

        public void setAd_sort(List<String> ad_sort) {
            this.ad_sort = ad_sort;
        }

        /**
         * Three strings from the qq sub-object; each reads null when its key is missing.
         */
        public class QqBean {

            private String qq_number;
            private String qq_key;
            private String qq_online_service;

            /**
             * Each nested bean has the same kind of parser: it builds a separate instance from str
             * with a new default Gson and leaves the receiver untouched.
             */
            public QqBean objectFromData(String str) {

                return new Gson().fromJson(str, QqBean.class);

            }

            public String getQq_number() {
                return qq_number;
            }

            public void setQq_number(String qq_number) {
                this.qq_number = qq_number;
            }

            public String getQq_key() {
                return qq_key;
            }

            public void setQq_key(String qq_key) {
                this.qq_key = qq_key;
            }

            public String getQq_online_service() {
                return qq_online_service;
            }

            public void setQq_online_service(String qq_online_service) {
                this.qq_online_service = qq_online_service;
            }
        }

        /**
         * Two strings, team and job, read unchanged from the email sub-object.
         */
        public class EmailBean {

            private String team;
            private String job;

            public EmailBean objectFromData(String str) {

                return new Gson().fromJson(str, EmailBean.class);

            }

            public String getTeam() {
                return team;
            }

            public void setTeam(String team) {
                this.team = team;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }
        }

        /**
         * BugBean, OperationBean, ChargeBean and CooperationBean each declare a string field named
         * service, so each of their sub-objects uses the same key service for it.
         */
        public class BugBean {

            private String service;
            private String exchange;

            public BugBean objectFromData(String str) {

                return new Gson().fromJson(str, BugBean.class);

            }

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }

            public String getExchange() {
                return exchange;
            }

            public void setExchange(String exchange) {
                this.exchange = exchange;
            }
        }

        /**
         * Single service string; null when the operation sub-object or its key is absent, and the
         * whole bean is null if the group is missing.
         */
        public class OperationBean {

            private String service;

            public OperationBean objectFromData(String str) {

                return new Gson().fromJson(str, OperationBean.class);

            }

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }
        }

        /**
         * Single service string from the charge sub-object, passed through as sent.
         */
        public class ChargeBean {

            private String service;

            public ChargeBean objectFromData(String str) {

                return new Gson().fromJson(str, ChargeBean.class);

            }

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }
        }

        /**
         * Single service string from the cooperation sub-object, with the same null behaviour as
         * the other single-string groups.
         */
        public class CooperationBean {

            private String service;

            public CooperationBean objectFromData(String str) {

                return new Gson().fromJson(str, CooperationBean.class);

            }

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }
        }

        /**
         * Holds one url string, returned exactly as sent; nothing here checks that it is non-null
         * or well formed.
         */
        public class TaobaoBean {

            private String url;

            public TaobaoBean objectFromData(String str) {

                return new Gson().fromJson(str, TaobaoBean.class);

            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Ten ints copied unchanged from the discover sub-object. A missing key reads 0, so a
         * caller cannot tell an explicit 0 from an absent key.
         */
        public class DiscoverBean {

            private int download;
            private int sysj;
            private int shop;
            private int player_square;
            private int game;
            /**
             * Keys mix camelCase (htmlGame, integralShop) with underscores (player_square,
             * grab_doll, welfare_shop), and a default Gson needs the JSON to use each spelling
             * exactly as written here.
             */
            private int htmlGame;
            private int activity;
            private int integralShop;
            private int grab_doll;
            private int welfare_shop;

            public DiscoverBean objectFromData(String str) {

                return new Gson().fromJson(str, DiscoverBean.class);

            }

            public int getDownload() {
                return download;
            }

            public void setDownload(int download) {
                this.download = download;
            }

            public int getSysj() {
                return sysj;
            }

            public void setSysj(int sysj) {
                this.sysj = sysj;
            }

            public int getShop() {
                return shop;
            }

            public void setShop(int shop) {
                this.shop = shop;
            }

            public int getActivity() {
                return activity;
            }

            public void setActivity(int activity) {
                this.activity = activity;
            }

            public int getGame() {
                return game;
            }

            public void setGame(int game) {
                this.game = game;
            }

            public int getHtmlGame() {
                return htmlGame;
            }

            public void setHtmlGame(int htmlGame) {
                this.htmlGame = htmlGame;
            }

            public int getPlayer_square() {
                return player_square;
            }

            public void setPlayer_square(int player_square) {
                this.player_square = player_square;
            }

            public int getIntegralShop() {
                return integralShop;
            }

            public void setIntegralShop(int integralShop) {
                this.integralShop = integralShop;
            }

            public int getGrab_doll() {
                return grab_doll;
            }

            public void setGrab_doll(int grab_doll) {
                this.grab_doll = grab_doll;
            }

            public int getWelfare_shop() {
                return welfare_shop;
            }

            public void setWelfare_shop(int welfare_shop) {
                this.welfare_shop = welfare_shop;
            }
        }

        /**
         * One int from the sysj_web sub-object, read unchanged and 0 when absent.
         */
        public class SysjWebBean {

            private int sysj_web_download;

            public SysjWebBean objectFromData(String str) {

                return new Gson().fromJson(str, SysjWebBean.class);

            }

            public int getSysj_web_download() {
                return sysj_web_download;
            }

            public void setSysj_web_download(int sysj_web_download) {
                this.sysj_web_download = sysj_web_download;
            }
        }

        /**
         * Twenty ints read unchanged from the advertisement sub-object. The class applies no rule
         * linking the private, external and subsequent groups, so any relation between them is up
         * to the caller.
         */
        public class AdvertisementBean {

            private int private_start_adver;
            private int private_local_adver;
            private int private_cloud_adver;
            private int private_printscreen_adver;
            /**
             * The explicit 0 equals the default value of an int field, so this field behaves like
             * the others: it reads 0 when its key is absent.
             */
            private int external_start_adver = 0;
            private int external_local_adver;
            private int external_cloud_adver;
            private int external_printscreen_adver;
            private int external_personalcenter_adver;
            private int external_playersquare_adver;
            private int subsequent_local_adver;
            private int subsequent_cloud_adver;
            private int subsequent_printscreen_adver;
            private int subsequent_personalcenter_adver;
            private int subsequent_playersquare_adver;
            private int private_buoy_adver;
            private int private_found_adver;

            /**
             * These three keys have no group prefix but map the same way: each key must match the
             * field name exactly, and the value is kept unchanged.
             */
            private int helper_adver;
            private int setting_adver;
            private int userprofile_adver;


            /**
             * Can be called even on the empty bean that getAdvertisement returns, since it builds
             * a separate AdvertisementBean from str.
             */
            public AdvertisementBean objectFromData(String str) {

                return new Gson().fromJson(str, AdvertisementBean.class);

            }

            public int getPrivate_start_adver() {
                return private_start_adver;
            }

            public void setPrivate_start_adver(int private_start_adver) {
                this.private_start_adver = private_start_adver;
            }

            public int getPrivate_local_adver() {
                return private_local_adver;
            }

            public void setPrivate_local_adver(int private_local_adver) {
                this.private_local_adver = private_local_adver;
            }

            public int getPrivate_cloud_adver() {
                return private_cloud_adver;
            }

            public void setPrivate_cloud_adver(int private_cloud_adver) {
                this.private_cloud_adver = private_cloud_adver;
            }

            public int getPrivate_printscreen_adver() {
                return private_printscreen_adver;
            }

            public void setPrivate_printscreen_adver(int private_printscreen_adver) {
                this.private_printscreen_adver = private_printscreen_adver;
            }

            public int getExternal_start_adver() {
                return external_start_adver;
            }

            public void setExternal_start_adver(int external_start_adver) {
                this.external_start_adver = external_start_adver;
            }

            public int getExternal_local_adver() {
                return external_local_adver;
            }

            public void setExternal_local_adver(int external_local_adver) {
                this.external_local_adver = external_local_adver;
            }

            public int getExternal_cloud_adver() {
                return external_cloud_adver;
            }

            public void setExternal_cloud_adver(int external_cloud_adver) {
                this.external_cloud_adver = external_cloud_adver;
            }

            public int getExternal_printscreen_adver() {
                return external_printscreen_adver;
            }

            public void setExternal_printscreen_adver(int external_printscreen_adver) {
                this.external_printscreen_adver = external_printscreen_adver;
            }

            public int getExternal_personalcenter_adver() {
                return external_personalcenter_adver;
            }

            public void setExternal_personalcenter_adver(int external_personalcenter_adver) {
                this.external_personalcenter_adver = external_personalcenter_adver;
            }

            public int getExternal_playersquare_adver() {
                return external_playersquare_adver;
            }

            public void setExternal_playersquare_adver(int external_playersquare_adver) {
                this.external_playersquare_adver = external_playersquare_adver;
            }

            public int getSubsequent_local_adver() {
                return subsequent_local_adver;
            }

            public void setSubsequent_local_adver(int subsequent_local_adver) {
                this.subsequent_local_adver = subsequent_local_adver;
            }

            public int getSubsequent_cloud_adver() {
                return subsequent_cloud_adver;
            }

            public void setSubsequent_cloud_adver(int subsequent_cloud_adver) {
                this.subsequent_cloud_adver = subsequent_cloud_adver;
            }

            public int getSubsequent_printscreen_adver() {
                return subsequent_printscreen_adver;
            }

            public void setSubsequent_printscreen_adver(int subsequent_printscreen_adver) {
                this.subsequent_printscreen_adver = subsequent_printscreen_adver;
            }

            public int getSubsequent_personalcenter_adver() {
                return subsequent_personalcenter_adver;
            }

            public void setSubsequent_personalcenter_adver(int subsequent_personalcenter_adver) {
                this.subsequent_personalcenter_adver = subsequent_personalcenter_adver;
            }

            public int getSubsequent_playersquare_adver() {
                return subsequent_playersquare_adver;
            }

            public void setSubsequent_playersquare_adver(int subsequent_playersquare_adver) {
                this.subsequent_playersquare_adver = subsequent_playersquare_adver;
            }

            public int getPrivate_buoy_adver() {
                return private_buoy_adver;
            }

            public void setPrivate_buoy_adver(int private_buoy_adver) {
                this.private_buoy_adver = private_buoy_adver;
            }

            public int getPrivate_found_adver() {
                return private_found_adver;
            }

            public void setPrivate_found_adver(int private_found_adver) {
                this.private_found_adver = private_found_adver;
            }

            /**
             * The setters for these last three fields are declared before their getters; the order
             * does not matter, because Gson reads fields, not methods.
             */
            public void setHelper_adver(int helper_adver) {
                this.helper_adver = helper_adver;
            }

            public int getHelper_adver() {
                return helper_adver;
            }

            public void setSetting_adver(int setting_adver) {
                this.setting_adver = setting_adver;
            }

            public int getSetting_adver() {
                return setting_adver;
            }

            public void setUserprofile_adver(int userprofile_adver) {
                this.userprofile_adver = userprofile_adver;
            }

            public int getUserprofile_adver() {
                return userprofile_adver;
            }
        }

        /**
         * A single int from the sys_global_controller sub-object, read as sent; a missing key or
         * group gives 0 here, or a null bean from the DataBean getter.
         */
        public class SysGlobalControllerBean {

            private int is_up_down;

            public SysGlobalControllerBean objectFromData(String str) {

                return new Gson().fromJson(str, SysGlobalControllerBean.class);

            }

            public int getIs_up_down() {
                return is_up_down;
            }

            public void setIs_up_down(int is_up_down) {
                this.is_up_down = is_up_down;
            }
        }

        /**
         * Two ints from the cancellation sub-object, passed through unchanged and 0 when their
         * keys are absent.
         */
        public class CancellationBean {

            private int security_center;
            private int delete_account;

            public CancellationBean objectFromData(String str) {

                return new Gson().fromJson(str, CancellationBean.class);

            }

            public int getSecurity_center() {
                return security_center;
            }

            public void setSecurity_center(int security_center) {
                this.security_center = security_center;
            }

            /**
             * Like every int getter in these beans, returns the parsed value with no range check,
             * so any integer the JSON holds reaches the caller.
             */
            public int getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(int delete_account) {
                this.delete_account = delete_account;
            }
        }
    }
}
