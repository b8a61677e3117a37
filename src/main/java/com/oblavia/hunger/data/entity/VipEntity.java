/*
 * Holds VIP membership data as one process-wide shared object: a result flag, level and month
 * values, purchased entries, package menu items, per-tier display info and a renewal discount.
 * Callers read it through getInstance and replace it as a whole through save. The nested classes
 * describe single list elements, and because they are inner classes, each one needs an enclosing
 * VipEntity to be created.
 */
package com.oblavia.hunger.data.entity;

import java.util.List;

public class VipEntity {

    private boolean result;
    private List<hasBuyVip> hasBuyVip;
    private int checkLevel;
    private int checkMonth;
    private List<packageMenu> packageMemu;
    private List<vipAllInfo> vipAllInfo;
    private int renewalDiscount;//续费折扣

    /**
     * Shared instance read by getInstance and overwritten by save; it stays null until one of them
     * runs.
     */
    private static VipEntity vipEntity;

    /**
     * Creates an empty instance on the first call, and once save has run it returns the saved
     * object instead. The second null check inside the class lock means only the thread that
     * enters the lock first creates the instance.
     */
    public static VipEntity getInstance() {
        if (null == vipEntity) {
            synchronized (VipEntity.class) {
                if (null == vipEntity) {
                    vipEntity = new VipEntity();
                }
            }
        }
        return vipEntity;
    }

    /**
     * Replaces the shared instance without copying or checking it; passing null makes the next
     * getInstance build a fresh empty one.
     */
    public static void save(VipEntity temp) {
        vipEntity = temp;
    }

    public int getRenewalDiscount() {
        return renewalDiscount;
    }

    public void setRenewalDiscount(int renewalDiscount) {
        this.renewalDiscount = renewalDiscount;
    }

    public List<packageMenu> getPackageMemu() {
        return packageMemu;
    }

    public void setPackageMemu(List<packageMenu> packageMemu) {
        this.packageMemu = packageMemu;
    }

    public List<vipAllInfo> getVipAllInfo() {
        return vipAllInfo;
    }

    public void setVipAllInfo(List<vipAllInfo> vipAllInfo) {
        this.vipAllInfo = vipAllInfo;
    }


    public int getCheckLevel() {
        return checkLevel;
    }

    public void setCheckLevel(int checkLevel) {
        this.checkLevel = checkLevel;
    }

    public int getCheckMonth() {
        return checkMonth;
    }

    public void setCheckMonth(int checkMonth) {
        this.checkMonth = checkMonth;
    }

    public List<com.oblavia.hunger.data.entity.VipEntity.hasBuyVip> getHasBuyVip() {
        return hasBuyVip;
    }

    public void setHasBuyVip(List<com.oblavia.hunger.data.entity.VipEntity.hasBuyVip> hasBuyVip) {
        this.hasBuyVip = hasBuyVip;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    /**
     * Element type of the purchased list; it declares no fields, so its elements carry no data of
     * their own.
     */
    public class hasBuyVip {

    }


    /**
     * Display entry with a plain name and a checked name, plus two coin strings, one for the
     * selected state and one for the unselected state.
     */
    public class vipAllInfo {
        private String name;
        private String name_checked;
        private String selectedCoin;
        private String notSelectedCoin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_checked() {
            return name_checked;
        }

        public void setName_checked(String name_checked) {
            this.name_checked = name_checked;
        }

        public String getSelectedCoin() {
            return selectedCoin;
        }

        public void setSelectedCoin(String selectedCoin) {
            this.selectedCoin = selectedCoin;
        }

        public String getNotSelectedCoin() {
            return notSelectedCoin;
        }

        public void setNotSelectedCoin(String notSelectedCoin) {
            this.notSelectedCoin = notSelectedCoin;
        }
    }


    /**
     * Package option that pairs an integer key with its label text and original price.
     */
    public class packageMenu {
        private int key;
        private String text;
        /**
         * Boxed Float, so unlike the primitive key it can be null when no original price is set.
         */
        private Float original_price;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Float getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(Float original_price) {
            this.original_price = original_price;
        }
    }
}
