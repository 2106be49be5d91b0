/*
 * Network callback tied to LiveActivityNewPlayer and one welcome message; a successful send
 * removes that message from the chat, and a failure leaves it shown.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class LiveWelcomeCallback3 extends ObserverCallback<SendMovieMessageEntity> {

    final String message;
    final  LiveActivityNewPlayer player;

    LiveWelcomeCallback3(LiveActivityNewPlayer this_, String message) {

        this.player = this_;
        this.message = message;
    }

    @Override
    public void onSuccess(SendMovieMessageEntity data) {
        // The removal is skipped while chatFragment is still null.
        if (null != player.chatFragment)
            player.chatFragment.removeWelcome(message);
    }

    @Override
    public void onFailed(String message) {

    }
}
