/*
 * Icon view that flashes a play or pause icon: each call sets the icon as the background, makes
 * the view visible and runs a freshly loaded zoom_out animation with a PlayPauseHideAnimListener
 * bound to this view.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import cn.jzvd.R;

/**
 * <p><strong>功能</strong>：播放器暂停播放时图标闪动动画效果</p>
 */
public class PlayPauseAnimView extends AppCompatImageView {

    public PlayPauseAnimView(Context context) {
        super(context);
    }

    /** 播放动画 **/
    public void playAnim() {
        showIconAnim(R.drawable.icon_play_nomal);
    }

    /** 暂停动画 **/
    public void pauseAnim() {
        showIconAnim(R.drawable.icon_pause_normal);
    }

    private void showIconAnim(int imgRes) {
        setBackgroundResource(imgRes);
        // A new Animation is loaded on every call, so overlapping calls do not share one instance
        // or its listener.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out);
        animation.setAnimationListener(new PlayPauseHideAnimListener(this));
        setVisibility(VISIBLE);
        startAnimation(animation);
    }

    public PlayPauseAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayPauseAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
