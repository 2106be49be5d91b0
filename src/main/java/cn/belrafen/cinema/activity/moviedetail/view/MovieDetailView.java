/*
 * Callbacks through which the movie detail screen receives the results of its requests: the detail
 * itself, favorite and rating changes, recommendations, comments and reviews, products, live
 * listings, share reward status and QR codes, new-arrival detail, person lists, introductions and
 * channel joining. Two methods show and dismiss a progress dialog. Failures arrive either through
 * the shared onFailed with an error code or through separate failure callbacks for recommendations
 * and share reward status.
 */
package cn.belrafen.cinema.activity.moviedetail.view;

import cn.belrafen.cinema.entity.ShareQrCodeEntity;
import cn.belrafen.cinema.entity.ShareStatusEntity;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.live.LiveByMovieResult;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.movieperson.MovieIntroductionEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonListForDetailEntity;
import cn.belrafen.cinema.entity.movieperson.MovieUserMarvelEntity;
import cn.belrafen.cinema.entity.newarrival.NewArrivalDetailBean;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;

public interface MovieDetailView {
    void onDismissProgressDialog();

    void onShowProgressDialog();

    void onFailed(String message, int errorCode);

    void getMovieDetailSuccess(MovieDetailResult movieDetailResult);

    /**
     * One callback for both submit and delete; the int operation type tells them apart.
     */
    void submitOrDeleteFavoriteSuccess(String message, int mOperationType);

    void submitAppraiseSuccess(String message, int mOperationType);

    void getRecommendMoviesSuccess(MoviesResult recommendMoviesResult);

    /**
     * Unlike onFailed, this carries no message and no error code.
     */
    void getRecommendMovieFail();

    void getMovieCommentsSuccess(MovieDtlCommentResult commentResult);

    void getAddOrDelReviewSuccess(AddOrDelReviewResult moviesResult);

    void getMovieProductsSuccess(MovieProductResult productResult);

    void getLiveByMovieSuccess(LiveByMovieResult entity);

    void onShareAwardStatus(ShareStatusEntity entity);

    void onShareAwardStatusFail(String message);

    void getShareQrCodeSuccess(ShareQrCodeEntity entity);

    void commitCommentShareSuccess(CommentShareResult entity);

    void getNewArrivalMovieDetailSuccess(NewArrivalDetailBean bean);

    void onMovieMarvelSuccess(MovieUserMarvelEntity entity);

    void onMoviePersonListSuccess(MoviePersonListForDetailEntity entity);

    void onMovieIntroductionSuccess(MovieIntroductionEntity entity);

    void joinChannelSuccess(JoinChannelEntity entity);
}
