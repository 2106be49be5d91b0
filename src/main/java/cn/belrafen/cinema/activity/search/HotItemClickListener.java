package cn.belrafen.cinema.activity.search;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.search.HotTitleValue;
import cn.belrafen.cinema.utils.NoFastClickUtils;

/**
 * A hot movie tapped in HotFragment's grid opens its detail page.
 */
class HotItemClickListener implements View.OnClickListener {
    final HotFragment.HotAdapter adapter;
    final HotTitleValue hotTitleValue;

    HotItemClickListener(HotFragment.HotAdapter adapter, HotTitleValue hotTitleValue) {
        this.adapter = adapter;
        this.hotTitleValue = hotTitleValue;
    }

    @Override
    public void onClick(View v) {
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }
        Intent intent = new Intent(v.getContext(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", hotTitleValue.movie_id);
        intent.putExtra("MOVIE_POSITION", hotTitleValue.movie_index);
        intent.putExtra("FROM_PAGE_CODE", "X8");
        intent.putExtra("CATEGORY_ID", "0");
        v.getContext().startActivity(intent);
    }
}
