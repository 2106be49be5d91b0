/*
 * Reacts to the two buttons of the join-hall dialog. Both first clear the clipboard when the
 * server's clear_status was set, and both log the channel ID. Cancel then calls onBack. Join
 * either requests channel membership for code 810001 or jumps to a page with the web URL, comment
 * ID or movie ID that matches the code.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.MsgEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.JoinInProjectionHallDialog;

class JoinHallDialogClickListener implements JoinInProjectionHallDialog.ClickListenerInterface {
    final CheckClipboardUtils utils;

    JoinHallDialogClickListener(CheckClipboardUtils checkClipboardUtils) {
        this.utils = checkClipboardUtils;
    }

    @Override
    public void onCancel(MsgEntity entity) {
        if (utils.clearStatus) {
            // Empty text replaces the share key, and ClipboardCheckRunnable skips empty text, so
            // the same key is not handled again.
            utils.clipboardManager.setText("");//清空
        }

        VCLogGlobal.getInstance().setActionLog("YF1",
                entity.channel_id
        );//YF1|放映厅ID
        //加入弹框取消后回调返回
        utils.disposeMessageListener.onBack();
    }

    @Override
    public void onJoinIn(String code, MsgEntity entity) {

        if (utils.clearStatus) {
            utils.clipboardManager.setText("");//清空
        }

        VCLogGlobal.getInstance().setActionLog("YF2",
                entity.channel_id
        );//YF2|放映厅ID
        //加入放映厅
        if (code.equals("810001")) {
            // Only this code makes a network join first; JoinChannelCallback performs the jump
            // once that request succeeds.
            utils.joinChannel(code, entity.channel_id);
        } else if (code.equals("41")) {
            String url = entity.web_url;
            utils.jumpRouterActivityListener.jumpActivity(code, url);
        } else if (code.equals("1")) {
            String id = entity.movie_id;
            utils.jumpRouterActivityListener.jumpActivity(code, id);
        } else if (code.equals("77")) {
            String id = entity.comment_id;
            utils.jumpRouterActivityListener.jumpActivity(code, id);
        } else {
            String id = entity.movie_id;
            utils.jumpRouterActivityListener.jumpActivity(code, id);
        }


    }
}
