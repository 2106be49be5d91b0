/*
 * Abstracts loading a page of watch history, clearing all of it, and deleting one record, with
 * results reported asynchronously.
 */
package cn.belrafen.cinema.activity.history.mode;

public interface MovieHistoryModel {
    /**
     * 加载影片历史记录
     */
    void getMovieHistoryData(int currentPage, int pageNum, OnMovieHistoryCallBack historyCallBack);

    void deleteAllHistoryData(OnMovieHistoryCallBack historyCallBack);

    void deleteSingleHistoryData(int movieId, OnMovieHistoryCallBack historyCallBack);
}
