/*
 * Opens the preview detail screen for a tapped card in the homepage preview list. It reads the
 * tapped entry from page.previewList by position and the category from page.prevueEntity, and
 * proceeds only when NoFastClickUtils.noFastClick() returns true.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.content.Intent;

import cn.belrafen.cinema.activity.main.fragment.home.adapter.HomeDailyRecommendAdapter;
import cn.belrafen.cinema.activity.splendid.SplendidPreviewActivity;
import cn.belrafen.cinema.entity.home.HomeDailyRecommendEntity;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Opens the preview/trailer detail page from the homepage preview cards.
 */
class PreviewItemClickListener implements HomeDailyRecommendAdapter.OnHomePreviewItemClick {

    final FragmentHomePage page;

    PreviewItemClickListener(FragmentHomePage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(int position) {
        // This debug log reads previewList and prevueEntity before any check, so both must be
        // non-null and position must be a valid index.
        PkLog.d("nihao_zmq", "---onItemClick--->" + position + "   trailler_id:" + ((HomeDailyRecommendEntity) page.previewList.get(position)).trailler_id
                + "   movie_type:" + ((HomeDailyRecommendEntity) page.previewList.get(position)).movie_type + "    cat_id:" + page.prevueEntity.catg_id);
        if (NoFastClickUtils.noFastClick()) {
            // The logged position is 1-based: a tap at position 0 is recorded as "P-1".
            VCLogGlobal.getInstance().setActionLog("H38", "" + ((HomeDailyRecommendEntity) page.previewList.get(position)).trailler_id, "P-" + (position + 1));
            if (page.previewList != null) {
                // The extras carry the trailer id, movie type, category id and the 0-based
                // position, plus a flag marking the launch as coming from the home preview.
                Intent intent = new Intent(page.getActivity(), SplendidPreviewActivity.class);
                intent.putExtra("MOVIE_ID", ((HomeDailyRecommendEntity) page.previewList.get(position)).trailler_id);
                intent.putExtra("MOVIE_TYPE", ((HomeDailyRecommendEntity) page.previewList.get(position)).movie_type);
                intent.putExtra("CATEGORY_ID", page.prevueEntity.catg_id);
                intent.putExtra("MOVIE_POSITION", position);
                intent.putExtra("FROM_PAGE_CODE", "X3");
                intent.putExtra("IS_FROM_HOME_PREVIEW", true);
                page.startActivity(intent);
            }
        }
    }
}
