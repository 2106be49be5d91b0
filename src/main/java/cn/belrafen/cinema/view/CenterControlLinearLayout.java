/*
 * A container that fades in and out with two loaded alpha animations. The showing flag marks a
 * fade-in in progress so hide can cancel it. The first hide runs in 1 ms and later ones in 150 ms.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.belrafen.cinema.R;

public class CenterControlLinearLayout extends LinearLayout {

    private Animation show;
    private Animation hide;
    /**
     * True from show() until the fade-in ends. isShowing reports visibility, not this flag.
     */
    private boolean showing;
    private boolean firstHide = true;

    public CenterControlLinearLayout(Context context) {
        super(context);
        initAnimations();
    }

    public CenterControlLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public CenterControlLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    private void initAnimations() {
        show = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show);
        show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                showing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hide = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_hide);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility goes GONE as soon as the fade-out starts, so isShowing turns false at
                // once and show() is accepted during the fade-out.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void hide() {
        // A running fade-in is cleared first, so getAnimation() is null and the hide below can
        // start instead of being skipped.
        if (showing) {
            clearAnimation();
        }
        if (getVisibility() == VISIBLE && getAnimation() == null) {
            if (firstHide) {
                firstHide = false;
                hide.setDuration(1);
            } else {
                hide.setDuration(150);
            }
            startAnimation(hide);

        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // Returns early if already visible; otherwise startAnimation replaces any fade-out still
        // in progress with the fade-in.
        if (getVisibility() == VISIBLE) {
            return;
        }
        startAnimation(show);
        showing = true;
    }
}
