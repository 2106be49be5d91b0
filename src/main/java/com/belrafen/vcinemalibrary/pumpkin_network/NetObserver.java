package com.belrafen.vcinemalibrary.pumpkin_network;

/**
 * Des : 观察者: told by PumpkinNetObserved when the network changes.
 */
public interface NetObserver {

    /**
     * @param available true when a network is connected
     */
    void netChange(boolean available);

    /** The network in use is now the mobile network. */
    void nowNetIsMobile();

    /** The network in use is now Wi-Fi. */
    void nowNetIsWifi();
}
