/*
 * Runs after a share of a newest-feed comment completes. It reports the share to the server
 * through the fragment's comment presenter with the comment id, current user id and type 1. It
 * then raises the comment's share count locally and notifies the list without waiting for the
 * server.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.utils.UMShareUtils;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class NewestShareResultListener implements UMShareUtils.OnUMShareResultListener {

	private final NewestCommentFragment fragment;
	private final HomeMovieCommentEntity entity;

	NewestShareResultListener(NewestCommentFragment fragment, HomeMovieCommentEntity entity) {
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onUMResult() {
		// The local variable shadows the field, so the comment itself is reached through
		// this.entity below.
		CommitCommentShareBody entity = new CommitCommentShareBody();
		entity.comment_id = this.entity._id;
		entity.user_id = UserInfoGlobal.getInstance().getUserId();
		entity.type = 1;
		fragment.commentPresenter.commitCommentShare(entity);
		if (this.entity.shareCount != null) {
			if (!"".equals(this.entity.shareCount)) {
				// Counts already shown in units of ten thousand are left unchanged
				if (this.entity.shareCount.contains("W") || this.entity.shareCount.contains("w")) {
				} else {
					// Worked example: "7" becomes 8, and "9999" becomes 10000, which is replaced
					// by "1W". A count that is not a plain integer makes Integer.valueOf throw
					// NumberFormatException.
					int mShare = Integer.valueOf(this.entity.shareCount) + 1;
					this.entity.shareCount = String.valueOf(mShare);
					if (this.entity.shareCount.equals("10000")) {
						this.entity.shareCount = "1W";
					}
				}

			} else {
				// An empty count is treated as zero and becomes 1, and a null count below gets the
				// same.
				this.entity.shareCount = 1 + "";
			}
		} else {
			this.entity.shareCount = 1 + "";
		}
		fragment.notifyListChanged();
	}
}
