// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: the SDK's global
// privacy and personalisation settings, accepted and kept.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();
    private static final Map<String, Boolean> convOptimizeInfo = new HashMap<>();
    private static boolean enableCollectAppInstallStatus = true;
    private static int personalizedState;

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo.putAll(info);
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo.putAll(info);
    }

    /** 0 allows personalised ads, 1 turns them off. */
    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
