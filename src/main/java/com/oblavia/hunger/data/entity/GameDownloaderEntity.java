/*
 * Holds one game's detail fields together with its download byte counts as a row for the xUtils
 * database. The detail fields repeat FGame's names one for one, so each can be copied across by
 * name; only image changes type, from FGame's list to a single string. Getters and setters are
 * plain, and nothing here computes progress or checks that downloadSize stays within fileSize.
 */
package com.oblavia.hunger.data.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A game download task as stored by xUtils in the game_downloader table; gameid identifies the game
 * and downlink the task. image is the detail's picture list as text. fileSize and downloadSize are
 * byte counts.
 */
@Table(name = "game_downloader")
public class GameDownloaderEntity {

    /**
     * The database assigns this autoincrement key, and the class has no getter or setter for it,
     * so outside code sees it only through toString.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * The name attribute, not the Java field name, is the SQLite column, so a field may be renamed
     * freely while changing a name attribute points the mapping at a different column.
     */
    @Column(name = "gameid")
    private int gameid;
    @Column(name = "category")
    private String category;// 平台类目
    @Column(name = "disc")
    private String disc;// 描述
    @Column(name = "discount")
    private String discount;// 折扣信息
    @Column(name = "distype")
    private String distype;// 折扣类型
    @Column(name = "downcnt")
    private String downcnt;// 下载量
    @Column(name = "downlink")
    private String downlink;// 下载链接
    @Column(name = "gamename")
    private String gamename;// 游戏名称
    /**
     * FGame carries the pictures as a List<String>; here they must be flattened to one string
     * before saving and split again after loading, and both sides have to agree on that form.
     */
    @Column(name = "image")
    private String image;// 介绍图
    @Column(name = "giftcnt")
    private String giftcnt;// 礼包数量
    /**
     * Kept as text like every other detail field, not as a boolean.
     */
    @Column(name = "hot")
    private String hot;// 是否热门
    @Column(name = "icon")
    private String icon;// 游戏icon
    @Column(name = "lang")
    private String lang;// 语言包
    @Column(name = "likecnt")
    private String likecnt;// 赞数量
    @Column(name = "oneword")
    private String oneword;// 一句话介绍
    @Column(name = "rebate")
    private String rebate;// 返利
    @Column(name = "runtime")
    private String runtime;// 运行环境
    /**
     * Stored as text, so ordering rows by score or downcnt in SQL compares characters: "9" sorts
     * after "10". Parse to a number before comparing.
     */
    @Column(name = "score")
    private String score;// 评分
    @Column(name = "sharecnt")
    private String sharecnt;// 分享数量
    @Column(name = "size")
    private String size;// 大小
    @Column(name = "sys")
    private String sys;// 系统
    @Column(name = "type")
    private String type;// 类型
    @Column(name = "verid")
    private String verid;// 版本号
    @Column(name = "vername")
    private String vername;// 版本名称
    /**
     * Both counts are longs, so sizes above 2 GB fit; a percentage from them should multiply
     * downloadSize by 100 before dividing by fileSize and guard a fileSize of 0, as
     * FileDownloaderEntity.getProgress does.
     */
    @Column(name = "fileSize")
    private long fileSize;// 文件大小
    @Column(name = "downloadSize")
    private long downloadSize;// 已下载大小

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDistype() {
        return distype;
    }

    public void setDistype(String distype) {
        this.distype = distype;
    }

    public String getDowncnt() {
        return downcnt;
    }

    public void setDowncnt(String downcnt) {
        this.downcnt = downcnt;
    }

    public String getDownlink() {
        return downlink;
    }

    public void setDownlink(String downlink) {
        this.downlink = downlink;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGiftcnt() {
        return giftcnt;
    }

    public void setGiftcnt(String giftcnt) {
        this.giftcnt = giftcnt;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLikecnt() {
        return likecnt;
    }

    public void setLikecnt(String likecnt) {
        this.likecnt = likecnt;
    }

    public String getOneword() {
        return oneword;
    }

    public void setOneword(String oneword) {
        this.oneword = oneword;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSharecnt() {
        return sharecnt;
    }

    public void setSharecnt(String sharecnt) {
        this.sharecnt = sharecnt;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerid() {
        return verid;
    }

    public void setVerid(String verid) {
        this.verid = verid;
    }

    public String getVername() {
        return vername;
    }

    public void setVername(String vername) {
        this.vername = vername;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * Prints only the key, game id, name, link and the two byte counts, leaving out the other
     * twenty-one fields. A null name or link prints inside the quotes, e.g. gamename='null', which
     * looks the same as the text "null".
     */
    @Override
    public String toString() {
        return "GameDownloaderEntity{" +
                "id=" + id +
                ", gameid=" + gameid +
                ", gamename='" + gamename + '\'' +
                ", downlink='" + downlink + '\'' +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                '}';
    }
}
