/*
 * Binds a narrated-video DataBean to a list-player cover view, showing its title, description,
 * like/comment/share counts and like icon, and drives a seek bar from player events. Assigning
 * data, for example through setItemData, calls updateStatus to refresh every bound view. initView
 * wires the bar's click handlers and a lifecycle callback. Attaching registers this object as a
 * network observer and schedules the title marquee four seconds later on the main-thread
 * ListHandler; detaching undoes both. Like clicks change the bean in place, redraw, then notify
 * doLikeListener.
 */
package cn.belrafen.cinema.list_player.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.video_narrate.VideoNarrateSlsManager
import cn.belrafen.cinema.activity.moviedetail.IVideoListPlayerContext
import cn.belrafen.cinema.entity.VideoNarrateResultEntity.ContentBean.DataBean
import cn.belrafen.cinema.list_player.IListPlayerCoverView
import cn.belrafen.cinema.list_player.IListPlayerCoverViewHolder
import cn.belrafen.cinema.list_player.IListPlayerManager
import cn.belrafen.cinema.list_player.IVideoNarrateListPayerContext
import cn.belrafen.cinema.list_player.IViewLifeCycle
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText
import cn.belrafen.cinema.view.LimitLineFixEndTextView

import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

import java.lang.ref.WeakReference

