/*
 * Performs the same view-tree scaling as ResolutionUtil but from a 720×1280 design, and always
 * scales both axes. The constructor rounds the screen's width/height ratio to two decimals and
 * picks the height divisor from it: 1280 for 0.56 and for any unmatched ratio, 1008 for 1.9, and
 * 1032 for 1.86. Width always divides by 720. scaleView collects the root and every descendant,
 * and applyScale rescales text, padding, fixed sizes and margins of each view.
 */
package cn.belrafen.cinema.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ResolutionUtilForPhone {

    /**
     * The log tag is ResolutionUtil's class name, so this class logs under that tag.
     */
    private static final String TAG = ResolutionUtil.class.getName();
    private int screenWidth;
    private int screenHeight;
    private final int designWidth = 720;
    private final int designHeight = 1280;
    private final int designScaleWidth = 1008;
    private final int designScaleHeight = 1032;
    private float widthScale;
    private float heightScale;
    private float scaledDensity;

    public static final double KAIBOER_SCALE = 1.9;
    public static final double YOUKU_SCALE = 1.86;
    public static final double DEFAULTSCALE = 0.56;

    private static ResolutionUtilForPhone instance;

    /**
     * Built lazily from the first context and reused afterwards, with no synchronization.
     */
    public static ResolutionUtilForPhone getInstance(Context context) {
        if (instance == null) {
            instance = new ResolutionUtilForPhone(context);
        }
        return instance;

    }

    @Deprecated
    public ResolutionUtilForPhone(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scaledDensity = dm.scaledDensity;
        //获取屏幕的宽高的比例
        double ScreenScale = new BigDecimal((double) screenWidth / screenHeight).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        widthScale = (float) screenWidth / designWidth;
        //判断宽高的比例 是否要缩放的比例
        if (DEFAULTSCALE == ScreenScale) {
            //普通的设备不做处理
            PkLog.d(TAG, DEFAULTSCALE + "--->" + 1);
            // For 1080×1920 this gives heightScale 1920 / 1280 = 1.5, matching widthScale 1080 /
            // 720 = 1.5.
            heightScale = (float) screenHeight / designHeight;
        } else if (KAIBOER_SCALE == ScreenScale) {
            // A ratio of 1.9 divides the height by 1008, so a screen 1008 px high gets heightScale
            // 1.0.
            heightScale = (float) screenHeight / designScaleWidth;

        } else if (YOUKU_SCALE == ScreenScale) {
            // A ratio of 1.86 divides the height by 1032 instead.
            heightScale = (float) screenHeight / designScaleHeight;

        } else {
            heightScale = (float) screenHeight / designHeight;
        }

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
        // This truncates toward zero: 10 design px at 1.5 gives 15, while 11 gives 16.5 and
        // becomes 16.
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
        // Converts a px text size to sp and then scales it by the width factor: 48 px at
        // scaledDensity 3 and widthScale 1.5 gives 24.
        return (int) (pxValue / scaledDensity * widthScale);
    }

    /**
     * scaleView函数
     *
     * @param v
     */
    public void scaleView(View v) {
        List<View> views = new ArrayList<>();
        views.add(v);
        views = collectViews(v, views); //把所有元素搜出来
        for (View view : views) {
            applyScale(view); //进行屏幕适配
        }
    }

    /**
     * scaleView函数里面的1.遍历所有元素
     *
     * @param v
     * @param views
     * @return
     */
    private List<View> collectViews(View v, List<View> views) {
        // Depth-first preorder: each child is added before its descendants.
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
     */
    private void applyScale(View v) {
        if (v == null) {
            return;
        }

        if (v instanceof TextView) {
            // setTextSize(float) reads its argument as sp, which is why the px size is converted
            // first.
            float f = (float) px2sp2px(((TextView) v).getTextSize());
            ((TextView) v).setTextSize(f);
        }

        int l, r, t, b;
        l = px2dp2pxWidth(v.getPaddingLeft());
        r = px2dp2pxWidth(v.getPaddingRight());
        t = px2dp2pxHeight(v.getPaddingTop());
        b = px2dp2pxHeight(v.getPaddingBottom());
        // Padding is rewritten unless all four scaled values are zero.
        if ((l == 0 && b == 0 && r == 0 && t == 0) == false) {
            v.setPadding(l, t, r, b);
        }

        LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            return;
        }

        //重点在于这里，2.遍历后根据是否有纯宽高属性对设备大小进行校正
        if (lp.width > 0) {
            // Only positive fixed sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and zero are
            // kept as they are.
            lp.width = px2dp2pxWidth(lp.width);
        }
        if (lp.height > 0) {
            lp.height = px2dp2pxHeight(lp.height);
        }

        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).leftMargin = px2dp2pxWidth(((MarginLayoutParams) lp).leftMargin);
            ((MarginLayoutParams) lp).rightMargin = px2dp2pxWidth(((MarginLayoutParams) lp).rightMargin);
            ((MarginLayoutParams) lp).topMargin = px2dp2pxHeight(((MarginLayoutParams) lp).topMargin);
            ((MarginLayoutParams) lp).bottomMargin = px2dp2pxHeight(((MarginLayoutParams) lp).bottomMargin);

        }
        // Logs the same fixed message for every view processed.
        PkLog.d(TAG, DEFAULTSCALE + "--->" + 1);
        v.setLayoutParams(lp);
    }
}
