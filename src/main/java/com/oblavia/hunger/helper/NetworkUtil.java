/*
 * Reports whether the device has an active network that Android marks as available, using the
 * application context's ConnectivityManager.
 */
package com.oblavia.hunger.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//网络状态帮助类NetworkUtil
public class NetworkUtil {

    // 获取网络的连接状态
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // With no active network, or one that is not available, the method falls through to
            // false.
            if (networkInfo != null && networkInfo.isAvailable())
                return true;
        }
        return false;
    }
}
