/*
 * Entry points for starting the category-list and trailer-URL requests; results come back through
 * ISplendidPreviewView.
 */
package cn.belrafen.cinema.activity.splendidpreview.presenter;

public interface ISplendidPreviewPresenter {
    void getCategoryValueById(String type,String category_id,int page_number,int page_count,int line_number,String play_records);

    void getTraillerPlayUrl(String trailler_id);
}
