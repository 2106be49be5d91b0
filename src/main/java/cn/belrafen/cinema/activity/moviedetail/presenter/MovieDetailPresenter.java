package cn.belrafen.cinema.activity.moviedetail.presenter;

import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.videodetail.GetDetailCommentBody;

/**
 * Requests made by the movie detail page. Every method returns nothing. Each result reaches
 * MovieDetailView later through the implementation's callbacks.
 */
public interface MovieDetailPresenter {
    /**
     * Fetches details for a new-arrival movie. The result arrives through
     * getNewArrivalMovieDetailSuccess, separate from getMovieDetail.
     */
    void getNewArrivalMovieDetailMovieDetail(int movieId);
    /**
     * 获取影片详情
     * @param movieId
     * @param movieSeasonId
     */
    void getMovieDetail(int movieId, int movieSeasonId);

    /**
     * 获取详情页推荐电影
     * @param movieId
     */
    void getRecommendMovies(int movieId);

    /**
     * 收藏或取消收藏
     * @param movieId
     * @param state
     */
    void submitOrDeleteFavorite(int movieId, int state);

    /**
     * 提交评价
     * @param movieId
     * @param state
     */
    void submitAppraise(int movieId, int state);

    /**
     * 获取影片评论
     * @param movieId
     * @param order
     * @param pageNum
     */
    void getMovieComments(String movieId, String order, int pageNum);

    /**
     * In MovieDetailPresenterImpl this makes no request and fires no callback. Comments are loaded
     * through getMovieComments.
     */
    void getDetailCommentData(GetDetailCommentBody getDetailCommentBody);

    /**
     * Unlike IDetailCommentPresenter, no tag is passed, so the result cannot be matched to a
     * particular request.
     */
    void commitAddOrDelReview(CommitAddOrDelReviewBody commitAddOrDelReviewBody);

    void commitCommentShare(CommitCommentShareBody commitCommentShareBody);

    /**
     * 根据movieId获取直播间
     * @param movieId
     */
    void getLiveByMovie(String movieId);

    /**
     * 获取关联商品
     * @param episodeId
     */
    void getMovieProducts(String episodeId, int pageSize);

    /**
     * 进入视频直播间
     * @param getJoinChannelBody
     */
    void joinChannel(JoinChannelBody getJoinChannelBody);

    /**
     * 获取分享二维码
     * @param movieId
     * @param source
     */
    void getShareQrCode(String movieId, String source);

    /**
     * 获取电影参演人员列表
     */
    void getMoviePersonList(String movieId, int page, int pageSize);

    /**
     * 获取当前用户的影片 Marvel 列表
     */
    void getUserMovieMarvelList(int movieId, int userId);

    /**
     * 获取分享奖励状态
     */
    void getShareAwardStatus(String movieId, String state);
}
