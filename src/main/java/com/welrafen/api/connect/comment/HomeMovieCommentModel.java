/*
 * Loads home-page movie comments for a tab, hides those by blocked users, and keeps fetching
 * further pages until enough comments remain. getHomeMovieCommentList resets the per-request state
 * and starts the chain. getHomeMovieCommentListInner requests one page zipped with the black list
 * and filters it. It then appends the remaining comments to an accumulating list and either
 * delivers them or asks for the next page. The accumulator, start page and next-page flag are
 * instance fields, and a new public call resets fields that a running chain also uses.
 */
package com.welrafen.api.connect.comment;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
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

public class HomeMovieCommentModel extends BaseCommentModel{


    private static final String TAG = "HomeMovieCommentModel";

    /**
     * Holds the comments kept from every page of the current chain; each public call recreates it.
     */
    private List<HomeMovieCommentEntity> movieCommentEntities;
    private int requestPageNumberCache = -1;
    private boolean hasNextPage = false;

    private void getHomeMovieCommentListInner(final int user_id, final String tab_type, final int page_number,
                                              final int page_count, HomeMovieCommentListener listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", user_id);
        param.put("tab_type", tab_type);
        param.put("page_number", page_number);
        param.put("page_count", page_count);
        Observable.zip(HttpClientUtil.getApiServer().getHomeMovieCommentList(param).subscribeOn(Schedulers.io()),
                getBlackList(user_id, false),
                new BiFunction<BaseEntity<List<HomeMovieCommentEntity>>,
                        List<Integer>, BaseEntity<List<HomeMovieCommentEntity>>>() {
                    @Override
                    public BaseEntity<List<HomeMovieCommentEntity>> apply(BaseEntity<List<HomeMovieCommentEntity>> baseEntity, List<Integer> integers) throws Exception {
                        List<HomeMovieCommentEntity> dataList = baseEntity.getContent();
                        // Measured before filtering: a full page of page_count items means the
                        // server may have more.
                        hasNextPage = dataList.size() == page_count;
                        dealList(dataList, integers, homeMovieCommentEntity -> homeMovieCommentEntity.userId);
                        return baseEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultRetrofitObserver<List<HomeMovieCommentEntity>>() {
                    @Override
                    protected void onRequestSuccess(BaseEntity<List<HomeMovieCommentEntity>> entity, List<HomeMovieCommentEntity> homeMovieCommentEntities) {
                        // Pages accumulate here, and the listener receives the whole list gathered
                        // since the public call.
                        movieCommentEntities.addAll(homeMovieCommentEntities);
                        entity.setContent(movieCommentEntities);
                        // Caps the chain at four requests: starting from page 1, page 4 gives 4 -
                        // 1 = 3 > 2 and delivers at once. On pages 1 to 3, another page is fetched
                        // only while fewer than 10 comments are gathered and the last page came
                        // back full.
                        if (page_number - requestPageNumberCache > 2) {
                            listener.onHomeMovieCommentSuccess(movieCommentEntities, tab_type, page_number, hasNextPage);
                        } else if (movieCommentEntities.size() < 10 && hasNextPage) {
                            getHomeMovieCommentListInner(user_id, tab_type, page_number + 1, page_count, listener);
                        } else {
                            listener.onHomeMovieCommentSuccess(movieCommentEntities, tab_type, page_number, hasNextPage);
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
     * 获取首页影视影评的评论列表
     *
     * @param user_id
     * @param tab_type
     * @param page_number
     * @param listener
     */
    public void getHomeMovieCommentList(final int user_id, final String tab_type, final int page_number,
                                        final int page_count, HomeMovieCommentListener listener) {
        // Resets state before the first request so that pages from an earlier call are not mixed
        // in.
        hasNextPage = false;
        requestPageNumberCache = page_number;
        movieCommentEntities = new ArrayList<>();
        getHomeMovieCommentListInner(user_id, tab_type, page_number, page_count, listener);
    }

    /**
     * This static method hides the base one and calls it directly; it clears the shared cache so
     * the next request fetches the black list again.
     */
    public static void resetBlackListCache(){
        BaseCommentModel.resetBlackListCache();
    }

    public interface HomeMovieCommentListener extends BaseFailure {
        void onHomeMovieCommentSuccess(List<HomeMovieCommentEntity> list, String type, int page_number, boolean hasNextPage);
    }

}
