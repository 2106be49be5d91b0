/*
 * Draws a dashed six-row grid and one bar per entry of a BarGraphEntity, with each bar sized by
 * the entry's seetime. The entry's date goes under its bar and a "+value籽" label above it. setData
 * stores the entity, sets the bar count and precomputes normalized values, then invalidates.
 * onDraw turns those values into pixel bar tops for the current size each time it runs. Until
 * setData succeeds, only the grid is drawn.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.entity.BarGraphEntity;
import cn.belrafen.cinema.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * explain：柱状图控件
 */
public class BarGraphView extends View {
    private Paint barPaint;
    private Paint textPaint;
    private Paint gridPaint;
    private int rowHeight, barSpacing;
    /**
     * The default of 7 only sets bar width before data arrives; setData replaces it with the entry
     * count.
     */
    private int barCount = 7;//柱子个数
    private int maxIndex = 0;
    private String gridColor = "#2a2a2a";
    private String backgroundColor = "#222222";
    private String highlightTextColor = "#efefef";//高亮柱子字体颜色
    private String highlightBarColor = "#f42c2c";//高亮bar颜色
    private String textColor = "#aaaaaa";//字体颜色
    private String barColor = "#512929";//bar颜色
    private BarGraphEntity graphData;
    private List<Integer> barTops = new ArrayList<>();
    private RectF barRect = new RectF(0, 0, 0, 0);
    private float valueRange, maxValue, minValue;
    private List<Double> normalizedValues = new ArrayList<>();//归一化的值
    private int viewWidth, viewHeight;

    public BarGraphView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * 筛选数据中最大值（高值）,最小值（低值）
     * @param graphData
     * @return 最大值所在的下标
     */
    private int computeRange(BarGraphEntity graphData) {
        // Both bounds start at 0, so minValue never rises above 0 and maxValue never falls below
        // it. For values 2, 5, 3 the range is 0..5 and index 1 is returned. Ties keep the first
        // maximum, because the test is strictly greater.
        float maxValue = 0;
        float minValue = 0;
        int maxIndex = 0;
        for (int i = 0; i < graphData.getData().size(); i++) {
            if (graphData.getData().get(i).getSeetime() > maxValue) {
                maxValue = graphData.getData().get(i).getSeetime();
                maxIndex = i;
            }
            if (graphData.getData().get(i).getSeetime() < minValue) {
                minValue = graphData.getData().get(i).getSeetime();
            }
        }
        this.maxValue = maxValue;
        this.minValue = minValue;
        valueRange = maxValue - minValue;
        return maxIndex;
    }

    private void initPaints() {
        setBackgroundColor(Color.parseColor(backgroundColor));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ResolutionUtil.sp2px(getContext(), 11));
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor(gridColor));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(3);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();//控件宽度
        viewHeight = getHeight();//控件高度
        // Integer division: a 700 px wide view with 7 bars gives 100 px per slot, and a 600 px
        // height gives 100 px rows.
        barSpacing = viewWidth / barCount;//每个bar占用的宽度
        rowHeight = viewHeight / 6;//每行的高度
        //竖直方向平分为6份,画5条分割线
        for (int i = 1; i < 6; i++) {
            canvas.drawLine(0, rowHeight * i, getWidth(), rowHeight * i, gridPaint);
        }
        //根据归一化后的值计算每个bar的顶部坐标
        if (normalizedValues.size() > 0) {
            barTops.clear();
            for (int i = 0; i < normalizedValues.size(); i++) {
                // A value of 1 reaches y = rowHeight, and a value of 0 sits at y = 5 * rowHeight.
                // With rowHeight 100, a value of 0.5 gives 500 - 200 = 300.
                barTops.add(rowHeight * 5 - (int) ((rowHeight * 4) * (normalizedValues.get(i))));
            }
        }
        int left, right, top, bottom;//画出图表实体

        for (int i = 0; i < barCount; i++) {
            if (barTops.size() == 0 || barTops.size() <= i) {//如果没有barTops，就不进行绘制（前面没有先设置数值）
                break;
            }
            // Each bar fills the middle half of its slot: with a 100 px slot, bar 0 spans 25 to 75
            // and bar 1 spans 125 to 175.
            left = i * barSpacing + barSpacing / 2 - barSpacing / 4;//上下左右坐标值
            top = barTops.get(i);
            right = i * barSpacing + barSpacing / 2 + barSpacing / 4;
            // viewHeight - rowHeight equals 5 * rowHeight only when the height divides by 6. For
            // 605 px, the bottom is 505 while a zero value's top is 500.
            bottom = viewHeight - rowHeight;
            barRect.set(left, top, right, bottom);

            // Both colors are set again for every bar because the two paints are shared across all
            // bars.
            if (i == 6) {//第7根柱子高亮显示
                textPaint.setColor(Color.parseColor(highlightTextColor));
                barPaint.setColor(Color.parseColor(highlightBarColor));
            } else {
                textPaint.setColor(Color.parseColor(textColor));
                barPaint.setColor(Color.parseColor(barColor));
            }
            canvas.drawRect(barRect, barPaint);
            //-------------------------画文字---------------------------------------------------
            if (graphData != null && graphData.getData().size() > i) {
                // The date baseline sits 5/8 of a row above the bottom, in integer steps:
                // rowHeight 100 gives 100/8*5 = 60, so y = 540 in a 600 px view. The date is
                // centered in its slot by its measured width, and the value label reuses that x, 6
                // dp above the bar top.
                canvas.drawText(graphData.getData().get(i).getDate(), i * barSpacing + barSpacing / 2 - textPaint.measureText(graphData.getData().get(i).getDate()) / 2,
                        viewHeight - rowHeight / 8 * 5, textPaint);
                canvas.drawText("+"+graphData.getData().get(i).getSeetime()+"籽", i * barSpacing + barSpacing / 2 - textPaint.measureText(graphData.getData().get(i).getDate()) / 2, barTops.get(i)-ResolutionUtil.dp2px(getContext(), 6), textPaint);
            }
        }
    }

    public void setData(BarGraphEntity graphData) {
        // A null or empty entity is ignored, leaving the earlier data and drawing in place.
        if (graphData == null || graphData.getData().size() == 0) {
            return;
        }
        this.graphData = graphData;
        barCount = graphData.getData().size();
        maxIndex = computeRange(graphData);//筛选最大值（高值）
        normalizedValues.clear();
        for (int i = 0; i < graphData.getData().size(); i++) {
            //用最小值和取值范围将数值归一化
            double normalizedValue = (graphData.getData().get(i).getSeetime() - minValue) / valueRange;
            normalizedValues.add(normalizedValue);
        }
        invalidate();
    }
    public BarGraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BarGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
}
