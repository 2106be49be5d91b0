package vip.z4k.android.sdk.wrapper;

import android.content.Context;

import java.io.File;

/**
 * Loads the core's native loader library (libtitan-loader.so) into the CoreApi, from the directory
 * set with setNativeLibraryDir or, when none is set, the app's own native library directory.
 */
class NativeLibraryLoaderThread extends Thread {

    private static final String LOADER_LIBRARY = "libtitan-loader.so";

    private final CoreApi coreApi;
    private final Context context;

    NativeLibraryLoaderThread(CoreApi coreApi, Context context) {
        this.coreApi = coreApi;
        this.context = context;
    }

    @Override
    public void run() {
        String dir = coreApi.nativeLibraryDir;
        if (dir == null || dir.isEmpty()) {
            dir = context.getApplicationInfo().nativeLibraryDir;
        }
        coreApi.reloadJniLibrary(new File(dir, LOADER_LIBRARY).getAbsolutePath());
    }
}
