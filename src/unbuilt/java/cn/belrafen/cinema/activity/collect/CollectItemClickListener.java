/*
 * Handles taps on child views of a favorites row. Every tap first closes that row's swipe menu.
 * Then, by view id, it opens the movie detail screen, deletes the favorite through the activity,
 * or opens the comment screen for that movie. Each branch reads the row's movie from the adapter
 * data at the tapped position and writes an action log entry. Views with any other id only close
 * the menu.
 */
package cn.belrafen.cinema.activity.collect;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.commentfilm.IssueCommentActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class CollectItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final MovieCollectActivity2 activity;

    CollectItemClickListener(MovieCollectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The lookup can yield null, for example for a row that is not laid out, and then no menu
        // is closed.
        SwipeMenuView swipe_menu_view = (SwipeMenuView) activity.adapter.getViewByPosition(position, R.id.swipe_menu_view);
        if (swipe_menu_view != null) {
            swipe_menu_view.quickClose();
        }

        switch (view.getId()) {
            case R.id.ll_content:
                VCLogGlobal.getInstance().setActionLog("T1", "" + activity.adapter.getData().get(position).movie_id,
                        activity.adapter.getData().get(position).movie_index);
                Intent toMovieDetail = new Intent(activity, MovieDetailAndCommentActivity.class);
                toMovieDetail.putExtra("MOVIE_ID", activity.adapter.getData().get(position).movie_id);
                toMovieDetail.putExtra("MOVIE_TYPE", activity.adapter.getData().get(position).movie_type);
                // Every entry opened from this list passes the same fixed category id.
                toMovieDetail.putExtra("CATEGORY_ID", "-27");
                toMovieDetail.putExtra("FROM_PAGE_CODE", activity.fromPageCode);
                toMovieDetail.putExtra("MOVIE_POSITION", activity.adapter.getData().get(position).movie_index);
                activity.startActivity(toMovieDetail);
                break;
            case R.id.txt_delete:
                // When offline, the delete is refused with a toast, and no log entry is written.
                if (!NetworkUtil.isConnectNetwork(activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("T4");
                // The activity receives both the row position and the movie id and carries out the
                // removal itself.
                activity.deleteFavorite(position, activity.adapter.getData().get(position).movie_id);
                break;
            //点评
            case R.id.txt_write_comment:
                VCLogGlobal.getInstance().setActionLog("Y5|" + activity.adapter.getData().get(position).movie_id);
                Intent intent = new Intent(activity, IssueCommentActivity.class);
                intent.putExtra("FROM_LOBBY_JUMP", true);
                intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", activity.adapter.getData().get(position).movie_id);
                activity.startActivity(intent);
                // startActivity only queues the new screen, so both log entries are written before
                // the comment screen appears.
                VCLogGlobal.getInstance().setActionLog("T5|" + activity.adapter.getData().get(position).movie_id);
                break;
        }
    }
}
