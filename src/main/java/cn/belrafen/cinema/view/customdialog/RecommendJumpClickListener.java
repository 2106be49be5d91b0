/*
 * Handles a tap on the recommendation dialog's jump button. It reads the dialog's movie, activity
 * and callback fields at click time, then dismisses the dialog. When a network is available, it
 * opens MovieDetailAndCommentActivity for that movie and finishes the hosting activity.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
* opens the detail page of the recommended movie
*/
class RecommendJumpClickListener implements View.OnClickListener {
    final RecommendDialog recommendDialog;

    RecommendJumpClickListener(RecommendDialog recommendDialog1) {
        recommendDialog = recommendDialog1;
    }

    @Override
    public void onClick(View v) {
        // Without a movie, the dialog stays open and only a wrong-data toast is shown. The action
        // log at the end is skipped too.
        if (recommendDialog.mMovie == null){
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        // The dialog is dismissed before the network check, so it also closes when offline and the
        // network toast appears.
        recommendDialog.dismiss();
        if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {
            Intent intent = new Intent(recommendDialog.mActivity, MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", recommendDialog.mMovie.movie_id);
            intent.putExtra("MOVIE_TYPE", recommendDialog.mMovie.movie_type);
            PkLog.i("MovieDetailActivity2", "movieType:" + recommendDialog.mMovie.movie_type);
            intent.putExtra("CATEGORY_ID", "-18");
            intent.putExtra("FROM_PAGE_CODE", "X27");
                // The callback runs before startActivity and finish, while the hosting activity is
                // still alive.
                if(recommendDialog.mListener!=null){
                    recommendDialog.mListener.jumpMovieDetail();
                }
            recommendDialog.mActivity.startActivity(intent);
            recommendDialog.mActivity.finish();
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        // Logged on both the online and the offline path, once for each click that has a movie.
        VCLogGlobal.getInstance().setActionLog("RE12", "" + recommendDialog.mMovie.movie_id);
    }

}
