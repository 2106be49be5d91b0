/*
 * Builds animators that fade and scale a view to show or hide it. Each call returns a new
 * AnimatorSet for the caller to start.
 */
package com.github.nukc.stateview.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.github.nukc.stateview.AnimatorProvider;

public class FadeScaleAnimatorProvider implements AnimatorProvider {

    @Override
    public Animator hideAnimation(View hideView) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Alpha and both scale axes run in parallel, so the view fades out while shrinking to a
        // tenth of its size.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(hideView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(hideView, "scaleX", 1f, 0.1f),
                ObjectAnimator.ofFloat(hideView, "scaleY", 1f, 0.1f)
        );
        return animatorSet;
    }

    @Override
    public Animator showAnimation(View showView) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Reverses the hide set: the view starts transparent at 0.1 scale and ends opaque at full
        // size.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(showView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(showView, "scaleX", 0.1f, 1f),
                ObjectAnimator.ofFloat(showView, "scaleY", 0.1f, 1f)
        );
        return animatorSet;
    }
}
