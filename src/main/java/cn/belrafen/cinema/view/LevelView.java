/*
 * Draws a level progress bar. Level count minus one segments sit along the bottom edge, a numeric
 * label marks each boundary, and an indicator bitmap marks the current position. setData fills the
 * count, the clamped zero-based current level and the labels, starts an animator and invalidates.
 * onDraw works out all geometry from the view size on each pass. currentLevel and partialFraction
 * are package-visible doubles, so a fractional level splits one segment into highlighted and gray
 * parts.
 */
package cn.belrafen.cinema.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.LevelViewEntity;
import cn.belrafen.cinema.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public class LevelView extends View {
    private static final String TAG = LevelView.class.getSimpleName();
    private String grayColor = "#3e3e3e";
    private String highlightColor = "#efc68e";
    private String backgroundColor = "#222222";
    private Paint grayPaint;
    private Paint highlightPaint;
    private int levelCount;             // 关卡号
    /**
     * Zero-based position: setData stores nowLevel minus 1, so level 1 puts the indicator on the
     * first label.
     */
    double currentLevel;                // 当前关卡
    private int width;                  // 控件宽度
    private int height;                 // 控件高度
    private int firstLabelWidth = 0;    // 第一个label宽度
    private int lastLabelWidth = 0;     // 最后一个label的宽度
    private int stepWidth;              // 矩形宽度
    private int gap;                    // 矩形之间的缝隙 每个矩形之间的间隙 也是要去减去的
    private int bottomMargin;           // 底部距离
    private Bitmap levelBitmap;         // 关卡标志图
    private PaintFlagsDrawFilter drawFilter;
    private int horizontalOffset;       // 横向偏移
    private int textOffset;             // 文字偏移
    private Rect fullRect = new Rect();
    private Rect levelRect = new Rect();
    /**
     * Recomputed in onDraw as currentLevel minus the index of the segment that contains it.
     */
    double partialFraction = 0.0;        // partial fraction
    private int indicatorSize = 0;      // 关卡标志图大小
    Rect segmentRect = new Rect();
    /**
     * Filled by setData with "1" up to the level count, one label per boundary.
     */
    List<String> labels = new ArrayList<>();

    public LevelView( Context context)
    {
        super(context);
        initPaints();
    }

    private void initPaints()
    {
        setBackgroundColor(Color.parseColor(backgroundColor));  // setting background color of the view

        levelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_choose_level_bg);
        // Sets the bitmap density to the screen density, so drawBitmap draws it at its raw pixel
        // size.
        levelBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);

        grayPaint = new Paint();
        grayPaint.setAntiAlias(false);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        grayPaint.setColor(Color.parseColor(grayColor));  //设置灰色画笔
        grayPaint.setTextSize(ResolutionUtil.sp2px(getContext(),14.0F));

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.parseColor(highlightColor));   //设置高亮画笔
        highlightPaint.setTextSize(ResolutionUtil.sp2px(getContext(),14.0F));

        // Converted once from dp to pixels; onDraw uses them as fixed offsets.
        indicatorSize = ResolutionUtil.dp2px(getContext(), 18.0F);
        horizontalOffset = ResolutionUtil.dp2px(getContext(), 1.0F);
        textOffset = ResolutionUtil.dp2px(getContext(), 2.0F);
        gap = ResolutionUtil.dp2px(getContext(), 1.0F);
        bottomMargin = ResolutionUtil.dp2px(getContext(), 3.0F);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    @Override
    protected void onDraw( Canvas canvas)
    {
        super.onDraw(canvas);
        // Needs at least two levels, so the divisor levelCount minus 1 below is never zero.
        if (labels.size() == 0 || levelCount < 2) {return;}

        width = getWidth();
        height = getHeight();
        // 首先要读出第一个label的宽度和最后 一个label的宽度
        firstLabelWidth = (int) grayPaint.measureText("1");
        lastLabelWidth = (int) grayPaint.measureText(labels.get(labels.size() - 1));

        // 可用宽度除以矩形个数，再减去缝隙得到矩形宽度
        stepWidth = (width - firstLabelWidth - lastLabelWidth)/ (levelCount - 1) - gap;

        fullRect.set(0, 0, width, height);   // rect covering the whole area
        // draw bottom lines first
        for (int i = 0; i < levelCount - 1; i++) {
            // rect for the lines
            segmentRect.set( gap + firstLabelWidth + (stepWidth + gap) * i, height - bottomMargin, gap + firstLabelWidth + (stepWidth + gap) * i + stepWidth, height);
            // At a whole-number currentLevel both neighbouring segments match; both branches
            // compute the same boundary x, so the bitmap lands on that label.
            if ((i + 1) >= currentLevel && currentLevel >= i){  // 当前关卡位于第i段内时绘制关卡标志图
                if ((i + 1) == currentLevel){
                    // Centres the indicator on the boundary at the segment end and rests its
                    // bottom on top of the bar.
                    levelRect.set(  firstLabelWidth + (stepWidth + gap) * (i + 1) - gap/2 - indicatorSize/2 + horizontalOffset,
                            height - bottomMargin - indicatorSize,
                            firstLabelWidth + (stepWidth + gap) * (i + 1) - gap/2 - indicatorSize/2 + indicatorSize + horizontalOffset,
                            height - bottomMargin);
                } else {
                    levelRect.set(  firstLabelWidth + (stepWidth + gap) * i - gap/2 - indicatorSize/2 + horizontalOffset,
                            height - bottomMargin - indicatorSize,
                            firstLabelWidth + (stepWidth + gap) * i - gap/2 - indicatorSize/2 + indicatorSize + horizontalOffset,
                            height - bottomMargin);
                }

                // Drawn before the bars of later segments, so those bars are painted over it.
                canvas.drawBitmap(this.levelBitmap, levelRect.left, levelRect.top, this.grayPaint);
            }
            // 当前关卡之前的线段全部高亮
            if (i  < (currentLevel - 1)){
                canvas.drawRect(segmentRect,highlightPaint);
                // Centres label i on the boundary at the start of the segment, with its baseline
                // above the bar by twice bottomMargin plus textOffset.
                canvas.drawText(labels.get(i),(firstLabelWidth + (stepWidth + gap) * i - grayPaint.measureText(labels.get(i))/2 + (gap/2)),  height - bottomMargin * 2 - textOffset, highlightPaint);
            } else if (i < currentLevel && (i + 1) >= currentLevel) {  // 部分高亮线
                // Example: currentLevel 2.5 at i = 2 gives 0.5, so the left half of the 94 px
                // segment (47 px) is highlighted and the rest is gray.
                partialFraction = currentLevel - i;
                // The split point is cast to int, so a fractional pixel is cut off.
                segmentRect.set(gap + firstLabelWidth + (stepWidth + gap) * i, height - bottomMargin, (int)(gap + firstLabelWidth + (stepWidth + gap) * i + stepWidth * partialFraction), height );
                canvas.drawRect(segmentRect, highlightPaint);
                segmentRect.set((int)(gap + firstLabelWidth + (stepWidth + gap) * i + stepWidth * partialFraction), height - bottomMargin, (gap + firstLabelWidth + (stepWidth + gap) * i + stepWidth), height);
                canvas.drawRect(segmentRect, grayPaint);
                // Only true when the segment ends exactly at currentLevel, so the segment is fully
                // highlighted and its start label is too.
                if ((i + 1) == currentLevel){
                    canvas.drawText(labels.get(i),(firstLabelWidth + (stepWidth + gap) * i - grayPaint.measureText(labels.get(i))/2 + (gap/2)),  height - bottomMargin * 2 - textOffset, highlightPaint);   // 文字高亮
                } else {
                    canvas.drawText(labels.get(i),(firstLabelWidth + (stepWidth + gap) * i - grayPaint.measureText(labels.get(i))/2 + (gap/2)),  height - bottomMargin * 2 - textOffset, grayPaint);           // 文字灰色
                }
            } else {   // 灰色线
                // Segments beyond the current level are gray, and so are their start labels.
                canvas.drawRect(segmentRect,grayPaint);   // 灰色线条
                canvas.drawText(labels.get(i),(firstLabelWidth + (stepWidth + gap) * i - grayPaint.measureText(labels.get(i))/2 + (gap/2)),  height - bottomMargin * 2 - textOffset, grayPaint);  // 灰色字体
            }

            // The loop runs over segments, so the final label after the last segment is drawn
            // here, always in gray.
            if (i == (levelCount - 2)){
                canvas.drawText(labels.get(i + 1),(firstLabelWidth + (stepWidth + gap) * (i + 1) - grayPaint.measureText(labels.get(i + 1))/2 + (gap/2)),  height - bottomMargin * 2 - textOffset, grayPaint);           // 文字灰色
            }
        }
    }

    /**
     * Ignores null or negative input. A nowLevel past the end is clamped, for example 5 levels
     * with nowLevel 9 gives 8, which is then clamped to 4.
     */
    public void setData(LevelViewEntity entity){
        if (entity == null || entity.getNowLevel() < 0 || entity.getLevelNumber() < 0){
            return;
        }
        levelCount = entity.getLevelNumber();
        currentLevel = entity.getNowLevel() - 1;
        if (currentLevel > levelCount -1 ){
            currentLevel = levelCount - 1;
        }
        for (int i = 0; i < levelCount; i++) {
            labels.add(i + 1 + "");
        }

        // 启动关卡进度动画
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) (currentLevel * 100));
        // Animates an int from 0 to currentLevel times 100 over 2000 ms; the listener gets a
        // reference to this view.
        animator.setDuration(2000);
        animator.addUpdateListener(new LevelAnimatorUpdateListener(this));
        animator.start();

        // Schedules onDraw with the new count, level and labels.
        invalidate();
    }
}
