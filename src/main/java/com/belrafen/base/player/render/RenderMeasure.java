package com.belrafen.base.player.render;

import android.view.View;

/**
 * The size a render takes in its container for the video's size and the aspect ratio.
 */
final class RenderMeasure {

    private int videoWidth;
    private int videoHeight;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int measuredWidth;
    private int measuredHeight;

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = width;
        measuredHeight = height;
        if (videoWidth <= 0 || videoHeight <= 0 || aspectRatio == AspectRatio.AspectRatio_FILL_PARENT) {
            return;
        }
        float videoRatio = videoWidth / (float) videoHeight;
        if (aspectRatio == AspectRatio.AspectRatio_FILL_WIDTH) {
            measuredHeight = Math.round(width / videoRatio);
        } else if (height > 0 && width / (float) height > videoRatio) {
            measuredWidth = Math.round(height * videoRatio);
        } else {
            measuredHeight = Math.round(width / videoRatio);
        }
    }

    int getMeasuredWidth() {
        return measuredWidth;
    }

    int getMeasuredHeight() {
        return measuredHeight;
    }
}
