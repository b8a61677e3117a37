/*
 * BaseXMLEntity subclass holding banner picture URLs, download links, ids and a list of HTTP
 * servers; most of its constants hold the same text as a field name. The shown picture is one of
 * three variants, drawn at random once and cached, and local_pic is derived from the last path
 * segment of that cached choice.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BannerEntity extends BaseXMLEntity {
    public static final String AD_ID = "ad_id";
    public static final String GAME_ID = "game_id";
    public static final String CHOOSE_BROWSER = "choose_browser";
    public static final String DOWNLOAD_ANDROID = "download_android";
    public static final String DOWNLOAD_IOS = "download_ios";
    public static final String SERVER_PIC_A = "server_pic_a";
    public static final String SERVER_PIC_SE = "server_pic_a_se";
    public static final String SERVER_PIC_TH = "server_pic_a_th";

    public static final String SERVER_PIC_I = "server_pic_i";
    public static final String LOCAL_PIC = "local_pic";
    public static final String GO_URL = "go_url";
    public static final String HTTPSERVER = "httpserver";
    public static final String FACEINFO = "faceinfo";
    public static final String FMSTART = "fmstart";
    private String ad_id;
    private String game_id;
    private String choose_browser;
    private String download_android;
    private String download_ios;
    private String server_pic_a;
    private String server_pic_a_se;
    private String server_pic_a_th;

    /**
     * Cached pick among server_pic_a, server_pic_a_se and server_pic_a_th; it stays empty until
     * getServer_pic_a_chooice or its setter fills it.
     */
    private String server_pic_a_chooice;
    private String server_pic_i;
    private String local_pic;
    private String go_url;
    /**
     * Starts empty and getHttpservers hands out this same list, so a caller that changes the
     * returned list changes this entity.
     */
    private List<String> httpservers=new ArrayList<>();

    public void addHttpservers(String s) {
        this.httpservers.add(s);
    }

    public String getServer_pic_i() {
        return server_pic_i;
    }

    public void setServer_pic_i(String server_pic_i) {
        this.server_pic_i = server_pic_i;
    }
    /**
     * Removes the first entry equal to s; an absent s changes nothing.
     */
    public void removeHttpservers(String s) {
        this.httpservers.remove(s);
    }

    public List<String> getHttpservers() {

        return httpservers;
    }

    public String getDownload_ios() {
        return download_ios;
    }

    public void setDownload_ios(String download_ios) {
        this.download_ios = download_ios;
    }

    public String getGo_url() {
        return go_url;
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
    }

    public String getDownload_android() {
        return download_android;
    }

    public void setDownload_android(String download_android) {
        this.download_android = download_android;
    }

    /**
     * Double-checked under a lock on this object, so one random pick is stored; once a non-empty
     * choice is cached, later calls return it unchanged.
     */
    public String getServer_pic_a_chooice() {
        if (StringUtil.isNull(server_pic_a_chooice)) {
            synchronized (this) {
                if (StringUtil.isNull(server_pic_a_chooice)) {
                    // pick one of the three picture variants at random
                    int index = new Random().nextInt(3);
                    // nextInt(3) yields 0, 1 or 2, one per variant; e.g. 2 picks server_pic_a_th.
                    switch (index) {
                        case 0:
                            server_pic_a_chooice = server_pic_a;
                            break;
                        case 1:
                            server_pic_a_chooice = server_pic_a_se;
                            break;
                        case 2:
                            server_pic_a_chooice = server_pic_a_th;
                            break;
                    }
                }
            }
        }
        // A pick that landed on an empty variant falls back to server_pic_a; if that is empty too,
        // the field stays empty and the next call draws again.
        if (StringUtil.isNull(server_pic_a_chooice)) {
            server_pic_a_chooice= server_pic_a;
        }
        return server_pic_a_chooice;
    }

    public void setServer_pic_a_chooice(String server_pic_a_chooice) {
        this.server_pic_a_chooice = server_pic_a_chooice;
    }

    public void setServer_pic_a(String server_pic_a) {
        this.server_pic_a = server_pic_a;
    }

    public String getLocal_pic() {
        // Reads the cached field, not the getter, so before any choice exists local_pic is
        // returned as stored. It is recomputed when null or not a substring of the choice, e.g.
        // choice "img/b/banner2.png" gives "banner2.png".
        if (server_pic_a_chooice != null && (local_pic == null || !server_pic_a_chooice.contains(local_pic))) {
            String[] str = server_pic_a_chooice.split("/");
            local_pic = str[str.length - 1];
        }
        return local_pic;
    }

    public void setLocal_pic(String local_pic) {
        this.local_pic = local_pic;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getServer_pic_a_th() {
        return server_pic_a_th;
    }

    public void setServer_pic_a_th(String server_pic_a_th) {
        this.server_pic_a_th = server_pic_a_th;
    }

    public String getServer_pic_a_se() {
        return server_pic_a_se;
    }

    public void setServer_pic_a_se(String server_pic_a_se) {
        this.server_pic_a_se = server_pic_a_se;
    }

    public String getChoose_browser() {
        return choose_browser;
    }

    public void setChoose_browser(String choose_browser) {
        this.choose_browser = choose_browser;
    }
}
