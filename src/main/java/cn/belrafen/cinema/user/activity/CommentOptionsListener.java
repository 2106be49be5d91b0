/*
 * Popup actions for another user's comment, reached through CommentReportCallback, which holds the
 * activity and the comment. Confirm opens the report screen with the comment id and the author's
 * name. The blacklist action asks the server to block the comment's author for the signed-in user,
 * and BlackListCallback handles the reply. Cancel does nothing.
 */
package cn.belrafen.cinema.user.activity;

import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.welrafen.api.http.HttpClientUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

final class CommentOptionsListener implements CommentPopupWindow.OnItemClickListener {
    final CommentReportCallback outer;

    CommentOptionsListener(final CommentReportCallback reportCallback) {
        super();
        this.outer = reportCallback;
    }

    @Override
    public void onConfirmClick() {
        IntentUtil.INSTANCE.jumpToReportActivity(this.outer.activity, this.outer.bean.get_id(), this.outer.bean.getUserNameStr(), null, true);
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void confirmPutBlackList() {
        HttpClientUtil.getApiServer().addBlackList(String.valueOf(UserInfoGlobal.getInstance().getUserId()), String.valueOf(this.outer.bean.getUserId())).enqueue(new BlackListCallback(this));
    }
}
