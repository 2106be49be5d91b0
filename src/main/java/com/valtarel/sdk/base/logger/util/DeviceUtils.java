/*
 * Device information helpers: a carrier label from the SIM operator code, and a random 15-digit
 * number. getOperatorName maps listed MCC+MNC codes to fixed carrier names. Other codes fall back
 * to the SIM operator name, or else the raw code, and any exception, such as a missing telephony
 * service, gives "".
 */
package com.valtarel.sdk.base.logger.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备自身信息
 */

public class DeviceUtils {

    public static String getOperatorName(Context context){
        try {
            //设置运营商
            String operator = "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator() 返回SIM卡运营商的 MCC+MNC
            String imsi = telephonyManager.getSimOperator();

            // When no SIM is ready the code is usually "", which falls through to the last branch
            // and also returns "".
            if(imsi == null){
                return "";
            }

            // 中国移动: 46000 46002 46007 46020
            if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007") || imsi.equals("46020")) {
                operator = "中国移动";
            }
            // 中国联通: 46001 46006 46009
            else if (imsi.equals("46001") || imsi.equals("46006") || imsi.equals("46009")) {
                operator = "中国联通";
            }
            // 中国电信: 46003 46005 46011
            else if (imsi.equals("46003") || imsi.equals("46005") || imsi.equals("46011")) {
                operator = "中国电信";
            }
            else {
                // Used only for codes outside the fixed lists; an empty name leaves the raw code.
                String operatorName = telephonyManager.getSimOperatorName();
                if(!TextUtils.isEmpty(operatorName)){
                    operator = operatorName;
                }else{
                    operator = imsi;
                }
            }
            return operator;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取15位随机数
     */
    public static long getUUID(){
        // Math.random() lies in [0,1), so the result lies in [10^14, 10^15), always 15 digits. For
        // example, 0.5 gives 4.5·10^14 + 10^14 = 550000000000000. The cast truncates the fraction.
        return (long) ((Math.random() * ( 9 * Math.pow(10, 14)) + (1 * Math.pow(10, 14))));
    }
}
