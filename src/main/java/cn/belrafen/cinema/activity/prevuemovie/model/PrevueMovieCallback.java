/*
 * Receives the outcome of IPrevueMovieModel requests through one success method per request type,
 * plus onFailed, which carries an error message. A single implementation can serve all three
 * requests.
 */
package cn.belrafen.cinema.activity.prevuemovie.model;

import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlEntity;

public interface PrevueMovieCallback {

   void onFailed(String message);

   /**
    * 获取预告片详情数据成功
    */
   void getMovieDetailSuccess(PrevueMovieEntity entity);

   /**
    * 预告片详情按钮请求成功
    */
   void getOrderSuccess(OrderEntity entity);

   /**
    * 预告片ID获取预告片播放地址
    */
   void getPrevuePlayUrlSuccess(PrevuePlayUrlEntity prevuePlayUrl);


}
