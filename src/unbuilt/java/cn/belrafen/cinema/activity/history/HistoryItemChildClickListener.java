/*
 * Handles taps on child views of a history row. It first closes that row's swipe menu if it can be
 * found, then acts by view id. The row body logs the tap and opens the movie detail screen. Delete
 * is refused while offline; otherwise it logs and asks the activity to delete the record by
 * position and movie id. Write-comment logs twice and opens the comment screen for that movie.
 */
package cn.belrafen.cinema.activity.history;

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

class HistoryItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final MovieHistoryActivity2 activity;

    HistoryItemChildClickListener(MovieHistoryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The lookup can return null, and the null check guards against that, so the menu is
        // closed only when the row's view is found.
        SwipeMenuView viewByPosition = (SwipeMenuView) activity.adapter.getViewByPosition(position, R.id.swipe_menu_view);
        if (viewByPosition != null) {
            viewByPosition.quickClose();
        }
        switch (view.getId()) {
            case R.id.ll_content: {
                // movie_id is turned into a string by concatenation for the log call, while
                // movie_index is passed as it is.
                VCLogGlobal.getInstance().setActionLog("Y1", activity.adapter.getData().get(position).movie_id + "", activity.adapter.getData().get(position).movie_index);
                Intent intent = new Intent(activity, MovieDetailAndCommentActivity.class);
                // The detail screen receives the movie id, type, list position, the source page
                // code and a fixed category value.
                intent.putExtra("MOVIE_ID", activity.adapter.getData().get(position).movie_id);
                intent.putExtra("MOVIE_TYPE", activity.adapter.getData().get(position).movie_type);
                intent.putExtra("CATEGORY_ID", "-28");
                intent.putExtra("FROM_PAGE_CODE", activity.pageCode);
                intent.putExtra("MOVIE_POSITION", activity.adapter.getData().get(position).movie_index);
                activity.startActivity(intent);
                break;
            }
            case R.id.txt_delete: {
                // Offline deletes show a toast and return before the log call, so no delete action
                // is recorded.
                if (!NetworkUtil.isConnectNetwork(activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("Y4");
                // The delete itself is handed to the activity, which gets the row position
                // together with the record's movie id.
                activity.deleteHistory(position, activity.adapter.getData().get(position).movie_id);
                break;
            }
            case R.id.txt_write_comment: {
                // One action is logged before and another after starting the comment screen, both
                // tagged with the movie id.
                VCLogGlobal.getInstance().setActionLog("Y5|" + activity.adapter.getData().get(position).movie_id);
                Intent intent = new Intent(activity, IssueCommentActivity.class);
                // FROM_LOBBY_JUMP with the movie id tells the comment screen which movie to open
                // for.
                intent.putExtra("FROM_LOBBY_JUMP", true);
                intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", activity.adapter.getData().get(position).movie_id);
                activity.startActivity(intent);

                VCLogGlobal.getInstance().setActionLog("ZP1|" + activity.adapter.getData().get(position).movie_id);
                break;
            }
        }
    }
}
