/*
 * Handles a tap on one movie row in the comment search results, with behaviour chosen by the
 * activity's type string. With no type, it opens IssueCommentActivity for the movie and closes the
 * search screen. With type "1", it selects the movie, going through a payment check first when
 * needed. Any other type does nothing.
 */
package cn.belrafen.cinema.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.belrafen.cinema.activity.commentfilm.IssueCommentActivity;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class MovieItemClickListener implements View.OnClickListener{
    final ScreenDataResponseBody.ContentBean.DataBean movieBean;
    final CommentSearchMovieActivity.DataAdapter adapter;

    MovieItemClickListener(CommentSearchMovieActivity.DataAdapter adapter, ScreenDataResponseBody.ContentBean.DataBean getBean) {
        this.adapter = adapter;
        this.movieBean = getBean;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and "" as the no-type case, so the equals call below
        // never runs on a null type.
        if (TextUtils.isEmpty(adapter.activity.type)) {
            VCLogGlobal.getInstance().setActionLog("XZ5");
            Intent intent = new Intent(adapter.activity, IssueCommentActivity.class);
            intent.putExtra("FROM_LOBBY_JUMP", true);
            intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", movieBean.getMovie_id());
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
        } else if (adapter.activity.type.equals("1")) {
            VCLogGlobal.getInstance().setActionLog("ZY11", "" + movieBean.getMovie_id());
            int seed_movie_status_int = movieBean.getSeed_movie_status_int();
            int exchange_status_int = movieBean.getExchange_status_int();
            // Selection table: seed status 1 with exchange status 1 selects at once. Seed status 1
            // with any other exchange status goes through MoviePayCallback2 first. Any seed status
            // other than 1 selects at once.
            if (seed_movie_status_int == 1) {
                if (exchange_status_int == 1) {
                    adapter.selectMovie(movieBean.getMovie_id());
                } else {
                    new MoviePayCallback2(this, adapter.activity, movieBean.getMovie_id()).request();
                }
            } else {
                adapter.selectMovie(movieBean.getMovie_id());
            }
        }
    }
}
