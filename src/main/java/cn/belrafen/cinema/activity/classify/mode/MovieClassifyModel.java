/*
 * Contract for fetching one page of category movies, plain or ranked, whose outcome arrives
 * asynchronously through an OnMovieClassifyCallBack instead of a return value.
 */
package cn.belrafen.cinema.activity.classify.mode;

public interface MovieClassifyModel {

    void getMovieClassifyData(String categoryId,int pageIndex,int pageSize,
                              String filter_type,OnMovieClassifyCallBack classifyCallBack);

    void getMovieClassifyRankData(String categoryId, int pageIndex, int pageSize, int rankType,
                              String filter_type, OnMovieClassifyCallBack classifyCallBack);

}
