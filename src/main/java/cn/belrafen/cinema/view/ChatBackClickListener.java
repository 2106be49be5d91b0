/*
 * Handles the chat back button. The WebView steps back through its history, and the host is told
 * through listener.onBack() only on the first page, and only if a listener is set.
 */
package cn.belrafen.cinema.view;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {

    final ChatMessageView chatMessageView;

    ChatBackClickListener( ChatMessageView chatMessageView ) {
        this.chatMessageView = chatMessageView;
    }

    @Override
    public void onClick( View v ) {
        if ( chatMessageView.webView.canGoBack() ) {
            chatMessageView.webView.goBack();
        } else {
            if ( null != chatMessageView.listener ) {
                chatMessageView.listener.onBack();
            }
        }
    }
}
