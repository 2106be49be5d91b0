/*
 * Handles taps on a comment row's reply area. It records an action log entry and shows the
 * network-error toast and stops when offline. Otherwise it hands the row position and comment to
 * the adapter's onClickMessage, the same callback and arguments a tap on the comment text
 * produces.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class MessageClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final int position;
    final HomeMovieCommentEntity entity;

    MessageClickListener(RecommendAdapter adapter, int position, HomeMovieCommentEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("YP5");
        if (!NetworkUtil.isConnectNetwork(adapter.context)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (adapter.clickListener != null) {
            adapter.clickListener.onClickMessage(position, entity);
        }
    }
}
