package cn.belrafen.cinema.activity.splendidpreview.model;

/**
 * Neither call returns a result; every outcome arrives through the given callback, whose single
 * onFailed serves both requests.
 */
public interface ISplendidPreviewModel {
    /**
     * 精彩预览专区
     * @param type
     * @param category_id
     * @param page_number
     * @param page_count
     * @param line_number
     * @param callback
     */
    void getCategoryValueById(String type,String category_id,int page_number,int page_count,int line_number,String play_records,SplendidPreviewCallback callback);

    /**
     * 获取预告片的播放地址
     * @param trailler_id
     */
    void getTraillerPlayUrl(String trailler_id,SplendidPreviewCallback callback);
}
