/*
 * Declares the backend endpoints as a Retrofit interface, whose proxy is built by RetrofitManager
 * and obtained through HttpClientUtil.getApiServer. Every method returns the body wrapped in
 * BaseEntity, with the content type named per endpoint. Methods returning Observable run when
 * subscribed through RxJava; those returning Call run only when the caller executes or enqueues
 * them. Parameters go into the query string, the URL path or a serialized request body, as each
 * annotation says.
 */
package com.welrafen.api.http.api;

import com.welrafen.api.connect.entity.AlbumDetailEntity;
import com.welrafen.api.connect.entity.BlackListDeleteResultEntity;
import com.welrafen.api.connect.entity.BlackListDetailEntity;
import com.welrafen.api.connect.entity.BlackListOperationResultEntity;
import com.welrafen.api.connect.entity.CommentDetailEntity;
import com.welrafen.api.connect.entity.DetailCommentEntity;
import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.welrafen.api.connect.entity.PlayEndCommentEntity;
import com.welrafen.api.http.callback.base.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServer {

    //获取黑名单接口的
    @GET("criticism/get_all_black_reviewers")
    Observable<BaseEntity<List<Integer>>> getBlackList(@Query("user_id") int userId);

    //获取黑名单接口的 详细信息
    @GET("criticism/get_all_black_reviewers_for_setting")
    Call<BaseEntity<List<BlackListDetailEntity>>> getBlackListDetail(@Query("user_id") String userId, @Query("page_num") String pageNum, @Query("page_count") String pageCount);

    //解除拉黑接口的
    @POST("criticism/delete_shield_reviewers")
    Call<BaseEntity<BlackListDeleteResultEntity>> removeBlackList(@Query("user_id") String userId, @Query("black_user_id") String black_user_id);

    //拉黑接口的
    @POST("criticism/add_shield_reviewers")
    Call<BaseEntity<BlackListOperationResultEntity>> addBlackList(@Query("user_id") String userId, @Query("black_user_id") String black_user_id);

    //专辑详情的
    @GET("movie/get_movie/{userId}/{movieId}")
    Call<BaseEntity<AlbumDetailEntity>> getMovieDetail(@Path("userId") int userId, @Path("movieId") int movieId);

    //个人影评接口的
    @POST("criticism/get_criticism_detail")
    Observable<BaseEntity<List<CommentDetailEntity>>> getCommentDetail(@Body Map<String,Object> params);

    //获取内容大厅的评论列表
    @POST("criticism/get_lobby_list_by_tab")
    Observable<BaseEntity<List<HomeMovieCommentEntity>>> getHomeMovieCommentList(@Body Map<String, Object> params);

    //电影详情的影评列表
    @POST("criticism/get_criticism_by_movie")
    Observable<BaseEntity<DetailCommentEntity>> getMovieDetailCommentList(@Body Map<String, Object> params);

    /*
     *  新的评论模块根据电影id请求评论列表
     *  @param movieId 电影 id
     *  @param order 排序方式
     *  @param number 页码
     * */
    @GET("criticism/comment_list")
    Observable<BaseEntity<MovieDtlCommentResult>> get_movie_dtl_comment_list(@Query("movie_id") String movieId, @Query("sort") String order, @Query("page_number") int number);

    /*
     *  新的评论模块根据评论 id 请求评论的详细数据
     *  @param comment_id 评论 id
     * */
    @GET("criticism/comment")
    Observable<BaseEntity<NewCommentDetailBean>> getCommentDetail_v478(@Query("comment_id") String comment_id);


    /*
     *  新的评论模块根据 评论id 和 排序方式 请求评论列表
     *  @param cmtId 评论 id
     *  @param order 排序方式
     *  @param number 页码
     * */
    @GET("criticism/response_list")
    Observable<BaseEntity<List<NewCommentBean>>> getCommentList_v478(@Query("comment_id") String cmtId, @Query("sort") String order, @Query("page_number") int number);

    /*
     *  新的评论模块根据回复 id, 请求评论回复列表
     *  @param uId 用户id
     *  @param rId 回复id
     *  @param number 请求页数
     * */
    @GET("criticism/reply_list")
    Observable<BaseEntity<List<NewCommentBean.ReplyCommentInfo>>> get_reply_list(@Query("response_user_id") String uId, @Query("response_id") String rId, @Query("page_number") int number);

    /**
     * Both IDs go into the query string, e.g. trailer_id=7&movie_id=9; the content parses into one
     * PlayEndCommentEntity.
     */
    @GET("trailler/get_play_end_comment")
    Observable<BaseEntity<PlayEndCommentEntity>> getPlayEndComment(@Query("trailer_id") String trailerId, @Query("movie_id") String movieId);
}
