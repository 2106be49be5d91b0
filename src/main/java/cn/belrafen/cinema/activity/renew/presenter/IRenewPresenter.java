/*
 * Entry points the view calls to start the three renew requests; results come back through
 * IRenewView.
 */
package cn.belrafen.cinema.activity.renew.presenter;

public interface IRenewPresenter {
    void getCategoryByType(String type);
    void getCategoryValueById(String type,String category_id,int page_number,int page_count,int line_number);
    void getTraillerPlayUrl(String trailler_id);
}
