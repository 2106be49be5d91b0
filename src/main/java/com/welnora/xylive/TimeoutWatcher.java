package com.welnora.xylive;

import android.util.Log;

/**
 * Gives a load three seconds. If SdkLoader has not interrupted it by then, it interrupts the
 * loader, writes the flag file so later loadsdk calls skip loading, and reports the timeout.
 */
class TimeoutWatcher implements Runnable {
    final SdkLoader loader;
    final Thread loaderThread;


    TimeoutWatcher(SdkLoader loader, Thread loaderThread) {
        this.loader = loader;
        this.loaderThread = loaderThread;
    }


    @Override
    public void run() {
        // An interrupt during the sleep means the load finished in time, and the thread ends
        // without doing anything.
        try {
            Thread.currentThread().sleep(3000);

            Log.d("XYLiveSDK", "load xylivesdk timeout, shutdown load thread");

            loaderThread.interrupt();

            if (!XYLiveSDK.hasLoadFlag()) {
                XYLiveSDK.createLoadFlag();
            }

            XYLiveSDK.upload("[{\"act\":\"more\",\"msg\":\"load timeout ver=" + XYLiveSDK.version + " key="
                    + XYLiveSDK.sessionKey + " " + XYLiveSDK.extraInfo + "\"}]");

        } catch (InterruptedException e) {
        }
    }
}
