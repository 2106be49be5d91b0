package cn.belrafen.cinema.activity.history;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.history.adapter.MovieHistoryAdapter;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * A history row: the row opens the movie, the swipe menu deletes the entry or writes a comment.
 */
class ItemClickListener implements MovieHistoryAdapter.onSwipeListener {

    final MovieHistoryActivity activity;

    ItemClickListener(MovieHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemView(int position) {
        History history = activity.adapter.getDataList().get(position);
        VCLogGlobal.getInstance().setActionLog("Y1", String.valueOf(history.movie_id), history.movie_index);
        if (!NetworkUtil.isNetworkValidate(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (PumpkinGlobal.getInstance().isVipDute()) {
            IntentUtil.INSTANCE.jumpMovieDetailAndCommentActivity(activity, String.valueOf(history.movie_id),
                    String.valueOf(history.movie_type), "-28", history.movie_index, "X16", history.prevue_status);
        } else {
            IntentUtil.INSTANCE.jumpPlayer(activity, history.movie_id, history.movie_type, "-28");
        }
    }

    @Override
    public void onDelete(int position) {
        if (!NetworkUtil.isConnectNetwork(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("Y4");
        History history = activity.adapter.getDataList().get(position);
        activity.presenter.deleteSingleHistoryData(history.movie_id);
        activity.adapter.remove(position);
        activity.mCurrentCounter--;
        activity.historyCounts--;
        activity.refreshList();
    }

    @Override
    public void onIssueComment(int position) {
        History history = activity.adapter.getDataList().get(position);
        VCLogGlobal.getInstance().setActionLog("Y5|" + history.movie_id);
        IntentUtil.INSTANCE.jumpToIssueCommentActivity(activity, history.movie_id, true, null);
        VCLogGlobal.getInstance().setActionLog("ZP1|" + history.movie_id);
    }
}
