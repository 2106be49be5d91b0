package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import cn.jzvd.R;

/**
 * Screenshot button on the right edge of the player. It slides in and out together with its
 * content (the parent layout given by setParent). It is disabled while the picture is HDR or the
 * movie is a shake result.
 */
public class ScreenShotAnimView extends AppCompatImageView {

    private Animation showAnim;
    private Animation hideAnim;
    View contentView;
    private boolean hdr;
    private boolean shakeMovie;

    public ScreenShotAnimView(Context context) {
        super(context);
        initAnimations();
    }

    public ScreenShotAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public ScreenShotAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    private void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        showAnim.setAnimationListener(new ScreenShotAnimShowListener(this));
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        hideAnim.setAnimationListener(new ScreenShotAnimHideListener(this));
        contentView = this;
    }

    public void setParent(View parent) {
        contentView = parent;
    }

    public void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        startAnimation(showAnim);
    }

    public void hide() {
        if (getVisibility() == VISIBLE && getAnimation() == null) {
            startAnimation(hideAnim);
        }
    }

    public void setHdr(boolean hdr) {
        this.hdr = hdr;
        updateEnabled();
    }

    public void setShakeMovie(boolean shakeMovie) {
        this.shakeMovie = shakeMovie;
        updateEnabled();
    }

    private void updateEnabled() {
        boolean enabled = !hdr && !shakeMovie;
        setEnabled(enabled);
        contentView.setEnabled(enabled);
        setAlpha(enabled ? 1.0F : 0.5F);
    }
}
