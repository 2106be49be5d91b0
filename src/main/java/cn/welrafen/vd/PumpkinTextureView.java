package cn.welrafen.vd;

import android.content.Context;
import android.view.TextureView;

/**
 * The TextureView the small video player draws on. It takes the size the video needs in its
 * container by BaseVideoView.VIDEO_IMAGE_DISPLAY_TYPE (fit, fill, fill and crop, original size);
 * for an intercepting (preview) player it always fills and crops.
 */
public class PumpkinTextureView extends TextureView {

    private final boolean intercept;
    private int videoWidth;
    private int videoHeight;

    public PumpkinTextureView(Context context, boolean intercept) {
        super(context);
        this.intercept = intercept;
    }

    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            setMeasuredDimension(width, height);
            return;
        }
        int type = intercept ? BaseVideoView.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP : BaseVideoView.VIDEO_IMAGE_DISPLAY_TYPE;
        float videoRatio = videoWidth / (float) videoHeight;
        float viewRatio = width / (float) height;
        switch (type) {
            case BaseVideoView.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT:
                setMeasuredDimension(width, height);
                break;
            case BaseVideoView.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP:
                if (videoRatio > viewRatio) {
                    setMeasuredDimension(Math.round(height * videoRatio), height);
                } else {
                    setMeasuredDimension(width, Math.round(width / videoRatio));
                }
                break;
            case BaseVideoView.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL:
                setMeasuredDimension(videoWidth, videoHeight);
                break;
            default:
                if (videoRatio > viewRatio) {
                    setMeasuredDimension(width, Math.round(width / videoRatio));
                } else {
                    setMeasuredDimension(Math.round(height * videoRatio), height);
                }
                break;
        }
    }
}
