/*
 * Carries out the trailer page's requests by handing each one to RequestManager. Each request is
 * given an ObserverCallback that passes its result on to the caller's PrevueMovieCallback. Results
 * arrive asynchronously, so each method returns before its callback runs.
 */
package cn.belrafen.cinema.activity.prevuemovie.model;

import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 预告片页面    model
 */
public class PrevueMovieModel implements IPrevueMovieModel {


   @Override
   public void getMovieDetail(final PrevueMovieCallback callback) {
      // Both the error message and the loaded entity are passed on unchanged.
      RequestManager.get_prevue_list(new ObserverCallback<PrevueMovieEntity>() {
         @Override
         public void onFailed(String errorMsg) {
            callback.onFailed(errorMsg);
         }

         @Override
         public void onSuccess(PrevueMovieEntity entity) {
            callback.getMovieDetailSuccess(entity);
         }
      });
   }

   @Override
   public void getPrevuePlayUrl(String prevue_id, final PrevueMovieCallback mCallback) {
      PkLog.e("oooooo","111111111");
      // Requests the play URL for the trailer id, with the fixed argument "VERTICAL".
      RequestManager.get_prevue_play_url(prevue_id, "VERTICAL", new ObserverCallback<PrevuePlayUrlEntity>() {
         @Override
         public void onFailed(String errorMsg) {
            PkLog.e("oooooo", "get_prevue_play_url-------onFailed");
         }

         @Override
         public void onSuccess(PrevuePlayUrlEntity entity) {
            PkLog.e("oooooo", "get_prevue_play_url--------onSuccess");

            mCallback.getPrevuePlayUrlSuccess(entity);
         }
      });
   }

   @Override
   public void submitOrderInfo(String movieId, int orderState, final PrevueMovieCallback callback) {
      // orderState is passed through exactly as given, and a successful response reaches
      // getOrderSuccess as an OrderEntity.
      RequestManager.add_or_del_reservation(movieId, orderState, new ObserverCallback<OrderEntity>() {
         @Override
         public void onSuccess(OrderEntity entity) {
            callback.getOrderSuccess(entity);
         }

         @Override
         public void onFailed(String errorMsg) {

         }
      });
   }
}
