/*
 * Opens the movie detail page for a tapped search result. It passes the item's movie id and movie
 * index, a fixed page code and the category id "0".
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.utils.NoFastClickUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MovieItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    MovieItemClickListener(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    final October1SearchFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeated taps are ignored, so the detail page is not opened twice.
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }
        // The entry is read from screenResultAdapter's data, not from the adapter argument passed
        // in.
        ScreenDataResponseBody.ContentBean.DataBean contentBean = fragment.screenResultAdapter.getData().get(position);
        Intent intent = new Intent(fragment.getActivity(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", contentBean.getMovie_id());//传递电影id
        intent.putExtra("MOVIE_POSITION", contentBean.getMovie_index());//传递集数
        intent.putExtra("FROM_PAGE_CODE", "X8");
        intent.putExtra("CATEGORY_ID", "0");
        fragment.startActivity(intent);
    }
}
