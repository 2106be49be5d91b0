package cn.belrafen.cinema.activity.history.presenter;

/**
 * View-facing entry points for loading and deleting watch history.
 */
public interface MovieHistoryPresenter {
    /**
     * 加载影片数据
     *
     * @param currentPage
     * @param pageNum
     */
    void loadHistoryList(int currentPage, int pageNum);


    /**
     * 删除所有的记录
     */
    void deleteAllHistoryData();

    /**
     * 删除单个的记录
     */
    void deleteSingleHistoryData(int movieId);
}
