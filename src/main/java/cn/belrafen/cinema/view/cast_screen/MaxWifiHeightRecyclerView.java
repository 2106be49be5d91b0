/*
 * Subclass of RecyclerView that can cap its own height: once a positive maximum in pixels is set,
 * every measure pass limits the height to that value, so the list wraps its content up to the cap
 * and no further. The dpToPx helper converts density-independent values into the pixels that
 * setMaxHeight expects.
 */
package cn.belrafen.cinema.view.cast_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 可设置最大高度的RecyclerView
 */
public class MaxWifiHeightRecyclerView  extends RecyclerView {
    private Context context;
    private int maxHeight;


    public MaxWifiHeightRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public MaxWifiHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MaxWifiHeightRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * @param context 上下文对象
     * @param dip 需要转换的值
     */
    public int dpToPx(Context context, int dip){
        // Scales by the logical density dpi over the 160 baseline, then rounds; e.g. densityDpi 320 and 10
        // dip give 20 px.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float px= density/DisplayMetrics.DENSITY_DEFAULT * dip;
        return Math.round(px);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a positive maxHeight, the parent's height spec is replaced by AT_MOST maxHeight, so
        // content needing 800 px under a cap of 500 px measures at 500 px. A zero or negative
        // value, the default, keeps the parent's spec unchanged.
        int h = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, h);
    }


    /**
     * 设置最大高度
     *
     * @param maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        // The value is in pixels and is read on the next measure pass; zero or a negative value
        // removes the cap.
        this.maxHeight = maxHeight;
    }
}
