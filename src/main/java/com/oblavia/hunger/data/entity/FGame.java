package com.oblavia.hunger.data.entity;

import java.util.List;

/**
 * Game detail as the server sends it under GameDetailEntity's "data"; the field names are the JSON
 * keys. image holds the introduction picture URLs.
 */
public class FGame {

    private int gameid;
    private String category;// 平台类目
    private String disc;// 描述
    private String discount;// 折扣信息
    private String distype;// 折扣类型
    private String downcnt;// 下载量
    private String downlink;// 下载链接
    private String gamename;// 游戏名称
    private List<String> image;// 介绍图
    private String giftcnt;// 礼包数量
    private String hot;// 是否热门
    private String icon;// 游戏icon
    private String lang;// 语言包
    private String likecnt;// 赞数量
    private String oneword;// 一句话介绍
    private String rebate;// 返利
    private String runtime;// 运行环境
    private String score;// 评分
    private String sharecnt;// 分享数量
    private String size;// 大小
    private String sys;// 系统
    private String type;// 类型
    private String verid;// 版本号
    private String vername;// 版本名称

    public int getGameid() {
        return gameid;
    }

    public String getCategory() {
        return category;
    }

    public String getDisc() {
        return disc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDistype() {
        return distype;
    }

    public String getDowncnt() {
        return downcnt;
    }

    public String getDownlink() {
        return downlink;
    }

    public String getGamename() {
        return gamename;
    }

    public List<String> getImage() {
        return image;
    }

    public String getGiftcnt() {
        return giftcnt;
    }

    public String getHot() {
        return hot;
    }

    public String getIcon() {
        return icon;
    }

    public String getLang() {
        return lang;
    }

    public String getLikecnt() {
        return likecnt;
    }

    public String getOneword() {
        return oneword;
    }

    public String getRebate() {
        return rebate;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getScore() {
        return score;
    }

    public String getSharecnt() {
        return sharecnt;
    }

    public String getSize() {
        return size;
    }

    public String getSys() {
        return sys;
    }

    public String getType() {
        return type;
    }

    public String getVerid() {
        return verid;
    }

    public String getVername() {
        return vername;
    }
}
