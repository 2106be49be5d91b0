/*
 * Receives favourites results. The list fetch reports onMovieCollectSuccess or
 * getCollectDataFailure; each delete reports its own success method or the shared onFailure.
 */
package cn.belrafen.cinema.activity.collect.mode;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;

public interface OnMovieCollectCallBack {

    void onMovieCollectSuccess(FavoriteEntity resultEntity);

    void onDeleteSingleCollectDataSuccess(int movieId, ResponseEntity resultEntity);

    void onDeleteAllCollectDataSuccess(ResponseEntity resultEntity);

    void getCollectDataFailure();

    void onFailure();
}
