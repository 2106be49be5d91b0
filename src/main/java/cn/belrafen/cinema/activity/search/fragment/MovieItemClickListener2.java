/*
 * Opens the movie detail page for a tapped search-result movie and records an action log entry for
 * it.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 影片详情页面
 */
class MovieItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {

    final October1SearchFragment october1SearchFragment;

    MovieItemClickListener2(October1SearchFragment fragment) {
        this.october1SearchFragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // When noFastClick returns false, the tap is dropped before anything is read or started.
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }

        // The item is read by position from the fragment's searchMoviesAdapter, not from the
        // adapter passed in, and is cast to Favorite.
        Favorite item = (Favorite) october1SearchFragment.searchMoviesAdapter.getData().get(position);
        Intent mIntent = new Intent(october1SearchFragment.getActivity(), MovieDetailAndCommentActivity.class);
        mIntent.putExtra("MOVIE_ID", item.movie_id);
        mIntent.putExtra("MOVIE_TYPE", item.movie_type);
        mIntent.putExtra("CATEGORY_ID", "0");
        mIntent.putExtra("CATEGORY_PAGE_TYPE", "country");
        mIntent.putExtra("MOVIE_POSITION", item.movie_index);
        mIntent.putExtra("FROM_PAGE_CODE", "X8");
        october1SearchFragment.startActivity(mIntent);

        // For a movie_id of 123 the logged action is Q3|123.
        VCLogGlobal.getInstance().setActionLog("Q3|" + item.movie_id);
        PkLog.d(October1SearchFragment.TAG, "VCLogGlobal Q3");
    }
}
