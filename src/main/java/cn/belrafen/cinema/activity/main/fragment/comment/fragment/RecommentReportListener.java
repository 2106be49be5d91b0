package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import android.content.Intent;

import cn.belrafen.cinema.activity.report.ReportActivity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.welrafen.api.connect.comment.HomeMovieCommentModel;
import com.welrafen.api.connect.entity.BlackListOperationResultEntity;
import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.welrafen.api.http.HttpClientUtil;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultCallBack;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.Iterator;

/**
 * Popup actions for a comment in the recommended feed: report it or block-list its author, whose
 * comments then leave the list.
 */
class RecommentReportListener implements CommentPopupWindow.OnItemClickListener {

	private final RecommentCommentFragment fragment;
	private final String commentId;
	private final String userName;
	private final int userId;
	private final int position;

	RecommentReportListener(RecommentCommentFragment fragment, String commentId, String userName, int userId, int position) {
		this.fragment = fragment;
		this.commentId = commentId;
		this.userName = userName;
		this.userId = userId;
		this.position = position;
	}

	@Override
	public void confirmPutBlackList() {
		HttpClientUtil.getApiServer().addBlackList(String.valueOf(UserInfoGlobal.getInstance().getUserId()), String.valueOf(userId))
				.enqueue(new DefaultCallBack<BlackListOperationResultEntity>() {
					@Override
					protected void onRequestSuccess(BaseEntity<BlackListOperationResultEntity> t, BlackListOperationResultEntity data) {
						if (!data.isAdd_status()) {
							return;
						}
						if (!data.getShield_desc().equals("")) {
							ToastUtil.showToast(data.getShield_desc(), 3000);
						}
						HomeMovieCommentModel.resetBlackListCache();
						int blockedUserId = userId;
						Iterator<HomeMovieCommentEntity> iterator = fragment.adapter.getDataList().iterator();
						while (iterator.hasNext()) {
							if (iterator.next().userId == blockedUserId) {
								iterator.remove();
							}
						}
						fragment.notifyAdapterChanged();
						// An emptied list asks for the next page, so the feed is not left blank.
						if (fragment.adapter.getDataList().size() == 0) {
							fragment.loadNextPage();
						}
					}
				});
	}

	@Override
	public void onCancelClick() {
		VCLogGlobal.getInstance().setActionLog("YP16");
	}

	@Override
	public void onConfirmClick() {
		VCLogGlobal.getInstance().setActionLog("YP14", commentId);
		Intent intent = new Intent(fragment.getActivity(), ReportActivity.class);
		intent.putExtra("COMMENT_REPORT_ID", commentId);
		intent.putExtra("COMMENT_REPORT_USER_NAME", userName);
		intent.putExtra("COMMENT_REPORT_TYPE", 1);
		fragment.startActivity(intent);
	}
}
