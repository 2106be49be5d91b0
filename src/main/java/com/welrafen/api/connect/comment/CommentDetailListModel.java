/*
 * Loads a comment's detail, a target's comment list and a comment's reply list from the API
 * server, and delivers each result to a listener on the Android main thread. The comment list and
 * reply list requests are zipped with the cached black list. Both sources must emit before items
 * by blocked users are removed in place from the response content, and the filtered entity is then
 * passed on. The detail request is not filtered. On failure, the observer's default handling runs
 * first and then the caller's listener is told.
 */
package com.welrafen.api.connect.comment;

import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.welrafen.api.http.HttpClientUtil;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultRetrofitObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentDetailListModel extends BaseCommentModel {

    public interface CommentDetailListListener extends BaseFailure {
        void onGetCommentDetailListSuccess(BaseEntity<NewCommentDetailBean> entity);
    }

    public interface CommentListListener extends BaseFailure {
        void onGetCommentListSuccess(BaseEntity<List<NewCommentBean>> entity);
    }


    public interface GetReplyListListener extends BaseFailure {
        void onGetReplyListSuccess(BaseEntity<List<NewCommentBean.ReplyCommentInfo>> entity);
    }

    /**
     * The network call runs on the io scheduler and the result is observed on the main thread, so
     * listener callbacks run there.
     */
    private void getCommentDetailFunc(String commentId, CommentDetailListListener listListener) {
        HttpClientUtil.getApiServer().getCommentDetail_v478(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultRetrofitObserver<NewCommentDetailBean>() {
                    @Override
                    protected void onRequestFailure(String errorCode, String errorMsg) {
                        // The base observer's failure handling runs before the listener is
                        // notified.
                        super.onRequestFailure(errorCode, errorMsg);
                        listListener.onRequestFailure(errorCode, errorMsg);
                    }

                    @Override
                    protected void onRequestSuccess(BaseEntity<NewCommentDetailBean> entity, NewCommentDetailBean newCommentDetailBean) {
                        listListener.onGetCommentDetailListSuccess(entity);
                    }
                });
    }

    /**
     * 获取评论详情链表
     *
     * @param commentId 评论id
     * @param listener
     */
    public void getCommentDetail(String commentId, CommentDetailListListener listener) {
        getCommentDetailFunc(commentId, listener);
    }


    /**
     * 获取评论链表
     *
     * @param userId
     * @param target_id
     * @param target_type
     * @param page_num
     * @param listListener
     */
    public void getCommentList(final int userId, final String target_id, final String target_type,
                               final int page_num, final CommentListListener listListener) {
        // zip waits for one emission from each source; the black list comes from the static cache
        // when present, otherwise from a network call on io.
        Observable.zip(HttpClientUtil.getApiServer().getCommentList_v478(target_id, target_type, page_num),
                getBlackList(userId, false),
                new BiFunction<BaseEntity<List<NewCommentBean>>,
                        List<Integer>, BaseEntity<List<NewCommentBean>>>() {
                    @Override
                    public BaseEntity<List<NewCommentBean>> apply(BaseEntity<List<NewCommentBean>> listBaseEntity, List<Integer> integers) throws Exception {
                        // The content list is filtered in place, so the same entity carries the
                        // shortened list; e.g. comments by users 4, 7 and 9 with black list [7]
                        // leave those by 4 and 9. getUser() is read for every comment, so each
                        // comment needs a user.
                        List<NewCommentBean> dataList = listBaseEntity.getContent();
                        dealList(dataList, integers, commentBean -> commentBean.getUser().getUser_id());
                        return listBaseEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultRetrofitObserver<List<NewCommentBean>>() {
                    @Override
                    protected void onRequestFailure(String errorCode, String errorMsg) {
                        super.onRequestFailure(errorCode, errorMsg);
                        listListener.onRequestFailure(errorCode, errorMsg);
                    }

                    @Override
                    protected void onRequestSuccess(BaseEntity<List<NewCommentBean>> entity, List<NewCommentBean> newCommentBeans) {
                        // Receives the already filtered entity, so comments by users on the black
                        // list used for this request are gone.
                        listListener.onGetCommentListSuccess(entity);
                    }
                });
    }


    /**
     * 获取回复评论链表
     *
     * @param userId
     * @param commentId
     * @param sort_type
     * @param page_num
     * @param listListener
     */
    public void getReplyListFunc(final int userId, final String commentId, String sort_type, int page_num, final GetReplyListListener listListener) {
        // Follows the same zip-and-filter flow as getCommentList, with the BiFunction written as a
        // lambda whose types are inferred from the two sources.
        Observable.zip(HttpClientUtil.getApiServer().get_reply_list(commentId, sort_type, page_num),
                getBlackList(userId, false),
                (listBaseEntity, integers) -> {
                    List<NewCommentBean.ReplyCommentInfo> dataList = listBaseEntity.getContent();
                    // Reply items are matched by their user's id against the same sorted black
                    // list.
                    dealList(dataList, integers, replyCommentInfo -> replyCommentInfo.getUser().getUser_id());
                    return listBaseEntity;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultRetrofitObserver<List<NewCommentBean.ReplyCommentInfo>>() {
                    @Override
                    protected void onRequestFailure(String errorCode, String errorMsg) {
                        super.onRequestFailure(errorCode, errorMsg);
                        listListener.onRequestFailure(errorCode, errorMsg);
                    }

                    @Override
                    protected void onRequestSuccess(BaseEntity<List<NewCommentBean.ReplyCommentInfo>> entity, List<NewCommentBean.ReplyCommentInfo> replyCommentInfos) {
                        listListener.onGetReplyListSuccess(entity);
                    }
                });
    }



}
