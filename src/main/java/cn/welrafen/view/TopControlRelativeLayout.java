/*
 * Top control bar that slides in and out using two loaded animations whose listeners live in
 * separate classes. show starts the show animation only when the bar is not already visible and
 * records showRequested. hide cancels a pending animation when a show was requested, then runs the
 * hide animation only when the bar is visible and idle. The first hide runs in 1 ms so the bar
 * disappears at once, and later hides take 150 ms.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.jzvd.R;

public class TopControlRelativeLayout extends RelativeLayout {
    /**
     * Package-private so the animation listener classes in this package can read or reset it.
     */
    boolean showRequested = false;
    private boolean firstHide = true;
    private Animation hideAnimation;
    private Animation showAnimation;

    public TopControlRelativeLayout(Context context) {
        super(context);
        initAnimations();
    }

    public TopControlRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public TopControlRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations();
    }

    public void hide() {
        if (this.showRequested) {
            // Clearing any running animation lets the visibility check below pass, so hide can
            // interrupt a show in progress.
            clearAnimation();
        }
        if ((getVisibility() == View.VISIBLE) && (getAnimation() == null)) {
            // firstHide is set to false only here, so exactly one hide per instance uses the 1 ms
            // duration.
            if (this.firstHide) {
                this.firstHide = false;
                this.hideAnimation.setDuration(1L);
            } else {
                this.hideAnimation.setDuration(150L);
            }

            startAnimation(this.hideAnimation);
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        startAnimation(this.showAnimation);
        this.showRequested = true;
    }

    private void initAnimations() {
        // The animations are built once per instance, and the duration is changed on the same hide
        // animation object on each call.
        this.showAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.up_to_down_translate);
        this.showAnimation.setAnimationListener(new TopControlShowAnimListener(this));
        this.hideAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.down_to_up_translate2);
        this.hideAnimation.setAnimationListener(new TopControlHideAnimListener(this));
    }
}
