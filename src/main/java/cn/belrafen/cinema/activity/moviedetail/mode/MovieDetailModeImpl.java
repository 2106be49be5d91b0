/*
 * Implements every MovieDetailMode request by issuing one RequestManager call per invocation and
 * routing the asynchronous result to the matching MovieDetailCallback method. The class has no
 * fields, so calls share nothing, and each anonymous observer captures only its own callback and
 * arguments. Most failures go to onFailed with a fixed request code. There are two exceptions: the
 * share award status request has its own fail method, and the user marvel list request only
 * dismisses its progress dialog. Success handlers pass results through unchanged, except that the
 * comment list unwraps SimpleEntity.content, and appraise and favorite echo back the submitted
 * state.
 */
package cn.belrafen.cinema.activity.moviedetail.mode;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.entity.ShareQrCodeEntity;
import cn.belrafen.cinema.entity.ShareStatusEntity;
import cn.belrafen.cinema.entity.SimpleEntity;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.appraise.UserAppraise;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.live.LiveByMovieResult;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.movieperson.MoviePersonListForDetailEntity;
import cn.belrafen.cinema.entity.movieperson.MovieUserMarvelEntity;
import cn.belrafen.cinema.entity.newarrival.NewArrivalDetailBean;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import retrofit2.Call;
import retrofit2.Response;

public class MovieDetailModeImpl implements MovieDetailMode {

    /**
     * get movie Detail
     *
     * @param movieId
     */
    @Override
    public void getMovieDetail(int movieId, int movieSeasonId, final MovieDetailCallback callback) {
        // Failure code 0 is also used by getNewArrivalMovieDetail, so onFailed alone cannot tell
        // which of the two detail loads failed.
        RequestManager.get_movie(movieId, movieSeasonId, new ObserverCallback<MovieDetailResult>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,0);
            }

