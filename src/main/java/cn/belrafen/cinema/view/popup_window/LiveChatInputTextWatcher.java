/*
 * Caps live-chat input at 35 characters and shows the send button only while there is text. It
 * reads and writes fields of the owning chat window directly, including the two timestamps that
 * throttle the length warning.
 */
package cn.belrafen.cinema.view.popup_window;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

/**
 * the listener for input control send button,
 * if content length > 0, set send button visible
 * if length > 35 set the max input length 35
 */
class LiveChatInputTextWatcher implements TextWatcher {

    final LiveChatInputPopWindow liveChatWindow;

    LiveChatInputTextWatcher(LiveChatInputPopWindow liveChatWindow) {
        this.liveChatWindow = liveChatWindow;
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // set the max input char length is 35
        if (s.length() > 35) {
            liveChatWindow.mCurrent = System.currentTimeMillis();
            // The warning toast appears at most once per 3000 ms, and newTime holds the time of
            // the last one.
            if (liveChatWindow.mCurrent - liveChatWindow.newTime > 3000) {
                liveChatWindow.newTime = liveChatWindow.mCurrent;
                Toast.makeText(liveChatWindow.mContext, "弹幕最多35个字~", Toast.LENGTH_LONG).show();
            }

            // Keeps the first 35 characters, so pasting 40 leaves 35. Setting the text runs this
            // watcher again with a length of 35.
            liveChatWindow.inputEditText.setText(s.subSequence(0, 35));
            // setText resets the cursor, so this moves it back to the end of the trimmed text.
            liveChatWindow.inputEditText.setSelection(35);
        }

        if (s.length() > 0) {
            liveChatWindow.sendTextView.setVisibility(View.VISIBLE);
            // In type 2 the invite icon is hidden while there is text and shown again when the box
            // is empty.
            if (liveChatWindow.type == 2) {
                liveChatWindow.inviteImageView.setVisibility(View.GONE);
            }
        } else {
            liveChatWindow.sendTextView.setVisibility(View.GONE);
            if (liveChatWindow.type == 2) {
                liveChatWindow.inviteImageView.setVisibility(View.VISIBLE);
            }
        }
    }

}
