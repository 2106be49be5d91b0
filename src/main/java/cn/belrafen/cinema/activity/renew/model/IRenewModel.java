/*
 * Starts category, category-content and trailer play-URL requests, each reporting its result to
 * the given RenewCallback.
 */
package cn.belrafen.cinema.activity.renew.model;

public interface IRenewModel {
    void getCategoryByType(String type,RenewCallback renewCallback);
    void getCategoryValueById(String type,String category_id,int page_number,int page_count,int line_number,RenewCallback callback);
    void getTraillerPlayUrl(String trailler_id,RenewCallback callback);
}
