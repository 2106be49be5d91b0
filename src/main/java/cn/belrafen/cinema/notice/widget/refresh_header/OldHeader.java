/*
 * Refresh header that is itself the loading indicator view, so what the layout shows as its header
 * is whatever the indicator draws. Every RefreshHeader callback is empty, and no constructor adds
 * setup beyond the indicator's own. The header therefore ignores pull percentage, release and
 * finish events, and its look never follows the refresh state. With the Translate style it is
 * moved along with the content rather than scaled.
 */
package cn.belrafen.cinema.notice.widget.refresh_header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class OldHeader extends AVLoadingIndicatorView implements RefreshHeader {


    public OldHeader(Context context) {
        super(context);

    }

    public OldHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OldHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    /**
     * Returns 0, so no extra delay is requested before the refresh finishes.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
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
}
