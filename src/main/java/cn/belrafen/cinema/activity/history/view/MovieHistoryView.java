/*
 * Callbacks a history screen implements to receive loaded history records, the results of deleting
 * one record or all records, and two failure signals.
 */
package cn.belrafen.cinema.activity.history.view;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;

public interface MovieHistoryView {

    //网络请求失败
    void getHistoryDataFailed();

    //请求数据错误
    void loadError();

    //加载出历史纪录数据
    void getMovieHistoryData(HistoryEntity entity);

    //删除单条历史纪录
    void deleteSingleHistoryData(int position,ResponseEntity responseEntity);

    //删除所有历史纪录
    void deleteAllHistoryData(ResponseEntity responseEntity);

}
