/*
 * Opens the chat input popup when the bottom input bar is tapped, anchored on that bar and with
 * empty starting text.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import android.view.View;

class InputTipsClickListener implements View.OnClickListener {
    final LiveChatFragment fragment;

    InputTipsClickListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showInputPopWindow(fragment.inputTipsView, "");
    }
}
