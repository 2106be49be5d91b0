package cn.belrafen.cinema.activity.collect.presenter;

/**
 * 收藏Presenter接口
 */

public interface MovieCollectPresenter {
    /**
     * 加载我的收藏列表
     * @param pgae
     * @param perPage
     */
    void loadCollectList(int pgae, int perPage);

    /**
     * 删除单条收藏数据
     */
    void deleteSingleCollectData(int movieId);

    /**
     * 删除所有收藏数据
     */
    void deleteAllCollectData();

}
