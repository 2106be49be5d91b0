/*
 * GIF loading indicator whose show and hide start or stop the animation along with the visibility;
 * setCanShow can block show without affecting hide.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 加载圆形进度条
 */

public class LoadingCircleProgressBar extends GifImageView {

    private boolean canShow =  true;
    public LoadingCircleProgressBar(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The casts in show and hide expect this resource to load as a GifDrawable, and throw
        // ClassCastException otherwise.
        setImageResource(R.drawable.player_loading);
    }

    public void hide() {
        // Anything not VISIBLE, including INVISIBLE, counts as already hidden, so the drawable is
        // only touched while visible.
        if(getVisibility() != VISIBLE) {
            return;
        }
        GifDrawable gifDrawable = (GifDrawable) getDrawable();
        gifDrawable.stop();
        setVisibility(GONE);
    }
    public boolean isShow(){
        if(getVisibility() != VISIBLE) {
            return false;
        }else{
            return true;
        }
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void show() {
        // Returns early when already visible or when canShow is false, so repeated calls do not
        // restart the animation.
        if(getVisibility() == VISIBLE || !canShow) {
            return;
        }
        GifDrawable gifDrawable = (GifDrawable) getDrawable();
        if(gifDrawable.isPlaying()) {
            gifDrawable.stop();
        }
        gifDrawable.start();
        setVisibility(VISIBLE);
    }
    public LoadingCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
