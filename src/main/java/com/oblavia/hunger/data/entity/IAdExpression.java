package com.oblavia.hunger.data.entity;

import java.io.Serializable;

/**
 * Read-only view of one ad entry. It extends IAD so implementers see the constants, and it is
 * Serializable so an entry can be passed through Bundles or Intents.
 */
public interface   IAdExpression extends IAD, Serializable {
    /**
     * Returns a String, not a boolean.
     */
    String isLogin();
    int  getAdMold();
    String getAd_title();
    String getGo_url();
    String getAd_type();
    String getDepartment();
    int getStream_location();
    String getDownload_android();

    String getChoose_browser();

    String getAd_id();

    String getModule();

    String getModule_url();
}
