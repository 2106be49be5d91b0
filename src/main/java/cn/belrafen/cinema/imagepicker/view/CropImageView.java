package cn.belrafen.cinema.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image view of the picker's crop step. {@link Style} names the shape a crop takes (set through
 * ImagePicker.setStyle); a cropped bitmap is written to its file off the main thread by
 * {@link BitmapSaveThread}, which calls {@link #saveOutput}.
 */
public class CropImageView extends AppCompatImageView {

    private static final String TAG = "CropImageView";

    /** Shape of the crop frame. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Writes the bitmap to dstFile in the given format (quality 90). */
    void saveOutput(Bitmap bitmap, Bitmap.CompressFormat format, File dstFile) {
        if (bitmap == null || dstFile == null) {
            return;
        }
        File parent = dstFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dstFile)) {
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "saveOutput failed: " + e);
        }
    }
}