            @Override
            public void onSuccess(MovieDetailResult movieDetailResult) {
                callback.getMovieDetailSuccess(movieDetailResult);
            }
        });
    }

    /**
     * get new arrival movie Detail
     *
     * @param movieId
     */
    @Override
    public void getNewArrivalMovieDetail(int movieId, final MovieDetailCallback callback) {
        // The int id is turned into its decimal string, so 42 becomes "42", because this request
        // takes a String id. Failures reuse code 0.
        RequestManager.get_new_arrival_movie(movieId + "", new ObserverCallback<NewArrivalDetailBean>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,0);
            }

            @Override
            public void onSuccess(NewArrivalDetailBean movieDetailResult) {
                callback.getNewArrivalMovieDetailSuccess(movieDetailResult);
            }
        });
    }


    /**
     * get recommend movies
     *
     * @param movieId
     */
    @Override
    public void getRecommendMovies(int movieId, final MovieDetailCallback callback) {
        RequestManager.get_movie_recommend(movieId, new ObserverCallback<MoviesResult>() {
            @Override
            public void onFailed(String errMessage) {
                // A failure notifies twice, in this order: first the argument-less
                // getRecommendMoviesFail, then onFailed with code 1 carrying the message.
                callback.getRecommendMoviesFail();
                callback.onFailed(errMessage,1);
            }

            @Override
            public void onSuccess(MoviesResult movieDetailResult) {
                callback.getRecommendMoviesSuccess(movieDetailResult);
            }
        });
    }

    /**
     * get movie comments
     *
     * @param movieId
     */
    @Override
    public void getMovieComments(String movieId, String sortby, int page_index, final MovieDetailCallback callback) {
        // This is the same list request as DetailCommentModelImpl.getDetailCommentData, but
        // failures here report code 9.
        RequestManager.getMovieDetailCommentList(movieId,sortby,page_index, new ObserverCallback<SimpleEntity<MovieDtlCommentResult>>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,9);
            }

            @Override
            public void onSuccess(SimpleEntity<MovieDtlCommentResult> movieDetailResult) {
                // Only the wrapper's content is handed on. A null content reaches
                // getMovieCommentsSuccess as null.
                callback.getMovieCommentsSuccess(movieDetailResult.content);
            }
        });
    }

    /**
     * 获取分享图片
     */
    @Override
    public void getShareQrCode(String movieId, String url, final MovieDetailCallback callback) {
        // The url argument becomes the second request parameter. Failures use code 9, which
        // getMovieComments also uses, so the code alone cannot separate the two.
        RequestManager.getShareQrCode(movieId,url, new ObserverCallback<ShareQrCodeEntity>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,9);
            }

            @Override
            public void onSuccess(ShareQrCodeEntity shareQrCodeEntity) {
                callback.getShareQrCodeSuccess(shareQrCodeEntity);
            }
        });
    }



    @Override
    public void getShareAwardStatus(String id, String imageUrl, final MovieDetailCallback callback) {
        // Uses BaseRetrofitCallBack instead of ObserverCallback, so the hooks take Retrofit's Call
        // and Response rather than a bare result.
        RequestManager.getShareAwardStatus(id, imageUrl, new BaseRetrofitCallBack<ShareStatusEntity>() {
            @Override
            public void onFailureWithErrorMessage(@NonNull String errCode, @NonNull Call<ShareStatusEntity> call,
                                                  @NonNull Throwable t) {
                // The base failure handling runs first, and then the failure goes to
                // onShareAwardStatusFail rather than onFailed. errCode is not forwarded, and
                // t.getMessage() can be null.
                super.onFailureWithErrorMessage(errCode, call, t);
                callback.onShareAwardStatusFail(t.getMessage());
            }

            @Override
            public void onSuccess(@NonNull Call<ShareStatusEntity> call, @NonNull Response<ShareStatusEntity> response,
                                  ShareStatusEntity statusEntity) {
                // Only the parsed body is forwarded. The call and the response are dropped.
                callback.onShareAwardStatusSuccess(statusEntity);
            }
        });
    }

    @Override
    public void commitAddOrDelReview(CommitAddOrDelReviewBody mCommitAddOrDelReviewBody, final MovieDetailCallback callback) {
        // The body is sent as given. Code 6 on failure belongs to this request alone, unlike 0 and
        // 9, which two requests share.
        RequestManager.add_or_del_review(mCommitAddOrDelReviewBody, new ObserverCallback<AddOrDelReviewResult>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,6);
            }

            @Override
            public void onSuccess(AddOrDelReviewResult addOrDelReviewResult) {
                callback.getAddOrDelReviewSuccess(addOrDelReviewResult);
            }
        });
    }


    /**
     * commit comment share
     */
    @Override
    public void commitCommentShare(CommitCommentShareBody commitCommentShareBody, final MovieDetailCallback callback) {
        // The body is sent as given. Success forwards the CommentShareResult untouched, and
        // failures report code 7.
        RequestManager.add_share_record(commitCommentShareBody, new ObserverCallback<CommentShareResult>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,7);
            }

            @Override
            public void onSuccess(CommentShareResult commentShareResult) {
                callback.getCommentShareSuccess(commentShareResult);
            }
        });
    }



    /**
     * get live by movie
     */
    @Override
    public void getLiveByMovie(String movieId, final MovieDetailCallback callback) {
        // movieId is passed as received. Code 10 is used only by this request.
        RequestManager.get_live_by_movie(movieId, new ObserverCallback<LiveByMovieResult>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,10);
            }

            @Override
            public void onSuccess(LiveByMovieResult liveByMovieResult) {
                callback.getLiveByMovieSuccess(liveByMovieResult);
            }
        });
    }






    @Override
    public void joinChannel(JoinChannelBody joinChannelBody, final MovieDetailCallback callback) {
        // The body is sent as given. Code 11 is used only by the join channel request.
        RequestManager.join_channel(joinChannelBody, new ObserverCallback<JoinChannelEntity>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,11);
            }

            @Override
            public void onSuccess(JoinChannelEntity joinChannelEntity) {
                callback.joinChannelSuccess(joinChannelEntity);
            }
        });
    }


    @Override
    public void getMoviePersonList(String movie_id, int offset, int size, final MovieDetailCallback callback) {

        // offset and size go to the request unchanged, so this method does not check their range.
        RequestManager.get_movie_person_list(movie_id, offset, size, new ObserverCallback<MoviePersonListForDetailEntity>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,12);
            }

            @Override
            public void onNetError(String errMessage) {
                super.onNetError(errMessage);
                callback.onFailed(errMessage,12);
            }

            @Override
            public void onSuccess(MoviePersonListForDetailEntity moviePersonListForDetailEntity) {
                callback.onMoviePersonListSuccess(moviePersonListForDetailEntity);
            }
        });
    }

    /**
     * 获取漫威用户数据
     * @param movieId   电影id
     * @param userId    用户id
     * @param callback  回调
     */
    @Override
    public void getUserMovieMarvelList(int movieId, int userId, final MovieDetailCallback callback) {
        // The dialog is shown before the request starts. onSuccess does not dismiss it itself and
        // leaves that to onComplete, while onFailed dismisses it directly.
        callback.showProgressDialog();
        RequestManager.getUserMarvelList(movieId, userId, new ObserverCallback<MovieUserMarvelEntity>() {
            @Override
            public void onSuccess(MovieUserMarvelEntity movieDetailResult) {
                callback.onUserMarvelListSuccess(movieDetailResult);
            }

            @Override
            public void onFailed(String errMessage) {
                // The error message is dropped. Failures of this request only close the dialog and
                // never reach onFailed.
                callback.dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // super.onComplete runs before the dialog is dismissed, so the base completion
                // handling comes first.
                callback.dismissProgressDialog();
            }
        });
    }

    /**
     * submit appraise，可以传入点赞或者取消赞
     */
    @Override
    public void submitAppraise(int movieId, final int state1, final MovieDetailCallback callback) {
        // Builds the request from the arguments plus the user id read from UserInfoGlobal at call
        // time, so the id is whatever that singleton holds when this runs.
        UserAppraise userAppraise = new UserAppraise();
        userAppraise.movie_id = movieId;
        userAppraise.state = state1;
        userAppraise.user_id = UserInfoGlobal.getInstance().getUserId();
        RequestManager.user_movie_like(userAppraise, new ObserverCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                // state1 is echoed back with the server's content message, so the view learns
                // which state succeeded without tracking it itself.
                callback.submitAppraiseSuccess(responseEntity.content,state1);
            }

            @Override
            public void onFailed(String errMessage) {
                // Failures report code 2, and the submitted state is not included.
                callback.onFailed(errMessage,2);
            }
        });
    }

    /**
     * submit/delete favorite
     */
    @Override
    public void submitOrDeleteFavorite(int movieId, final int state, final MovieDetailCallback callback) {

        // Only state 1 adds the favorite. Any other value, such as 0 or 2, takes the delete
        // branch.
        if(state == 1) {
            RequestManager.user_movie_favorite(movieId, new ObserverCallback<ResponseEntity>() {

                @Override
                public void onFailed(String errMessage) {
                    // Both branches report code 3, so onFailed cannot tell a failed add from a
                    // failed delete. On success the echoed state tells them apart.
                    callback.onFailed(errMessage,3);
                }

                @Override
                public void onSuccess(ResponseEntity responseEntity) {
                    callback.submitOrDeleteFavoriteSuccess(responseEntity.content, state);
                }
            });
        } else {
            RequestManager.delete_user_movie_favorite(movieId, new ObserverCallback<ResponseEntity>() {

                @Override
                public void onFailed(String errMessage) {
                    callback.onFailed(errMessage,3);
                }

                @Override
                public void onSuccess(ResponseEntity responseEntity) {
                    callback.submitOrDeleteFavoriteSuccess(responseEntity.content, state);
                }
            });
        }
    }

    /***
     * get movie product
     */
    @Override
    public void getMovieProducts(String movieId, int pageIndex, final MovieDetailCallback callback) {
        // The 30 is fixed here and passed between movieId and pageIndex, so callers choose only
        // the page. Failures report code 8.
        RequestManager.get_product_list_by_movie(movieId, 30, pageIndex, new ObserverCallback<MovieProductResult>() {
            @Override
            public void onFailed(String errMessage) {
                callback.onFailed(errMessage,8);
            }

            @Override
            public void onSuccess(MovieProductResult movieProductResult) {
                callback.getMovieProductSuccess(movieProductResult);
            }
        });
    }
}
