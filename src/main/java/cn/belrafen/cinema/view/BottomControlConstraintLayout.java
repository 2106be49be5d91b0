/*
 * A container that slides in and out using two loaded animations, switching its own visibility
 * from the animation callbacks. show runs only while the view is hidden and canShow allows it.
 * hide runs only while the view is visible with no animation attached. hide with a listener also
 * sets the duration and reports when the hide ends.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.belrafen.cinema.R;

public class BottomControlConstraintLayout extends ConstraintLayout {

    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Makes the first listener-based hide nearly instant at 1 ms; later ones take 150 ms.
     */
    private boolean firstHide = true;
    /**
     * Gates show only; hiding never checks it.
     */
    private boolean canShow = true;

    public BottomControlConstraintLayout(Context context) {
        super(context);
        init();
    }

    public BottomControlConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomControlConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.down_to_up_translate);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility turns VISIBLE when the slide-in begins, so show()'s guard rejects
                // repeat calls while it runs.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.up_to_down_translate2);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set before the listener runs, so the callback sees the hidden state.
                // clearAnimation then lets a later hide pass its getAnimation() null check.
                setVisibility(GONE);
                if (animationEndListener != null) {
                    animationEndListener.animationEnd();
                }
                clearAnimation();
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void hide() {
        // Uses hideAnimation's current duration: the loaded value until hide(listener) changes it,
        // then 1 or 150 ms. A listener stored by an earlier hide(listener) is also called when
        // this hide ends.
        if (getVisibility() == VISIBLE && getAnimation() == null) {
            startAnimation(hideAnimation);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void show() {
        if (getVisibility() != VISIBLE && canShow) {
            startAnimation(showAnimation);
        }
    }

    public interface OnAnimationEndListener {
        void animationEnd();
    }

    private OnAnimationEndListener animationEndListener;

    public void hide(OnAnimationEndListener onAnimationEndListener) {
        this.animationEndListener = onAnimationEndListener;
        if (getVisibility() == VISIBLE && getAnimation() == null) {
            if (firstHide) {
                firstHide = false;
                hideAnimation.setDuration(1);
            } else {
                hideAnimation.setDuration(150);
            }
            startAnimation(hideAnimation);
        }
    }
}
