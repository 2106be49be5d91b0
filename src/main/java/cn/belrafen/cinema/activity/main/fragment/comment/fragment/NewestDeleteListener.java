/*
 * Handles the popup actions for deleting a comment in the newest feed. Cancel and confirm each log
 * an action event. When online, confirm removes the row locally and notifies the list, then asks
 * the comment presenter to delete the comment on the server by its id. The block-list action does
 * nothing here.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class NewestDeleteListener implements CommentPopupWindow.OnItemClickListener {

	private final NewestCommentFragment fragment;
	private final int position;
	private final String commentId;

	NewestDeleteListener(NewestCommentFragment fragment, int position, String commentId) {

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
		if(!NetworkUtil.isConnectNetwork(fragment.getActivity())){
			ToastUtil.showToast(R.string.net_error_check_net , 2000);
			return;
		}
		// The row is removed at the position captured when the popup was built, and before the
		// server call, so the list updates without waiting for a reply.
		fragment.recommendAdapter.remove(position);
		fragment.notifyListChanged();
		GetAddOrDelCommentBody entity = new GetAddOrDelCommentBody();
		entity._id = commentId;
		entity.type = 2;
		fragment.commentPresenter.addOrDelComment(entity);
	}
}
