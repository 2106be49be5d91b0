/*
 * Tells the adapter library's LoadMoreView which layout to show at the end of a list and which
 * child views in it stand for the loading, failed and finished states.
 */
package cn.belrafen.cinema.view;

import cn.belrafen.cinema.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class HorizontalLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        // The three ids returned below must exist in this layout, since the base class switches
        // states by showing those children.
        return R.layout.layout_horizontal_load_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_view_id;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loading_fail_view_id;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loading_end_view_id;
    }
}
