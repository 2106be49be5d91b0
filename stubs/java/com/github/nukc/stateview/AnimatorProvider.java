// Stand-in for StateView's AnimatorProvider (not served): builds the animations that hide one state
// view and show the next; com.github.nukc.stateview.animations implements it.
package com.github.nukc.stateview;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {

    Animator showAnimation(View showView);

    Animator hideAnimation(View hideView);
}
