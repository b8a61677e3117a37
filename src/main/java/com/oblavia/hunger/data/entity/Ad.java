/*
 * Ad record with a getter and setter for each field it declares. It replaces four BaseAdEntity
 * getters that return null (ad type, Android download, browser choice, go URL) with ones backed by
 * its own fields, and keeps ad_description separate from the inherited ad_desc.
 */
package com.oblavia.hunger.data.entity;

import java.util.List;

public class Ad extends BaseAdEntity {

    private int ad_location_id;
    /**
     * 是否显示红点 0不显示 1显示 默认不显示
     */
    private String is_red = "0";

    private String choose_browser;
    private String ad_type;

    private List<Dl> download_desc;

    private String server_pic_a;
    private String download_ios;

    private String server_pic_i;
    /**
     * Overrides the base version, which returns null, so callers holding an IAdExpression see this
     * ad's browser choice.
     */
    @Override
    public String getChoose_browser() {
        return choose_browser;
    }

    public void setChoose_browser(String choose_browser) {
        this.choose_browser = choose_browser;
    }
    public String getIs_red() {
        return is_red;
    }

    public void setIs_red(String is_red) {
        this.is_red = is_red;
    }

    /**
     * Returns the stored ad type in place of the base null.
     */
    @Override
    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    /**
     * Gives the same result as the inherited getter; department is BaseAdEntity's protected field.
     */
    @Override
    public String getDepartment() {
        return department;
    }

    @Override
    public void setDepartment(String department) {
        this.department = department;
    }

    public int getAd_location_id() {
        return ad_location_id;
    }

    public void setAd_location_id(int ad_location_id) {
        this.ad_location_id = ad_location_id;
    }

    @Override
    public String getAd_id() {
        return ad_id;
    }

    @Override
    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    @Override
    public String getAd_title() {
        return ad_title;
    }

    @Override
    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    /**
     * Separate from the inherited ad_desc; setting one leaves the other unchanged.
     */
    private String ad_description;

    public String getAd_description() {
        return ad_description;
    }

    public void setAd_description(String ad_description) {
        this.ad_description = ad_description;
    }



    /**
     * Backed by this class's own download_android field, declared below, in place of the base
     * null.
     */
    @Override
    public String getDownload_android() {
        return download_android;
    }

    public void setDownload_android(String download_android) {
        this.download_android = download_android;
    }

    private String download_android;

    public String getDownload_ios() {
        return download_ios;
    }

    public void setDownload_ios(String download_ios) {
        this.download_ios = download_ios;
    }
    public String getServer_pic_a() {
        return server_pic_a;
    }

    public void setServer_pic_a(String server_pic_a) {
        this.server_pic_a = server_pic_a;
    }

    public String getServer_pic_i() {
        return server_pic_i;
    }

    public void setServer_pic_i(String server_pic_i) {
        this.server_pic_i = server_pic_i;
    }

    /**
     * Returns this class's go_url rather than the base null.
     */
    @Override
    public String getGo_url() {
        return go_url;
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
    }

    private String go_url;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    private String game_id;

    public String getTj_url() {
        return tj_url;
    }

    public void setTj_url(String tj_url) {
        this.tj_url = tj_url;
    }

    private String tj_url;

    public List<Dl> getDownload_desc() {
        return download_desc;
    }

    public void setDownload_desc(List<Dl> download_desc) {
        this.download_desc = download_desc;
    }

}
