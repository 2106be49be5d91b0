package cn.belrafen.cinema.activity.search.callback;

import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;

/**
 * 点播
 */
public interface ChoiceMoviePresenterCallback {

    /**
     * 创建房间成功回调
     */
    void createChannelSuccess(ChoiceMovieResult entity);

    /**
     * 获取该影片的评论列表
     */
    void getCommentChooseMovieSuccess(CommentChooseMovieResult entity);

    /**
     * 失败
     */
    void onFailure();

    /**
     * 获取频道播放流成功
     */
    void joinChannelSuccess(JoinChannelEntity channelEntity);
    /**
     * 加入房间失败回调
     */
    void onJoinFailure();
}
