package cn.belrafen.cinema.activity.moviedetail.fragment;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The detail page's comment list loads its next page at the bottom (pull-to-refresh is off).
 * A failed page steps pageNumber back in onFailed.
 */
class CommentLoadMoreListener implements OnRefreshLoadMoreListener {
    final DetailCommentFragment fragment;

    CommentLoadMoreListener(DetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (fragment.isLoadingData) {
            return;
        }
        fragment.pageNumber++;
        fragment.loadComments();
    }
}
