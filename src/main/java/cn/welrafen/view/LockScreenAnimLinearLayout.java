package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.belrafen.cinema.R;

/**
 * The lock-screen button row of the full-screen covers; slides in and out like LockScreenAnimView.
 */
public class LockScreenAnimLinearLayout extends LinearLayout {

    private Animation showAnim;
    private Animation hideAnim;
    /**
     * Only the first hide is instant, as in LockScreenAnimView.
     */
    private boolean firstHide = true;

    public LockScreenAnimLinearLayout(Context context) {
        super(context);
        initAnimations();
    }

    public LockScreenAnimLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public LockScreenAnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    private void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_to_right_translate2);
        showAnim.setAnimationListener(new LockScreenShowAnimListener(this));
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_translate);
        hideAnim.setAnimationListener(new LockScreenHideAnimListener(this));
    }

    public void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        startAnimation(showAnim);
    }

    public void hide() {
        if (getVisibility() == VISIBLE && getAnimation() == null) {
            if (firstHide) {
                firstHide = false;
                hideAnim.setDuration(1);
            } else {
                hideAnim.setDuration(150);
            }
            startAnimation(hideAnim);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
