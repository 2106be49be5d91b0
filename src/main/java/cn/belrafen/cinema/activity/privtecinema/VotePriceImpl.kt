/*
 * Manages the vote and prize-draw popups for one live channel. Vote and price-status updates are
 * first filtered by channel and by staleness, then kept as the current bean and shown as fragments
 * through VotePriceCallback. A price update is sent on to priceRequestCallback.fetchPrice. The
 * later notifyPriceInfo call opens a PriceDialog with the fetched details. setContextChannelId
 * should come first: while channelId is null, only beans whose channel_id is also null get
 * through.
 */
package cn.belrafen.cinema.activity.privtecinema

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope

import cn.belrafen.cinema.activity.privtecinema.view.IVotePriceObserver
import cn.belrafen.cinema.entity.price_vote.PriceInfoEntity

import com.belrafen.vcinemalibrary.entity.LivePriceStatusBean
import com.belrafen.vcinemalibrary.entity.LiveVoteBean
import com.belrafen.vcinemalibrary.entity.LiveVoteStatusEnum
import com.belrafen.vcinemalibrary.utils.PkLog

class VotePriceImpl(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val callback: VotePriceCallback,
    private val voteRequestCallback: VoteFragment.IVoteRequestCallback,
    internal val priceRequestCallback: PriceDialog.PriceRequestCallback,
) : IVotePriceObserver {

    interface VotePriceCallback {
        fun showPriceDialog(priceFragment: Fragment)
        fun showVoteFragment(voteFragment: Fragment)
        fun dismissVoteFragment()
        fun dismissPriceFragment()
    }

    private var curPriceDialog: PriceDialog? = null
    private var voteFragment: VoteFragment? = null

    private var channelId: String? = null

    var curVoteBean: LiveVoteBean? = null

    var curLivePriceBean: LivePriceStatusBean? = null

    internal fun dismissVote() {
        // 关闭投票弹窗
        callback.dismissVoteFragment()
    }

    /**
     * 是否是同一个抽奖
     */
    private fun isSameLivePriceBean(bean: LivePriceStatusBean): Boolean {
        // Uses the bean's equals. With no current bean this is false, so the first price bean for
        // the channel is always accepted.
        return curLivePriceBean?.takeIf { curPriceBean ->
            curPriceBean == bean
        } != null
    }

    /**
     * 检测当前 CurVoteBean 有效性
     * 不是同一个上下文返回false
     * 当前bean为null直接返回true
     */
    internal fun isValidVoteBean(newBean: LiveVoteBean?): Boolean {
        // A null bean or a bean from another channel is rejected. With no stored vote, any bean
        // for this channel passes.
        if (newBean == null) return false
        if (newBean.channel_id != channelId) return false
        val oldbean = this.curVoteBean ?: return true

        val voteTime = oldbean.voteTime
        // HTTP beans pass if they refer to the stored vote or carry a later voteTime than it.
        if (newBean.isFromHttp) {
            return (newBean.vote_id == oldbean.vote_id && newBean.channel_id == oldbean.channel_id)
                    || newBean.voteTime > voteTime
        } else when (newBean.status) {
            // A repeated START for the same vote is dropped, so the popup is not rebuilt again.
            LiveVoteStatusEnum.START -> {
                return !(newBean.vote_id == oldbean.vote_id && newBean.channel_id == oldbean.channel_id)
            }
            LiveVoteStatusEnum.END -> {
                // An END is dropped only when the same vote has already been stored as ended.
                return !(newBean.vote_id == oldbean.vote_id && newBean.channel_id == oldbean.channel_id && oldbean.status == LiveVoteStatusEnum.END)
            }
            LiveVoteStatusEnum.UPDATE -> {
                // An UPDATE after END for the same vote is dropped. Updates for another vote, or
                // for a vote that is still running, pass.
                return !(newBean.vote_id == oldbean.vote_id && newBean.channel_id == oldbean.channel_id)
                        || oldbean.status != LiveVoteStatusEnum.END
            }
            else -> {
                return true
            }
        }
    }

    /**
     * 检测投票状态时间是否失效
     */
    internal fun isValidVoteTime(newBean: LiveVoteBean?): Boolean {
        if (newBean == null) return false
        val newVoteTime = newBean.voteTime
        val curVoteTime = this.curVoteBean?.voteTime ?: 0L

        // HTTP beans skip the time check. Otherwise the time must be strictly newer: with a stored
        // voteTime of 100, a bean at 100 is rejected and one at 101 passes. With no stored vote
        // the comparison is against 0.
        return newBean.isFromHttp || newVoteTime > curVoteTime
    }

    private fun showPriceDialog(bean: LivePriceStatusBean?) {
        //进入抽奖模式，抽奖结束模式
        val priceFragment = PriceDialog.newInstance(channelId)
        curPriceDialog = priceFragment
        priceFragment.priceRequestCallback = priceRequestCallback
        // The dialog is handed to the host before setData receives the bean.
        callback.showPriceDialog(priceFragment)
        priceFragment.setData(bean)
    }

    private fun showVoteDialog() {
        val voteBean = curVoteBean
        val vf = VoteFragment()
        vf.voteRequestCallback = voteRequestCallback
        vf.voteCallback = object : VoteFragment.IVoteDismissCallback {
            override fun dismiss() {
                dismissVote()
            }
        }
        vf.bind(voteBean, voteBean?.channel_id ?: channelId)
        vf.setData(voteBean)
        // The fragment is bound and filled at once, but the swap waits for the resumed state.
        // dismissVote closes the old popup before the new one is shown.
        lifecycleScope.launchWhenResumed {
            voteFragment = vf

            dismissVote()
            callback.showVoteFragment(vf)
        }
    }

    internal fun updateVoteDialog() {
        val voteBean = curVoteBean ?: return
        // A fresh fragment is built for START or for a different vote or channel. Otherwise the
        // open fragment is refreshed in place.
        if (voteBean.status == LiveVoteStatusEnum.START || checkShowVoteDialog(voteBean)) {
            showVoteDialog()
        } else {
            voteFragment?.setData(voteBean)
        }
    }

    /**
     * 是否刷新dialog视图,是否与当前弹窗相同
     */
    private fun checkShowVoteDialog(vote: LiveVoteBean): Boolean {
        // With no fragment, both sides are compared against null, so a vote with non-null ids
        // counts as different.
        return !((voteFragment?.getChannelId() == vote.channel_id) && (voteFragment?.getVoteId() == vote.vote_id))
    }

    override fun setContextChannelId(channelId: String?) {
        this.channelId = channelId
    }

    override fun notifyPriceStatusUpdated(bean: LivePriceStatusBean?) {
        if (bean == null) return
        // curLivePriceBean is set before the fetch starts, so a repeat of the same bean is dropped
        // even while the fetch is still running.
        if (isSameLivePriceBean(bean) || channelId != bean.channel_id) {
            PkLog.d(TAG, "失效抽奖信息 $bean")
            return
        }
        curLivePriceBean = bean
        lifecycleScope.launchWhenResumed {
            PkLog.d(TAG, "收到抽奖信息 $bean")
            priceRequestCallback.fetchPrice(bean)
        }
    }

    override fun notifyVoteStatusChange(status: LiveVoteStatusEnum, bean: LiveVoteBean?) {
        lifecycleScope.launchWhenResumed {
            // EMPTY closes the popup but leaves curVoteBean as it is.
            if (bean?.status == LiveVoteStatusEnum.EMPTY) {
                dismissVote()
                return@launchWhenResumed
            }
            // The identity check runs before the time check, and a bean is stored only if it
            // passes both.
            if (!isValidVoteBean(bean)) {
                PkLog.d(TAG, "失效bean ${bean} 当前bean ${curVoteBean}")
                return@launchWhenResumed
            }
            if (!isValidVoteTime(bean)) {
                PkLog.d(TAG, "时间失效bean ${bean} 当前bean ${curVoteBean}")
                return@launchWhenResumed
            }
            curVoteBean = bean
            updateVoteDialog()
        }
    }

    override fun notifyVoteSelectItem(status: Boolean, voteId: String?, channelId: String?, selectedId: String?, optionId: Int?) {
        // Selection results are passed on only for the current channel.
        if (this.channelId == channelId) {
            voteFragment?.notifySelectStatus(status, voteId, selectedId, optionId)
        }
    }

    override fun notifyPriceInfo(bean: LivePriceStatusBean?, priceInfoEntity: PriceInfoEntity) {
        // Each call builds a new PriceDialog. A null bean gives a null lottery id.
        showPriceDialog(bean)
        curPriceDialog?.setLivePriceDetail(bean?.lottery_id, priceInfoEntity)
    }

    companion object {
        const val TAG = "vote_tag"
    }

}
