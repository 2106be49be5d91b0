package cn.belrafen.cinema.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands one preview frame to the handler that asked for it (message what = the requested code,
 * arg1/arg2 = frame width/height, obj = the frame bytes).
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

    private final CameraConfigManager configManager;
    private final boolean oneShot;
    private Handler handler;
    private int message;

    PreviewFrameCallback(CameraConfigManager configManager, boolean oneShot) {
        this.configManager = configManager;
        this.oneShot = oneShot;
    }

    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = configManager.getCameraResolution();
        if (!oneShot) {
            camera.setPreviewCallback(null);
        }
        if (handler != null && resolution != null) {
            Message msg = handler.obtainMessage(message, resolution.x, resolution.y, data);
            msg.sendToTarget();
            handler = null;
        }
    }
}
