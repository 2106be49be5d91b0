/*
 * Receives the chat URL request result and loads the returned chat_url into the chat view's
 * WebView. The error and failure callbacks do nothing, so the WebView keeps whatever it already
 * shows.
 */
package cn.belrafen.cinema.view;

import android.text.TextUtils;

import com.belrafen.vcmessage.lib_message.entity.NotifyUrlEntity;
import com.belrafen.vcmessage.lib_message.entity.NotifyUrlResult;
import com.belrafen.vcmessage.lib_message.request.ObserverCallback;

class ChatUrlCallback extends ObserverCallback<NotifyUrlResult> {

    final ChatMessageView chatMessageView;

    ChatUrlCallback( ChatMessageView chatMessageView ) {
        this.chatMessageView = chatMessageView;
    }

    /**
     * Error codes and messages are dropped without logging or retry.
     */
    @Override
    public void onError( String errorCode, String errorMessage ) {
    }

    @Override
    public void onFailed( String errorMessage ) {
    }

    @Override
    public void onSuccess( NotifyUrlResult notifyUrlResult ) {
        // Each level may be null. Nothing is loaded unless the result, its content and a non-empty
        // chat_url are all present.
        if ( null != notifyUrlResult ) {
            NotifyUrlEntity content = notifyUrlResult.content;
            if ( null != content ) {
                if ( !TextUtils.isEmpty( content.chat_url ) ) {
                    // This reads the same object as content above, so it is the non-empty chat_url
                    // just checked.
                    String webUrl = notifyUrlResult.content.chat_url;
                    chatMessageView.webView.loadUrl(webUrl);
                }
            }
        }
    }
}
