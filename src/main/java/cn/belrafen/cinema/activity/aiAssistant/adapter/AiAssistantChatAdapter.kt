/*
 * Shows an AI assistant chat as a RecyclerView list that mixes several item types: questions,
 * answers, time separators and an empty line-break type. An answer can also carry a "click for
 * film" button or a row of recommended movie posters. Callers add a question with
 * actionAddSendItem, which first adds a time separator when needed. They then attach the server's
 * session id with actionNewAskUpdateSessionId and use isReallyAnswerStream to check that a
 * streamed answer matches the latest question or answer item. Long-pressing chat text opens a
 * popup to copy or report it, and answer text turns [text](link) markup into tappable colored
 * spans.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.dialog.AIChatRenewDialog
import cn.belrafen.cinema.entity.HomeFeedbackEntity
import cn.belrafen.cinema.entity.aiassistant.AIMovieDetailEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantTypeEntity
import cn.belrafen.cinema.entity.aiassistant.Data
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.selecttext.AiAssistantReportPopAdapter
import cn.belrafen.cinema.view.selecttext.SelectTextHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrafen.api.utils.LogUtil
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.TimeUtil

import java.util.LinkedList

/**
 * Multi-type adapter over AiAssistantTypeEntity rows, where each entity's itemType selects the
 * layout registered in init and the handler picked in convert.
 */
