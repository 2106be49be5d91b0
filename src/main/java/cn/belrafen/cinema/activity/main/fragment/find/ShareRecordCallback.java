package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * The share record's answer changes nothing on the screen.
 */
class ShareRecordCallback extends ObserverCallback<CommentShareResult> {
    final FindListTinyPlayActivity activity;

    ShareRecordCallback(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommentShareResult result) {
    }

    @Override
    public void onFailed(String error) {
        PkLog.d(FindListTinyPlayActivity.TAG, "add_share_record failed " + error);
    }
}
