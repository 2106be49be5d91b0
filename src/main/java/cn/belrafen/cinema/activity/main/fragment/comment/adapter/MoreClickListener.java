/*
 * Handles the row's "more" button. When connected, it unpacks the comment's id, author id, author
 * name, selfStatus, colour privilege and the row position into the adapter's onClickMore. Offline
 * it only shows the network-error toast, and unlike its sibling listeners it writes no action log.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class MoreClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final HomeMovieCommentEntity entity;
    final int position;

    MoreClickListener(RecommendAdapter adapter, HomeMovieCommentEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isConnectNetwork(adapter.context)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (adapter.clickListener != null) {
            adapter.clickListener.onClickMore(entity._id,entity.userId, entity.userNameStr, entity.selfStatus,entity.commentColorPrivilege, position);
        }
    }
}
