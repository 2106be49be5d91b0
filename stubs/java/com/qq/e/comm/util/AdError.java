// Stand-in for the Tencent GDT ads SDK (com.qq.e): the error an ad load reports. No ads are served here.
package com.qq.e.comm.util;

public class AdError {
    /** Code and text every load reports here: there is no ad network to ask. */
    static final int NO_AD = 5004;
    static final String NO_AD_MSG = "no ad: the ad network is not available";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The error every load reports in this build. */
    public static AdError noAd() {
        return new AdError(NO_AD, NO_AD_MSG);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + errorMsg + "}";
    }
}
