package com.belrafen.base.player.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Draws the video on a SurfaceView.
 */
public class RenderSurfaceView extends SurfaceView implements IRender {

    private final RenderMeasure measure = new RenderMeasure();
    private Callback callback;
    private SurfaceHolder readyHolder;

    public RenderSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                readyHolder = holder;
                if (callback != null) {
                    callback.onSurfaceReady(holder.getSurface(), holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                readyHolder = null;
                if (callback != null) {
                    callback.onSurfaceGone();
                }
            }
        });
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void setRenderCallback(Callback callback) {
        this.callback = callback;
        if (callback != null && readyHolder != null) {
            callback.onSurfaceReady(readyHolder.getSurface(), readyHolder);
        }
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        measure.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void updateVideoSize(int videoWidth, int videoHeight) {
        measure.setVideoSize(videoWidth, videoHeight);
        requestLayout();
    }

    /**
     * A surface's frames cannot be read back at once, so the shot holds what the view itself
     * draws over its surface.
     */
    @Override
    public Bitmap snapShot() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.getMeasuredWidth(), measure.getMeasuredHeight());
    }
}
