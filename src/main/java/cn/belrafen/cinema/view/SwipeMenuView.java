/*
 * A horizontal row whose first visible child is the content and whose other children form a menu
 * laid out past one edge, revealed by scrolling the whole group sideways. dispatchTouchEvent makes
 * the row follow the finger, clamping scrollX to [0, menuWidth] or [-menuWidth, 0]. On release it
 * calls smoothExpand or smoothClose, chosen from the fling velocity or, for slow releases, from a
 * 40% distance threshold. The static expandedMenu and touchLocked are shared by every instance: a
 * new touch on another row closes the recorded open row, and only one gesture is tracked at a
 * time. onMeasure must run before swiping, since it sets menuWidth, expandThreshold and
 * contentView.
 */
package cn.belrafen.cinema.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Support scroll and expand/collapse option menu.
 */
public class SwipeMenuView extends ViewGroup {
    private static final String TAG = "zxt";

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromContext(context);
    }

    /**
     * The row recorded as open, shared by all instances. smoothExpand and the release branches set
     * it; smoothClose, quickClose, detaching and another row's ACTION_DOWN clear it.
     */
    private static SwipeMenuView expandedMenu;

    /**
     * Id of the first pointer at ACTION_DOWN, used to read the horizontal velocity on release.
     */
    private int activePointerId;
    private int maxFlingVelocity;
    /**
     * Tallest non-GONE child, which becomes this view's height before padding.
     */
    private int maxChildHeight;
    /**
     * Scroll distance beyond which a long press is refused and a release over the content is
     * intercepted.
     */
    private int touchSlop;
    private int screenWidth;

    /**
     * Shared across instances: set on ACTION_DOWN and cleared on UP or CANCEL, so while one row is
     * being touched another row's ACTION_DOWN is refused.
     */
    private static boolean touchLocked;

    /**
     * Must be set by an ACTION_DOWN in onInterceptTouchEvent before any ACTION_MOVE reaches that
     * method, because the move subtracts from it.
     */
    private Float interceptDownX;

    private boolean swipeEnable = true;
    /**
     * Becomes true only when the expand animation ends and false when the close animation ends or
     * quickClose runs; dragging alone never changes it.
     */
    boolean expanded;

    private View contentView;

    /**
     * Raw screen position of the previous event, so each move scrolls by the step since the last
     * event rather than since the down.
     */
    private PointF lastTouchPoint = new PointF();

    /**
     * When true, a gesture that begins while another row is open only closes that row and is
     * swallowed.
     */
    private boolean ios = true;
    private boolean blocked = false;
    /**
     * True puts the menu right of the content and opens it at positive scrollX; false puts it on
     * the left and opens it at negative scrollX.
     */
    private boolean leftSwipe = false;

    /**
     * 扩展菜单总宽度
     */
    private int menuWidth;

    /**
     * 扩展菜单的开关阈值，手指拖动大于菜单宽度的 40% 认为是展开意图，否则为折叠意图
     */
    private int expandThreshold;

    private Log log;

    /**
     * Both animators are kept so that starting one direction can cancel the other.
     */
    private ValueAnimator expandAnimator;
    private ValueAnimator closeAnimator;

    /**
     * Obtained lazily by trackVelocity and recycled on every release or cancel.
     */
    private VelocityTracker velocityTracker;

    /**
     * Reports the state reached by the last finished animation, not the current drag position.
     */
    public boolean getIsExpand() {
        if (expanded) {
            PkLog.d("--------------------------","打开了");
        } else if (!expanded) {
            PkLog.d("--------------------------","关闭了");
        }
        return expanded;
    }


    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    /**
     * Runs once this view's height is known, re-measuring MATCH_PARENT-height children at exactly
     * that height. Each child's width is pinned to its current measured width, so only the height
     * changes, and is restored afterwards. For example, a MATCH_PARENT menu button in a row
     * measured 120px tall is re-measured to exactly 120px.
     */
    private void remeasureMatchParentChildren(int count, int parentWidthMeasureSpec) {
        final int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
                if (p.height == LayoutParams.MATCH_PARENT) {
                    int oldWidth = p.width;
                    p.width = child.getMeasuredWidth();
                    measureChildWithMargins(child, parentWidthMeasureSpec,
                            0, heightSpec, 0);
                    p.width = oldWidth;
                }
            }
        }
    }

    private void initFromContext(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    private void releaseVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Tracks the swipe before children see the event, then always passes it on, except for a
     * refused ACTION_DOWN.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With swiping off, nothing is tracked and touchLocked is never touched.
        if (!swipeEnable) {
            return super.dispatchTouchEvent(event);
        }
        trackVelocity(event);
        VelocityTracker velocityTracker = this.velocityTracker;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // blocked lasts one gesture, so it is reset on every down.
                blocked = false;
                // Returning false refuses the down, so the rest of this gesture is not delivered
                // to this row.
                if (touchLocked) {
                    return false;
                }
                touchLocked = true;
                lastTouchPoint.set(event.getRawX(), event.getRawY());
                if (expandedMenu != null) {
                    if (expandedMenu != this) {
                        // 已经展开了一个其它的item，我们需要自己消费掉当前的事件
                        expandedMenu.smoothClose();
                        expandedMenu = null;
                        // When blocked, later moves do not scroll and the release skips the snap
                        // logic.
                        blocked = ios;
                    }
                    // 禁止父布局拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // A blocked gesture never scrolls this row.
                if (blocked) {
                    break;
                }
                PkLog.i("JJJJ","laile1");
                // dx is positive when the finger moves left; scrollBy(dx) then shifts the content
                // left. For example, a move from raw x 300 to 280 gives dx 20 and raises scrollX
                // by 20.
                final float dx = lastTouchPoint.x - event.getRawX();
                //移动超过10或已滑开时，阻止父布局的移动
                if (Math.abs(dx) > 10 || Math.abs(getScrollX()) > 10) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                int scrollX = (int) dx;
                scrollBy(scrollX, 0);
                // The clamp keeps the drag within the menu. With leftSwipe and menuWidth 200,
                // scrollX 190 plus a 30px drag gives 220, which is reset to 200.
                if (leftSwipe) {
                    if (getScrollX() < 0) {
                        scrollTo(0, 0);
                    }
                    if (getScrollX() > menuWidth) {
                        scrollTo(menuWidth, 0);
                    }
                } else {
                    if (getScrollX() < -menuWidth) {
                        scrollTo(-menuWidth, 0);
                    }
                    if (getScrollX() > 0) {
                        scrollTo(0, 0);
                    }
                }
                lastTouchPoint.set(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                PkLog.i("JJJJ","laile2");
                if (!blocked) {
                    PkLog.i("JJJJ","laile3");
                    // Velocity in pixels per second, capped at the system maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float vX = velocityTracker.getXVelocity(activePointerId);
                    // A fling beyond 1000 px/s decides by direction alone; negative vX means a
                    // leftward fling, which opens a leftSwipe row and closes the other kind.
                    if (Math.abs(vX) > 1000) {
                        if (vX < -1000) {
                            if (leftSwipe) {
                                smoothExpand();
                                expandedMenu = this;
                            } else {
                                smoothClose();
                            }
                        } else {
                            if (leftSwipe) {
                                smoothClose();
                            } else {
                                smoothExpand();
                                expandedMenu = this;
                            }
                        }
                    } else {
                        PkLog.i("JJJJ","laile4");
                        //如果拖动距离小于预设界限则自动关闭
                        if (Math.abs(getScrollX()) > expandThreshold) {

                            // Slow release: opens when the drag passes expandThreshold. With
                            // menuWidth 200 the threshold is 80, so scrollX 90 opens and 80
                            // closes.
                            smoothExpand();
                            expandedMenu = this;
                        } else {
                            smoothClose();
                        }
                    }
                }
                // Runs for blocked gestures too, so the tracker is freed and the shared lock
                // released after every gesture.
                releaseVelocityTracker();
                touchLocked = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Children get MarginLayoutParams so the casts in onMeasure and remeasureMatchParentChildren
     * succeed for children inflated from XML.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public boolean isIos() {
        return ios;
    }

    /**
     * If <code>true</code>, the current touch is blocked while another
     * expanded swipe layout is being closed.
     */
    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public boolean isLeftSwipe() {
        return leftSwipe;
    }

    /**
     * Set if swipe left or right to expand menu
     */
    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        // Menu placement is read in onLayout, so a change shows on the next layout pass.
        this.leftSwipe = leftSwipe;
        return this;
    }

    /**
     * 从窗口分离时关闭已展开的item
     */
    @Override
    protected void onDetachedFromWindow() {
        // quickClose resets the scroll without animating, so a detached row is not left recorded
        // as the open one.
        if (this == expandedMenu) {
            expandedMenu.quickClose();
            expandedMenu = null;
        }
        super.onDetachedFromWindow();
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /**
     * 设置是否允许滑动
     */
    public void setSwipeEnable(boolean swipeEnable) {
        // When false, dispatchTouchEvent skips all swipe handling, but onInterceptTouchEvent still
        // runs.
        this.swipeEnable = swipeEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The return value is ignored here; the method is called again at the end for the default
        // result.
        super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录ACTION_DOWN时的横坐标
                interceptDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //当前点坐标 - 第一次点中时坐标 = 横向偏移量(有正负之分)
                float offsetX = ev.getX() - interceptDownX;
                // offsetX is positive when the finger has moved right since the down. With
                // leftSwipe, more than 5px rightward takes the gesture from the children.
                if (leftSwipe && offsetX > 5) {
                    return true;
                }
                break;


            case MotionEvent.ACTION_UP:
                if (leftSwipe) {
                    //如果常态距离右边距离小于常态隐藏菜单距离
                    if (ev.getX() < getChildAt(0).getRight() - getScrollX() && expanded) {
                        // getChildAt(0).getRight() - getScrollX() is the on-screen right edge of
                        // the content. A release left of it while open is intercepted, so the
                        // child gets a cancel instead of a click.
                        return true;
                    }
                    PkLog.i("JJJJ","laile5");
                    //如果横向偏移量大于触摸阈值
                    if (getScrollX() > touchSlop) {
                        // getWidth() - getScrollX() is where the content ends on screen. With
                        // width 1080 and scrollX 200, a release at x below 880 is intercepted,
                        // while one over the menu reaches the menu buttons.
                        if (ev.getX() < getWidth() - getScrollX()) {
                            return true;
                        }
                    } else {
                        PkLog.i("JJJJ","laile6");
                        // When the finger ended right of the last recorded point and the view is
                        // unscaled, this returns false at once, skipping the blocked check.
                        if (lastTouchPoint.x - ev.getRawX() <0 && getScaleX() == 1.0) {
                            PkLog.i("JJJJ","执行了拦截");
                            return false;
                        }

                    }
                } else {
                    PkLog.i("JJJJ","laile7");
                    // Mirror case for a left-side menu: the content starts at x = -scrollX, so a
                    // release there while scrolled past the slop is intercepted.
                    if (-getScrollX() > touchSlop && ev.getX() > -getScrollX()) {
                        return true;
                    }
                }
                lastTouchPoint.set(ev.getRawX(), ev.getRawY());
                break;
        }
        // A blocked gesture is intercepted, so children see nothing of a touch that only closed
        // another row.
        if (blocked) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The content sits at the left padding. With leftSwipe, the menu children follow it rightward,
     * outside the bounds; otherwise each is stacked leftward from the left padding. For example,
     * with padding 0 and menus 100 and 80 wide, they land at [-100, 0] and [-180, -100].
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        int left, right;
        left = right = getPaddingLeft() + 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                if (i == 0) {
                    child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                    left+=child.getMeasuredWidth();
                } else {
                    if (leftSwipe) {
                        child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                        left+=child.getMeasuredWidth();
                    } else {
                        child.layout(right - child.getMeasuredWidth(), getPaddingTop(), right, getPaddingTop() + child.getMeasuredHeight());
                        right-=child.getMeasuredWidth();
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Being clickable makes this view consume the down even when no child does, so later moves
        // keep arriving at dispatchTouchEvent.
        setClickable(true);// Make sure enable sliding.
        // Calculate maximum children's height as self's height.
        int maxWidth = 0;
        menuWidth = 0;
        maxChildHeight = 0;
        final int count = getChildCount();
        // Re-measuring is needed only when the height is not fixed by the parent.
        final boolean measureMatchParentChildren =
                MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        boolean needRemeasureChildren = false;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
                if (measureMatchParentChildren && lp.height == LayoutParams.MATCH_PARENT) {
                    needRemeasureChildren = true;
                }
                // Index 0 is the content and every later visible child adds to menuWidth. If child
                // 0 is GONE, maxWidth stays 0 and contentView keeps its previous value.
                if (i > 0) {
                    menuWidth += child.getMeasuredWidth();
                } else {
                    contentView = child;
                    maxWidth = child.getMeasuredWidth();
                }
            }
        }
        // The width covers only the content; the menu lies outside the bounds until scrolled in.
        setMeasuredDimension(maxWidth+ getPaddingLeft() + getPaddingRight(), maxChildHeight + getPaddingTop() + getPaddingBottom());
        // Integer arithmetic: menuWidth 250 gives 1000 / 10 = 100.
        expandThreshold = menuWidth * 4 / 10;
        if (needRemeasureChildren) {
            remeasureMatchParentChildren(count, widthMeasureSpec);
        }
    }

    @Override
    public boolean performLongClick() {
        // Disable long press.
        if (Math.abs(getScrollX()) > touchSlop) {
            // A row scrolled past the touch slop refuses long presses.
            return false;
        }
        return super.performLongClick();
    }

    /**
     * 快速关闭扩展菜单
     */
    public void quickClose() {
        // Only the recorded open row resets its scroll, but expanded is cleared in every case.
        if (this == expandedMenu) {
            if (expandAnimator != null && expandAnimator.isRunning()) {
                expandAnimator.cancel();
            }
            expandedMenu.scrollTo(0, 0);
            expandedMenu = null;
        }
        expanded = false;
    }

    /**
     * 平滑关闭扩展菜单
     */
    public void smoothClose() {
        // Clears the shared record whichever row it points to.
        expandedMenu = null;
        if (contentView != null) {
            // Undoes smoothExpand's block on long clicks of the content.
            contentView.setLongClickable(true);
        }
        // Cancelled so two animators do not fight over scrollX.
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        // Animates scrollX from its current value to 0 over 300 ms, accelerating.
        closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        closeAnimator.setInterpolator(new AccelerateInterpolator());
        // ValueAnimator also calls onAnimationEnd after cancel, so a close interrupted by
        // smoothExpand still sets expanded to false.
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = false;
            }
        });
        closeAnimator.setDuration(300).start();
    }

    /**
     * 平滑展开扩展菜单
     */
    public void smoothExpand() {
        // Records itself as open at once, before the animation runs.
        expandedMenu = this;
        if (contentView != null) {
            // Long clicks on the content are disabled while the menu is open.
            contentView.setLongClickable(false);
        }
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        int startX = getScrollX();
        // The target is the full menu width on the side set by leftSwipe; with menuWidth 200 and
        // leftSwipe, a release at 90 animates to 200.
        int dx = leftSwipe ? menuWidth : -menuWidth;
        expandAnimator = ValueAnimator.ofInt(startX, dx);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        // The overshoot briefly scrolls past the target, beyond the range the drag clamp allows.
        expandAnimator.setInterpolator(new OvershootInterpolator());
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = true;
            }
        });
        expandAnimator.setDuration(300).start();
    }
}
