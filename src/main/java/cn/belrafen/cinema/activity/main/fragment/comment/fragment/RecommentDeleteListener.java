package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * Popup actions for deleting a comment in the recommended feed. The block-list action has no
 * effect here.
 */
class RecommentDeleteListener implements CommentPopupWindow.OnItemClickListener {

	private final RecommentCommentFragment fragment;
	private final int position;
	private final String commentId;

	RecommentDeleteListener(RecommentCommentFragment fragment, int position, String commentId) {
		this.fragment = fragment;
		this.position = position;
		this.commentId = commentId;
	}

	@Override
	public void confirmPutBlackList() {
	}

	@Override
	public void onCancelClick() {
		VCLogGlobal.getInstance().setActionLog("YP16");
	}

	@Override
	public void onConfirmClick() {
		VCLogGlobal.getInstance().setActionLog("YP15");
		if (!NetworkUtil.isConnectNetwork(fragment.getActivity())) {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
			return;
		}
		// The row goes at once; the delete request follows.
		fragment.adapter.remove(position);
		fragment.notifyAdapterChanged();
		GetAddOrDelCommentBody entity = new GetAddOrDelCommentBody();
		entity._id = commentId;
		entity.type = 2;
		fragment.presenter.addOrDelComment(entity);
	}
}
