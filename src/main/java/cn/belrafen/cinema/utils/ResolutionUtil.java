/*
 * Scales a view tree from a 375×667 design to the real screen. The constructor reads the display
 * size once and derives separate width and height factors. scaleView gathers the root and all its
 * descendants depth first, and applyScale multiplies each view's text size, padding, fixed width
 * and height, and margins by those factors. Height-only mode touches just vertical padding and
 * margins, and static helpers convert between px, dp and sp with round-to-nearest.
 */
package cn.belrafen.cinema.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类用来根据机型屏幕适配
 */
public class ResolutionUtil {

    private static final String TAG = "cn.belrafen.cinema.utils.ResolutionUtil";
    private int screenWidth;
    private int screenHeight;
    private final int designWidth =  375;
    private final int designHeight = 667;
    private float widthScale;
    private float heightScale;
    private float scaledDensity;

    private static ResolutionUtil instance;

    /**
     * The instance is built lazily from the first context passed in, and later contexts are
     * ignored, so the factors reflect the display at first use.
     */
    public static ResolutionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ResolutionUtil(context);
        }
        return instance;
    }

    public ResolutionUtil(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scaledDensity = dm.scaledDensity;
        // On a 1080×1920 screen widthScale is 1080 / 375 = 2.88 and heightScale is 1920 / 667 ≈
        // 2.879, so on such screens both axes scale by nearly the same factor.
        widthScale = (float) screenWidth / 375;
        heightScale = (float) screenHeight / 667;
    }

    /**
     * 工具方法：px转dp
     *
     * @param context `
     * @param pxValue 像素
     * @return 指定像素转换为dp后的值
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 100
        // px at density 3 gives 33.83, which becomes 34.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 工具方法：dp转px
     *
     * @param context `
     * @param dipValue dip
     * @return 指定dip转换为px后的值
     */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 工具方法：sp转px
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 工具方法：px转sp
     *
     * @param context
     * @param pxValue 像素
     * @return
     */
    public static int px2sp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 工具方法：px按照宽度比例缩放
     *
     * @param pxValue px值
     * @return 缩放后的px值
     */
    public int px2dp2pxWidth(float pxValue) {
        // This truncates rather than rounds: 25 design px at 2.88 gives 72, while 26 gives 74.88
        // and becomes 74.
        return (int) (pxValue * widthScale);
    }

    /**
     * 工具方法：px按照高度比例缩放
     *
     * @param pxValue px值
     * @return 缩放后的px值
     */
    public int px2dp2pxHeight(float pxValue) {
        return (int) (pxValue * heightScale);
    }

    public int getHeight() {
        return screenHeight;
    }

    public int getWidth() {
        return screenWidth;
    }

    public int px2sp2px(float pxValue) {
        // Turns a px text size back into sp, then applies the width factor so text follows screen
        // width: 42 px at scaledDensity 3 and widthScale 2.88 gives 40.32, cast to 40.
        return (int) (pxValue / scaledDensity * widthScale);
    }

    /**
     * When justScalHeight is true, only top and bottom padding and margins are scaled, and text
     * size, horizontal spacing, width and height all stay as they are.
     */
    public void scaleView(
            View v,
            boolean justScalHeight
    ) {
        List<View> views = new ArrayList<>();
        views.add(v);
        views = collectViews(v, views);
        for (View view : views) {
            applyScale(view, justScalHeight);
        }
    }

    public void scaleView(View v) {
        List<View> views = new ArrayList<>();
        views.add(v);
        views = collectViews(v, views);
        for (View view : views) {
            applyScale(view, false);
        }
    }

    /**
     * Preorder walk: each child is appended before its own children, and the same list is passed
     * back up the recursion.
     */
    private List<View> collectViews(View v, List<View> views) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                views.add(child);
                views = collectViews(child, views);
            }
        }
        return views;
    }

    /**
     * scaleView函数里面的3.测量本地属性方法
     *
     * @param v
     * @param scalHeightOnly
     */
    private void applyScale(
            View v,
            boolean scalHeightOnly
    ) {
        if (v == null) {
            return;
        }

        if (v instanceof TextView && !scalHeightOnly) {
            // TextView.setTextSize(float) reads its argument as sp, which is why the px size is
            // converted first.
            float f = (float) px2sp2px(((TextView) v).getTextSize());
            ((TextView) v).setTextSize(f);
        }
        int l;
        int r;
        if (!scalHeightOnly) {
            l = px2dp2pxWidth(v.getPaddingLeft());
            r = px2dp2pxWidth(v.getPaddingRight());
        } else {
            l = v.getPaddingLeft();
            r = v.getPaddingRight();
        }
        int t = px2dp2pxHeight(v.getPaddingTop());
        int b = px2dp2pxHeight(v.getPaddingBottom());
        // setPadding is skipped only when all four resulting values are zero.
        if (!(l == 0 && b == 0 && r == 0 && t == 0)) {
            v.setPadding(l, t, r, b);
        }

        LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            return;
        }
        //重点在于这里，2.遍历后根据是否有纯宽高属性对设备大小进行校正
        if (lp.width > 0 && !scalHeightOnly) {
            // This runs only for positive sizes, because MATCH_PARENT (-1), WRAP_CONTENT (-2) and
            // zero must pass through unchanged.
            lp.width = px2dp2pxWidth(lp.width);
        }
        if (lp.height > 0 && !scalHeightOnly) {
            lp.height = px2dp2pxHeight(lp.height);
        }

        if (lp instanceof MarginLayoutParams) {
            if (!scalHeightOnly) {
                ((MarginLayoutParams) lp).leftMargin = px2dp2pxWidth(((MarginLayoutParams) lp).leftMargin);
                ((MarginLayoutParams) lp).rightMargin = px2dp2pxWidth(((MarginLayoutParams) lp).rightMargin);
            }
            ((MarginLayoutParams) lp).topMargin = px2dp2pxHeight(((MarginLayoutParams) lp).topMargin);
            ((MarginLayoutParams) lp).bottomMargin = px2dp2pxHeight(((MarginLayoutParams) lp).bottomMargin);
        }
        // Setting the params again makes the view pick up the changed size and margins on its next
        // layout pass.
        v.setLayoutParams(lp);
    }
}
