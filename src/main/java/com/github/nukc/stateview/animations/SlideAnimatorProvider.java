/*
 * Builds animators that fade a view while sliding it horizontally by its parent's width. Hiding
 * moves it right; showing brings it back from the right.
 */
package com.github.nukc.stateview.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.github.nukc.stateview.AnimatorProvider;

public class SlideAnimatorProvider implements AnimatorProvider {

    /**
     * Returns the slide distance, which is the parent's width at the moment the animator is built.
     * With no parent it returns 0, so the view only fades.
     */
    private float getParentWidth(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent == null) {
            return 0;
        }
        return ((View) viewParent).getWidth();
    }

    @Override
    public Animator hideAnimation(View hideView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(hideView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(hideView, "translationX", 0f, getParentWidth(hideView))
        );
        // Decelerates on hide and accelerates on show.
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    @Override
    public Animator showAnimation(View showView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(showView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(showView, "translationX", getParentWidth(showView), 0f)
        );
        animatorSet.setInterpolator(new AccelerateInterpolator());
        return animatorSet;
    }
}
