/*
 * Carries requests from the movie detail screen to its models and passes each answer back to the
 * view. Most request methods call the movie detail model with this presenter as the callback, and
 * the matching callback method forwards the result to the view, sometimes under a different view
 * method name. The brief introduction uses a separate model that takes a function instead of a
 * callback. A flag set through setOnlyRequestMovieInfo makes the requests for live rooms,
 * products, cast list, comments and recommendations return at once, while the main movie calls
 * still go out.
 */
package cn.belrafen.cinema.activity.moviedetail.presenter;

import cn.belrafen.cinema.activity.moviedetail.mode.MovieBriefIntroductionModel;
import cn.belrafen.cinema.activity.moviedetail.mode.MovieDetailCallback;
import cn.belrafen.cinema.activity.moviedetail.mode.MovieDetailMode;
import cn.belrafen.cinema.activity.moviedetail.mode.MovieDetailModeImpl;
import cn.belrafen.cinema.activity.moviedetail.view.MovieDetailView;
import cn.belrafen.cinema.entity.ShareQrCodeEntity;
import cn.belrafen.cinema.entity.ShareStatusEntity;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.live.LiveByMovieResult;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.movieperson.MovieIntroductionEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonListForDetailEntity;
import cn.belrafen.cinema.entity.movieperson.MovieUserMarvelEntity;
import cn.belrafen.cinema.entity.newarrival.NewArrivalDetailBean;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.videodetail.GetDetailCommentBody;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every movieDetailMode call passes this instance, so the overridden callback methods below are
 * where those results land.
 */
public class MovieDetailPresenterImpl implements MovieDetailPresenter, MovieDetailCallback {

    /**
     * Created in the constructor; it handles every request except the brief introduction.
     */
    MovieDetailMode movieDetailMode;
    /**
     * Used only by getMovieIntroduction, whose answer comes through a Kotlin function rather than
     * a callback interface.
     */
    MovieBriefIntroductionModel movieBriefIntroductionModel;
    MovieDetailView mMovieDetailView;
    /**
     * When true, the five guarded requests are skipped silently: no model call, no callback and no
     * progress or failure signal reach the view. It starts false and changes only through
     * setOnlyRequestMovieInfo.
     */
    private boolean isOnlyRequestMovieInfo = false;


    public MovieDetailPresenterImpl(MovieDetailView movieDetailView) {
        movieDetailMode = new MovieDetailModeImpl();
        movieBriefIntroductionModel = new MovieBriefIntroductionModel();
        mMovieDetailView = movieDetailView;
    }

    @Override
    public void getNewArrivalMovieDetailMovieDetail(int movieId) {
        // Answered through getNewArrivalMovieDetailSuccess rather than getMovieDetailSuccess.
        movieDetailMode.getNewArrivalMovieDetail(movieId,this);
    }

    @Override
    public void getMovieDetail(int movieId, int movieSeasonId) {
        // Not guarded by isOnlyRequestMovieInfo, so the main detail is fetched whatever the flag
        // says.
        movieDetailMode.getMovieDetail(movieId, movieSeasonId, this);
    }

    @Override
    public void getMovieDetailSuccess(MovieDetailResult detailResult) {
        mMovieDetailView.getMovieDetailSuccess(detailResult);
    }

    @Override
    public void getNewArrivalMovieDetailSuccess(NewArrivalDetailBean detailResult) {
        mMovieDetailView.getNewArrivalMovieDetailSuccess(detailResult);
    }

    @Override
    public void onMoviePersonListSuccess(MoviePersonListForDetailEntity moviePersonListForDetailEntity) {
        mMovieDetailView.onMoviePersonListSuccess(moviePersonListForDetailEntity);
    }

    @Override
    public void onUserMarvelListSuccess(MovieUserMarvelEntity marvelEntity) {
        // The callback name and the view method name differ here: the view's method is
        // onMovieMarvelSuccess.
        mMovieDetailView.onMovieMarvelSuccess(marvelEntity);
    }

    @Override
    public void onShareAwardStatusSuccess(ShareStatusEntity shareStatusEntity) {
        mMovieDetailView.onShareAwardStatus(shareStatusEntity);
    }

    public void getMovieIntroduction(int movieId) {
        // The function's invoke passes the entity to onMovieIntroductionSuccess, which forwards it
        // to the view unchanged.
        movieBriefIntroductionModel.getMovieIntroduction(movieId, new Function1<MovieIntroductionEntity, Unit>() {
            @Override
            public Unit invoke(MovieIntroductionEntity entity) {
                onMovieIntroductionSuccess(entity);
                return null;
            }
        });
    }

    /**
     * Called from the function built in getMovieIntroduction rather than by the movie detail
     * model.
     */
    public void onMovieIntroductionSuccess(MovieIntroductionEntity out) {
        mMovieDetailView.onMovieIntroductionSuccess(out);
    }

    @Override
    public void getLiveByMovie(String episodeId) {
        // With the flag set, this returns before the model is called, so getLiveByMovieSuccess is
        // never reached for this request.
        if (isOnlyRequestMovieInfo) {
            return;
        }
        movieDetailMode.getLiveByMovie(episodeId, this);
    }

    @Override
    public void getMovieProducts(String episodeId, int pageNum) {
        // Same guard as getLiveByMovie; no products are requested while the flag is set.
        if (isOnlyRequestMovieInfo) {
            return;
        }
        movieDetailMode.getMovieProducts(episodeId, pageNum, this);
    }

