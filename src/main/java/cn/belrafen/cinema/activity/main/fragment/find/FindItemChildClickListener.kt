/*
 * Handles child-view clicks in the find list by the clicked view's id. The two action buttons open
 * the movie detail page, and the share button hands off to fragment.shareDetail. The tv_comments
 * view moves the item's small player into FindListTinyPlayActivity. For that hand-off it stores
 * the row's player, layout and background views on the fragment and starts the activity for a
 * result with the player's state and data source. It then detaches the shared texture from the
 * small player and resets it.
 */
package cn.belrafen.cinema.activity.main.fragment.find

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils

import cn.welrafen.vd.PumpkinMediaManager
import cn.welrafen.view.PumpkinSmallVideoView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

internal class FindItemChildClickListener(private val fragment: FindListContentFragmentNew) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the fragment's adapter data, not the adapter parameter; the cast
        // throws if the item is not a RenewCategoryDetail.
        val bean = fragment.findListAdapter.data[position] as RenewCategoryDetail
        when (view.id) {
            R.id.tv_action, R.id.tv_right_action -> {
                //点击评论按钮详情
                VCLogGlobal.getInstance().setActionLog("F19")
                // CATEGORY_ID is sent as the fixed string "-55" for every launch from this list.
                fragment.startActivity(Intent(fragment.activity, MovieDetailAndCommentActivity::class.java).putExtra("MOVIE_ID", bean.movie_id).putExtra("CATEGORY_ID", "-55"))
            }
            R.id.tv_comments ->
                if (fragment.activity == null || !NetworkUtil.isConnectNetwork(fragment.activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                } else {
                    // All three fields are overwritten before the null check, so they change even
                    // when the method then returns early; getViewByPosition gives null for rows
                    // that are not bound.
                    fragment.smallVideoView = fragment.findListAdapter.getViewByPosition(position, R.id.pumpkinSmallVideoView) as PumpkinSmallVideoView?
                    fragment.itemView = fragment.findListAdapter.getViewByPosition(position, R.id.layout_complete)
                    fragment.imgGsBg = fragment.findListAdapter.getViewByPosition(position, R.id.img_gs_bg)
                    if (fragment.smallVideoView == null) {
                        return
                    }
                    //日志
                    VCLogGlobal.getInstance().setActionLog("F15")
                    //跳转到二级页面进行播放
                    val intent = Intent(fragment.activity, FindListTinyPlayActivity::class.java).putExtra("MOVIE_ID", bean.movie_id)
                            .putExtra("TRAILLER_ID", bean.trailler_id).putExtra("object", bean)
                            .putExtra("progress", fragment.smallVideoView!!.progressBar.secondaryProgress)
                            .putExtra("state", fragment.smallVideoView!!.currentState)
                            .putExtra("CATEGORY_NAME_TAG", fragment.categoryName)
                            .putExtra("datasource", fragment.smallVideoView!!.pumpkinDataSource)
                    // Request code 1. The progress sent is the progress bar's secondary progress,
                    // not its main progress.
                    fragment.startActivityForResult(intent, 1)
                    if (fragment.activity != null) {
                        fragment.activity!!.overridePendingTransition(R.anim.player_bottom_in, R.anim.player_top_out)
                    }
                    // States -1 and 0 skip the hand-off; in any other state the current frame is
                    // kept as the thumbnail before the shared texture view is taken out.
                    if (fragment.smallVideoView!!.currentState != -1 && fragment.smallVideoView!!.currentState != 0) {
                        //将正在播放的画面从小播放器中移出，并重置小播放器
                        fragment.smallVideoView!!.thumbImageView.setImageBitmap(PumpkinMediaManager.textureBitmap)
                        // This removes PumpkinMediaManager's shared texture view from the small
                        // player's container; fillAfter keeps the view at the animation's end
                        // state.
                        fragment.smallVideoView!!.textureViewContainer.removeView(PumpkinMediaManager.textureView)
                        val animation = AnimationUtils.loadAnimation(fragment.activity, R.anim.player_bottom_in)
                        animation.fillAfter = true
                        PumpkinMediaManager.textureView.startAnimation(animation)
                        fragment.smallVideoView!!.onStateNormal()
                    }
                    // This is logged after any onStateNormal call, so it shows the state after the
                    // reset.
                    PkLog.d(fragment.logTag, "now_play_state = " + fragment.smallVideoView!!.currentState)
                }
            R.id.tv_share -> fragment.shareDetail(bean)
        }
    }
}
