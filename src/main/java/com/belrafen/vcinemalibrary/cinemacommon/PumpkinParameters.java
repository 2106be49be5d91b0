/*
 * Static settings: the application id, a shared secret, a changeable platform number, and
 * VC_PLATFROM's string codes for each client platform.
 */
package com.belrafen.vcinemalibrary.cinemacommon;

public class PumpkinParameters {


    /**
     * Application ID
     */
    public static String appId = "APH00000";
    /**
     * app与服务器之间的秘钥
     */
    public static final String accessSecret = "YOUR_ACCESS_SECRET";
    public static int platform = 1;

    /**
     * 平台标示区分
     */
    public static class VC_PLATFROM{

        public static final String iPAD = "1";

        public static final String iPhone = "2";

        public static final String APH = "3";

        public static final String ATV = "4";

    }


}
