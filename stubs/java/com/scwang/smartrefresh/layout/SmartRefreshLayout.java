// Stand-in for SmartRefreshLayout 1.1.0-alpha's SmartRefreshLayout (not served at that version): a
// layout around one content view with a refresh header above it and a load-more footer below it
// (children that implement RefreshHeader/RefreshFooter, or the ones the default creators build).
// Pulling the content down past the header's height and letting go refreshes, pulling it up past
// the footer's height loads more, and so does scrolling a RecyclerView content to its end;
// autoRefresh() refreshes after the current pass. The listeners are called when that starts; finishRefresh and
// finishLoadMore move the header or footer back out of view. The no-more-data flag is kept and
// handed to the footer, and stops loading more until it is reset.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIMATION_DURATION = 250;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final RefreshKernel mKernel = new RefreshKernel() {
    };
    private final int mTouchSlop;

    private View mContentView;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private RecyclerView mScrollWatched;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableOverScrollDrag = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mFooterFollowWhenNoMoreData;
    private boolean mDisableContentWhenRefresh;
    private boolean mNoMoreData;
    private float mDragRate = 0.5f;
    private int[] mPrimaryColors;

    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    private boolean mDraggingDown;
    private boolean mPullStartsWork;

    private final RecyclerView.OnScrollListener mAutoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mState == RefreshState.None && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sortChildren();
    }

    private void sortChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isEdgeView(child)) {
                continue;
            }
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            mRefreshHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addEdgeView(mRefreshHeader);
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            mRefreshFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addEdgeView(mRefreshFooter);
            if (mNoMoreData) {
                mRefreshFooter.setNoMoreData(true);
            }
        }
        View scrollable = findScrollable(content());
        if (scrollable instanceof RecyclerView && scrollable != mScrollWatched) {
            if (mScrollWatched != null) {
                mScrollWatched.removeOnScrollListener(mAutoLoadMore);
            }
            mScrollWatched = (RecyclerView) scrollable;
            mScrollWatched.addOnScrollListener(mAutoLoadMore);
        }
    }

    private void addEdgeView(RefreshInternal internal) {
        View view = internal.getView();
        if (view.getParent() == this) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        if (mPrimaryColors != null) {
            internal.setPrimaryColors(mPrimaryColors);
        }
    }

    private View content() {
        if (mContentView == null) {
            sortChildren();
        }
        return mContentView;
    }

    private boolean isEdgeView(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    /** The view inside the content that scrolls vertically, or null. */
    private static View findScrollable(View view) {
        if (view == null || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isEdgeView(child)) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (mRefreshHeader != null) {
            int height = measureEdge(mRefreshHeader.getView(), innerWidth);
            if (height != mHeaderHeight) {
                mHeaderHeight = height;
                mRefreshHeader.onInitialized(mKernel, height, height);
            }
        }
        if (mRefreshFooter != null) {
            int height = measureEdge(mRefreshFooter.getView(), innerWidth);
            if (height != mFooterHeight) {
                mFooterHeight = height;
                mRefreshFooter.onInitialized(mKernel, height, height);
            }
        }
    }

    private static int measureEdge(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isEdgeView(child)) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - mHeaderHeight, left + header.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + mFooterHeight);
        }
        applySpinner();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- spinner: how far the content is pulled (down > 0, up < 0) ----

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(int to, Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == to) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mSpinner, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            moveSpinner((Integer) animation.getAnimatedValue());
            notifyReleasing();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                }
                if (!canceled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void notifyPulling() {
        if (mSpinner > 0 && mRefreshHeader != null) {
            float percent = mHeaderHeight == 0 ? 0 : mSpinner / (float) mHeaderHeight;
            mRefreshHeader.onPulling(percent, mSpinner, mHeaderHeight, mHeaderHeight);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderPulling(mRefreshHeader, percent, mSpinner, mHeaderHeight, mHeaderHeight);
            }
        } else if (mSpinner < 0 && mRefreshFooter != null) {
            float percent = mFooterHeight == 0 ? 0 : -mSpinner / (float) mFooterHeight;
            mRefreshFooter.onPulling(percent, -mSpinner, mFooterHeight, mFooterHeight);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterPulling(mRefreshFooter, percent, -mSpinner, mFooterHeight, mFooterHeight);
            }
        }
    }

    private void notifyReleasing() {
        if (mSpinner >= 0 && mRefreshHeader != null) {
            float percent = mHeaderHeight == 0 ? 0 : mSpinner / (float) mHeaderHeight;
            mRefreshHeader.onReleasing(percent, mSpinner, mHeaderHeight, mHeaderHeight);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderReleasing(mRefreshHeader, percent, mSpinner, mHeaderHeight, mHeaderHeight);
            }
        }
        if (mSpinner <= 0 && mRefreshFooter != null) {
            float percent = mFooterHeight == 0 ? 0 : -mSpinner / (float) mFooterHeight;
            mRefreshFooter.onReleasing(percent, -mSpinner, mFooterHeight, mFooterHeight);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterReleasing(mRefreshFooter, percent, -mSpinner, mFooterHeight, mFooterHeight);
            }
        }
    }

    // ---- state ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    /** Nothing running: idle, or a finished refresh/load moving back. */
    private boolean isIdle() {
        return mState == RefreshState.None || mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish;
    }

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshHeader != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && (mLoadMoreListener != null || mMultiPurposeListener != null);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, mHeaderHeight);
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderReleased(mRefreshHeader, mHeaderHeight, mHeaderHeight);
                mMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, mHeaderHeight, mHeaderHeight);
            }
        }
        animateSpinner(mRefreshHeader == null ? 0 : mHeaderHeight, null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, mFooterHeight, mFooterHeight);
            mRefreshFooter.onStartAnimator(this, mFooterHeight, mFooterHeight);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterReleased(mRefreshFooter, mFooterHeight, mFooterHeight);
                mMultiPurposeListener.onFooterStartAnimator(mRefreshFooter, mFooterHeight, mFooterHeight);
            }
        }
        animateSpinner(mRefreshFooter == null ? 0 : -mFooterHeight, null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    private void closeAfter(int delay, RefreshState finishState) {
        postDelayed(() -> {
            if (mState == finishState) {
                animateSpinner(0, () -> {
                    if (mState == finishState) {
                        setState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delay));
    }

    // ---- touch: pull down to refresh, pull up to load more ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDisableContentWhenRefresh && mState == RefreshState.Refreshing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(ev.getX() - mDownX) || !isIdle()) {
            return;
        }
        View target = findScrollable(content());
        if (dy > 0) {
            mPullStartsWork = canRefresh();
            if (!mPullStartsWork && !mEnableOverScrollDrag || target != null && target.canScrollVertically(-1)) {
                return;
            }
        } else {
            boolean contentFull = target != null && target.canScrollVertically(-1);
            mPullStartsWork = mRefreshFooter != null && canLoadMore() && (mEnableLoadMoreWhenContentNotFull || contentFull);
            boolean showsNoMoreData = mRefreshFooter != null && mEnableLoadMore && mNoMoreData && mFooterFollowWhenNoMoreData;
            if (!mPullStartsWork && !showsNoMoreData && !mEnableOverScrollDrag || target != null && target.canScrollVertically(1)) {
                return;
            }
        }
        mDraggingDown = dy > 0;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mDragging = true;
        mDragStartY = ev.getY() - mSpinner / mDragRate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev);
                }
                if (mDragging) {
                    drag((int) ((ev.getY() - mDragStartY) * mDragRate));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void drag(int offset) {
        int max = getHeight() / 2;
        offset = mDraggingDown ? Math.min(Math.max(0, offset), max) : Math.max(Math.min(0, offset), -max);
        moveSpinner(offset);
        if (offset > 0 && mPullStartsWork) {
            setState(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0 && mPullStartsWork) {
            setState(-offset >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setState(RefreshState.None);
        }
        notifyPulling();
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateSpinner(0, () -> setState(RefreshState.None));
        }
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Whether the content may be dragged past its edges when that starts no refresh or load. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** With no more data, the footer can still be pulled into view to show that state. */
    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    /** Accepted; the stand-in takes no part in nested scrolling. */
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        return this;
    }

    /** Accepted; the stand-in has no fling bounce. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** While refreshing, touches do not reach the content. */
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        int[] colors = new int[primaryColorIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorIds[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    /** Starts a refresh now (header shown, listeners called); false when refresh is off or something is running. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || !isIdle()) {
            return false;
        }
        // As the library's pull-down animation does, the refresh starts after the current pass, so
        // a listener set just after this call is the one that refreshes.
        post(() -> {
            if (isIdle()) {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        int delay = 0;
        if (mRefreshHeader != null) {
            delay = mRefreshHeader.onFinish(this, success);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
            }
        }
        setState(RefreshState.RefreshFinish);
        closeAfter(delay, RefreshState.RefreshFinish);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Same as finishLoadMore(). */
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState != RefreshState.Loading) {
            return this;
        }
        int delay = 0;
        if (mRefreshFooter != null) {
            delay = mRefreshFooter.onFinish(this, success);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
            }
        }
        setState(RefreshState.LoadFinish);
        closeAfter(delay, RefreshState.LoadFinish);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    /** Whether setNoMoreData(true) is in force. */
    public boolean isLoadmoreFinished() {
        return mNoMoreData;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }
}
