/*
 * Scales and shifts ViewPager pages by offset so the centred page is at 0.9 scale and neighbours
 * shrink toward 0.55. Below -1/3 pages take the minimum scale; between -1/3 and 1/3 scale falls
 * linearly with distance; from 1/3 to 1 pages stay at the minimum; at 1 or beyond nothing is set.
 */
package cn.belrafen.cinema.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransFormer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 0.9f;
    private static final float MIN_SCALE = 0.55f;
    private static final float THRESHOLD = 0.33333334f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -0.33333334f) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position < 0.0f && position >= -0.33333334f) {
            int height = view.getHeight();
            float floatHeight = height;
            float rate = Math.abs(position) / THRESHOLD;
            // 0.34999996 is MAX_SCALE minus MIN_SCALE. Height 1000 at position -1/6: rate 0.5,
            // scale 0.725, startY -50, endY -225, translationY -50 + (-87) = -137.
            float scale = 0.9f - (0.34999996f * rate);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Scaling pivots on the view's centre by default, so (scaled height - height) / 2
            // lifts the page to keep its top edge in place.
            int startY = (((int) (0.9f * floatHeight)) - height) / 2;
            int endY = (((int) (MIN_SCALE * floatHeight)) - height) / 2;
            view.setTranslationY(startY + ((int) ((endY - startY) * rate)));
        } else if (position < THRESHOLD) {
            int height = view.getHeight();
            float floatHeight = height;
            float rate = Math.abs(position) / THRESHOLD;
            float scale = 0.9f - (0.34999996f * rate);
            view.setScaleX(scale);
            view.setScaleY(scale);
            int startY = (((int) (0.9f * floatHeight)) - height) / 2;
            int endY = (((int) (MIN_SCALE * floatHeight)) - height) / 2;
            view.setTranslationY(startY - ((int) ((startY - endY) * rate)));
            float width = view.getWidth();
            int maxWidth = (int) (width * MAX_SCALE);
            int minWidth = (int) (width * MIN_SCALE);
            // Shifts right by up to a quarter of the scaled-width difference: width 1000 gives
            // (900 - 550) / 4 = 87 px at rate 1.
            view.setTranslationX((int) (((maxWidth - minWidth) / 4) * rate));
        } else if (position < 0.6666667f) {
            int height = view.getHeight();
            view.setTranslationY((((int) (height * MIN_SCALE)) - height) / 2);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            int width = view.getWidth();
            int maxWidth = (int) (width * MAX_SCALE);
            int minWidth = (int) (width * MIN_SCALE);
            int itemSpace = (maxWidth - minWidth) >> 2;
            // Falls from itemSpace toward 0 as position goes from 1/3 to 2/3: at 0.5 with width
            // 1000 it is 87 - 43 = 44.
            view.setTranslationX(itemSpace - ((int) (itemSpace * ((Math.abs(position) / THRESHOLD) - 1.0f))));
        } else if (position < 1.0f) {
            int height = view.getHeight();
            view.setTranslationY((((int) (height * MIN_SCALE)) - height) / 2);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
