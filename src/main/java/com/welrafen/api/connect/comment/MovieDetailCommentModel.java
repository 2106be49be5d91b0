/*
 * Loads comments for a movie's detail page in two ways, and each way removes entries by blocked
 * users using the shared cached black list. getMovieDetailCommentList pages through normal
 * comments and accumulates the kept ones across requests. It delivers JSON built from the whole
 * entity and follows the same continuation rule as the home-page model, tracked in instance fields
 * that each public call resets. getMovieDetailComments makes a single request for sorted comments.
 * It filters both the top-level comments and the responses nested under each one.
 */
package com.welrafen.api.connect.comment;

import com.welrafen.api.connect.entity.DetailCommentEntity;
import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.welrafen.api.connect.entity.NormalListBean;
import com.welrafen.api.connect.entity.SplendidListBean;
import com.welrafen.api.http.HttpClientUtil;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultRetrofitObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieDetailCommentModel extends BaseCommentModel {

    private static final String TAG = "MovieDetailCommentModel";
    /**
     * Holds normal comments gathered across the pages of the current chain; splendid comments are
     * not accumulated.
     */
    private List<NormalListBean> cacheList;
    private int requestPageNumberCache = -1;
    private boolean hasNextPage = false;

    public interface MovieDetailCommentListListener extends BaseFailure {
        void onGetMovieDetailCommentListSuccess(String finalJson, int page_number, boolean hasNextPage);
    }

    public interface NewMovieDetailCommentListListener extends BaseFailure {
        void onGetMovieDetailCommentListSuccess(BaseEntity<MovieDtlCommentResult> newMovieDetailEntity, int page_number,boolean hasNextPage);
    }

    private void getMovieDetailCommentListInner(final int user_id, final String movie_id, final int page_number,
                                                final int page_count, MovieDetailCommentListListener listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", user_id);
        param.put("movie_id", movie_id);
        param.put("page_number", page_number);
        param.put("page_count", page_count);
        Observable.zip(HttpClientUtil.getApiServer().getMovieDetailCommentList(param),
                getBlackList(user_id, false),
                new BiFunction<BaseEntity<DetailCommentEntity>,
                        List<Integer>, BaseEntity<DetailCommentEntity>>() {
                    @Override
                    public BaseEntity<DetailCommentEntity> apply(BaseEntity<DetailCommentEntity> entity, List<Integer> integers) throws Exception {
                        DetailCommentEntity detailCommentEntity = entity.getContent();
                        List<NormalListBean> normal_list=detailCommentEntity.normal_list;
                        // Taken from the normal list before filtering, so a full page means more
                        // may follow; the splendid list does not affect it.
                        hasNextPage = normal_list.size() == page_count;
                        dealList(normal_list, integers, normalListBean -> normalListBean.userId);
                        List<SplendidListBean> splendid_list=detailCommentEntity.splendid_list;
                        // Splendid comments are also filtered in place, but the delivered JSON
                        // carries only the splendid list of the page that ends the chain.
                        dealList(splendid_list,integers,splendidListBean -> splendidListBean.userId);
                        return entity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultRetrofitObserver<DetailCommentEntity>() {
                    @Override
                    protected void onRequestSuccess(BaseEntity<DetailCommentEntity> entity, DetailCommentEntity detailCommentEntity) {
                        // The current entity's normal list is replaced by the accumulated one, so
                        // the JSON built from this entity holds every normal comment gathered so
                        // far.
                        cacheList.addAll(detailCommentEntity.normal_list);
                        detailCommentEntity.normal_list = cacheList;
                        // At most four pages are requested: from start page 2, page 5 gives 5 - 2
                        // = 3 > 2 and delivers. Earlier pages fetch again only while fewer than 10
                        // normal comments are gathered and the last page was full.
                        if (page_number - requestPageNumberCache > 2) {
                            listener.onGetMovieDetailCommentListSuccess(getJson(entity), page_number,hasNextPage);
                        } else if (detailCommentEntity.normal_list.size() < 10 && hasNextPage) {
                            getMovieDetailCommentListInner(user_id, movie_id, page_number + 1, page_count, listener);
                        } else {
                            listener.onGetMovieDetailCommentListSuccess(getJson(entity), page_number,hasNextPage);
                        }
                    }

                    @Override
                    protected void onRequestFailure(String errorCode, String errorMsg) {
                        super.onRequestFailure(errorCode, errorMsg);
                        listener.onRequestFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取影评详情的评论列表
     *
     * @param user_id
     * @param movie_id
     * @param page_number
     * @param listener
     */
    public void getMovieDetailCommentList(final int user_id, final String movie_id, final int page_number,
                                          final int page_count, MovieDetailCommentListListener listener) {
        // Clears state from any earlier call before the first page request.
        hasNextPage=false;
        requestPageNumberCache = page_number;
        cacheList = new ArrayList<>();
        getMovieDetailCommentListInner(user_id, movie_id, page_number, page_count, listener);
    }

    public void getMovieDetailComments(int userId, String movieId, String sortType, int page, NewMovieDetailCommentListListener listListener) {
        // A single request with no paging chain: zip waits for the comment page and the black
        // list, then filters.
        Observable.zip(HttpClientUtil.getApiServer().get_movie_dtl_comment_list(movieId, sortType, page),
                getBlackList(userId, false),
                (movieDtlCommentResultBaseEntity, blackList) -> {
                    MovieDtlCommentResult result = movieDtlCommentResultBaseEntity.getContent();
                    List<MovieCommentEntity> commentList = result.comment_list;
                    dealList(commentList, blackList, movieCommentEntity -> movieCommentEntity.user.getUser_id());
                    // Nested responses are filtered after the top-level pass, so only responses
                    // under kept comments are processed.
                    for (MovieCommentEntity commentEntity : commentList) {
                        dealList(commentEntity.response_comments, blackList, response -> response.user.user_id);
                    }
                    return movieDtlCommentResultBaseEntity;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultRetrofitObserver<MovieDtlCommentResult>() {
                    @Override
                    protected void onRequestFailure(String errorCode, String errorMsg) {
                        super.onRequestFailure(errorCode, errorMsg);
                        listListener.onRequestFailure(errorCode, errorMsg);
                    }

                    @Override
                    protected void onRequestSuccess(BaseEntity<MovieDtlCommentResult> entity, MovieDtlCommentResult movieDtlCommentResult) {
                        // Content is set back onto the entity before it reaches the listener. The
                        // page passed on is the requested one, and hasNextPage is the instance
                        // field, which this method does not update.
                        entity.setContent(movieDtlCommentResult);
                        listListener.onGetMovieDetailCommentListSuccess(entity,page,hasNextPage);
                    }
                });
    }
}
