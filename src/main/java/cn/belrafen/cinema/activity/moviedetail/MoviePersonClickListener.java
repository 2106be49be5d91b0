package cn.belrafen.cinema.activity.moviedetail;

import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.adapter.MoviePersonAdapter;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * A director or actor tapped in the detail page's cast list opens that person's page.
 */
class MoviePersonClickListener implements MoviePersonAdapter.OnMoviePersonClick {
    final MovieDetailAndCommentActivity activity;

    MoviePersonClickListener(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoviePersonClick(String actorId, String actorJob) {
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }
        // YRD1 for the director, YRD2 for an actor.
        if (TextUtils.equals(actorJob, "导演")) {
            VCLogGlobal.getInstance().setActionLog("YRD1|" + actorId + "|" + activity.movieId);
        } else {
            VCLogGlobal.getInstance().setActionLog("YRD2|" + actorId + "|" + activity.movieId);
        }
        if (NetworkUtil.isNetworkAvailable(activity)) {
            IntentUtil.INSTANCE.jumpToBottomDialogActivity(activity, actorId);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }
}
