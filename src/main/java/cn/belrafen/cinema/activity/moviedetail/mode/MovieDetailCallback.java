/*
 * Receives every outcome of the MovieDetailMode requests, with one success method per request plus
 * hooks to show and dismiss a progress dialog. Most failures share onFailed, where the integer
 * tells the requests apart. In MovieDetailModeImpl the codes are 0 for both detail loads, 1 for
 * recommendations, 2 for appraise, 3 for favorite, 6 for review, 7 for comment share, 8 for
 * products, 9 for comments and the share image, 10 for live, 11 for join channel and 12 for the
 * person list.
 */
package cn.belrafen.cinema.activity.moviedetail.mode;

import cn.belrafen.cinema.entity.ShareQrCodeEntity;
import cn.belrafen.cinema.entity.ShareStatusEntity;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.live.LiveByMovieResult;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.movieperson.MoviePersonListForDetailEntity;
import cn.belrafen.cinema.entity.movieperson.MovieUserMarvelEntity;
import cn.belrafen.cinema.entity.newarrival.NewArrivalDetailBean;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;

public interface MovieDetailCallback {

    /**
     * 加载失败 e 失败原因  请求类型
     */
    void onFailed(String e,int requestType);

    /**
     * get movieDetail success
     */
    void getMovieDetailSuccess(MovieDetailResult movieInfo);


    /**
     * get new arrival movieDetail success
     */
    void getNewArrivalMovieDetailSuccess(NewArrivalDetailBean movieInfo);


    /**
     * get recommend movies success
     */
    void getRecommendMoviesSuccess(MoviesResult recommendMovies);

    /**
     * get recommend movies fail
     */
    void getRecommendMoviesFail();

    /**
     * get movie comments success
     */
    void getMovieCommentsSuccess(MovieDtlCommentResult result);

    /**
     * get add/delete review success
     */
    void getAddOrDelReviewSuccess(AddOrDelReviewResult addOrDelReviewResult);

    /**
     * 显示loadingDialog
     */
    void showProgressDialog();

    /**
     * submit appraise success
     */
    void submitAppraiseSuccess(String msg,int state);

    /**
     * submit/delete favorite success
     */
    void submitOrDeleteFavoriteSuccess(String msg,int state);

    /**
     * dismiss dialog
     */
    void dismissProgressDialog();

    /***
     * get movie product success
     */
    void getMovieProductSuccess(MovieProductResult movieProductResult);

    /**
     * commit CommentShare Success
     */
    void getCommentShareSuccess(CommentShareResult commentShareResult);


    /**
     * get live by movie success
     */
    void getLiveByMovieSuccess(LiveByMovieResult liveByMovieResult);

    /**
     * Gets the entity from a successful join_channel request. A failed join arrives instead as
     * onFailed with code 11.
     */
    void joinChannelSuccess(JoinChannelEntity joinChannelEntity);

    /**
     * 获取分享图片结果
     */
    void getShareQrCodeSuccess(ShareQrCodeEntity shareQrCodeEntity);

    /**
     * 获取分享奖励状态成功
     */
    void onShareAwardStatusSuccess(ShareStatusEntity calendarEventEntity);

    /**
     * Failure path for the share award status request only. It receives the throwable's message,
     * which may be null, and that request never reports through onFailed.
     */
    void onShareAwardStatusFail(String errInfo);

    /**
     * Gets the person list result. Failures of that request, network errors included, arrive as
     * onFailed with code 12.
     */
    void onMoviePersonListSuccess(MoviePersonListForDetailEntity detailResult);

    /**
     * 获取用户漫威数据成功
     */
    void onUserMarvelListSuccess(MovieUserMarvelEntity detailResult);
}
