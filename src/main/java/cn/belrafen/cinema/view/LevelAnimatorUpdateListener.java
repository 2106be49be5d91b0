package cn.belrafen.cinema.view;

import android.animation.ValueAnimator;

/**
 * Moves LevelView's progress with its animator: the animated value is in hundredths of a level,
 * and each frame is redrawn.
 */
class LevelAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LevelView levelView;

    LevelAnimatorUpdateListener(LevelView levelView) {
        this.levelView = levelView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        levelView.currentLevel = (int) animation.getAnimatedValue() / 100.0;
        levelView.invalidate();
    }
}
