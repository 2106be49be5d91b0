/*
 * Opens the detail screen for a tapped movie and logs the click. Once the fast-click check passes,
 * it builds an intent from the adapter item at the tapped position and the activity's category
 * fields, chooses the log code and text by how the screen was opened, then starts the activity.
 */
package cn.belrafen.cinema.activity.classify;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.common.view.library.precyclerview.interfaces.OnItemClickListener;
import com.belrafen.vcinemalibrary.utils.SPUtils;

class MovieItemClickListener implements OnItemClickListener {
    final MovieClassifyActivity activity;

    MovieItemClickListener(MovieClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Nothing happens, not even logging, unless NoFastClickUtils.noFastClick returns true.
        if (NoFastClickUtils.noFastClick()) {
            Intent intent = new Intent(activity, MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", activity.movieAdapter.getDataList().get(position).movie_id);
            intent.putExtra("MOVIE_TYPE", activity.movieAdapter.getDataList().get(position).movie_type);
            intent.putExtra("CATEGORY_ID", activity.categoryId);
            intent.putExtra("CATEGORY_PAGE_TYPE", activity.categoryPageType);
            // categoryId is turned into a String only to build the pipe-joined log texts below.
            String categoryId = activity.categoryId + "";
            // CATEGORY_OUTSIDE_ID is added only when the activity has an outside id; otherwise the
            // intent has no such extra.
            if (activity.categoryOutsideId != null) {
                intent.putExtra("CATEGORY_OUTSIDE_ID", activity.categoryOutsideId);
            }
            intent.putExtra("FROM_PAGE_CODE", "X5");
            intent.putExtra("MOVIE_POSITION", activity.movieAdapter.getDataList().get(position).movie_index);
            // A splash launch wins over any page code: it logs C8 with categoryId|movieId and sets
            // IS_FROM_SPLASH on the intent.
            if (activity.isFromSplash) {
                VCLogGlobal.getInstance().setActionLog("C8",
                        categoryId + "|" + activity.movieAdapter.getDataList().get(position).movie_id,
                        activity.movieAdapter.getDataList().get(position).movie_index);
                intent.putExtra("IS_FROM_SPLASH",true);
            } else {
                if (activity.fromPageCode != null && activity.fromPageCode.equals("X4")) {
                    // From page code X4 the outside id joins the log text unless isClickButtonAll
                    // is set; page type 2, outside id 7, category 15 and movie 301 log 2|7|15|301,
                    // or 2|15|301 when isClickButtonAll is true.
                    if (!activity.isClickButtonAll) {
                        VCLogGlobal.getInstance().setActionLog("C8", activity.categoryPageType + "|" + activity.categoryOutsideId + "|" + categoryId + "|" + activity.movieAdapter.getDataList().get(position).movie_id, activity.movieAdapter.getDataList().get(position).movie_index);
                    } else {
                        VCLogGlobal.getInstance().setActionLog("C8", activity.categoryPageType + "|" + categoryId + "|" + activity.movieAdapter.getDataList().get(position).movie_id, activity.movieAdapter.getDataList().get(position).movie_index);
                    }
                } else if (activity.fromPageCode != null && activity.fromPageCode.equals("X8")) {
                    VCLogGlobal.getInstance().setActionLog("Q18", "" + activity.movieAdapter.getDataList().get(position).movie_id);
                    intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", true);//是否来自全部搜索
                } else {
                    // The SEARCH_TYPE_STATUS preference picks the format: 1 logs the single string
                    // C22|movieId, any other value logs C8 with pageType|categoryId|movieId and
                    // the item's movie_index.
                    if (SPUtils.getInstance().getInt("SEARCH_TYPE_STATUS") == 1) {
                        VCLogGlobal.getInstance().setActionLog("C22|" + activity.movieAdapter.getDataList().get(position).movie_id);
                    } else {
                        VCLogGlobal.getInstance().setActionLog("C8", activity.categoryPageType + "|" + categoryId + "|" + activity.movieAdapter.getDataList().get(position).movie_id, activity.movieAdapter.getDataList().get(position).movie_index);
                    }
                }
            }
            activity.startActivity(intent);
        }
    }
}
