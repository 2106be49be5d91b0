/*
 * Shows a live vote panel: a list of options with progress bars and counts, a countdown status
 * line and, for one vote type, a marker over the answer option once voting ends. Data enters
 * through setData, which caches the newest LiveVoteBean and, once the fragment is resumed, applies
 * HTTP-sourced vote info, restores the current user's choice and calls startUpDate. startUpDate
 * either asks the host for vote info through IVoteRequestCallback, or refreshes bar widths and
 * then starts the countdown or the end state. The adapter's convert and updateItemData share
 * itemOffsetMap, keyed by option string, which holds each option's progress view, count label,
 * widths and marker position.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.graphics.Point
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.view.VoteProgressView
import cn.belrafen.cinema.entity.price_vote.VoteInfoEntity
import cn.belrafen.cinema.fragment.BaseFragment
import cn.belrafen.cinema.pumpkin_log.PumpkinLoggerManager
import cn.belrafen.cinema.theme.TextViewIconPosition
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.setTextViewIcon
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.toSystemTimeLong

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.entity.LiveVoteBean
import com.belrafen.vcinemalibrary.entity.LiveVoteOptions
import com.belrafen.vcinemalibrary.entity.LiveVoteStatusEnum
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.math.BigDecimal

//直播投票
class VoteFragment : BaseFragment() {

    /**
     * voteState moves from none to selected on a click or a restored choice, and to finished in
     * timeEnd; setSelectId never moves it out of finished.
     */
    companion object {
        private const val VOTE_NONE_SELECT_STATE = 0//无选择状态
        private const val VOTE_SELECT_STATE = 1//已选择状态
        private const val VOTE_FINISHED_STATE = 2//投票已经结束

        const val VOTE_FRAGMENT_TAG = "vote_tag"
    }

    /**
     * When null, dismissFragment removes this fragment from its parent manager instead.
     */
    var voteCallback: IVoteDismissCallback? = null
    var voteRequestCallback: IVoteRequestCallback? = null//投票请求回调

    /**
     * Side in pixels of the square success marker, used for its layout params and for centring it
     * vertically in startGetOffset.
     */
    private val successIconWidth by lazy {
        getDp(34)
    }

    //成功标注view
    private val successIconView by lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.icon_vote_success)
        }
    }

    //成功箭头icon的结束点
    private val successEndDp = getDp(22)

    private var rvVoteViewAdapter: BaseQuickAdapter<LiveVoteOptions, *>? = null
    /**
     * Bar target widths are a percentage of this value, so it must be measured before upDateItems
     * runs; updateData defers the update until after layout while it is still 0.
     */
    private var rvWidth = 0//rv的宽度
    /**
     * Delay in milliseconds before animatorHandler applies the target widths.
     */
    private val fps: Long = 100
    private val step: Int = 3

    private var timer: CountDownTimer? = null

    /**
     * Backing list of the adapter; replaceData in initVoteInfo refills it and updateItemData
     * copies new counts into it by index.
     */
    private val voteOptionList = ArrayList<LiveVoteOptions>()
    /**
     * Compared with each item's option in convert to mark the selected row.
     */
    private var curSelectId: String? = null//当前选中的id

    /**
     * An entry is created by whichever of convert or updateItemData sees the option first, and the
     * other reuses it, so views and widths meet in one object.
     */
    private val itemOffsetMap = ArrayMap<String, ItemOffsetData>()

    private var idBind = false//只绑定一次

    private var voteState = 0//投票状态

    private var voteEntity: VoteInfoEntity? = null//投票实体
    private var voteBean: LiveVoteBean? = null//缓存的投票数据

    /**
     * Incremented on each new vote info and each local click; notifySelectStatus only clears the
     * selection when its optionId equals this value, so a failure reply for an older selection is
     * ignored.
     */
    private var optionId = 0//1,2,3，与数据对应的选择id

    private var bindVoteId: String? = null//投票id

    private var bindChannelId: String? = null//频道id

    /**
     * Set before requestVoteInfo so repeated startUpDate calls while voteEntity is still null send
     * only one request.
     */
    private var isGettingInfo = false

    private var contentView: View? = null

    private var successContainer: ViewGroup? = null

    /**
     * Option string taken from the entity's answer, looked up in itemOffsetMap to place the
     * success marker.
     */
    private var resultId: String? = null

    /**
     * Once timeEnd sets this, upDateStatus goes to startEnd instead of starting a new timer, even
     * if the bean's status is not END.
     */
    private var isEndPending = false//投票结束锁

    /**
     * Per-option state shared between binding and data updates; itemPos is the marker's top-left
     * inside contentView.
     */
    class ItemOffsetData(
            var view: VoteProgressView? = null,//options的进度view
            var curCount: Int = 0,//当前数
            var targetWidth: Int = 0,//目标宽度
            var curWidth: Int = 0,//当前宽度
            var descView: TextView? = null,//当前文案view
            var itemPos: Point? = null
    )

    private var voteRvView: RecyclerView? = null

    /**
     * 消失
     */
    private fun dismissFragment() {
        // The host handles dismissal when a callback is set; otherwise the fragment removes
        // itself.
        voteCallback?.run { dismiss() } ?: kotlin.run { removeMine() }
    }

    private val msgTag = 1
    /**
     * Runs on the main thread and sets each bar straight to its target width in one jump,
     * redrawing only bars whose width changed.
     */
    private val animatorHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            for (info in itemOffsetMap) {
                if (info.value.curWidth != info.value.targetWidth) {
                    info.value.curWidth = info.value.targetWidth
                    info.value.view?.run {
                        setDrawableWidth(info.value.curWidth)
                        invalidate()
                    }
                }
            }
        }
    }

    /**
     * Counts of 10000 or more are shown in units of ten thousand with one decimal, rounded half
     * up: 12345 becomes "1.2w" and 15000 becomes "1.5w"; smaller counts are shown as they are.
     */
    private val divide = BigDecimal(10000)

    /**
     * 获取人数
     */
    private fun getDesc(count: Int) = if (count < 10000) count.toString()
    else BigDecimal(count).divide(divide).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "w"

    /**
     * Pads a single digit to two characters, so 5 becomes "05" while 12 stays "12".
     */
    internal fun getTimeDesc(time: Long) = time.toString().run {
        if (isEmpty()) {
            "00"
        } else if (length == 1) {
            "0$time"
        } else this
    }

    /**
     * Posts one message that animatorHandler handles after fps milliseconds.
     */
    fun sendAnimatorMessage() {
        animatorHandler.sendEmptyMessageDelayed(msgTag, fps)
    }

    /**
     * 初始化视图
     */
    private fun initView(rootView: View) {
        // Kept hidden until the first vote info arrives in initVoteInfo.
        mLayoutView?.visibility = View.GONE

        rootView.findViewById<View>(R.id.ivClose).setOnClickListener {
            PumpkinLoggerManager.buildVoteCloseLog(BaseApplication.getContext().resources.configuration.orientation, bindChannelId, bindVoteId)
            dismissFragment()
        }

        successContainer = rootView.findViewById(R.id.flSuccessContainer)
        contentView = rootView.findViewById(R.id.flContent)

        voteRvView = rootView.findViewById(R.id.voteRvView)
        voteRvView?.run {
            layoutManager = LinearLayoutManager(this@VoteFragment.context)
            val adapter = VoteAdapter(voteOptionList)
            // Only clicks on flLayout reach this listener, since that is the child id registered
            // in VoteAdapter.
            adapter.setOnItemChildClickListener { _, _, position ->
                when (voteState) {
                    //选择
                    VOTE_NONE_SELECT_STATE -> {
                        voteState = VOTE_SELECT_STATE
                        // The bumped value goes out with the request so the host's reply can be
                        // matched in notifySelectStatus.
                        optionId++
                        selectVotePosition(position, optionId)
                    }
                    //已经选择
                    VOTE_SELECT_STATE -> {
                        ToastUtil.showToast("已经投过啦～")
                    }
                    //投票结束
                    VOTE_FINISHED_STATE -> {
                        ToastUtil.showToast("投票结束啦～")
                    }
                }

            }
            rvVoteViewAdapter = adapter
            adapter?.run {
                setAdapter(this)
                // Width is read in a post so it is taken after the layout pass.
                post {
                    rvWidth = width
                }
            }
        }
    }

    /**
     * 选择第position个位置
     * @param position
     */
    private fun selectVotePosition(position: Int, optionId: Int) {
        // The row is shown as selected at once, before the host answers; a failed reply with a
        // matching optionId clears it again.
        curSelectId = voteOptionList[position].option
        voteRequestCallback?.selectVoteItem(voteEntity?.id, curSelectId, optionId)
        rvVoteViewAdapter?.notifyItemChanged(position)
    }

    /**
     * 设置选择id
     */
    private fun setSelectId(id: String?) {
        // After the vote ends the state stays finished, but the chosen id is still stored for
        // display.
        if (voteState != VOTE_FINISHED_STATE) {
            voteState = if (id.isNullOrEmpty()) VOTE_NONE_SELECT_STATE else VOTE_SELECT_STATE
        }
        curSelectId = id
    }

    /**
     * 给视图设置数据
     */
    internal fun initVoteInfo(voteInfoEntity: VoteInfoEntity) {
        // True only for the first entity, so the title, visibility and show log happen once.
        val isNew = voteEntity == null
        voteEntity = voteInfoEntity
        // trySelectAnswer returns early without an entity, so voteEntity is assigned first.
        trySelectAnswer(voteInfoEntity.current_option)
        // A new entity bumps optionId so a pending reply for an earlier click no longer matches.
        optionId++
        resultId = voteInfoEntity.answer
        // Null options empty the list.
        rvVoteViewAdapter?.replaceData(voteInfoEntity.options ?: ArrayList())
        //初次弹出
        if (isNew) {
            successContainer?.visibility = View.GONE
            mLayoutView?.run {
                visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTitle)?.text = voteInfoEntity.title
            }
            //投票弹出
            PumpkinLoggerManager.buildShowVoteLog(BaseApplication.getContext().resources.configuration.orientation, bindChannelId, bindVoteId)
        }
    }

    /**
     * Does nothing until setData has cached a bean, and skips a bean that updateData has already
     * applied.
     */
    internal fun startUpDate() {
        val data = voteBean ?: return
        if (!data.isUpDate) {
            if (voteEntity == null) {
                if (!isGettingInfo) {
                    isGettingInfo = true
                    voteRequestCallback?.requestVoteInfo()
                }
            } else {
                upDateStatus()
            }
        }
    }

    private fun upDateStatus() {
        val data = voteBean
        updateData(data)
        // A timer is started only once; an ended or pending-end vote goes to startEnd.
        if (data?.status != LiveVoteStatusEnum.END && !isEndPending) {
            if (timer == null) {
                startTime()
            }
        } else {
            startEnd()
        }
    }

    /**
     * 更新数据
     */
    private fun updateData(data: LiveVoteBean?) {
        if (data == null) return
        // Marks the bean as applied so startUpDate will not process it again.
        data.isUpDate = true
        if (voteEntity != null) {
            // Width not measured yet, so the update waits until after layout.
            if (rvWidth == 0) {
                voteRvView?.post {
                    rvWidth = voteRvView?.width ?: 0
                    upDateItems(data)
                }
            } else {
                upDateItems(data)
            }
        }
    }

    private fun upDateItems(voteData: LiveVoteBean) {
        val optionList = voteData.options ?: return
        optionList.forEachIndexed { index, liveVoteOptions ->
            updateItemData(liveVoteOptions, index)
        }
        // Restarts the animation delay so the new targets are applied together.
        removeAndSendMessage()
    }

    /**
     * 结束投票
     */
    private fun startEnd() {
        // Prevents running the end sequence twice.
        if (voteState == VOTE_FINISHED_STATE) return
        // Cancelling and calling onFinish routes through timeEnd, as a natural finish would.
        if (timer != null) {
            timer?.run {
                cancel()
                onFinish()
            }
        } else timeEnd()
    }

    /**
     * Needs the layout view; without it no timer is created.
     */
    private fun startTime() {
        val dialog = mLayoutView ?: return
        val statusView = dialog.findViewById<TextView>(R.id.tvStatus)
        statusView?.run {
            setTextViewIcon(this, R.drawable.icon_watch, TextViewIconPosition.LEFT, getDp(2))
            isSelected = false
            val entity = voteEntity
            val pushTime = entity?.push_time?.toSystemTimeLong()
            val countDown = entity?.count_down
            // Remaining time is push_time plus count_down minutes minus now, clamped at 0; pushed
            // 2 minutes ago with count_down 5 leaves 180000 ms. If either value is missing, 60000
            // ms is used.
            val millis = if (pushTime != null && countDown != null) {
                (pushTime + countDown * 60 * 1000 - System.currentTimeMillis()).takeIf {
                    it >= 0
                } ?: 0L
            } else null
            // A zero duration makes the timer finish at once, so an expired vote goes straight to
            // timeEnd.
            timer = object : CountDownTimer(millis ?: 60000L, 1000) {
                override fun onFinish() {
                    timeEnd()
                }

                override fun onTick(millisUntilFinished: Long) {
                    val loopMinute = 60000
                    // For 125000 ms left this gives minute 2 and seconds 5, shown as "02:05".
                    val minute = millisUntilFinished / loopMinute
                    val loopSecond = millisUntilFinished % loopMinute
                    val seconds = loopSecond / 1000

                    text = "${getTimeDesc(minute)}:${getTimeDesc(seconds)}"
                }
            }.start()
        }
    }

    /**
     * Sums the left and top of the view and each ancestor until the parent is contentView; if
     * contentView is never reached, itemPos stays null and no marker can be shown.
     */
    private fun startGetOffset(view: View, offsetData: ItemOffsetData) {
        val parent = contentView ?: return
        var child: View = view
        var pView: ViewParent? = view.parent
        var x = 0
        var y = 0
        while (pView != null && pView is View) {
            x += child.left
            y += child.top
            if (pView == parent) {
                val centerY = (view.height - successIconWidth) / 2
                // x puts the marker successEndDp from the row's right edge and y centres it
                // vertically, both adjusted for contentView's padding.
                offsetData.itemPos = Point(x + view.width - successEndDp - successIconWidth - (pView as View).paddingLeft, y - pView.paddingTop + centerY)
                return
            }
            child = pView
            pView = (pView as View).parent
        }
    }

    private fun removeAndSendMessage() {
        // Drops any pending message so only one update is queued.
        animatorHandler?.removeMessages(msgTag)
        sendAnimatorMessage()
    }

    /**
     * 给数据设置UI
     */
    private fun updateItemData(liveVoteOptions: LiveVoteOptions, index: Int) {
        // Reuses the entry created by convert so its view and label get the new values.
        val option = itemOffsetMap[liveVoteOptions.option] ?: ItemOffsetData()

        val rate = liveVoteOptions.rate?.toFloatOrNull() ?: 0F
        // A rate of "45" with rvWidth 600 gives a target width of 270; a rate that does not parse
        // counts as 0.
        option.targetWidth = (rate / 100 * rvWidth).toInt()
        // descView is only set once the row has been bound, so before that only the list node is
        // updated.
        option.descView?.text = getDesc(liveVoteOptions.num?.toIntOrNull() ?: 0)

        // Stores the entry only when the key is absent, keeping any entry convert already made.
        itemOffsetMap[liveVoteOptions.option] ?: run {
            itemOffsetMap.put(liveVoteOptions.option, option)
        }

        // Copies counts by position, which assumes the bean's options are in the same order as the
        // list.
        val node = voteOptionList.getOrNull(index) ?: return
        node.num = liveVoteOptions.num
        node.rate = liveVoteOptions.rate
    }

    /**
     * Has no effect before vote info exists; isForceUpdateUi rebinds every row to show the new
     * selection.
     */
    internal fun trySelectAnswer(voteOption: String?, isForceUpdateUi: Boolean = false) {
        voteEntity ?: return
        setSelectId(voteOption)
        //强制刷新列表
        if (isForceUpdateUi) {
            rvVoteViewAdapter?.notifyDataSetChanged()
        }
    }

    internal fun timeEnd() {
        // Set before the entity check, so later updates will not restart the timer even if vote
        // info never arrived.
        isEndPending = true
        val dialog = voteEntity ?: return
        mLayoutView?.run {
            findViewById<TextView>(R.id.tvStatus)?.apply {
                setCompoundDrawables(null, null, null, null)
                isSelected = true
                text = "投票结束"
            }
        }
        // Only type 1 shows the answer marker.
        if (dialog.type == 1) {
            tryShowResultVote()
        }
        voteState = VOTE_FINISHED_STATE
    }

    /**
     * 展示成功标注
     */
    private fun tryShowResultVote() {
        val flContainer = successContainer ?: return
        // Needs both an entry for resultId and its measured position; otherwise nothing is shown.
        val pos = itemOffsetMap[resultId]?.itemPos
        pos?.run {
            // Clearing first lets the single lazy icon view be added again without already having
            // a parent.
            flContainer.removeAllViews()
            flContainer.visibility = View.VISIBLE
            val lp = FrameLayout.LayoutParams(successIconWidth, successIconWidth).apply {
                setMargins(x, y, 0, 0)
                gravity = Gravity.START or Gravity.TOP
            }

            flContainer.addView(successIconView, lp)
        }
    }

    override fun getLayoutId() = R.layout.dialog_live_vote

    //去除原先fragment
    private fun removeMine() {
        if (!isDetached) {
            // Errors from the fragment transaction are caught and ignored.
            kotlin.runCatching {
                // Found by tag, so this only works when the fragment was added with
                // VOTE_FRAGMENT_TAG.
                parentFragmentManager.findFragmentByTag(VOTE_FRAGMENT_TAG)?.run {
                    parentFragmentManager.beginTransaction()
                            .hide(this)
                            .remove(this)
                            .commitNowAllowingStateLoss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending width updates and the countdown so neither touches views after destroy.
        animatorHandler?.removeCallbacksAndMessages(null)
        timer?.cancel()
        itemOffsetMap?.clear()
    }

    private inner class VoteAdapter(list: List<LiveVoteOptions>) : BaseQuickAdapter<LiveVoteOptions, BaseViewHolder>(R.layout.item_vote_progress, list) {

        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            holder.addOnClickListener(R.id.flLayout)
            return holder
        }

        override fun convert(helper: BaseViewHolder, item: LiveVoteOptions) {
            helper.apply {
                val isCurSelect = item.option == curSelectId
                // Rows bind with the current animated width, so a rebound row does not start from
                // zero.
                val optionData = itemOffsetMap[item.option] ?: ItemOffsetData()
                getView<VoteProgressView>(R.id.contentProgress).run {
                    isSelected = isCurSelect
                    setDrawableWidth(optionData.curWidth)
                    requestLayout()
                    optionData.view = this
                }
                getView<View>(R.id.ivIcon).visibility = if (isCurSelect) {
                    View.VISIBLE
                } else View.INVISIBLE
                getView<TextView>(R.id.tvVoteCount).run {
                    optionData.descView = this@run
                    itemOffsetMap[item.option] = optionData
                    getView<TextView>(R.id.tvName).text = item.content
                    text = getDesc(item.num?.toIntOrNull() ?: 0)
                }
                // The marker position is measured once per option, after the row is laid out.
                if (optionData.itemPos == null && contentView != null) {
                    getView<View>(R.id.flLayout).apply {
                        post {
                            itemOffsetMap[item.option]?.let {
                                startGetOffset(this@apply, it)
                            }
                        }
                    }
                }
            }
        }
    }

    fun notifySelectStatus(status: Boolean, voteId: String?, option: String?, optionId: Int?) {
        val voteInfoEntity = voteEntity ?: return
        // Replies for another vote are ignored.
        if (voteId != voteInfoEntity.id) return
        if (status) {
            PumpkinLoggerManager.buildVoteSelectLog(BaseApplication.getContext().resources.configuration.orientation, bindChannelId, bindVoteId, option)
        }
        //状态为false时清除选择
        if (!status && this.optionId == optionId) {
            trySelectAnswer(null, true)
        }
    }

    fun getVoteId() = bindVoteId

    fun bind(voteBean: LiveVoteBean?, channelId: String?) {
        // Only the first call records the ids used in logging.
        if (!idBind) {
            idBind = true
            bindVoteId = voteBean?.vote_id
            bindChannelId = channelId
        }
    }

    fun getChannelId() = bindChannelId

    override fun initData() {
        mLayoutView?.run {
            initView(this)
        }
    }

    interface IVoteDismissCallback {
        fun dismiss()
    }

    interface IVoteRequestCallback {
        fun requestVoteInfo()
        fun selectVoteItem(voteId: String?, selectedId: String?, optionId: Int)
    }

    fun setData(data: LiveVoteBean?) {
        data ?: return
        // Once a cached bean has ended, further data is ignored.
        if (voteBean?.status == LiveVoteStatusEnum.END) return
        // Only a newer voteTime replaces the cache, but the incoming data is still applied below.
        if (data.voteTime > (voteBean?.voteTime ?: 0)) {
            voteBean = data
        }
        // Runs once the fragment is resumed, so views exist when the data is applied.
        lifecycleScope.launchWhenResumed {
            if (data.isFromHttp) {
                (data.voteInfoEntity as? VoteInfoEntity)?.let {
                    initVoteInfo(it)
                }
            }

            // Restores the choice when the vote was cast by the signed-in user.
            if (data.vote_user == UserInfoGlobal.getInstance().getUserId().toString() && data.vote_option != null) {
                trySelectAnswer(data.vote_option, true)
            }

            startUpDate()
        }

    }

}
