package cn.belrafen.cinema.activity.collect.mode;

/**
 * 我的收藏Model接口
 */
public interface MovieCollectModel {
    /**
     * 获取我的收藏列表信息
     * @param pgae
     * @param perPage
     */
    void getMovieCollectData(int pgae, int perPage, OnMovieCollectCallBack onMovieCollectCallBack);

    /**
     * 删除我的收藏单条内容
     */
    void deleteSingleCollectData(int movieId, OnMovieCollectCallBack onMovieCollectCallBack);

    /**
     * 删除我的收藏所有内容
     */
    void deleteAllCollectData(OnMovieCollectCallBack onMovieCollectCallBack);
}
