package com.welnora.xylive;

import android.util.Log;

import java.util.Date;

/**
 * Loads the native library off the caller's thread. A TimeoutWatcher runs alongside it to flag
 * loads that take longer than three seconds.
 */
final class SdkLoader implements Runnable {
    @Override
    public void run() {
        Date date;

        Thread thisThread = Thread.currentThread();

        try {
            // Waits one second before loading. An interrupt only shortens the wait.
            thisThread.sleep(1000);
        } catch (InterruptedException e) {
        }

        // The watcher starts after that wait, so its three seconds count from here.
        Thread watchThread = new Thread(new TimeoutWatcher(this, thisThread));
        watchThread.start();

        XYLiveSDK.upload("[{\"act\":\"more\",\"msg\":\"start load ver=" + XYLiveSDK.version + " key="
                + XYLiveSDK.sessionKey + " " + XYLiveSDK.extraInfo + "\"}]");

        // Start time for the elapsed milliseconds in the final report.
        date = new Date(System.currentTimeMillis());

        // LoadLibrary
        try {
            System.loadLibrary("xylivesdk");
            Log.d("XYLiveSDK", "load finish");

            // Applies the log setting stored by setLogEnable, possibly before the library existed.
            XYLiveSDK.setLogEnable(XYLiveSDK.logEnabled);
            XYLiveSDK.init();

            // Reports after this point carry the version returned by the library.
            XYLiveSDK.version = XYLiveSDK.getVersion();

        } catch (UnsatisfiedLinkError e) {
            Log.d("XYLiveSDK", "Can't load xylivesdk library: " + e);

            XYLiveSDK.upload("[{\"act\":\"more\",\"msg\":\"load failed, UnsatisfiedLinkError, ver= " + XYLiveSDK.version + " key="
                    + XYLiveSDK.sessionKey + " " + XYLiveSDK.extraInfo + "\"}]");
        } catch (SecurityException e) {
            Log.d("XYLiveSDK", "Encountered a security issue when loading xylivesdk library: " + e);

            XYLiveSDK.upload("[{\"act\":\"more\",\"msg\":\"load failed, SecurityException, ver=" + XYLiveSDK.version + " key="
                    + XYLiveSDK.sessionKey + " " + XYLiveSDK.extraInfo + "\"}]");
        }

        XYLiveSDK.upload("[{\"act\":\"more\",\"msg\":\"load ok, use "
                + String.valueOf((new Date(System.currentTimeMillis()).getTime() - date.getTime()))
                + " ms, ver=" + XYLiveSDK.version + " key=" + XYLiveSDK.sessionKey + " " + XYLiveSDK.extraInfo + "\"}]");

        // Ends the watcher's sleep so it exits without flagging a timeout. If the watcher has
        // already fired, this has no effect.
        watchThread.interrupt();
    }

}
