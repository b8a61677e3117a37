package com.oblavia.hunger.data.respone;

import android.net.NetworkInfo;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Event: the network connection changed. networkInfo is the active network, or null when there is
 * none.
 */
public class ConnectivityChangeEvent extends BaseEntity {

    private transient NetworkInfo networkInfo;

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }
}
