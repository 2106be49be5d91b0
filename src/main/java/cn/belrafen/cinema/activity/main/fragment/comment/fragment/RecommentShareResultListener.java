package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.utils.UMShareUtils;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Runs after a share completes: reports the share of the comment and raises its shown share
 * count ("9999" becomes "1W"; counts already in W stay as they are).
 */
class RecommentShareResultListener implements UMShareUtils.OnUMShareResultListener {

	private final RecommentCommentFragment fragment;
	private final HomeMovieCommentEntity entity;

	RecommentShareResultListener(RecommentCommentFragment fragment, HomeMovieCommentEntity entity) {
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onUMResult() {
		CommitCommentShareBody body = new CommitCommentShareBody();
		body.comment_id = entity._id;
		body.user_id = UserInfoGlobal.getInstance().getUserId();
		body.type = 1;
		fragment.presenter.commitCommentShare(body);
		if (entity.shareCount == null || "".equals(entity.shareCount)) {
			entity.shareCount = "1";
		} else if (!entity.shareCount.contains("W") && !entity.shareCount.contains("w")) {
			entity.shareCount = String.valueOf(Integer.valueOf(entity.shareCount) + 1);
			if (entity.shareCount.equals("10000")) {
				entity.shareCount = "1W";
			}
		}
		fragment.notifyAdapterChanged();
	}
}
