package com.belrafen.base.player.render;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The view the video is drawn on.
 */
public interface IRender {

    int RENDER_TYPE_TEXTURE_VIEW = 0;
    int RENDER_TYPE_SURFACE_VIEW = 1;

    @IntDef({RENDER_TYPE_TEXTURE_VIEW, RENDER_TYPE_SURFACE_VIEW})
    @Retention(RetentionPolicy.SOURCE)
    @interface RenderType {
    }

    /**
     * Told when the drawing surface comes and goes. A texture render gives a Surface, a surface
     * render its SurfaceHolder.
     */
    interface Callback {
        void onSurfaceReady(Surface surface, SurfaceHolder holder);

        void onSurfaceGone();
    }

    View getRenderView();

    void setRenderCallback(Callback callback);

    void setAspectRatio(AspectRatio aspectRatio);

    void updateVideoSize(int videoWidth, int videoHeight);

    /** What the render shows now. */
    Bitmap snapShot();
}
