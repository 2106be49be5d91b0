package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.network.ObserverCallback;

/**
 * 回应欢迎消息的回调：成功后从聊天里移除这条欢迎，失败时欢迎留着可以再点。
 */
class SayHelloCallback extends ObserverCallback<SendMovieMessageEntity> {
    final PrivateLiveActivity activity;
    final String welcomeUserId;

    SayHelloCallback(PrivateLiveActivity activity, String welcomeUserId) {
        this.activity = activity;
        this.welcomeUserId = welcomeUserId;
    }

    @Override
    public void onSuccess(SendMovieMessageEntity result) {
        if (activity.chatFragment != null) {
            activity.chatFragment.removeWelcome(welcomeUserId);
        }
    }

    @Override
    public void onFailed(String error) {
    }
}
