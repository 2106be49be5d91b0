package cn.belrafen.cinema.activity.search;

import android.view.View;

import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.utils.NoFastClickUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A movie tapped in the result grid is chosen: at once when it is exchanged or has no source,
 * after the pay check (NewChoicePayHelper) when it is playable but not yet exchanged.
 */
class ResultItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ChoiceMovieNewActivity activity;

    ResultItemClickListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!NoFastClickUtils.noFastClick() || position >= activity.movieListAdapter.getData().size()) {
            return;
        }
        ScreenDataResponseBody.ContentBean.DataBean bean = activity.movieListAdapter.getData().get(position);
        int movieId = bean.getMovie_id();
        if (bean.getSeed_movie_status_int() == 1 && bean.getExchange_status_int() != 1) {
            // The pay helper is kept so a WeChat payment confirmation can finish the choice.
            NewChoicePayHelper payHelper = new NewChoicePayHelper(this, activity, movieId);
            activity.moviePayHelper = payHelper;
            payHelper.request();
        } else {
            activity.handleMovieSelected(movieId);
        }
    }
}
