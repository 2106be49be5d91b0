/*
 * Opens the movie detail page for a tapped search or filter result. After throttling, the bean at
 * the tapped position supplies the movie id and index. The fragment's searchInProgress and
 * pendingFlagU states become extras. A category id and action log are chosen from the current
 * keyword and filter selection before the detail activity starts.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;

class SearchMovieItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchFragment fragment;
    SearchMovieItemClickListener(SearchFragment searchFragment){
        fragment = searchFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (!NoFastClickUtils.noFastClick()) return;

        // The position indexes the adapter data directly, and every item must be a ContentBean.DataBean.
        ScreenDataResponseBody.ContentBean.DataBean bean =
                (ScreenDataResponseBody.ContentBean.DataBean) fragment.movieListAdapter.getData().get(position);
        Intent intent = new Intent(fragment.getActivity(), MovieDetailAndCommentActivity.class);

        intent.putExtra("MOVIE_ID", bean.getMovie_id());
        // The all-search flag is the inverse of searchInProgress.
        intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", !fragment.searchInProgress);
        intent.putExtra("MOVIE_POSITION", bean.getMovie_index());

        intent.putExtra("FROM_PAGE_CODE", "X8");
        intent.putExtra("IS_INIT_SEARCH_RESULT", fragment.pendingFlagU);


        // Without a search contract the keyword stays empty and the first branch below applies.
        String keyword = "";
        if(fragment.searchContract != null) {
            keyword = fragment.searchContract.editor().getText().toString().trim();
        }
        // An empty keyword gives -53 with log C19. A keyword with no selected conditions, whether
        // null or size 0, gives 0 with Q4. A keyword with conditions gives -54 with C20. For
        // example, a typed keyword plus two selected conditions gives -54.
        if (TextUtils.isEmpty(keyword)) {

            intent.putExtra("CATEGORY_ID", "-53");
            VCLogGlobal.getInstance().setActionLog("C19|" + bean.getMovie_id());
            PkLog.d(SearchFragment.TAG,"VCLogGlobal C19");
        } else if(fragment.screenView.getScreenSingleConditionArray() == null||fragment.screenView.getScreenSingleConditionArray().size() == 0){
            intent.putExtra("CATEGORY_ID", "0");//默认
            VCLogGlobal.getInstance().setActionLog("Q4|" + bean.getMovie_id());
            PkLog.d(SearchFragment.TAG,"VCLogGlobal Q4");
        } else {
            intent.putExtra("CATEGORY_ID", "-54");
            VCLogGlobal.getInstance().setActionLog("C20|" + bean.getMovie_id());
            PkLog.d(SearchFragment.TAG,"VCLogGlobal C20");
        }
        fragment.startActivity(intent);

    }
}