class ListPlayerCoverManager(private val iListPlayerCoverView: IListPlayerCoverView,private val videoContext: IVideoListPlayerContext) :
    NetObserver,
    IVideoNarrateListPayerContext, IListPlayerManager {
    val TAG = "ListPlayerCoverViewTag"
    private var dataBean: DataBean? = null
    /**
     * Fetched once at construction; every view lookup goes through this holder and each getter may
     * return null.
     */
    private val viewHolder: IListPlayerCoverViewHolder = iListPlayerCoverView.getIListPlayerViewHolder()
    private var commentOrShareListener: ((Int) -> Unit)? = null
    /**
     * The handler keeps only a weak reference to this manager, so a queued marquee message does
     * not keep it reachable.
     */
    val mHandler = ListHandler(this)
    var doLikeListener: ((Boolean, Boolean) -> Unit)? = null
    /**
     * The setter always redraws; a null value leaves the views as they were, because updateStatus
     * returns early.
     */
    var data: DataBean?
        get() = dataBean
        set(value) {
            this.dataBean = value
            updateStatus()
        }

    /**
     * Guards against repeated attach or detach callbacks, so the observer is added once per attach
     * and removed once per detach.
     */
    var viewIsAttach = false
    private fun initDescView() {
        viewHolder.getListPlayerDescView()?.let {
            styleDescView(it)
        }
    }

    private fun styleDescView(listPlayerDescView: LimitLineFixEndTextView) {
        listPlayerDescView.setLimitLineNumber(1)
        listPlayerDescView.setTextOpenStatus(false)
        //字体的颜色
        listPlayerDescView.setTextLoadAndCloseColor("#FFFFFF")
    }

    /**
     * Liked state plays a 300 ms scale from zero to full size around the icon's centre. fillAfter
     * is false, so the icon is not left at the animation's end transform. Unliked state only swaps
     * the image.
     */
    private fun updateLikeIcon(data: DataBean){
        val imageView = viewHolder.getListPlayerBarHandle()?.likeViewHandle?.iconView
        //首页默认的点赞色 icon_video_narrate_user_love
        if (imageView != null) {
            if (data.user_like_status) {
                imageView.setImageResource(R.mipmap.icon_video_narrate_user_like)
                val scaleAnimation = ScaleAnimation(
                    0f, 1f,
                    0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                scaleAnimation.duration = 300
                scaleAnimation.fillAfter = false
                imageView.startAnimation(scaleAnimation)
            } else {
                imageView.setImageResource(R.mipmap.icon_video_narrate_user_love)
            }
        }
    }
    /**
     *
     *  function: 点赞
     *  isDoubleClick  true 双击 false 单击
     */
    override fun clickLike(isDoubleClick: Boolean) {
        // Without a bound bean the click does nothing.
        val data = dataBean ?: return
        val element = PumpkinLogComponentElement()
        //双击点赞 判断是否已经点赞过，点赞过不管
        if (isDoubleClick && data.user_like_status) {
            return
        }
        // Toggles the bean in place. For example, with 12 likes and not liked, a tap gives 13 and
        // liked, and a second tap gives 12 and not liked.
        if (data.user_like_status) {
            data.number_of_likes = -1 +  data.number_of_likes
            data.user_like_status = false
            element.liked_status = "0"
        } else {
            data.number_of_likes = 1 +  data.number_of_likes
            data.user_like_status = true
            element.liked_status = "1"
        }
        // Order matters: updateStatus clears the icon animation, so calling it after
        // updateLikeIcon would cancel the new scale animation.
        updateStatus()
        updateLikeIcon(data)
        // Passes the new liked state and whether the like came from a double click.
        doLikeListener?.invoke(data.user_like_status, isDoubleClick)
        element.element_id = "E0197"
    }

    override fun doLikeClick(doLike: (Boolean, Boolean) -> Unit) {
        doLikeListener = doLike
    }

    override fun getContentData(): DataBean? {
        return dataBean
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        initDescView()
        viewHolder.getListPlayerBarHandle()?.let { plyBarHandle ->
            plyBarHandle.likeViewHandle.itemContainer.setOnClickListener {
                // A single tap toggles like and unlike.
                clickLike(false)
            }
            //评论
            plyBarHandle.commentViewHandle.itemContainer.setOnClickListener {
                // The comment callback receives 0, and only while a bean is bound.
                dataBean?.let {
                    commentOrShareListener?.invoke(0)
                }
            }


            plyBarHandle.shareViewHandle.itemContainer.setOnClickListener {
                // Share is refused with a two-second toast when there is no network; otherwise the
                // callback receives 1.
                if (!NetworkUtil.isNetworkAvailable(it.context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return@setOnClickListener
                }
                dataBean?.let {
                    commentOrShareListener?.invoke(1)
                }

            }
        }
        iListPlayerCoverView.setViewLifeCycle(object : IViewLifeCycle {
            override fun onAttached() {
                PkLog.d("nihao_test", "---onAttachedToWindow--->")
                // Starts the marquee only after the view has stayed attached for four seconds.
                if (!viewIsAttach) {
                    viewIsAttach = true
                    PumpkinNetObserved.getInstance().addNetObserver(this@ListPlayerCoverManager)
                    // onAttached后就 延迟开始
                    mHandler.sendEmptyMessageDelayed(MSG_START_MARQUEE, 4000)
                }
            }

            override fun onDetached() {
                PkLog.d("nihao_test", "---onDetachedFromWindow--->")
                if (viewIsAttach) {
                    viewIsAttach = false
                    PumpkinNetObserved.getInstance().removeNetObserver(this@ListPlayerCoverManager)
                    // onDetached 后就停止
                    mHandler.removeMessages(MSG_START_MARQUEE)
                    // The pending start is removed first, so a delayed start cannot fire after
                    // this stop.
                    mHandler.sendEmptyMessage(MSG_STOP_MARQUEE)
                }
            }
        })


    }


    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99019 -> {
                // Missing bundle values fall back to 0.
                val progress = bundle?.getInt("int_arg1") ?: 0
                val duration = bundle?.getInt("int_arg2") ?: 0
                // Converts to a percentage. For example, progress 30000 and duration 120000 give
                // 25f. A duration of 0 gives 0f instead of dividing by zero.
                val realProgress = if (duration > 0) ((progress.toFloat() / duration) * 100) else 0f
                val seekBar = viewHolder.getListPlayerProgressView()
                seekBar?.totalDuration = duration
                seekBar?.setProgressWithoutTouched(realProgress)
            }
        }
    }


    //上报日志
    override fun reportVideoPageLog(actionContent: String, action: String, dataBean: DataBean?) {
        dataBean?.let { it ->
            iListPlayerCoverView.postRunnable {
                // An empty video_id gives "10". A non-empty or null video_id gives "11", because a
                // null check result is not equal to true.
                val parentId =
                    if (it.video_id?.isEmpty() == true) "10" else "11"
                VideoNarrateSlsManager.reportVideoPageLog(
                    parentId, it, actionContent, action
                )
            }
        }
    }


    override fun setCommentShareListener(onCommentOrShareClick: (Int) -> Unit) {
        commentOrShareListener = onCommentOrShareClick
    }

    override fun setItemData(data: DataBean?) {
        this.data = data
    }

    /**
     * A marquee only scrolls while the TextView is selected and focusable; a repeat limit of -1
     * makes it loop indefinitely.
     */
    fun starMarquee() {
        viewHolder.getListPlayerCoverTitleView()?.apply {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            isFocusable = true
            isFocusableInTouchMode = true
            marqueeRepeatLimit = -1
            isSelected = true
        }
    }

    /**
     * Returns the title to end-truncation with no marquee repeats and no focus.
     */
    fun stopMarquee() {
        viewHolder.getListPlayerCoverTitleView()?.apply {
            ellipsize = TextUtils.TruncateAt.END
            ellipsize
            isFocusable = false
            isFocusableInTouchMode = false
            marqueeRepeatLimit = 0
        }
    }

    /**
     * Returns without touching any view if either the bean or the bar handle is missing, so the
     * title and description also stay stale in that case.
     */
    override fun updateStatus() {
        val dataBean = dataBean ?: return
        val it = viewHolder.getListPlayerBarHandle() ?: return
        // Drops any running like animation so that a rebound item does not keep the previous one's
        // animation.
        it.likeViewHandle.iconView?.clearAnimation()
        viewHolder.getListPlayerCoverTitleView()?.let { coverTitle ->
            coverTitle.text = dataBean.video_name
        }
        viewHolder.getListPlayerDescView()?.let { descView ->
            descView.setContent(dataBean.video_introduction)
        }
        // The counts are formatted together with their labels by wrapperLikeOrCommentText.
        it.likeViewHandle.itemTextView.text = dataBean.number_of_likes.wrapperLikeOrCommentText("点赞")
        it.commentViewHandle.itemTextView.text = dataBean.number_of_comments.wrapperLikeOrCommentText("评论")
        it.shareViewHandle.itemTextView.text = "分享"
        val imageView =  it.likeViewHandle.iconView
        imageView?.let {
            //首页默认的点赞色 icon_video_narrate_user_love
            imageView.setImageResource(
                if (dataBean.user_like_status) R.mipmap.icon_video_narrate_user_like else R.mipmap.icon_video_narrate_user_love
            )
        }
    }

    /**
     * Network callbacks are left empty; registration happens only while the view is attached.
     */
    override fun netChange(available: Boolean) {

    }

    override fun nowNetIsMobile() {
    }

    override fun nowNetIsWifi() {
    }

    /**
     * Handles messages on the main looper and ignores them once the manager has been collected.
     */
    class ListHandler(listPlayerCoverView: ListPlayerCoverManager) : Handler(Looper.getMainLooper()) {
        val instance = WeakReference(listPlayerCoverView)
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_START_MARQUEE -> instance.get()?.starMarquee()
                MSG_STOP_MARQUEE -> instance.get()?.stopMarquee()
            }
        }
    }

    companion object {
        /**
         * These codes only need to differ from each other within ListHandler.
         */
        private const val MSG_START_MARQUEE = 100001
        private const val MSG_STOP_MARQUEE = 1000002
    }
}
