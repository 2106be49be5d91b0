/*
 * A FrameLayout that scrolls bullet views right to left along horizontal lines. The adapter passes
 * each view to addBulletView. It measures the view, derives line height and count if unset, and
 * picks a line round-robin. It then offsets the view behind that line's last bullet and starts a
 * ValueAnimator. LayoutUpdateListener moves the view each frame, while BulletAnimatorListener
 * maintains bulletsByLine and cacheViews. removeAll sets cleared, which stops running animations;
 * the next addBulletView calls reset.
 */
package cn.belrafen.cinema.view.bulletscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ResolutionUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 弹幕布局。
 */
public class BulletScreenLayout extends FrameLayout {

    /* 弹幕动画的基础时长（毫秒） */
    private static final int BASE_DURATION_MS = 8000;
    /* view宽高 */
    private int viewWidth, viewHeight;
    /* 弹幕数 */
    private int bulletCounter = 0;
    /* 使用的空间 */
    private float lineScale = 1.f;
    /* 行数，小于等于0时根据行高计算。 */
    private int lineCount;
    /* 两行弹幕之间的距离。 */
    int lineSpacing;
    /* 弹幕最大高度，即每一行的高度。 */
    int maxLineHeight;
    /* 弹幕内容左边距 */
    int leftMargin;
    /* 弹幕的adapter */
    private BaseBulletScreenAdapter adapter;
    /* 缓存池。 */
    Deque<View> cacheViews = new ArrayDeque<>(100);
    /* 按照弹幕行存储弹幕 */
    Map<Integer, List<BulletItem>> bulletsByLine = new HashMap<>();
    /* 弹幕重置 */
    boolean cleared;

    public BulletScreenLayout(@NonNull Context context) {
        this(context, null);
    }

