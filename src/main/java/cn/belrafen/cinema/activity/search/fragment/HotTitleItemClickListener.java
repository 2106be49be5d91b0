/*
 * Opens the movie detail page for a tapped hot-search title, after NoFastClickUtils throttles
 * rapid taps. The fragment's tabType picks which action code is logged, and then an intent
 * carrying the movie id, page code X8 and a hot-search flag is started from the fragment.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.search.HotTitleValue;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;

class HotTitleItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final HotFragment2 fragment;

    HotTitleItemClickListener(HotFragment2 fragment){
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(!NoFastClickUtils.noFastClick()){

            return;
        }
        // The item is read from the fragment's own adapter rather than the adapter argument, and a
        // null entry ends the click.
        HotTitleValue value = (HotTitleValue) fragment.adapter.getData().get(position);
        if (value == null) {
            return;
        }
        // Tab types other than 0 and 1 log nothing but still open the detail page.
        if (fragment.tabType == 0) {
            VCLogGlobal.getInstance().setActionLog("Q15",""+value.movie_id);
        } else if (fragment.tabType == 1) {
            VCLogGlobal.getInstance().setActionLog("Q16",""+value.movie_id);

        }
        Intent intent = new Intent(fragment.getActivity(), MovieDetailAndCommentActivity.class);

        intent.putExtra("MOVIE_ID", value.movie_id);
          intent.putExtra("FROM_PAGE_CODE", "X8");
        intent.putExtra("IS_FROM_HOT_SEARCH", true);
        fragment.startActivity(intent);

    }
}
