package cn.belrafen.cinema.activity.prevuemovie.model;

/**
 * Declares the trailer page's three asynchronous requests, each answering through a
 * PrevueMovieCallback.
 */
public interface IPrevueMovieModel {

   void getMovieDetail(PrevueMovieCallback mCallback);

   void getPrevuePlayUrl(String prevue_id, PrevueMovieCallback mCallback);

   void submitOrderInfo(String movieId, int orderState, PrevueMovieCallback callback);


}
