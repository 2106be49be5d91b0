package com.common.view.library.precyclerview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * The footer row of a paged list: hidden (Normal), "loading" with an indicator, "no more" at the
 * end, or a network error the user can tap to retry.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /** 正常（不显示） */
        Normal,
        /** 加载到最底了 */
        TheEnd,
        /** 加载中 */
        Loading,
        /** 网络异常 */
        NetWorkError
    }

    private State state = State.Normal;
    private final AVLoadingIndicatorView indicator;
    private final TextView text;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new AVLoadingIndicatorView(context);
        addView(indicator, new LayoutParams(dp(20), dp(20)));
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(text, textParams);
        setState(State.Normal);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setVisibility(VISIBLE);
                indicator.setVisibility(VISIBLE);
                text.setText("加载中...");
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                indicator.setVisibility(GONE);
                text.setText("没有更多了");
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                indicator.setVisibility(GONE);
                text.setText("网络不给力，点击重试");
                break;
            case Normal:
            default:
                indicator.setVisibility(GONE);
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Tapping the footer in the error state runs the given listener; other states ignore taps.
     */
    public void setRetryListener(View.OnClickListener listener) {
        setOnClickListener(listener == null ? null : v -> {
            if (state == State.NetWorkError) {
                listener.onClick(v);
            }
        });
    }
}