    @Override
    public void getMoviePersonList(String movieId, int page, int pageSize) {
        // Same guard; the cast list is skipped while the flag is set.
        if (isOnlyRequestMovieInfo) {
            return;
        }
        movieDetailMode.getMoviePersonList(movieId, page, pageSize, this);
    }

    @Override
    public void getUserMovieMarvelList(int movieId, int userId) {
        // Not guarded, like the share-award, join, QR code, favorite, appraise, review and
        // comment-share calls below.
        movieDetailMode.getUserMovieMarvelList(movieId, userId, this);
    }

    @Override
    public void getShareAwardStatus(String movieId, String state) {
        movieDetailMode.getShareAwardStatus(movieId, state, this);
    }

    @Override
    public void joinChannel(JoinChannelBody getJoinChannelBody) {
        movieDetailMode.joinChannel(getJoinChannelBody, this);
    }

    @Override
    public void getShareQrCode(String movieId, String source) {
        movieDetailMode.getShareQrCode(movieId, source, this);
    }

    @Override
    public void submitOrDeleteFavorite(int movieId, int state) {
        movieDetailMode.submitOrDeleteFavorite(movieId, state, this);
    }

    @Override
    public void submitOrDeleteFavoriteSuccess(String succeseMessage, int state) {
        // The message and the state are passed to the view exactly as the callback receives them.
        mMovieDetailView.submitOrDeleteFavoriteSuccess(succeseMessage, state);
    }

    @Override
    public void submitAppraise(int movieId, int state) {
        movieDetailMode.submitAppraise(movieId, state, this);
    }

    @Override
    public void submitAppraiseSuccess(String succeseMessage, int state) {
        mMovieDetailView.submitAppraiseSuccess(succeseMessage, state);
    }

    @Override
    public void getMovieComments(String episodeId, String order, int pageNum) {
        // Guarded, so with the flag set no comments are loaded and getMovieCommentsSuccess is not
        // reached for this call.
        if (isOnlyRequestMovieInfo) {
            return;
        }
        movieDetailMode.getMovieComments(episodeId, order, pageNum, this);
    }

    @Override
    public void getMovieCommentsSuccess(MovieDtlCommentResult result) {
        mMovieDetailView.getMovieCommentsSuccess(result);
    }

    @Override
    public void getDetailCommentData(GetDetailCommentBody getDetailCommentBody) {

    }

    @Override
    public void commitAddOrDelReview(CommitAddOrDelReviewBody commitAddOrDelReviewBody) {
        // Answered through getAddOrDelReviewSuccess, which carries no tag, unlike the comment
        // presenter's version.
        movieDetailMode.commitAddOrDelReview(commitAddOrDelReviewBody, this);
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody commitCommentShareBody) {
        // Answered through getCommentShareSuccess, whose result goes to the view's
        // commitCommentShareSuccess.
        movieDetailMode.commitCommentShare(commitCommentShareBody, this);
    }

    @Override
    public void getRecommendMovies(int movieId) {
        if (isOnlyRequestMovieInfo) {
            return;
        }
        movieDetailMode.getRecommendMovies(movieId, this);
    }

    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult result) {
        mMovieDetailView.getAddOrDelReviewSuccess(result);
    }

    @Override
    public void getCommentShareSuccess(CommentShareResult commentShareResult) {
        mMovieDetailView.commitCommentShareSuccess(commentShareResult);
    }

    @Override
    public void getRecommendMoviesSuccess(MoviesResult recommendResult) {
        mMovieDetailView.getRecommendMoviesSuccess(recommendResult);
    }

    @Override
    public void getRecommendMoviesFail() {
        // Recommendations have their own failure callback, carrying no message, separate from
        // onFailed.
        mMovieDetailView.getRecommendMovieFail();
    }

    @Override
    public void getShareQrCodeSuccess(ShareQrCodeEntity result) {
        mMovieDetailView.getShareQrCodeSuccess(result);
    }

    @Override
    public void getLiveByMovieSuccess(LiveByMovieResult result) {
        mMovieDetailView.getLiveByMovieSuccess(result);
    }

    @Override
    public void getMovieProductSuccess(MovieProductResult result) {
        mMovieDetailView.getMovieProductsSuccess(result);
    }

    @Override
    public void joinChannelSuccess(JoinChannelEntity result) {
        mMovieDetailView.joinChannelSuccess(result);
    }

    @Override
    public void onShareAwardStatusFail(String error) {
        mMovieDetailView.onShareAwardStatusFail(error);
    }

    @Override
    public void showProgressDialog() {
        // Show and dismiss requests for the progress dialog arrive through the callback and are
        // only relayed here.
        mMovieDetailView.onShowProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        mMovieDetailView.onDismissProgressDialog();
    }

    @Override
    public void onFailed(String msg, int interTag) {
        // interTag reaches the view unchanged along with the message.
        mMovieDetailView.onFailed(msg, interTag);
    }

    /**
     * Takes effect only for guarded requests made after this call; setting it back to false lets
     * them go out again.
     */
    public void setOnlyRequestMovieInfo(boolean onlyRequestMovieInfo) {
        isOnlyRequestMovieInfo = onlyRequestMovieInfo;
    }
}
