/*
 * Image button that toggles a lock state, swaps its icon to match, reports the new state to an
 * OnScreenLockChangedListener, and slides in or out with loaded show and hide animations. Its own
 * click handler is registered at construction; a caller's listener passed to setOnClickListener is
 * also kept in clickListener.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.jzvd.R;

public class LockScreenAnimView extends AppCompatImageView {

    private Animation showAnim;
    private Animation hideAnim;
    /**
     * Makes only the first hide run in 1 ms, so an initial hide is effectively instant; later
     * hides take 150 ms.
     */
    private boolean firstHide = true;
    private boolean locked;
    private OnScreenLockChangedListener lockChangedListener;
    View.OnClickListener clickListener;

    /**
     * Field initializers run before the constructor body, so this is already set when
     * initAnimations registers it.
     */
    private View.OnClickListener innerClickListener = new LockScreenAnimClickListener(this);

    public LockScreenAnimView(Context context) {
        super(context);
        initAnimations();
    }

    public void hide() {
        // Skips when not visible or while an animation is still attached to the view.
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

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Only an outside, non-null listener is stored; null still reaches super but leaves
        // clickListener unchanged.
        if (l != null && l != innerClickListener) {
            clickListener = l;
        }
        super.setOnClickListener(l);
    }

    public void setOnScreenLockChangedListener(OnScreenLockChangedListener lockChangedListener) {
        this.lockChangedListener = lockChangedListener;
    }

    public void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        startAnimation(showAnim);
    }

    public void toggle() {
        // locked starts false, so the first toggle shows the open icon; the listener gets the new
        // state after the icon change.
        locked = !locked;
        if (locked) {
            setImageResource(R.drawable.orientation_lock_open);
        } else {
            setImageResource(R.drawable.orientation_lock_close);
        }
        if (lockChangedListener != null) {
            lockChangedListener.onLockChanged(locked);
        }
    }

    private void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_to_right_translate2);
        showAnim.setAnimationListener(new LockScreenShowAnimListener(this));
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_translate);
        hideAnim.setAnimationListener(new LockScreenHideAnimListener(this));
        setOnClickListener(innerClickListener);
    }

    public LockScreenAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public LockScreenAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    public interface OnScreenLockChangedListener {
        void onLockChanged(boolean locked);
    }
}
