/*
 * Receives results of history requests: one success method for each operation, onFailure for
 * failed deletes, and getHistoryDataFailure for a failed list load, as MovieHistoryModelImpl calls
 * them.
 */
package cn.belrafen.cinema.activity.history.mode;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;

public interface OnMovieHistoryCallBack {

    /**
     * 加载影片数据成功
     *
     * @param historyResultEntity 加载后得到的数据实体
     */
    void onMovieHistorySuccess(HistoryEntity historyResultEntity);

    /**
     * 加载失败
     */
    void onFailure();

    /**
     * 加载所有影片历史记录数据失败
     */
    void getHistoryDataFailure();


    /**
     * 删除所有的历史记录成功
     *
     */
    void onDeleteAllHistoryDataSuccess(ResponseEntity resultEntity);

    /**
     * 删除单独的某个历史记录
     *
     */
    void onDeleteSingleHistoryDataSuccess(int movieId, ResponseEntity resultEntity);
}
