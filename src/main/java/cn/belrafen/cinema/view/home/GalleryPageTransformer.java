/*
 * Gives a ViewPager2 a carousel look. Pages within one page width of the centre are shrunk to
 * between 0.85 and full size, slid toward the centre and faded to between half and full opacity.
 * Pages further away are made fully transparent. ViewPager2 calls transformPage for every attached
 * page on each scroll frame.
 */
package cn.belrafen.cinema.view.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class GalleryPageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float ALPHA_SCALE = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        // Anything beyond one page on either side is hidden; only alpha is set, so scale and
        // translation keep their last values.
        if (position < -1) {
            page.setAlpha(0f);
        } else if (position <= 1) {
            // 调整透明度，使远离中间页面的页面变透明
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Only pages within 0.15 of the centre scale between 0.85 and 1. E.g. at position 0.1
            // on a 1000x600 page, scale 0.9 gives vertMargin 30 and horzMargin 50.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // Left-hand pages move right and right-hand pages move left. In the example above,
                // position 0.1 gives -50 + 15 = -35 px.
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleX(scaleFactor);
            // The fade below maps scale 0.85 to alpha 0.5 and scale 1 to alpha 1. Scale 0.9 gives
            // 0.5 + 0.05/0.15 * 0.5 ≈ 0.67.
            page.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            page.setAlpha(ALPHA_SCALE + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - ALPHA_SCALE));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0f);
        }
    }
}