class AiAssistantChatAdapter(data: List<AiAssistantTypeEntity>) :
    BaseMultiItemQuickAdapter<AiAssistantTypeEntity, BaseViewHolder>(data) {

    private val TAG = AiAssistantChatAdapter::class.java.simpleName
    /**
     * dismissSelect resets this helper and then drops the reference.
     */
    private var mSelectTextHelper: SelectTextHelper? = null

    /**
     * Types 1001 and 1006 share the answer layout and both bind through handleItemAnswer, so they
     * differ only in the data they carry.
     */
    init {
        // 问题 SPAN
        addItemType(1000, R.layout.item_ai_assistant_type_ask)

        // 答案流 SPAN
        addItemType(1001, R.layout.item_ai_assistant_type_answer)

        // 时间 SPAN
        addItemType(1004, R.layout.item_ai_assistant_type_time)

        // 换行 SPAN
        addItemType(1005, R.layout.item_ai_assistant_type_line_new)

        // 搜索结果 SPAN
        addItemType(1006, R.layout.item_ai_assistant_type_answer)
    }


    /**
     * Receives the movie names of an answer when its "click for film" button is tapped.
     */
    var listener: AiAssistantClickForFilmListener? = null

    interface AiAssistantClickForFilmListener {
        fun clickForFilm(entity: List<String>)
    }

    /**
     * A null item or an itemType not listed here binds nothing, and type 1005 goes to a handler
     * with an empty body.
     */
    override fun convert(holder: BaseViewHolder?, item: AiAssistantTypeEntity?) {
        when (item?.itemType) {
            1000 -> {
                handleItemAsk(holder, item)
            }

            1001 -> {
                handleItemAnswer(holder, item)
            }

            1004 -> {
                handleItemTime(holder, item)
            }

            1005 -> {
                handleItemLineNew(holder, item)
            }

            1006 -> {
                handleItemAnswer(holder, item)
            }
        }
    }

    private fun handleItemLineNew(holder: BaseViewHolder?, item: AiAssistantTypeEntity?) {

    }

    /**
     * 处理答案流
     */
    private fun handleItemAnswer(holder: BaseViewHolder?, item: AiAssistantTypeEntity?) {
        // The container is the popup anchor for long presses; the ctl_click_for_film layout and
        // the search-web group are shown or hidden by the three branches below.
        val answerTv = holder?.getView<TextView>(R.id.item_ai_assistant_type_answer_text)
        val childContainer = holder?.getView<ConstraintLayout>(R.id.parent_layout)
        val searchWebGroup = holder?.getView<ConstraintLayout>(R.id.ctl_click_for_film)

        val groupRecommendMovie = holder?.getView<Group>(R.id.item_ai_assistant_group_search_web)
        // The match is case sensitive and only "click_movie" qualifies; TextUtils.equals returns
        // false for a null message_type.
        val isRecommend = TextUtils.equals(item?.itemTypeChatData?.message_type, "click_movie")

        if (isRecommend) {
            searchWebGroup?.visibility = View.VISIBLE
            val clickTv = holder?.getView<TextView>(R.id.item_click_for_film)
            // The eight radii are the x and y radius of each of the four corners, so every corner
            // is rounded by 8dp, and the outline is 1dp wide.
            val clickTvDrawable = ShapeFactory.newInstanceStrokeGradientWidth(
                floatArrayOf(
                    8.getDp2Float(),
                    8.getDp2Float(),
                    8.getDp2Float(),
                    8.getDp2Float(),
                    8.getDp2Float(),
                    8.getDp2Float(),
                    8.getDp2Float(),
                    8.getDp2Float()
                ),
                Color.parseColor("#00000000"),
                1.getDp(),
                Color.parseColor("#59ffffff")
            )
            clickTv?.background = clickTvDrawable
            // Clearing message_type before notifyItemChanged makes the rebind take a branch that
            // hides the button, so it stays hidden for this item on every later bind; the group is
            // also hidden at once and the movie names go to the listener.
            clickTv?.setOnClickListener {
                if (item?.itemTypeChatData != null) {
                    item?.itemTypeChatData!!.message_type = ""
                }
                notifyItemChanged(holder!!.absoluteAdapterPosition)
                searchWebGroup?.visibility =  View.GONE
                listener?.clickForFilm(item?.itemTypeChatData?.movie_names!!)
            }

            // 模糊搜索或参考文献
            groupRecommendMovie?.visibility = View.GONE

        } else if (("REFERENCES".equals(
                item?.itemTypeChatData?.message_type,
                ignoreCase = true
            ) || "GLOBAL_SEARCH".equals(item?.itemTypeChatData?.message_type, ignoreCase = true)) || item?.itemTypeChatData?.global_search != null && !item?.itemTypeChatData?.global_search?.movies.isNullOrEmpty()
        ) {
            // 模糊搜索或参考文献
            groupRecommendMovie?.visibility = View.VISIBLE
            // This branch runs when message_type is REFERENCES or GLOBAL_SEARCH, ignoring case, or
            // when global_search holds a non-empty movie list whatever the type is.
            searchWebGroup?.visibility = View.GONE

            // 给备注赋值
            val searchHintTv =
                holder?.getView<TextView>(R.id.item_ai_assistant_tv_search_web_hint)
            // A missing global_search or msg leaves the hint empty, so a recycled view does not
            // keep an earlier answer's text.
            searchHintTv?.text = item?.itemTypeChatData?.global_search?.msg ?: ""

            val recommendRv = holder?.getView<RecyclerView>(R.id.item_ai_assistant_rv_recommend_movie)
            if (recommendRv != null) {
                // Each bind creates a fresh poster adapter and click listener for this row's
                // movies.
                val adapter = RecommendMovieAdapter()
                // When the VIP-due flag is set, a tap opens the renew dialog and logs the movie's
                // jump_url. Otherwise the tap opens that jump_url in a web view and logs it.
                adapter.setOnItemClickListener { _, _, position ->
                    if (PumpkinGlobal.getInstance().isVipDute){
                        val activity = mContext
                        if (activity is FragmentActivity){
                            // Looking the dialog up by its class-name tag lets repeated taps reuse
                            // one fragment: it is added when not yet attached and shown when it
                            // already is.
                            var aiChatRenewDialog = activity.supportFragmentManager.findFragmentByTag(AIChatRenewDialog::class.java.simpleName)
                            if (aiChatRenewDialog !is AIChatRenewDialog) {
                                aiChatRenewDialog = AIChatRenewDialog()
                            }
                            val beginTransaction = activity.supportFragmentManager.beginTransaction()
                            if (!aiChatRenewDialog.isAdded) {
                                beginTransaction.add(aiChatRenewDialog,AIChatRenewDialog::class.simpleName)
                            } else {
                                beginTransaction.show(aiChatRenewDialog)
                            }
                            beginTransaction.commit()
                        }
                        // The renew-dialog log runs even when mContext is not a FragmentActivity
                        // and no dialog was shown.
                        val detailBean = adapter.data[position]
                        if (detailBean != null){
                            AiAssistantLogManager.buriedAiShowRenewDialog(detailBean.jump_url?:"")
                        }
                    }else{
                        val dataBean = adapter.data[position]
                        if (dataBean != null){
                            IntentUtil.jumpWebView(mContext,adapter.data[position]?.jump_url?: "","1","1")
                            AiAssistantLogManager.buriedAiChatToH5Movie(dataBean.jump_url?:"")
                        }
                    }

                }
                recommendRv.adapter = adapter
                adapter.setNewData(item?.itemTypeChatData?.global_search?.movies)
            }
        } else {
            // 模糊搜索或参考文献
            groupRecommendMovie?.visibility = View.GONE

            // 相当于 给一个隐藏 防止没有任何结果的时候会出现该问题
            searchWebGroup?.visibility = View.GONE
        }

        val content = item?.itemTypeChatData?.text ?: ""
        // The popup for answers is anchored on the row container and includes the report option;
        // returning false reports the long click as not consumed.
        answerTv?.setOnLongClickListener {
            showPop(childContainer!!, answerTv)
            false
        }

        // 解析 [文本](链接) 格式
        val urlRegex = "\\[(.*?)\\]\\((.*?)\\)".toRegex()
        val spannable = SpannableStringBuilder(content)
        // Matches are replaced from last to first so that shortening later text never moves the
        // ranges of earlier matches. For example, "see [A](u1) and [B](u2)" has matches at 4..10
        // and 16..22: B is replaced first, giving a span at 16..17, and then A at 4..5. After
        // that, SpannableStringBuilder shifts B's span to 10..11 in "see A and B".
        val matches = urlRegex.findAll(content).toList().reversed()
        for (match in matches) {
            // 移除 [] 和 () 的内容并获取原始 URL
            val text = match.groupValues[1]
            val url = match.groupValues[2]
            val startIndex = match.range.first
            // range.last is inclusive, so adding 1 gives the exclusive end that replace expects.
            val endIndex = match.range.last + 1

            // 将URL替换为普通文本
            spannable.replace(startIndex, endIndex, text)

            // 设置文本颜色
            val colorSpan = ForegroundColorSpan(Color.parseColor("#6AB6F9"))
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text later inserted right
            // before or after the link.
            spannable.setSpan(colorSpan, startIndex, startIndex + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 创建 ClickableSpan 来处理点击事件
            val linkSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Each span captures its own url from the loop, so every link opens the
                    // address that was written in its own parentheses.
                    IntentUtil.jumpToWebViewActivity(mContext, url, null, null, null)
                }
            }

            // 设置 ClickableSpan 以触发点击事件
            spannable.setSpan(linkSpan, startIndex, startIndex + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        answerTv?.text = spannable
        // Without LinkMovementMethod the TextView would pass no taps to the ClickableSpans.
        answerTv?.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * 处理问题流
     */
    private fun handleItemAsk(holder: BaseViewHolder?, item: AiAssistantTypeEntity?) {
        // The ask popup is anchored on the text view itself and has no report option and no 15dp
        // start shift.
        val askTv = holder?.getView<TextView>(R.id.item_ai_assistant_type_ask_text)
        val childContainer = holder?.getView<ConstraintLayout>(R.id.parent_layout)
        val content = item?.itemTypeChatData?.text ?: ""
        askTv?.text = content

        askTv?.setOnLongClickListener {
            showPop(askTv, askTv, false, false)
            false
        }

    }

    // 处理加载流
    private fun handleItemLoading(holder: BaseViewHolder?, item: AiAssistantTypeEntity?) {
        val loadingIv = holder?.getView<ImageView>(R.id.item_ai_assistant_type_loading)
    }

    /**
     * 获取最后一个，提问的Item或者答案的Item
     */
    fun findLastSessionItemEntity(): AiAssistantTypeEntity? {
        // Walks backwards from the end and returns the newest question (1000) or answer (1001),
        // skipping time, line-break and search-result rows; returns null if there is none.
        val listIterator = data.listIterator(data.size)
        while (listIterator.hasPrevious()) {
            val typeEntity = listIterator.previous()
            if (typeEntity.itemType == 1000 ||
                typeEntity.itemType == 1001
            ) {
                return typeEntity
            }
        }
        return null
    }

    private fun handleItemTime(holder: BaseViewHolder?, item: AiAssistantTypeEntity?) {
        val askTv = holder?.getView<TextView>(R.id.item_ai_assistant_type_time_tv)
        // Shows the HH:mm string that actionAddSendItem stored in show_time when the question was
        // sent.
        val time = item?.itemTypeChatData?.show_time ?: ""
        askTv?.text = time
    }

    /**
     * 执行提问
     */
    fun actionAddSendItem(askWord: String?) {
        // Null or empty input adds nothing to the list.
        if (askWord.isNullOrEmpty()) {
            // 不处理
            return
        }

        // One Data record is given to both the optional time row and the question row built below.
        val dataBean = Data().apply {
            text = askWord
            show_time = TimeUtil.getCurrTimeHHmm()
            s_timestamp = System.currentTimeMillis()
        }
        // 获取上一条的ITEM,是否展示时间条目
        val preItemData = findLastSessionItemEntity()

        // 最后一次会话时间
        val lastTimeStamp = preItemData?.itemTypeChatData?.s_timestamp ?: 0L
        // This result is compared against 10 below to decide whether a time separator is needed.
        val betweenTimes = TimeUtil.compareCurrTimeMinutes(lastTimeStamp)
        LogUtil.d(TAG,"距离上次会话的时间：$betweenTimes")

        val addList = mutableListOf<AiAssistantTypeEntity>()
        // For example, a first question in an empty list gets a separator. A question sent 15
        // apart from the last one with a timestamp also gets one, since 15 > 10. If the newest
        // question or answer has no timestamp, lastTimeStamp is 0 and no separator is added.
        if (data.isEmpty() || (lastTimeStamp > 0 && betweenTimes > 10)) {
            // 是否需要展示时间条目 >>> 本地判断
            // 规则：
            // [1]是当前第一条提问
            // [2]当前提问的时间和最后一条提问的时间大于10分钟
            val timeTye = AiAssistantTypeEntity(dataBean, false, 1004)
            addList.add(timeTye)
        }

        // 本地添加问题条目
        val answerType = AiAssistantTypeEntity(dataBean, false, 1000)
        addList.add(answerType)


        // Both rows are appended in a single addData call, so the separator always comes directly
        // before its question.
        addData(addList)
    }

    /**
     * 将 session_id 赋值给最后一条尚未绑定 session_id 的提问条目
     */
    fun actionNewAskUpdateSessionId(sessionId: String?) {
        // Null or empty ids are ignored.
        if (sessionId != null && !TextUtils.isEmpty(sessionId)) {
            val listIterator = data.listIterator(data.size)
            var entity : AiAssistantTypeEntity? = null
            // Picks the newest question row whose session_id is still empty, so each id is given
            // to only one question, in the order the ids arrive.
            while (listIterator.hasPrevious()) {
                val loading = listIterator.previous()
                if (loading.itemType == 1000 &&
                    TextUtils.isEmpty(loading.itemTypeChatData?.session_id)
                ) {
                    entity = loading
                    break
                }
            }

            if (entity != null && entity.itemTypeChatData != null) {
                entity.itemTypeChatData?.session_id = sessionId
            }

            // Rebinds that row so its view reflects the updated entity.
            notifyItemChanged(data.indexOf(entity))
        }
    }

    fun dismissSelect() {
        mSelectTextHelper?.reset()
        mSelectTextHelper = null
    }


    /**
     * view is the anchor used for positioning and text is the source for copying; isNeedReport
     * adds the report entry and isNeedPaddingStart shifts the popup 15dp to the right.
     */
    fun showPop(view: View, text: TextView, isNeedReport: Boolean = true, isNeedPaddingStart : Boolean= true) {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_ai_assistant_operate, null)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.rv_content)
        recyclerView.background = ShapeFactory.newInstance(12.getDp2Float(), Color.parseColor("#393B44"))

        // The insertion order fixes the click positions: 0 is copy and 1 is report, which the
        // click handler below relies on.
        val popAdapter = AiAssistantReportPopAdapter(mContext!!, LinkedList<Pair<Int, String>>().apply {
            add(Pair(R.drawable.icon_ai_assistant_select_copy, "复制"))
            if (isNeedReport) {
                add(Pair(R.drawable.icon_ai_assistant_select_report, "举报"))
            }
        })
        // The popup is created non-focusable; isOutsideTouchable is set below.
        val popupWindow = PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false)
        popAdapter.setOnclickItemListener(object : AiAssistantReportPopAdapter.onClickItemListener {
            override fun onClick(position: Int) {
                // Any position other than 0 (only report exists) fetches the feedback URL and
                // opens it.
                if (position == 0) {
                    AppUtil.copyTextToClipBoard(mContext,text.text.toString())
                    ToastUtil.showToast("已复制至剪贴板")
                } else {
                    getHomeFeedback()
                }
                popupWindow.dismiss()
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = popAdapter
        recyclerView.addItemDecoration(PopItemDecoration(popAdapter))

        // With clipping disabled the popup may be drawn past the window edges instead of being
        // pushed back inside.
        popupWindow.isClippingEnabled = false
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.Base_Animation_AppCompat_Dialog

        //计算弹出的高宽，以便于显示原本textview
        val array = IntArray(2)
        view.getLocationInWindow(array)
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measuring with UNSPECIFIED gives the content's natural height before it is shown, which
        // is needed to place it above the anchor.
        popupWindow.contentView.measure(w, h)

        // Both sides are checked against 88dp of free space.
        val requireHeight = 44.dp2px2Int() * 2
        val textTopLocation = array[1]
        val textBottomLocation = array[1]+view.measuredHeight
        val topSpaceLength = (textTopLocation - requireHeight)
        // The space below is measured against the height of the window's root view.
        val bottomSpaceLength = view.rootView.height - textBottomLocation - requireHeight

        //右移偏移量
        val startMarginValue = if (isNeedPaddingStart) 15.dp2px2Int() else 0
        // The popup goes on the side with more room, 4dp from the anchor. When neither side has
        // 88dp free, it is centred vertically in the window.
        if (topSpaceLength > 0 || bottomSpaceLength > 0) {
            // For example, at density 3 requireHeight is 264px. An anchor from y 300 to 900 in a
            // 2000px root leaves 36px above and 836px below, so the popup is shown at y 900 + 12 =
            // 912.
            if (topSpaceLength > bottomSpaceLength) {
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, array[0] + startMarginValue, textTopLocation - popupWindow.contentView.measuredHeight - 4.dp2px2Int())
            } else {
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, array[0] + startMarginValue, textBottomLocation + 4.dp2px2Int())
            }
        } else {
            // The y value centres an 88dp-high band in the root view's height, not the popup's
            // measured height.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, array[0] + startMarginValue, (view.rootView.height - requireHeight) / 2)
        }
    }

    /**
     * 获取用户反馈
     */
    private fun getHomeFeedback() {
        // 调用接口
        RequestManager.get_home_feedback(object :
            ObserverCallback<HomeFeedbackEntity>() {
            // Network errors only go to the base callback, and onFailed ignores the failure, so
            // the popup closes without opening anything.
            override fun onNetError(message: String) {
                super.onNetError(message)
            }

            override fun onFailed(message: String) {
            }

            // Opens the feedback page only when the response, its content and a non-blank
            // feedback_url are all present.
            override fun onSuccess(homeFeedbackEntity: HomeFeedbackEntity?) {
                if (homeFeedbackEntity != null) {
                    // 1.存到本地
                    val contentEntity = homeFeedbackEntity?.content
                    if (contentEntity == null) {
                        // 过滤
                        return
                    }

                    // The check below also returns for a null URL, since a null isBlank result is
                    // not equal to false.
                    val finalurl = contentEntity.feedback_url
                    // 如果url不存在就不干了
                    if (finalurl?.isBlank() != false) {
                        return
                    }
                    // 跳转至webView
                    SPUtils.getInstance().saveString("HOME_FEED_BACK_URL",finalurl)
                    // The URL is saved under HOME_FEED_BACK_URL before the web view opens.
                    IntentUtil.jumpToWebViewActivity(mContext, finalurl, null, null, null)
                }
            }
        })
    }

    // 是否处于回答的流程中
    fun isReallyAnswerStream(answerStreamSessionId : String? ) : Boolean{
        // An empty list never counts as an active answer stream.
        if (data.isEmpty()){
            // 无效数据
            return false
        }

        val itemEntity = findLastSessionItemEntity()
        // TextUtils.equals treats two nulls as equal, so a null stream id matches a newest item
        // that has no session_id and the method returns true.
        if (!TextUtils.equals(itemEntity?.itemTypeChatData?.session_id, answerStreamSessionId)){
            cn.belrafen.base.util_lib.LogUtil.d(TAG , "答案流的sessionId和问题的SessionId不相同 >> 问题id：${findLastSessionItemEntity()?.itemTypeChatData?.session_id}, 答案的id:$answerStreamSessionId")
            return false
        }

        return true
    }

    /**
     * Adds a 10dp gap to the right of each popup entry except the one whose child index equals the
     * last adapter index, spacing the horizontal row of actions.
     */
    private class PopItemDecoration(val mAdapter: AiAssistantReportPopAdapter) : RecyclerView.ItemDecoration(){
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State){
            val lastIndex = mAdapter.itemCount -1
            when (parent.indexOfChild(view)) {
                lastIndex -> {
                    // 最后一项不加间隔
                }

                else -> {
                    outRect.right = 10.dp2px2Int();
                }
            }
        }
    }

    /**
     * Loads each movie's poster with 4dp rounded corners, passing an empty string when poster_url
     * is null.
     */
    class RecommendMovieAdapter : BaseQuickAdapter<AIMovieDetailEntity, BaseViewHolder>(R.layout.item_ai_assistant_search_web_movie_img) {
        override fun convert(holder: BaseViewHolder, item: AIMovieDetailEntity) {
            Glide.with(mContext).load(item.poster_url?:"").transform(RoundedCorners(4.dp2px2Int())).into(holder.getView(R.id.iv_movie))
        }
    }
}
