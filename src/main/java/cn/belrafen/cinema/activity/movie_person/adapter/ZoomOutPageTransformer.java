/*
 * Scales ViewPager pages down as they move away from the center, shrinking neighbours to 80
 * percent and nudging them slightly toward the middle.
 */
package cn.belrafen.cinema.activity.movie_person.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position >= -1 && position <= 1) {
            // Linear in distance: position 0 gives 1.0, position 0.5 gives 0.8 + 0.2 × 0.5 = 0.9
            // with a shift of 1.8 pixels toward the center, and position ±1 gives 0.8.
            float scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            if(position>0){
                page.setTranslationX(-scale * 2);
            }else if(position<0){
                page.setTranslationX(scale * 2);
            }
            page.setScaleY(scale);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }

    }

}
