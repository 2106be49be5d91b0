/*
 * Runs one second after a network drop. It reports netChange(false) through PumpkinNetObserved
 * only if the receiver's netConnected flag is still false.
 */
package com.belrafen.vcinemalibrary.pumpkin_network;

import com.belrafen.vcinemalibrary.utils.PkLog;

class NetChangeCheckTask implements Runnable {

    final NetBroadCastReceiver receiver;
    NetChangeCheckTask(NetBroadCastReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void run() {
        PkLog.d("zmq_net_base","netChange down run    isNetConnect:"+receiver.netConnected);
        if(!receiver.netConnected){
            PumpkinNetObserved.getInstance().netChange(false);
        }
    }
}
