package com.oblavia.hunger.data.entity;

/**
 * One row of the permission dialog. permissionString is the Android permission, or
 * "Fragment_ScreenRecord" for the screen capture consent; enable tells whether it is granted.
 */
public class PermissionSimpleEntity {

    public String permissionString;
    /**
     * The row offers an "ignore" choice.
     */
    public boolean isHadIgnore;
    /**
     * The row is the screen capture consent rather than a runtime permission.
     */
    public boolean isScreenPermission;
    /**
     * The user chose to go on without this permission.
     */
    public boolean isIgnore;

    private String topTip;
    private String topMainTip;
    private String topTipDetialString;
    private String bottomTip;
    private boolean enable;

    public String getTopTip() {
        return topTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    public String getTopMainTip() {
        return topMainTip;
    }

    public void setTopMainTip(String topMainTip) {
        this.topMainTip = topMainTip;
    }

    /**
     * Extra detail line under the title, or null for none.
     */
    public String getTopTipDetialString() {
        return topTipDetialString;
    }

    public String getBottomTip() {
        return bottomTip;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIgnore(boolean ignore) {
        isIgnore = ignore;
    }
}
