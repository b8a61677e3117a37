// Stand-in for the unserved GDT ad SDK (com.qq.e), which loads no ad: an error reported to an ad
// listener.
package com.qq.e.comm.util;

public class AdError {
    /** The SDK's code for "no ad to return". */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The error every load of this stand-in reports. */
    public static AdError noAd() {
        return new AdError(NO_AD, "no ad: this build's ad SDK is a stand-in that loads none");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
