package cn.belrafen.cinema.activity.photo;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.belrafen.cinema.activity.photo.setting.PkPhotoSetting;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Builds the options (PkPhotoSetting) of an album pick: the album variants list the media store,
 * optionally with a camera cell; the camera variants are a camera cell only. The holder (activity
 * or fragment) only names who asks; the pick itself is shown by PukSelectFragment with
 * {@link #getSetting()}.
 */
public class PkAlbumBuilder {

    private final PkPhotoSetting setting = new PkPhotoSetting();

    private PkAlbumBuilder(boolean isShowCamera, ImageEngine imageEngine) {
        setting.setShowCamera(isShowCamera);
        setting.setImageEngine(imageEngine);
    }

    public static PkAlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new PkAlbumBuilder(isShowCamera, imageEngine);
    }

    public static PkAlbumBuilder createAlbum(android.app.Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        return new PkAlbumBuilder(isShowCamera, imageEngine);
    }

    public static PkAlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new PkAlbumBuilder(isShowCamera, imageEngine);
    }

    public static PkAlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        return new PkAlbumBuilder(isShowCamera, imageEngine);
    }

    public static PkAlbumBuilder createCamera(Activity activity) {
        return camera();
    }

    public static PkAlbumBuilder createCamera(android.app.Fragment fragment) {
        return camera();
    }

    public static PkAlbumBuilder createCamera(FragmentActivity activity) {
        return camera();
    }

    public static PkAlbumBuilder createCamera(Fragment fragment) {
        return camera();
    }

    /** A camera-only pick: one item, taken with the camera cell. */
    private static PkAlbumBuilder camera() {
        PkAlbumBuilder builder = new PkAlbumBuilder(true, GlideEngine.getInstance());
        builder.setting.setCount(1);
        return builder;
    }

    public PkAlbumBuilder setUseWidth(boolean useWidth) {
        setting.setUseWidth(useWidth);
        return this;
    }

    /** Most items one pick may hold. */
    public PkAlbumBuilder setCount(int count) {
        setting.setCount(count);
        return this;
    }

    public PkAlbumBuilder setGif(boolean showGif) {
        setting.setShowGif(showGif);
        return this;
    }

    public PkAlbumBuilder setVideo(boolean showVideo) {
        setting.setShowVideo(showVideo);
        return this;
    }

    /** Lists only these media kinds ("image", "gif", "video"). */
    public PkAlbumBuilder filter(String... types) {
        setting.setFilterTypes(java.util.Arrays.asList(types));
        return this;
    }

    /** Ends the building; the setting is then read with {@link #getSetting()}. */
    public PkAlbumBuilder start() {
        return this;
    }

    public PkPhotoSetting getSetting() {
        return setting;
    }
}
