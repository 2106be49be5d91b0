/*
 * Holds a process-wide static list of ExpressionResult entries. It also offers, through a lazily
 * created shared instance, a slide-in animation that waits for the view's next layout pass so that
 * the view's width is known.
 */
package cn.belrafen.cinema.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.belrafen.cinema.entity.live.ExpressionResult;

import java.util.List;

public class LiveUtils {

    //全局静态变量，所对应的表情包信息
    public static List<ExpressionResult> emojiList;

    static LiveUtils instance;

    public static LiveUtils getInstance() {
        if (instance == null) {
            instance = new LiveUtils();
        }
        return instance;
    }

    // 布局完成后将控件从左侧平移进入显示
    public void leftToRight(final View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before animating so the slide runs only once, not on
                // every later layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The view starts one full width to the left: a 300-pixel view moves from -300 to
                // 0 over 500 ms.
                float[] values = new float[]{-view.getWidth(), 0};
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", values);
                animator.setDuration(500);
                animator.start();
            }
        });
    }

}
