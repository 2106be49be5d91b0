package cn.belrafen.cinema.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import cn.belrafen.cinema.zxing.app.CaptureActivity;
import cn.belrafen.cinema.zxing.camera.CameraManager;

/**
 * Decodes one preview frame at a time and reports success (with the Result) or failure to the
 * scan screen's handler.
 */
final class DecodeHandler extends Handler {

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DecodeMessages.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == DecodeMessages.QUIT) {
            Looper looper = Looper.myLooper();
            if (looper != null) looper.quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        try {
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
            // nothing found in this frame
        } finally {
            reader.reset();
        }
        Handler target = activity.getHandler();
        if (target == null) {
            return;
        }
        if (rawResult != null) {
            Message.obtain(target, DecodeMessages.DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(target, DecodeMessages.DECODE_FAILED).sendToTarget();
        }
    }
}
