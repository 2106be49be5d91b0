/*
 * Moves one bullet on every animation frame: its left edge goes to the animated value plus the
 * layout's left margin, and its top stays inside its line. Once the layout is cleared, it cancels
 * its own animator and detaches that animator's listeners instead.
 */
package cn.belrafen.cinema.view.bulletscreen;

import android.animation.ValueAnimator;
import android.view.View;

class LayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BulletScreenLayout layout;
    final View view;
    final int line;
    final int verticalOffset;
    final int width;

    LayoutUpdateListener(BulletScreenLayout screenLayout, View view, int line, int verticalOffset, int itemWidth) {
        this.layout = screenLayout;
        this.view = view;
        this.line = line;
        this.verticalOffset = verticalOffset;
        this.width = itemWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (layout.cleared) {
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
            return;
        }
        int value = (int) valueAnimator.getAnimatedValue();
        // maxLineHeight and lineSpacing are read live each frame, so a change through
        // setMaxLineHeight also shifts bullets already running.
        view.layout(value + layout.leftMargin,
                line * (layout.maxLineHeight + layout.lineSpacing) + verticalOffset,
                value + width + layout.leftMargin,
                (line + 1) * layout.maxLineHeight + (line * layout.lineSpacing) - verticalOffset);
    }
}
