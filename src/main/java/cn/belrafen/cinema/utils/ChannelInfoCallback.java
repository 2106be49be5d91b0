/*
 * Handles the server reply for a share key read from the clipboard. It records whether the
 * clipboard should be cleared, parses the redirect parameter into a MsgEntity with Gson, and
 * routes by message code. Codes 810001, 41 and 1 open a JoinInProjectionHallDialog wired to the
 * shared click listener, and other codes go straight to the jump listener. A null body, an
 * unparsed message, code 0, a thrown exception or a failed request all end in
 * disposeMessageListener.onError.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.belrafen.cinema.entity.ChannelInfoEntity;
import cn.belrafen.cinema.entity.ChannelInfoResult;
import cn.belrafen.cinema.entity.MsgEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.view.customdialog.JoinInProjectionHallDialog;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcmessage.lib_message.manager.MessageRouterProtocolParser;

class ChannelInfoCallback extends ObserverCallback<ChannelInfoResult> {
    final CheckClipboardUtils utils;
    final Activity activity;

    ChannelInfoCallback(CheckClipboardUtils checkClipboardUtils, Activity activity) {
        this.utils = checkClipboardUtils;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChannelInfoResult body) {
        // Stays empty when redirect info is missing; Gson returns null for an empty string, which
        // leads to the onError branch below.
        String redirectParam = "";
        if (body != null && body.content != null) {
            try {
                ChannelInfoEntity entity = body.content;
                // Stored on the shared utils before parsing, so JoinHallDialogClickListener can
                // later decide whether to clear the clipboard.
                utils.clearStatus = entity.clear_status;
                Gson gson = new Gson();
                if (body.content != null && body.content.redirect_info != null && body.content.redirect_info.redirect_param != null) {
                    redirectParam = body.content.redirect_info.redirect_param;
                }
                MsgEntity msgEntity = gson.fromJson(redirectParam, MsgEntity.class);
                if (msgEntity == null) {
                    utils.disposeMessageListener.onError();
                    return;
                }
                int user_id = UserInfoGlobal.getInstance().getUserId();
                // A share made by the current user is dropped silently, without onError; for
                // example, share_user_id "42" with user id 42 returns here.
                if (!TextUtils.isEmpty(msgEntity.share_user_id)) {
                    if (msgEntity != null && msgEntity.share_user_id.equals(String.valueOf(user_id))) {
                        return;
                    }
                }
                MessageRouterProtocolParser parser = new MessageRouterProtocolParser();
                String messageCode = parser.parseMessageType(msgEntity.share_type);//消息code 码

                if (messageCode.equals("0")) {//格式不正常
                    utils.disposeMessageListener.onError();
                    return;
                }
                if (messageCode.equals("810001") || messageCode.equals("41") || messageCode.equals("1")) {//邀请加入放映厅

                    // A new dialog is built only when none is showing, so repeated clipboard
                    // checks do not stack dialogs.
                    if (utils.joinInProjectionHallDialog == null || !utils.joinInProjectionHallDialog.isShowing()) {
                        utils.joinInProjectionHallDialog = new JoinInProjectionHallDialog(activity, body.content, messageCode, msgEntity);
                        utils.joinInProjectionHallDialog.setClicklistener(utils.clickListener);
                        utils.joinInProjectionHallDialog.show();
                    }

                } else {
                    //其他跳转类型
                    String param = "";
                    // Code 77 routes by comment ID; every other non-invitation code routes by
                    // movie ID.
                    if (messageCode.equals("77")) {//评论详情
                        param = msgEntity.comment_id;//获取评论ID
                    } else {
                        param = msgEntity.movie_id;//获取电影ID
                    }
                    utils.jumpRouterActivityListener.jumpActivity(messageCode, param);
                }


            } catch (Exception e) {
                // Exceptions are printed and then reported through onError.
                e.printStackTrace();
                utils.disposeMessageListener.onError();
            }
        } else {
            utils.disposeMessageListener.onError();
        }
    }

    @Override
    public void onFailed(String message) {
        utils.disposeMessageListener.onError();
    }
}
