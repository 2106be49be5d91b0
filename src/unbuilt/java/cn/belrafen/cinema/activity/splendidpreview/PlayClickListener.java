/*
 * Starts full playback of a preview item's movie in the horizontal player when its play button is
 * tapped. It first logs a click with the trailer id when the position is in range. With a network
 * available it then checks the list and the detail: bad data shows a toast, and an item whose
 * movie_status_int is 0 opens the error screen without closing the preview. Otherwise the movie id
 * is packed into InitParams inside a Bundle that is passed to the player.
 */
package cn.belrafen.cinema.activity.splendidpreview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.classify.ClassifyErrorActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class PlayClickListener implements View.OnClickListener {
    PlayClickListener(SplendidPreviewActivity.PreviewAdapter previewAdapter, int i, RenewCategoryDetail detail) {
        this.adapter = previewAdapter;
        this.position = i;
        this.detail = detail;
    }
    @Override
    public void onClick(View view) {
        // This bounds check guards only the log call; the conditions below repeat it before any
        // navigation.
        if (adapter.activity.movieList != null && position < adapter.activity.movieList.size()) {
            VCLogGlobal.getInstance().setActionLog("JC1",
                    adapter.activity.movieList.get(position).trailler_id);
        }
        if (NetworkUtil.isNetworkAvailable(adapter.activity)) {
            // Any of these stops playback with the wrong-data toast; for example, position 5 with
            // a five-item list fails the last check.
            if (adapter.activity.movieList == null ||
                    adapter.activity.movieList.size() <= 0 ||
                    detail == null ||
                    position >= adapter.activity.movieList.size()) {
                ToastUtil.showToast(R.string.text_wrong_data, 2000);
            } else if (adapter.activity.movieList.get(position).movie_status_int == 0
            ) {
                // content no longer exists
                Intent intent = new Intent(adapter.activity, ClassifyErrorActivity.class);
                intent.putExtra("CATEGORY_ID", adapter.activity.categoryId);
                intent.putExtra("MOVIE_ID", adapter.activity.movieList.get(position).trailler_id);
                adapter.activity.startActivity(intent);
            } else {
                // Only the movie id comes from the list item; the other constructor arguments are
                // fixed values.
                InitParams initParams = new InitParams(adapter.activity.movieList.get(position).movie_id, 0, 0, 0xFFFFFFFF, 0, 0);
                Bundle bundle = new Bundle();
                // The player gets the fixed category "-25" and page code "X34", not the activity's
                // categoryId.
                bundle.putString("CATEGORY_ID", "-25");
                bundle.putString("FROM_PAGE_CODE", "X34");
                bundle.putSerializable("PLAYER_PARAMS", initParams);
                adapter.activity.startActivity(new Intent(adapter.activity, HorizontalActivityNewPlayer.class)
                        .putExtra("PLAYER_BUNDLE_PARAMS", bundle));
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }
    final SplendidPreviewActivity.PreviewAdapter adapter;
    final int position;
    final RenewCategoryDetail detail;
}
