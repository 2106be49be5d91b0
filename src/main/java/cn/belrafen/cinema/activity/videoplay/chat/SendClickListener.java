/*
 * When the send button is tapped, sends whatever text the bottom input bar shows at that moment,
 * reading the bar through the fragment.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final LiveChatFragment fragment;

    SendClickListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendMessage(fragment.inputTipsView.getText().toString());
    }
}
