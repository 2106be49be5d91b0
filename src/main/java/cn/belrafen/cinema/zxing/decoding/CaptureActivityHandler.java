package cn.belrafen.cinema.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

import cn.belrafen.cinema.zxing.app.CaptureActivity;
import cn.belrafen.cinema.zxing.camera.CameraManager;

/**
 * Runs the scan loop of CaptureActivity on the main thread: starts the preview and the decode
 * thread, keeps the camera focusing, feeds frames to the decoder until one holds a code, then
 * hands the result to {@link CaptureActivity#handleDecode}.
 */
public final class CaptureActivityHandler extends Handler {

    private enum State { PREVIEW, SUCCESS, DONE }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DecodeMessages.AUTO_FOCUS:
                // Focus is asked for again after each one finishes, while scanning.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, DecodeMessages.AUTO_FOCUS);
                }
                break;
            case DecodeMessages.RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DecodeMessages.DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj, null);
                break;
            case DecodeMessages.DECODE_FAILED:
                // Nothing in that frame: decode the next one.
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeMessages.DECODE);
                break;
            default:
                break;
        }
    }

    /** Stops the preview and the decode thread, waiting for it to end. */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), DecodeMessages.QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DecodeMessages.DECODE_SUCCEEDED);
        removeMessages(DecodeMessages.DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeMessages.DECODE);
            CameraManager.get().requestAutoFocus(this, DecodeMessages.AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
