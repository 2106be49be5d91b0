/*
 * Answers the confirm dialog that CommentMenuClickListener shows for the user's own comment.
 * Cancel and confirm each write an action log. Confirm, when online, asks the presenter to delete
 * the comment, reports the deletion to the caller and to local broadcast receivers, and closes the
 * activity.
 */
package cn.belrafen.cinema.activity.commentdetail;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * Delete the user's own comment
 */
class CommentDeleteListener implements CommentPopupWindow.OnItemClickListener {

    final CommentMenuClickListener holder;

    CommentDeleteListener(CommentMenuClickListener holder) {
        this.holder = holder;
    }

    /**
     * The delete dialog does nothing on the blacklist action.
     */
    @Override
    public void confirmPutBlackList() {
    }

    @Override
    public void onCancelClick() {
        // The log value is the page code and the comment's colour privilege. Launches from movie
        // detail use a fixed page code in place of pageCode.
        if (holder.activity.fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY8", "X25|"
                    + holder.activity.commentDetail.getComment_color_privilege());
        } else {
            VCLogGlobal.getInstance().setActionLog("XY8", holder.activity.pageCode +
                    "|" + holder.activity.commentDetail.getComment_color_privilege());
        }
    }

    @Override
    public void onConfirmClick() {
        if (holder.activity.fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY7", "X25|"
                    + holder.activity.commentDetail.getComment_color_privilege());
        } else {
            VCLogGlobal.getInstance().setActionLog("XY7", holder.activity.pageCode +
                    "|" + holder.activity.commentDetail.getComment_color_privilege());
        }
        // Without a connection nothing is sent and the activity stays open; only a toast appears.
        if (NetworkUtil.isConnectNetwork(holder.activity)) {
            GetAddOrDelCommentBody body
                    = new GetAddOrDelCommentBody();
            body._id = holder.activity.commentId;
            /**
             * 删除
             */
            body.type = 2;

            // The screen closes straight after this call, without waiting for the presenter's
            // reply.
            holder.activity.presenter.addOrDelComment(body);
            // For lobby callers it adds the reply count, the lobby list position, the praise
            // status and the praise count to a RESULT_OK intent.
            if (holder.activity.fromLobby) {
                //大厅过来的
                Intent intentLobby = new Intent();
                intentLobby.putExtra("comment_num", holder.activity.commentDetail.getResponse_count());//返回回复数量
                intentLobby.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", holder.activity.lobbyPosition);
                intentLobby.putExtra("COMMENT_APPRAISE_STATUS", holder.activity.isPraised);
                intentLobby.putExtra("COMMENT_PRAISE_COUNT", holder.activity.praiseCount);
                holder.activity.setResult(Activity.RESULT_OK, intentLobby);
            }
            //发送广播，通知评论已删除
            LocalBroadcastManager.getInstance(holder.activity).sendBroadcast(new Intent("DELETE_COMMENT").putExtra("COMMENT_ID", holder.activity.commentId));
            holder.activity.setResult(5, new Intent().putExtra("COMMENT_ID", holder.activity.commentId));
            holder.activity.finish();
        } else {
            //请检查您的网络
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }
}
