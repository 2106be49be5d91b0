/*
 * Bridges the send-message dialog's buttons to the live chat fragment: showing the emoji selector
 * logs FY63 and opens the expression panel, hiding it hides the expression list and its page dots,
 * and sending text goes to the fragment's sendMessage. Emoji-index clicks do nothing here.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.SendBulletMessageDialog;

class ChatSendButtonListener implements SendBulletMessageDialog.OnSendButtonClickListener {
    ChatSendButtonListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    final LiveChatFragment fragment;

    @Override
    public void onShowEmojiSelector() {
        VCLogGlobal.getInstance().setActionLog("FY63");
        fragment.showExpressionPanel();
    }

    @Override
    public void onHideEmojiSelector() {
        fragment.expressionRecyclerView.setVisibility(View.GONE);
        fragment.dotLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSendClicked(String message) {

        //聊天类型为2时记录发送日志
        if (fragment.liveChatType == 2) VCLogGlobal.getInstance().setActionLog("FY67");
        fragment.sendMessage(message);
    }

    @Override
    public void onSendEmojiClicked(int index) {

    }
}
