/*
 * Shows recommended movies during search, each row offering a poster, a name area and a play
 * button. convert binds the image and name, then gives each of the three views its own click
 * handler that passes the row's ContentBean to the SearchRecommendListener: the poster calls
 * jumpDetail with true, the name area calls it with false, and the play button calls play.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity;
import cn.belrafen.cinema.utils.GlideUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class SearchRecommendAdapter extends BaseQuickAdapter<SearchRecommendEntity.ContentBean, BaseViewHolder> {


    /**
     * Callback for row taps; the boolean tells jumpDetail whether the tap came from the poster
     * (true) or from the name area (false).
     */
    public interface SearchRecommendListener {
        void play(SearchRecommendEntity.ContentBean recommendEntity);
        void jumpDetail(SearchRecommendEntity.ContentBean recommendEntity, boolean isPlayDetail);
    }

    /**
     * May stay null; every handler checks it, so taps made before registration are ignored.
     */
    private SearchRecommendListener searchRecommendListener;

    public SearchRecommendListener getSearchRecommendListener() {
        return searchRecommendListener;
    }

    public void setSearchRecommendListener(SearchRecommendListener searchRecommendListener) {
        this.searchRecommendListener = searchRecommendListener;
    }

    public SearchRecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecommendEntity.ContentBean item) {

        ImageView imageView = helper.getView(R.id.iv_search_recommend);
        // Logs the poster URL on every bind.
        PkLog.d("nihao_search","pic   ："+item.getMovie_image_url());
        GlideUtil.INSTANCE.loadUrl(imageView,item.getMovie_image_url());
        helper.setText(R.id.tv_search_recommend_name,item.getMovie_name());



        // Handlers are set on each bind so a reused view always reports the item it currently
        // shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchRecommendListener != null){
                    searchRecommendListener.jumpDetail(item,true);
                }
            }
        });

        helper.getView(R.id.search_recommend_name_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchRecommendListener != null){
                    searchRecommendListener.jumpDetail(item,false);
                }
            }
        });

        // The only path that calls play; the other two views open details.
        helper.getView(R.id.iv_search_recommend_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchRecommendListener != null){
                    searchRecommendListener.play(item);
                }
            }
        });
    }
}
