/*
 * Bridges the comment body's LimitLineTextView callbacks to the adapter's
 * OnRecommentCommentClickListener. A tap on the text and a tap on its expand control both record
 * an action log entry, stop with a two-second network-error toast when offline, and otherwise pass
 * the row position and comment to onClickMessage. Only the text tap is first gated by
 * NoFastClickUtils.noFastClick().
 */
package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.LimitLineTextView;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class ContentClickListener implements LimitLineTextView.LimitLineTextViewListener {
    final RecommendAdapter adapter;
    final int position;
    final HomeMovieCommentEntity entity;

    ContentClickListener(RecommendAdapter adapter, int position, HomeMovieCommentEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void clickContent() {
        // When noFastClick() returns false the tap is dropped completely, with no log entry, toast
        // or callback.
        if (NoFastClickUtils.noFastClick()) {
            VCLogGlobal.getInstance().setActionLog("YP4");
            if (!NetworkUtil.isConnectNetwork(adapter.context)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                return;
            }
            if (adapter.clickListener != null) {
                adapter.clickListener.onClickMessage(position, entity);
            }
        }
    }

    @Override
    public void clickOpenText() {
        VCLogGlobal.getInstance().setActionLog("YP3");
        if (!NetworkUtil.isConnectNetwork(adapter.context)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        // The expand control ends in the same onClickMessage call as a text tap, so the host
        // cannot tell the two apart.
        if (adapter.clickListener != null) {
            adapter.clickListener.onClickMessage(position, entity);
        }
    }
}
