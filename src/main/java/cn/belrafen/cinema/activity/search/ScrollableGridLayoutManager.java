/*
 * Grid layout manager with spanCount columns whose canScrollVertically answers true whatever the
 * content or state.
 */
package cn.belrafen.cinema.activity.search;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

class ScrollableGridLayoutManager extends GridLayoutManager {
    final ChoiceMovieNewActivity activity;

    ScrollableGridLayoutManager(ChoiceMovieNewActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        // 重写该方法，将竖直方向设置为可以滚动
        return true;
    }
}
