package cn.belrafen.cinema;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native GIF decoder of android-gif-drawable (libpl_droidsonroids_gif.so, built
 * for devices only). The library's Java code runs (robolectric.properties instruments its package);
 * its decoder answers for a still one-pixel image, so GIF views such as the players' loading
 * spinner inflate, start and stop.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class GifDecoderShadow {
    /** A resource GIF is not read: its descriptor stays with the resources that opened it. */
    @Implementation
    protected void __constructor__(android.content.res.AssetFileDescriptor descriptor) {
    }

    @Implementation
    protected static int getWidth(long handle) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long handle) {
        return 1;
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        return 1;
    }
}
