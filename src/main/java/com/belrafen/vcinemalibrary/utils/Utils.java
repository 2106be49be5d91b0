package com.belrafen.vcinemalibrary.utils;

import android.hardware.Camera;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * Click debouncing and proxy detection.
 */
public class Utils {

    private static long lastClickTime;

    /**
     * True when this click comes within the given milliseconds of the last one let through (the
     * click is then to be ignored).
     */
    public static synchronized boolean isFastDoubleClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * True when an HTTP proxy is set for this device's connection.
     */
    public static boolean isWifiProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    /**
     * Whether the back camera can be opened and its parameters read and written now; false when
     * there is none, another app holds it or permission is missing. The camera is released again.
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
