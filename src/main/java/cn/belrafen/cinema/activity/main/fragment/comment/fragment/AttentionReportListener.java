/*
 * Turns popup choices on an attention-feed comment into actions. Cancel logs an event. Confirm
 * logs the comment id and opens the report screen with the comment id, author name and report type
 * 1. The block-list choice sends the current user's id and the author's id to the server, and
 * AttentionBlackListCallback updates the list when the reply arrives.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import android.content.Intent;

import cn.belrafen.cinema.activity.report.ReportActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.welrafen.api.http.HttpClientUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Popup actions for a comment in the attention feed: report it or block-list its author. The
 * fragment and userId are package-visible so the block-list callback can find the blocked author.
 */
class AttentionReportListener implements CommentPopupWindow.OnItemClickListener {


	final AttentionFragment fragment;
	private final String commentId;
	private final String userName;
	final int userId;
	final int position;

	AttentionReportListener(AttentionFragment fragment, String commentId, String userName, int userId, int position) {
		this.fragment = fragment;
		this.commentId = commentId;
		this.userName = userName;
		this.userId = userId;
		this.position = position;

	}

	@Override
	public void confirmPutBlackList() {
		// Both ids are sent as strings. The request is asynchronous, so the list changes only in
		// the callback and not here.
		HttpClientUtil.getApiServer().addBlackList(String.valueOf(UserInfoGlobal.getInstance().getUserId()), String.valueOf(userId)).enqueue(new AttentionBlackListCallback(this));
	}

	@Override
	public void onCancelClick() {
		VCLogGlobal.getInstance().setActionLog("YP16");
	}

	@Override
	public void onConfirmClick() {
		VCLogGlobal.getInstance().setActionLog("YP14" ,  commentId);
		Intent intent = new Intent(fragment.getActivity(), ReportActivity.class);
		intent.putExtra("COMMENT_REPORT_ID", commentId);
		intent.putExtra("COMMENT_REPORT_USER_NAME", userName);
		intent.putExtra("COMMENT_REPORT_TYPE", 1);
		fragment.startActivity(intent);
	}
}
