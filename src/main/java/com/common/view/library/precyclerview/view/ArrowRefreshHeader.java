package com.common.view.library.precyclerview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * The pull-to-refresh header: its visible height follows the finger; past its full height a
 * release starts the refresh, which shows the indicator until {@link #refreshComplete()}.
 */
public class ArrowRefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout container;
    private final ImageView arrow;
    private final AVLoadingIndicatorView progress;
    private final TextView status;
    private final int refreshHeight;
    private int state = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        arrow = new ImageView(context);
        int iconSize = refreshHeight / 2;
        container.addView(arrow, new LayoutParams(iconSize, iconSize));
        progress = new AVLoadingIndicatorView(context);
        progress.setVisibility(GONE);
        container.addView(progress, new LayoutParams(iconSize, iconSize));
        status = new TextView(context);
        status.setTextColor(Color.GRAY);
        status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams statusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusParams.leftMargin = iconSize / 3;
        container.addView(status, statusParams);
        setState(STATE_NORMAL);
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    public void setProgressStyle(int style) {
        progress.setIndicatorId(style);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (state == STATE_REFRESHING) {
            arrow.setVisibility(GONE);
            progress.setVisibility(VISIBLE);
            status.setText("正在刷新...");
        } else if (state == STATE_DONE) {
            arrow.setVisibility(GONE);
            progress.setVisibility(GONE);
            status.setText("刷新完成");
        } else {
            arrow.setVisibility(VISIBLE);
            progress.setVisibility(GONE);
            arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180f : 0f);
            status.setText(state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
        }
        this.state = state;
    }

    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.height = Math.max(height, 0);
        container.setLayoutParams(params);
    }

    /**
     * The finger moved by delta pixels (downwards positive) while the list is at its top.
     */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * The finger was lifted: starts the refresh when pulled far enough.
     *
     * @return whether a refresh starts now
     */
    public boolean releaseAction() {
        boolean start = false;
        if (getVisibleHeight() > refreshHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            start = true;
        }
        smoothScrollTo(state == STATE_REFRESHING ? refreshHeight : 0);
        return start;
    }

    /**
     * Shows the header refreshing, as if pulled and released.
     */
    public void startRefreshing() {
        setState(STATE_REFRESHING);
        smoothScrollTo(refreshHeight);
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        smoothScrollTo(0);
        postDelayed(() -> {
            if (state == STATE_DONE) {
                setState(STATE_NORMAL);
            }
        }, 300);
    }

    private void smoothScrollTo(int destHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> setVisibleHeight((int) animation.getAnimatedValue()));
        animator.start();
    }
}
