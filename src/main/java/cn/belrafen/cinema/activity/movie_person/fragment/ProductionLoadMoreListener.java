/*
 * Forwards each load-more event from the refresh layout to the production fragment's loadFilms and
 * ignores the layout argument it receives.
 */
package cn.belrafen.cinema.activity.movie_person.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

final class ProductionLoadMoreListener implements OnLoadMoreListener {

    private final MoviePersonProductionFragment fragment;

    ProductionLoadMoreListener(MoviePersonProductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadFilms();

    }
}
