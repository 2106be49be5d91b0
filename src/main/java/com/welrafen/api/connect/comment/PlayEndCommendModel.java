/*
 * Fetches the comment shown when playback ends, hides it if its author is blocked, and hands the
 * result to the caller's observer. The request is zipped with the cached black list. The work runs
 * on the io scheduler and delivery happens on the main thread.
 */
package com.welrafen.api.connect.comment;

import com.welrafen.api.connect.entity.PlayEndCommentEntity;
import com.welrafen.api.http.HttpClientUtil;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultRetrofitObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlayEndCommendModel extends BaseCommentModel {

    public void getPlayEndCommend(int user_id, String movieId, String type, DefaultRetrofitObserver<PlayEndCommentEntity> observer){
        Observable.zip(HttpClientUtil.getApiServer().getPlayEndComment(movieId,type),
                getBlackList(user_id, false),
                new BiFunction<BaseEntity<PlayEndCommentEntity>,
                        List<Integer>, BaseEntity<PlayEndCommentEntity>>() {
                    @Override
                    public BaseEntity<PlayEndCommentEntity> apply(BaseEntity<PlayEndCommentEntity> entity, List<Integer> integers) throws Exception {
                        PlayEndCommentEntity commentEntity = entity.getContent();
                        // The user id arrives as a string and is parsed, so a non-numeric id makes
                        // parseInt throw. A blocked author's comment is swapped for an empty
                        // entity rather than removed.
                        if (isInBlackList(integers,Integer.parseInt(commentEntity.getUser_id()))) {
                            entity.setContent(new PlayEndCommentEntity());
                        }
                        return entity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
