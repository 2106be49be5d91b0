/*
 * Draws a line chart of viewing durations, one column per entry, with dashed grid lines, a red
 * smoothed curve, white point markers, a value label above each point and a date label under each
 * column. setData stores the entity, scales every duration against the largest one to a 0..1
 * fraction and requests a redraw. onDraw turns those fractions into y positions for the current
 * view size, then draws the grid, the curve, the markers and the labels. Nothing is drawn until
 * setData has accepted a non-empty entity.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.SeeTimeEntity;
import cn.belrafen.cinema.utils.ResolutionUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class SeeTimeView extends View {
    /**
     * Pixel y of each point, rebuilt from normalizedValues on every draw so the chart follows the
     * current height.
     */
    private List<Float> pointYs = new ArrayList<>();
    private Paint curvePaint, textPaint, gridPaint;
    private Path curvePath = new Path();
    private float rowHeight;
    /**
     * columnCount starts at 6 and is replaced by the entry count in setData; each entry gets one
     * column of equal width.
     */
    private int columnCount = 6, viewWidth, viewHeight, columnWidth;
    public static final String TAG = "SeeTimeView";
    /**
     * One fraction per entry, in the same order as the entity's list: 0 maps to the fifth grid
     * line and 1 to the first.
     */
    private List<Double> normalizedValues = new ArrayList<>();
    private float maxSeeTime, minSeeTime, seeTimeRange;
    private SeeTimeEntity data;
    private float baseStrokeWidth;
    private ResolutionUtil resolutionUtil;

    public SeeTimeView(Context context) {
        super(context);
        initPaints();
    }

    public SeeTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SeeTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化用于绘制图表的画笔
     */
    private void initPaints() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        resolutionUtil = ResolutionUtil.getInstance(getContext());
        textPaint = new Paint();
        curvePaint = new Paint();
        // Scaled base width; the scaled sizes used in onDraw (stroke, radius, label gap) come from
        // the same helper.
        baseStrokeWidth = resolutionUtil.px2dp2pxWidth(6f);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ResolutionUtil.sp2px(getContext(), 10));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));

        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor("#2a2a2a")); // 网格线颜色为深灰色
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(3);
        // Dashes and gaps of 5 px each, starting at phase 0.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0)); // 设置虚线效果
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 根据传入的数据绘制图表
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Integer division: a 600 px wide view with 6 entries gives 100 px columns, with point
        // centres at 50, 150, … 550.
        columnWidth = viewWidth / columnCount;
        // The height is split into six rows: rows one to five hold the plot and the sixth holds
        // the date labels.
        rowHeight = viewHeight / 6;
        // 计算各点的纵坐标
        int normalizedValuesSize = normalizedValues.size();
        if (normalizedValuesSize > 0) {
            pointYs.clear();
            for (int i = 0; i < normalizedValues.size(); i++) {
                // With rowHeight 100, a fraction of 0.5 gives 500 - 200 = 300, halfway between the
                // first and fifth grid lines.
                pointYs.add(5 * rowHeight - (float) (4 * rowHeight * normalizedValues.get(i)));
            }
        }
        // Before any accepted setData the list is empty and nothing is drawn, not even the grid.
        if (pointYs.size() == 0) {
            return;
        }
        for (int i = 1; i < 6; i++) {
            float y = i * rowHeight;
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        // 绘制曲线
        curvePaint.setColor(Color.RED);
        curvePaint.setStrokeWidth(resolutionUtil.px2dp2pxWidth(2f));
        curvePath.reset();
        // The i == 0 branch is tested first, so the cubic branch starts at i = 1; the last index
        // only draws its label.
        for (int i = 0; i < columnCount; i++) {
            float x = (float) (viewWidth / columnCount * (i + 0.5));
            float bx = (float) (viewWidth / columnCount * (i + 1.5));
            // The date is centred on the column and drawn half a row above the bottom edge.
            canvas.drawText(data.getData().get(i).getDate(), x - textPaint.measureText(data.getData().get(i).getDate()) / 2, viewHeight - rowHeight / 2, textPaint);
            if (i == 0 && columnCount > 1) {
                curvePath.moveTo(x, pointYs.get(i));
                // First segment: a quadratic from point 0 to point 1, its control point half a
                // column right at point 1's height.
                curvePath.quadTo(x + viewWidth / columnCount / 2, pointYs.get(i + 1), bx, pointYs.get(i + 1));
            } else if (i < columnCount - 2) {
                // Both control points sit half a column right of x, at the current and the next
                // height, so the curve leaves and reaches each point level.
                curvePath.cubicTo(x + viewWidth / columnCount / 2, pointYs.get(i), x + viewWidth / columnCount / 2, pointYs.get(i + 1), bx, pointYs.get(i + 1));
            } else if (i == columnCount - 2) {
                // The second-to-last index starts a new subpath at its own point and ends at the
                // last point.
                curvePath.moveTo(x, pointYs.get(i));
                curvePath.quadTo(x + viewWidth / columnCount / 2, pointYs.get(i), bx, pointYs.get(i + 1));
            }
        }
        canvas.drawPath(curvePath, curvePaint);

        curvePaint.setColor(Color.WHITE);
        curvePaint.setStrokeWidth(resolutionUtil.px2dp2pxWidth(8f));
        // The paint is still STROKE style, so each marker is an 8-unit-wide white ring of radius
        // 4, scaled.
        for (int i = 0; i < columnCount; i++) {
            float x = (float) (viewWidth / columnCount * (i+0.5));
            canvas.drawCircle(x, pointYs.get(i), resolutionUtil.px2dp2pxWidth(4f), curvePaint);
            // The duration is rounded to a whole number, given the 分 suffix and drawn 20 scaled
            // units above its point.
            String seeTimeString = String.valueOf(Math.round(data.getData().get(i).getSeetime()));
            PkLog.d(TAG, "time "+seeTimeString);
            seeTimeString+="分";
            canvas.drawText(seeTimeString, x - textPaint.measureText(seeTimeString) / 2, pointYs.get(i) - resolutionUtil.px2dp2pxWidth(20f), textPaint);
        }
    }

    /**
     * 将传入的观影时长转成所占的百分比
     * @param data 观影时长
     */
    public void setData(SeeTimeEntity data) {
        // Null or empty input is ignored and the previous chart stays in place.
        if (data==null||data.getData().size()==0){
            return;
        }
        this.data = data;
        columnCount = data.getData().size();
        computeRange(data);
        normalizedValues.clear();
        for (int i = 0; i < data.getData().size(); i++) {
            // minSeeTime is 0, so this is seetime / max: durations 30 and 60 give 0.5 and 1.0.
            double normalizedValue = ((data.getData().get(i).getSeetime() - minSeeTime) / seeTimeRange);
            normalizedValues.add(normalizedValue);
        }
        invalidate();
    }

    /**
     * 找到最小值和最大值，对于一维数组，数组的第一个值同时是最大值和最小值
     * @param entity entity
     */
    private void computeRange(SeeTimeEntity entity) {
        // max starts at 0, so when every duration is 0 or less the range below stays 0 and is
        // replaced by 1.
        float max = 0f;
        float min = 1000000;
        for (int i = 0; i < entity.getData().size(); i++) {
            if (entity.getData().get(i).getSeetime() > max) {
                max = entity.getData().get(i).getSeetime();
            }
            if (entity.getData().get(i).getSeetime() < min) {
                min = entity.getData().get(i).getSeetime();
            }
        }
        maxSeeTime = max;
        // 设置最小观影时长为0
        minSeeTime = 0;
        seeTimeRange = maxSeeTime - minSeeTime;
        if (seeTimeRange == 0) {
            // A range of 1 avoids dividing by zero; with all-zero durations every fraction is 0
            // and all points sit on the fifth grid line.
            seeTimeRange = 1f;
        }
    }
}
