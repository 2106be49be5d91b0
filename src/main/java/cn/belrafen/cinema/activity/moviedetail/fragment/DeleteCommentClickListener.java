package cn.belrafen.cinema.activity.moviedetail.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * Delete menu of the user's own comment; getAddOrDelCommentSuccess reloads the list.
 */
class DeleteCommentClickListener implements CommentPopupWindow.OnItemClickListener {
    final DetailCommentFragment fragment;
    final String commentId;
    final int selectedPosition;

    DeleteCommentClickListener(DetailCommentFragment fragment, String commentId, int selectedPosition) {
        this.fragment = fragment;
        this.commentId = commentId;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onConfirmClick() {
        if (!NetworkUtil.isConnectNetwork(fragment.getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        GetAddOrDelCommentBody body = new GetAddOrDelCommentBody();
        body._id = commentId;
        body.type = 2;
        fragment.presenter.addOrDelComment(body);
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void confirmPutBlackList() {
    }
}
