/*
 * Once the share dialog reports a result, the activity's share count goes up in place and the new
 * value is shown. It is then passed to the opener through setResult, and the share is recorded
 * through the activity's presenter. The listener reads and writes the activity's package-private
 * fields directly.
 */
package cn.belrafen.cinema.activity.commentimagepreview;

import android.content.Intent;

import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.utils.UMShareUtils;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class CommentImagePreviewShareListener implements UMShareUtils.OnUMShareResultListener {

    final CommentImagePreviewActivity activity;

    CommentImagePreviewShareListener(CommentImagePreviewActivity commentImagePreviewActivity) {
        activity = commentImagePreviewActivity;
    }


    @Override
    public void onUMResult() {
        // Same counting rule as likes: null or "" becomes "1", "9999" becomes "10000" shown as
        // "1W", and a W-form count stays unchanged.
        if (activity.shareCount != null) {
            if (!"".equals(activity.shareCount)) {
                // 以“W”表示的次数不再累加
                if (!activity.shareCount.contains("W") && !activity.shareCount.contains("w")) {
                    int tempComment = Integer.valueOf(activity.shareCount);
                    activity.shareCount = String.valueOf(tempComment + 1);
                    if (activity.shareCount.equals("10000")) {
                        activity.shareCount = "1W";
                    }
                    activity.forwardCountText.setText(activity.shareCount);
                }
            } else {
                activity.shareCount = String.valueOf(1);
                activity.forwardCountText.setText(activity.shareCount);
            }
        } else {
            activity.shareCount = String.valueOf(1);
            activity.forwardCountText.setText(activity.shareCount);
        }
        Intent intent = new Intent();
        intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", activity.parentPosition);
        intent.putExtra("COMMENT_SHARE_COUNT", activity.shareCount);
        // Result code 4 carries the parent position and the new share count, and it replaces any
        // result set earlier.
        activity.setResult(4, intent);
        CommitCommentShareBody commitCommentShareBody = new CommitCommentShareBody();
        commitCommentShareBody.comment_id = activity.commentEntity.comment_id;
        // The user id is read fresh at share time, not taken from the activity's stored value.
        commitCommentShareBody.user_id = UserInfoGlobal.getInstance().getUserId();
        commitCommentShareBody.type = 1;
        activity.presenter.commitCommentShare(commitCommentShareBody);
    }
}
