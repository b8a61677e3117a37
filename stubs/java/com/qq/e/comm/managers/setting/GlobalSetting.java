// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: the SDK's global
// privacy and personalisation settings, accepted; with no ad to apply them to, nothing keeps them.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }

    /** 0 allows personalised ads, 1 turns them off. */
    public static void setPersonalizedState(int state) {
    }
}
