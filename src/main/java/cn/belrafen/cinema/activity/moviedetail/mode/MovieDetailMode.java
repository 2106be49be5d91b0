/*
 * Declares the data requests of the movie detail screen. Every method returns nothing and reports
 * back asynchronously through the MovieDetailCallback it is given. MovieDetailModeImpl runs each
 * call as one network request.
 */
package cn.belrafen.cinema.activity.moviedetail.mode;

import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;

public interface MovieDetailMode {

    /**
     * get movie Detail
     * @param movieId
     */
    void getMovieDetail(int movieId, int movieSeasonId, MovieDetailCallback callback);

    /**
     *  获取新电影详情
     */
    void getNewArrivalMovieDetail(int movieId, MovieDetailCallback callback);

    /**
     * get recommend movies
     * @param movieId
     */
    void getRecommendMovies(int movieId, MovieDetailCallback callback);

    /**
     * get movie comments
     * @param movieId
     */
    void getMovieComments(String movieId, String sortby, int page_index, MovieDetailCallback callback);

    /**
     * commit add/delete review
     */
    void commitAddOrDelReview(CommitAddOrDelReviewBody mCommitAddOrDelReviewBody, MovieDetailCallback callback);

    /**
     * 提交/取消评分
     */
    void submitAppraise(int movieId, int state, MovieDetailCallback callback);

    /**
     * 加入或者移除收藏
     */
    void submitOrDeleteFavorite(int movieId, int state, MovieDetailCallback callback);

    /***
     * 获取关联的商品列表
     */
    public void getMovieProducts(String movieId, int pageIndex, MovieDetailCallback callback);

    /**
     * 获取分享图片
     */
    void getShareQrCode(String movieId, String code, MovieDetailCallback callback);

    /**
     * commit comment share
     */
    void commitCommentShare(CommitCommentShareBody commitCommentShareBody, MovieDetailCallback callback);


    /**
     * get live by movie
     */
     void getLiveByMovie(String movieId,MovieDetailCallback callback);

    /**
     * Joins the channel described by the body. Success goes to joinChannelSuccess.
     */
    void joinChannel(JoinChannelBody joinChannelBody, MovieDetailCallback callback);

    /**
     * 获取分享奖励状态
     */
    void getShareAwardStatus(String id, String source, MovieDetailCallback callback);

    /**
     * Fetches the movie's people starting at offset, with size passed to the request unchanged.
     */
    void getMoviePersonList(String movie_id, int offset, int size, MovieDetailCallback callback);

    /**
     * Loads the user marvel list for a movie. Unlike the other methods, the implementation shows a
     * progress dialog before the request and dismisses it when the request ends.
     */
    void getUserMovieMarvelList(int movieId, int userId, MovieDetailCallback callback);

}
