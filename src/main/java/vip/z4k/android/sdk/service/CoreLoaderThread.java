/*
 * Loads the native library through the service's CoreApi off the main thread. It then initialises
 * the core with the app data directory and the static customConfig, and finally sets the static
 * started flag.
 */
package vip.z4k.android.sdk.service;

import android.util.Log;

import vip.z4k.android.sdk.config.ServiceConfig;

class CoreLoaderThread extends Thread {
    final SupervisorService service;
    CoreLoaderThread(SupervisorService Service) {
        super();
        this.service = Service;
    }

    @Override
    public void run() {
        service.coreApi.loadLibrary(service.self, true);

        Log.d(SupervisorService.TAG, "root=" + ServiceConfig.getAppDataDirectory(service.self));

        // customConfig must already hold the config string; onStartCommand fills it in
        // handleConfig before it starts this thread.
        service.coreApi.init(service.self, ServiceConfig.getAppDataDirectory(service.self), SupervisorService.customConfig);

        SupervisorService.started = true;
    }
}
