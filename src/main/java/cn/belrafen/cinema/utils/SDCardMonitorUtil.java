/*
 * Keeps one static SD card broadcast receiver registered on the global context. init must run
 * before addListener, which throws otherwise. release unregisters the receiver and calls clear on
 * it, after which init can register a new one.
 */
package cn.belrafen.cinema.utils;

import android.content.IntentFilter;

import cn.belrafen.cinema.receiver.SDCardBroadcastReceiver;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * 内存卡监听类
 */
public class SDCardMonitorUtil {

    private static SDCardBroadcastReceiver receiver;


    public static void init(){
        // Repeated init calls are ignored while a receiver is registered.
        if (receiver==null) {
            receiver = new SDCardBroadcastReceiver();
            IntentFilter filter = SDCardBroadcastReceiver.getIntentFilter();
            PumpkinGlobal.getInstance().mContext.registerReceiver(receiver, filter);
        }
    }
    public static void release(){
        if(receiver!=null){
            PumpkinGlobal.getInstance().mContext.unregisterReceiver(receiver);
            // Nulling the field lets a later init register again, and until then removeListener
            // does nothing.
            receiver.clear();
            receiver=null;
        }
    }
    public static void addListener(SDCardBroadcastReceiver.SDCardNotifyListener listener){
        if(receiver==null){
            throw new RuntimeException("mBroadcastReceiver is null, Please use VDSDCardMonitorUtil.init()!");
        }
        receiver.addListener(listener);
    }

    public static void removeListener(SDCardBroadcastReceiver.SDCardNotifyListener listener){
        if(receiver !=null){
            receiver.removeListener(listener);
        }
    }

}
