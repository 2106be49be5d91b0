/*
 * A VideoView that swallows all touch events and can fill the whole area its parent offers. Unless
 * setHorizontal mode is on, it fills that area for a splash video or when the size passed to
 * setVideoSize is wider than it is tall. Otherwise measuring falls back to VideoView's own sizing.
 * Callers set the flags and video size before layout, since only onMeasure reads them.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    /**
     * Both start at 1, so until setVideoSize is called the landscape test (1 < 1) fails and
     * measuring defers to VideoView.
     */
    private int videoWidth = 1;
    private int videoHeight = 1;

    private boolean horizontal;
    private boolean splash = false;

    public void isHorizontal(boolean isHorizontal) {
        this.horizontal = isHorizontal;
    }

    public FullScreenVideoView(Context context) {
        super(context);
        measuredWidth = 480;
        measuredHeight = 480;
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        measuredWidth = 480;
        measuredHeight = 480;
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        measuredWidth = 480;
        measuredHeight = 480;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch, so none reaches VideoView's own touch handling or
        // the parent views.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize gives the spec size for EXACTLY and AT_MOST and
        // gives 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        if (horizontal) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (splash){ // 兼容开机视频的统一比例
                measuredWidth = width;
                measuredHeight = height;
                setMeasuredDimension(width, height);
            }else if(videoHeight < videoWidth){// 横向视频
                measuredWidth = width;
                measuredHeight = height;
                setMeasuredDimension(width, height);
            }
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public void setSplash(boolean splash) {
        this.splash = splash;
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
    }

    /**
     * @param videoRealW 视频真实的宽
     * @param videoRealH 视频真实的高
     */
    public void setVideoSize(int videoRealW, int videoRealH) {
        // This doesn't request a layout itself, so the new size only takes effect on the next
        // measure pass.
        this.videoWidth = videoRealW;
        this.videoHeight = videoRealH;
    }
}
