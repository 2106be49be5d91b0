package cn.belrafen.cinema.zxing.camera;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Logs when the scan screen takes and gives back the camera.
 */
final class CameraLifecycleHelper {

    private static final String TAG = "QRCodeLog";

    private CameraLifecycleHelper() {
    }

    static void onOpen() {
        PkLog.d(TAG, "camera opened");
    }

    static void onClose() {
        PkLog.d(TAG, "camera closed");
    }
}
