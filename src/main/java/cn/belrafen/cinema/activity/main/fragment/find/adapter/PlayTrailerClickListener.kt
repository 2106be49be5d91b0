/*
 * Starts a row's trailer when its play button is tapped. It logs the click and stops with a toast
 * when there is no network. Otherwise it hides the background, completion layout, play icon, watch
 * count, duration and description backdrop. It then records this row as the adapter's playPosition
 * and calls playVideo on the row's player.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.welrafen.view.PumpkinSmallVideoView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseViewHolder

internal class PlayTrailerClickListener(
    private val adapter: BaseFindListServiceAdapterNew,
    private val detail: RenewCategoryDetail,
    private val bgImage: ImageView,
    private val completeLayout: LinearLayout,
    private val playIcon: ImageView,
    private val watchCountView: TextView,
    private val durationView: TextView,
    private val descriptionBgView: View,
    private val viewHolder: BaseViewHolder,
    private val smallVideoView: PumpkinSmallVideoView
) : View.OnClickListener {
    /**
     * The action log is written before the network check, so taps made while offline are counted
     * too. `playPosition` is taken from adapterPosition at click time rather than bind time, and
     * it is set before playVideo runs.
     */
    override fun onClick(view: View?) {
        // 点击播放按钮，统计数据
        VCLogGlobal.getInstance().setActionLog("F20|" + detail.trailler_id)
        // 判断有无网络
        if (!NetworkUtils.isNetworkConnected(adapter.mContext)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return
        }
        // 隐藏播放到最后的布局
        bgImage.visibility = View.GONE
        completeLayout.visibility = View.GONE

        // 隐藏中间开始播放按钮
        playIcon.visibility = View.GONE
        watchCountView.visibility = View.GONE
        durationView.visibility = View.GONE

        descriptionBgView.visibility = View.GONE

        // 在 adapterPosition 位置播放
        adapter.playPosition = viewHolder.adapterPosition

        // 开始播放
        smallVideoView.playVideo()
    }
}
