/*
 * Turns connectivity broadcasts into calls on the shared PumpkinNetObserved. A connection to a new
 * network type reports wifi or mobile at once. A loss is reported only if it still holds one
 * second later. Nothing is handled while the static isResume flag is false, and the instance flag
 * netConnected is what the delayed NetChangeCheckTask reads to decide whether to report.
 */
package com.belrafen.vcinemalibrary.pumpkin_network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class NetBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "NetBroadCastReceiver";

    /**
     * Set true after a connected wifi or mobile network is handled and false when no usable
     * network exists. The branch for an available but not connected network leaves it unchanged.
     */
    boolean netConnected = false;

    public static boolean isResume = false;

    /**
     * Static, so the last reported type survives across receiver instances. It is reset to 999 on
     * every loss, so the next connection is reported even if its type matches the one before.
     */
    private static int lastNetType = 999;

    Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        PkLog.d(TAG, "onReceive.........");
        if (!isResume) {
            return;
        }
        String action = intent.getAction();
        if (action == null)
            return;

        if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            PkLog.d(TAG, "onReceive CONNECTIVITY_ACTION.........");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null){
                return;
            }
            NetworkInfo net = connectivityManager.getActiveNetworkInfo();
            if (net != null && NetworkInfo.State.CONNECTED == net.getState() && net.isAvailable()) {
                //当前网络可用
                if(net.isConnected()){
                    // Cancels a pending loss check, so a drop that recovers within a second never
                    // produces netChange(false).
                    handler.removeCallbacksAndMessages(null);
                    // For example, two wifi broadcasts in a row: the first stores TYPE_WIFI and
                    // notifies, and the second matches and returns without notifying.
                    if(net.getType() == lastNetType){
                        //重复的移动网络 或 wifi
                        return;
                    }
                    lastNetType = net.getType();
                    if(net.getType() == ConnectivityManager.TYPE_WIFI){
                        //wifi
                        PkLog.d("zmq_net_base","netChange is wifi");
                        PkLog.d(TAG, "onReceive TYPE_MOBILE.........");
                        PumpkinNetObserved.getInstance().nowNetIsWifi();
                    }else if(net.getType() == ConnectivityManager.TYPE_MOBILE) {
                        //mobile
                        PkLog.d("zmq_net_base","netChange is mobile");
                        PkLog.d(TAG, "onReceive TYPE_MOBILE.........");
                        PumpkinNetObserved.getInstance().nowNetIsMobile();
                    }
                    netConnected = true;
                }else{
                    //网络闪断
                    lastNetType = 999;
                    PkLog.d("zmq_net_base","netChange down000");
                    postNetChangeCheck();
                }
            } else {
                //当前网络不可用
                lastNetType = 999;
                PkLog.d("zmq_net_base","netChange down111");
                netConnected = false;
                postNetChangeCheck();
            }
        }
    }



    private void postNetChangeCheck(){
        handler.removeCallbacksAndMessages(null);
        // Replaces any earlier pending check, so repeated drops produce a single check one second
        // after the last drop.
        handler.postDelayed(new NetChangeCheckTask(this),1000);
    }




}
