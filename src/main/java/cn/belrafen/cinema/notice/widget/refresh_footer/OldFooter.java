/*
 * Load-more footer for the SmartRefresh layout: a RelativeLayout holding a centred label and a
 * centred loading indicator, which every constructor builds in code. The layout's drag, release
 * and state callbacks are all empty, so the footer does not react to pull progress. Only
 * setNoMoreData changes what it shows, swapping the spinning indicator for the all-loaded label
 * and back. mNoMoreData remembers the last state, so each swap happens once per change.
 */
package cn.belrafen.cinema.notice.widget.refresh_footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.belrafen.vcinemalibrary.utils.AppUtil;

public class OldFooter extends RelativeLayout implements RefreshFooter {
    /**
     * Starts false, matching the views initView builds: an empty label and a visible indicator.
     */
    protected boolean mNoMoreData = false;

    private AVLoadingIndicatorView loadingIndicator;

    protected TextView mTitleText;

    public OldFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        // The label is added before the indicator, so where both are visible at the centre the
        // indicator draws over it.
        mTitleText = new TextView(context);
        mTitleText.setTextColor(ContextCompat.getColor(context,R.color.color_efefef));
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(CENTER_IN_PARENT);
        addView(mTitleText, params2);

        loadingIndicator = new AVLoadingIndicatorView(context);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(CENTER_IN_PARENT);
        addView(loadingIndicator, params1);

        // Keeps any horizontal padding and sets 20dp above and below, so the footer is 40dp taller
        // than its content.
        setPadding(getPaddingLeft(), AppUtil.dp2px(context, 20), getPaddingRight(), AppUtil.dp2px(context, 20));
    }

    public OldFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OldFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    /**
     * Ignored; the label colour stays the fixed color_efefef set in initView.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    /**
     * Returns 0, so no extra time is requested before the layout finishes loading, whatever
     * success is.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    /**
     * Public and not final, so other code can replace the all-loaded text before setNoMoreData
     * next shows it.
     */
    public static String REFRESH_FOOTER_ALLLOADED = "全部加载完成";
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the flag changes, so repeated calls with the same value leave the label
        // as it is. The indicator is hidden when there is no more data and shown again on reset.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(REFRESH_FOOTER_ALLLOADED);
                loadingIndicator.setVisibility(GONE);
            } else {
                mTitleText.setText("");
                loadingIndicator.setVisibility(VISIBLE);
            }
        }
        // Returns true whether or not the flag changed.
        return true;
    }
}
