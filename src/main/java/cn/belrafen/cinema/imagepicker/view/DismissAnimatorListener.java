/*
 * Drives the end of FolderPopUpWindow's dismiss animation. When the animation starts it makes the
 * folder list visible, and when it ends it calls dismissSuper, so the window closes only after the
 * slide-out and fade finish.
 */
package cn.belrafen.cinema.imagepicker.view;

import android.animation.Animator;
import android.view.View;

class DismissAnimatorListener implements Animator.AnimatorListener{
    final FolderPopUpWindow folderWindow;

    DismissAnimatorListener(FolderPopUpWindow fw) {
        folderWindow = fw;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        folderWindow.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        folderWindow.dismissSuper();
    }

    /**
     * Cancel and repeat need no handling, because Animator reports a cancelled animation to
     * onAnimationEnd as well, and that still closes the window.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
