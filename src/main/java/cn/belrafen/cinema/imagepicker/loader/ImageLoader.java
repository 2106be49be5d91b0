package cn.belrafen.cinema.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Draws picker images (a file path or a content:// uri) into views; the app supplies it to
 * ImagePicker.
 */
public interface ImageLoader {

    /** A grid or thumbnail image. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** A full-size preview image. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
