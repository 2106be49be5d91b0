/*
 * Screen-side methods the presenter calls with favourites results: the list page, each delete
 * outcome, and the two kinds of failure.
 */
package cn.belrafen.cinema.activity.collect.view;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;

public interface MovieCollectView {
    /**
     * 获取收藏列表数据
     * @param resultEntity
     */
    void getMovieCollectData(FavoriteEntity resultEntity);

    /**
     * 删除单条收藏数据成功
     * @param movieId
     */
    void deleteSingleCollectData(int movieId, ResponseEntity resultEntity);

    /**
     * 删除全部收藏数据
     */
    void deleteAllCollectData(ResponseEntity resultEntity);

    /**
     * 加载错误信息
     */
    void loadError();

    /**
     * Called when loading the list fails; failed deletes use loadError instead.
     */
    void getCollectDataFailed();
}
