/*
 * Handles taps on child views of a row in the top movie detail list. It looks up the row's
 * ContentEntity by position and dispatches on the view id to play the movie, open the detail
 * screen, or toggle collection through the activity's presenter. Cover, thumbnail and collect taps
 * also record an action log tagged with the activity's topListId and the movie id.
 */
package cn.belrafen.cinema.activity.search

import android.content.Intent
import android.view.View
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.entity.search.TopMovieDetailResult
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class TopDetailChildClickListener(private val activity: TopMovieDetailActivity,private val adapter: TopMovieDetailActivity.TopDetailAdapter) : BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Ids not matched in the when expression fall to an empty branch and do nothing.
     */
    override fun onItemChildClick(quickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        // The cast is to a nullable type, so each branch checks for null before use; an item of
        // another non-null type would still throw ClassCastException.
        val entity = adapter.getData()[i] as TopMovieDetailResult.ContentEntity?
        when (view.id) {
            R.id.item_top_detail_btn_play ->if (entity != null) {
                activity.playMovie(entity)
            }
            R.id.item_top_detail_iv_cover, R.id.item_top_detail_iv_thumbnail -> if (entity != null) {
                // The log text joins the list id and movie id with a pipe: list 7 and movie 42
                // give "7|42".
                VCLogGlobal.getInstance().setActionLog("BD1",activity.topListId+"|"+entity.movie_id.toString())
                val context = activity
                val intent = Intent(context, MovieDetailAndCommentActivity::class.java)
                // The category extra is always Config.TOP_MOVIE_ID for launches from this list.
                intent.putExtra("MOVIE_ID", entity.movie_id)
                intent.putExtra("MOVIE_TYPE", entity.movie_type)
                intent.putExtra("CATEGORY_ID", Config.TOP_MOVIE_ID)
                context.startActivity(intent)
            }
            R.id.item_top_detail_btn_collect -> if (entity != null) {
                // When offline, a toast is shown and the method returns before any log, presenter
                // call or notify.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                // Any status other than COLLECT_NO_STATE counts as collected, so the tap
                // uncollects.
                if (entity.user_movie_collection_status == Config.COLLECT_NO_STATE) {
                    VCLogGlobal.getInstance().setActionLog("BD2",activity.topListId+"|"+entity.movie_id.toString())
                    activity.presenter.collectMovie(entity)
                } else {
                    VCLogGlobal.getInstance().setActionLog("BD3",activity.topListId+"|"+entity.movie_id.toString())
                    activity.presenter.unCollectMovie(entity)
                }
                quickAdapter.notifyItemChanged(i + 1)
            }
            else -> {
            }
        }
    }
}
