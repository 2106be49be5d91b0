/*
 * Receives the reply to a say-hello request. Success and failure are both handled by doing
 * nothing, and the stored fragment is never read.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class SayHelloCallback extends ObserverCallback<SendMovieMessageEntity> {
    final LiveChatFragment fragment;

    SayHelloCallback(LiveChatFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(SendMovieMessageEntity message) {
    }

    @Override
    public void onFailed(String message) {
    }
}