    public BulletScreenLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletScreenLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BulletScreenLayout);
        // Indices are positions in the BulletScreenLayout styleable. A line count of 0 and a
        // height of -1 mean they are computed from the first bullet.
        lineCount = typedArray.getInt(0, 0);
        maxLineHeight = typedArray.getInt(2, -1);
        lineSpacing = (int) typedArray.getDimension(1, 0);
        typedArray.recycle();
        leftMargin = ResolutionUtil.dp2px(getContext(), 6);
    }

    /**
     * 计算当前弹幕的位置。
     */
    private int getBulletViewBaseLine() {
        if (lineCount <= 0) return 0;
        int baseLine = bulletCounter % lineCount;
        return baseLine;
    }

    /**
     * itemView添加一层view。
     *
     * @param view itemview。
     */
    protected void addBulletView(View view) {
        // 1.防止一次正在执行数据加载，用户却快速地退出了。
        if (cleared) reset();
        // 2.将弹幕View添加到布局中，先测量，再算位置。
        removeView(view);
        // Measured unbounded in both directions so the bullet keeps its natural size, however long
        // its content.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemWidth = view.getMeasuredWidth();
        int itemHeight = view.getMeasuredHeight();
        // 未设置行高时使用弹幕自身的高度
        if (maxLineHeight < 0) maxLineHeight = itemHeight;
        // Fixed from the first bullet unless set by attribute or setMaxLineHeight. With viewHeight
        // 600, line height 50 and spacing 10, this gives floor(600 / 60) = 10 lines.
        if (lineCount <= 0) lineCount = computeLineCount(maxLineHeight);
        // 3.计算这个item在哪一行展示。
        int line = getBulletViewBaseLine();
        // 4.计算当前行最后一个弹幕的所在位置，用于防止弹幕重叠。
        List<BulletItem> items = bulletsByLine.get(line);
        int startX = 0;
        int delayTime = 0;
        // The speed is the last item's x over its duration, in px per ms, and the delay is startX
        // divided by that speed. An x of 1400 over 8000 ms gives 0.175, so startX 100 adds 571 ms.
        if (items != null && items.size() > 0) {
            BulletItem lastItem = items.get(items.size() - 1);
            // 近期速度
            float speed = (lastItem.x * 1.f / lastItem.duration);
            float delta = lastItem.view.getX() - viewWidth;
            // delta is how far the last bullet's left edge lies from the right edge. If the last
            // bullet still overlaps the edge by less than its width, the new one starts at the
            // remaining overlap. If it has not entered yet, the new one starts behind it. With
            // width 200, x 900 and viewWidth 1000: delta -100, startX 100.
            if (delta < 0 && Math.abs(delta) < lastItem.width) {
                startX = (int) (lastItem.width - Math.abs(delta));
            } else if (delta > 0) {
                startX = (int) (delta + lastItem.width);
            }
            // 需要延迟的时间
            delayTime = (int) (startX / speed);
        }
        // 5.弹幕计数加一。
        bulletCounter++;
        // 6.先把View添加到布局中。
        addView(view);
        // 7.将itemView设置到指定layout。
        animateBullet(view, itemWidth, itemHeight, line, startX, delayTime);
    }

    /**
     * 从缓存池中获取一个View。
     */
    public View getCacheView() {
        // Returns null when the pool is empty.
        return cacheViews.pollFirst();
    }

    /**
     * 是否有缓存的view。
     */
    public boolean hasCacheView() {
        return cacheViews != null && cacheViews.size() > 0;
    }

    /**
     * Children are positioned only through view.layout in animateBullet and LayoutUpdateListener,
     * so the FrameLayout pass is skipped to keep it from moving them.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 不做任何事情
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // animateBullet starts bullets at viewWidth, and computeLineCount divides viewHeight, so
        // both read these values.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void removeAll() {
        // cleared is set first, so running animators cancel themselves on their next frame and
        // finished ones skip recycling.
        cleared = true;
        removeAllViews();
        cacheViews.clear();
        bulletsByLine.clear();
    }

    public void reset() {
        // lineCount is kept while line height is re-derived from the next bullet.
        cleared = false;
        maxLineHeight = -1;
        bulletCounter = 0;
    }

    protected void setAdapter(BaseBulletScreenAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置弹幕行高，越高行数越少，已经在显示的弹幕行高继续使用之前的。
     *
     * @param lineHeight px.
     * @param reset      是否需要重新计算行数。
     */
    public void setMaxLineHeight(int lineHeight, boolean reset) {
        // Without reset the line count stays. With reset it is recomputed in a task posted to the
        // view's queue, not immediately.
        this.maxLineHeight = lineHeight;
        // 更新行数
        if (reset) post(() -> lineCount = computeLineCount(maxLineHeight));
    }

    /**
     * 设置弹幕行高，越高行数越少，已经在显示的弹幕行高继续使用之前的。
     *
     * @param lineHeight px.
     */
    public void setMaxLineHeight(int lineHeight) {
        setMaxLineHeight(lineHeight, false);
    }

    /**
     * 播放动画。
     *
     * @param view       数据与视图的持有者。
     * @param itemWidth  弹幕宽度。
     * @param itemHeight 弹幕高度。
     * @param line       第几行。
     * @param startX     起始水平偏移，避免与该行上一条弹幕重叠。
     * @param showTime   额外增加的动画时长。
     */
    private void animateBullet(View view, int itemWidth, int itemHeight, int line, int startX, int showTime) {
        // 垂直居中
        int topPadding = maxLineHeight - itemHeight;
        // A shorter bullet is centred in its line by half the spare height; a taller one gets no
        // padding.
        topPadding = Math.max(topPadding, 0);
        int top = topPadding / 2;
        // 先把View放到指定位置。
        int left = viewWidth;
        // Starts just past the right edge, shifted by startX. The top of line n is n times the
        // line height plus n times the spacing.
        view.layout(left + startX,
                line * (maxLineHeight) + (line * lineSpacing) + top,
                left + startX + itemWidth,
                (line + 1) * (maxLineHeight) + (line * lineSpacing) - top);
        // 然后进行动画。
        int duration = BASE_DURATION_MS;
        // The animated value is the left edge, running linearly to -itemWidth, fully past the left
        // side.
        int startValue = viewWidth + itemWidth + startX;
        int endValue = -itemWidth;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // The delay lengthens the animation rather than delaying its start, so a bullet starting
        // further right covers more distance in more time. For example, 8000 + 571 = 8571 ms.
        duration += showTime;
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new LayoutUpdateListener(this, view, line, top, itemWidth));
        // startTime is stamped later by BulletAnimatorListener. x is what addBulletView divides by
        // duration to estimate speed.
        BulletItem item = new BulletItem(view, itemWidth, itemHeight, 0,
                line, left + itemWidth * 2 + startX, duration);
        valueAnimator.addListener(new BulletAnimatorListener(this, line, item, view));
        valueAnimator.start();
    }

    /**
     * 计算行数。
     *
     * @param lineHeight 弹幕高度。
     */
    private int computeLineCount(int lineHeight) {
        return (int) Math.floor(viewHeight * lineScale * 1f / (lineHeight + lineSpacing));
    }

    /**
     * Record of one running bullet, read by addBulletView to space the next bullet on its line.
     */
    static class BulletItem {

        private int width, height;
        View view;
        int line, x;
        long startTime, duration;

        public BulletItem(View view, int itemWidth, int itemHeight, long startTime, int line, int x, long duration) {
            this.view = view;
            this.width = itemWidth;
            this.height = itemHeight;
            this.startTime = startTime;
            this.line = line;
            this.x = x;
            this.duration = duration;
        }

    }
}
