package cn.belrafen.cinema.activity.main.fragment.find;

import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * The answer to a reply sent from this screen, told as the movie detail page tells it; on success
 * the replied comment is refreshed in the comment tab.
 */
class ReviewCallback extends ObserverCallback<AddOrDelReviewResult> {
    final FindListTinyPlayActivity activity;

    ReviewCallback(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddOrDelReviewResult result) {
        // Only code 3000 counts as success.
        if (result == null || result.content == null || result.content.code != 3000) {
            if (result == null || result.content == null || TextUtils.isEmpty(result.content.message)) {
                ToastUtil.showToast(R.string.comment_fail, 2000);
            } else {
                ToastUtil.showToast(result.content.message, 2000);
            }
            return;
        }
        if (result.content.data == null || result.content.data.privilege_status != 1) {
            ToastUtil.showToast(R.string.comment_success, 2000);
        } else if (TextUtils.isEmpty(result.content.message)) {
            ToastUtil.showToast(R.string.get_comment_power, 2000);
        } else {
            ToastUtil.showToast(result.content.message, 2000);
        }
        if (result.content.data != null) {
            activity.commentFragment.updateMovieComment(result.content.data.comment_id);
        }
    }

    @Override
    public void onFailed(String error) {
        ToastUtil.showToast(R.string.comment_fail, 2000);
    }
}
