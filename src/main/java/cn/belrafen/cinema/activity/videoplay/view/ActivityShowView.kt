/*
 * A poster overlay that shows one promoted resource with a label and an action button. setValue
 * maps the bean's resource type to a show type from "0" to "3". The show type picks the label, the
 * button text and icon, and what a tap on the bottom bar does: toggle a reservation, add to the
 * collection after an online check, open the activity URL, or open a live channel. The overlay is
 * shown and hidden through alpha alone, and dispatchTouchEvent ignores touches while it is hidden.
 * show() is gated by modes and by an earlier click, logs a show event, and replaces this user's
 * stored show rows. setValue must run before show(), because without a recognised type show() does
 * nothing.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.welrafen.teenager.TeenagersConfigWithService
import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.MovieOfflineStatusEntity
import cn.belrafen.cinema.entity.home.OrderEntity
import cn.belrafen.cinema.interface_package.JumpResultListener
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ActionLogTransform
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.module_jump.ResouceJumpValue
import cn.belrafen.cinema.utils.module_jump.ResourceShowManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.RoundRectConstraintLayout

import com.belrafen.pumpkin_log.database.resource_show.ResourceShowDBManager
import com.belrafen.pumpkin_log.database.resource_show.ResourceShowEntity
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

/**
 * These string codes are the values of mCurrentShowType, though the when branches below compare
 * against the same literals directly.
 */
const val LIVING="3" //正在直播
const val COMING_SOON="0" //即将开始
const val BEST_FILM_RECOMMEND="1"//精品影片推荐
const val POPULAR_ACTIVITIES="2"//热门活动

/**
 * 活动海报
 */
class ActivityShowView : ConstraintLayout, View.OnClickListener {

    interface ActivityShowListener {
        fun onCloseIconClick()// 点击海报右上角关闭icon回调
        /**
         * Called before the activity URL opens (when the URL is not empty) and after a successful
         * hall jump.
         */
        fun clickJump()// 点击上方跳转功能页 给其定时
        /**
         * Called before the hall jump is attempted, whatever the jump's result.
         */
        fun clickJumpHall()// 跳转放映厅和首页
    }

    private lateinit var mClose: ImageView
    private lateinit var mBottombg: RelativeLayout
    private lateinit var mContent: RoundRectConstraintLayout
    private lateinit var mLabel: ImageView
    private lateinit var mPoster: ImageView
    private lateinit var mTarget: TextView

    var activityShowListener: ActivityShowListener? = null

    // 当前展示的类型
    private var mCurrentShowType: String? = null

    // 是否已经加入想看列表
    private var mCurrentState = false
    /**
     * Set by setValue and read by the click handlers and the logs. A null bean in setValue leaves
     * the previous value here.
     */
    var data: ResouceJumpValue? = null

    /**
     * Stored by setValue and written into the database row by show().
     */
    var times = 0

    val currentShowType: String?
        get() = mCurrentShowType

    /**
     * True means reserved for type "0" or collected for type "1".
     */
    val currentShowTypeState: Boolean
        get() = mCurrentState

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context!!)
    }

    /**
     * The view starts at alpha 0, so it is invisible and ignores touches until show() makes it
     * opaque.
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_activity_show_view, this)
        mClose = findViewById(R.id.view_activity_show_iv_close)
        mBottombg = findViewById(R.id.view_activity_show_bottom_bg)
        mContent = findViewById(R.id.view_activity_show_cl_content)
        mLabel = findViewById(R.id.view_activity_show_iv_label)
        mPoster = findViewById(R.id.view_activity_show_iv_poster)
        mTarget = findViewById(R.id.view_activity_show_tv_target)
        mContent.setCornerRadius(getDp(2))
        mPoster.setOnClickListener(this)
        mBottombg.setOnClickListener(this)
        mClose.setOnClickListener(this)
        setShowState(false)
    }

    /**
     * Acts only while visibility is VISIBLE. Hiding changes alpha, not visibility, so every later
     * call still reaches check again.
     */
    fun hide() {
        if (visibility != View.VISIBLE) {
            return
        }
        ResourceShowManager.get().check(this)
        setShowState(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id .view_activity_show_iv_close-> {
                // Tapping close fades the overlay, tells the listener, then reports the close to
                // ResourceShowManager.
                setShowState(false)
                if (activityShowListener != null) {
                    activityShowListener!!.onCloseIconClick()
                }
                ResourceShowManager.get().clickClose()
            }
            R.id . view_activity_show_bottom_bg-> {
                // Without a network connection the tap returns before setTimesMax, so the tap is
                // not counted.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                ResourceShowManager.get().setTimesMax()
                if (mCurrentShowType != null) {
                    when (mCurrentShowType) {
                        "0"
                        -> {
                            // A reserved trailer ignores further taps. An unreserved one logs type
                            // 3, flips the state to true and sends a reservation with flag 1.
                            if (mCurrentState) return
                            if (mCurrentState) {
                                activityClickLog(4)
                            } else {
                                activityClickLog(3)
                            }
                            changeState(!mCurrentState)
                            setPrevueStatus(mCurrentState)
                        }
                        "1"
                        -> {
                            // The state is checked again in the callback because the online check
                            // is asynchronous. Two quick taps both pass this check, but the second
                            // response stops at the recheck, after the first has set the state to
                            // true.
                            if (mCurrentState) return
                            // An empty movie id is sent when data or its movieId is null.
                            checkMovieIsOffline(data?.movieId ?: "", object : CheckResultListener {
                                override fun onResult(isOnlineStatus: Boolean) {
                                    if (isOnlineStatus) {
                                        if (mCurrentState) return
                                        activityClickLog(1)
                                        changeState(!mCurrentState)
                                        setCollectStatus(mCurrentState)
                                    } else {
                                        ToastUtil.showToast("该影片已下线")
                                        hide()
                                    }
                                }
                            })
                        }
                        "2"
                        -> {
                            activityClickActionLog(0)
                            //调用定时 先定时再跳转
                            if (data?.activityUrl != "") {
                                activityShowListener?.clickJump()
                            }
                            //做正常的跳转展示
                            IntentUtil.jumpWebView(context, data?.activityUrl ?: "")
                        }
                        "3"
                        -> {
                            activityClickActionLog(1)
                            activityShowListener?.clickJumpHall()
                            //做正常的跳转展示
                            IntentUtil.jumpPrivateLiveActivity(context, data?.channelId, "-141", object : JumpResultListener {
                                override fun jumpResult(isSuccess: Boolean) {
                                    if (!isSuccess) {
                                        //如果跳转失败  隐藏自己
                                        hide()
                                    } else {
                                        //如果成功，则定时
                                        activityShowListener?.clickJump()
                                    }
                                }
                            })
                        }

                    }
                }
            }
            // A poster tap only logs, with type 0, and does not navigate.
            R.id .view_activity_show_iv_poster-> activityClickLog(0)
        }
    }

    /**
     * Maps type to the collect and prevue statuses: 0 sets both to "2", 1 and 2 set collect to "1"
     * and "0", and 3 and 4 set prevue to "1" and "0". Any other type leaves both unset. dimension
     * is passed as both of the last two arguments.
     */
    private fun activityClickLog(type: Int) {
        val dimension = HashMap<String, String?>()
        dimension!!["page_id"] = "P0016"

        val content = HashMap<String, String?>()
        content!!["element_id"] = "E0430"
        content!!["activity_id"] = data?.activityId
        // 收藏、预约状态
        when (type) {
            0 -> {
                content!!["resource_collect_status"] = "2"
                content!!["resource_prevue_status"] = "2"
            }
            1 -> {
                content!!["resource_collect_status"] = "1"
                content!!["resource_prevue_status"] = "2"
            }
            2 -> {
                content!!["resource_collect_status"] = "0"
                content!!["resource_prevue_status"] = "2"
            }
            3 -> {
                content!!["resource_collect_status"] = "2"
                content!!["resource_prevue_status"] = "1"
            }
            4 -> {
                content!!["resource_collect_status"] = "2"
                content!!["resource_prevue_status"] = "0"
            }
        }
        // A trailer (type "0") logs its prevueId. Every other type logs movieId.
        content!!["movie_id"] = if (mCurrentShowType == "0") data?.prevueId else data?.movieId
        content!!["channel_id"] = data?.channelId
        //增加资源类型，跳转链接
        content!!["player_resource_type"] = data?.resourceType
        content!!["redirect_url"] = data?.activityUrl
        VCLogGlobal.getInstance()
                .setActionLog(ActionLogTransform.createActionLogJson("CLICK",
                        content, "C0637", dimension, dimension))
    }

    /**
     * Type 0 (the H5 jump) and type 1 (the hall jump) each set their own page id in extend_common,
     * and type 1 also adds the channel. Unlike activityClickLog, the statuses are fixed at "2",
     * and extend_common is passed as the last argument.
     */
    private fun activityClickActionLog(type: Int) {
        val dimension = HashMap<String, String?>()
        dimension!!["page_id"] = "P0016"
        val extend_common = HashMap<String, String?>()
        when (type) {
            0 ->
                extend_common!!["page_id"] = "P0092"
            1 -> {
                extend_common!!["page_id"] = "P0096"
                extend_common!!["channel_id"] = data?.channelId
            }
        }

        val content = HashMap<String, String?>()
        content!!["element_id"] = "E0430"
        content!!["activity_id"] = data?.activityId
        content!!["resource_collect_status"] = "2"
        content!!["resource_prevue_status"] = "2"
        content!!["movie_id"] = if (mCurrentShowType == "0") data?.prevueId else data?.movieId
        content!!["channel_id"] = data?.channelId
        //增加资源类型，跳转链接
        content!!["player_resource_type"] = data?.resourceType
        content!!["redirect_url"] = data?.activityUrl
        VCLogGlobal.getInstance()
                .setActionLog(ActionLogTransform.createActionLogJson("CLICK", content, "C0637", dimension, extend_common))
    }

    /**
     * Uses the same content as the click logs with both statuses fixed at "2", under the
     * "SHOW_CONTENT" event.
     */
    private fun activityShowLog() {
        val dimension = HashMap<String, String?>()
        dimension!!["page_id"] = "P0016"

        val content = HashMap<String, String?>()
        content!!["element_id"] = "E0430"
        content!!["activity_id"] = data?.activityId
        content!!["resource_collect_status"] = "2"
        content!!["resource_prevue_status"] = "2"
        content!!["movie_id"] = if (mCurrentShowType == "0") data?.prevueId else data?.movieId
        content!!["channel_id"] = data?.channelId
        //增加资源类型，跳转链接
        content!!["player_resource_type"] = data?.resourceType
        content!!["redirect_url"] = data?.activityUrl
        VCLogGlobal.getInstance()
                .setActionLog(ActionLogTransform.createActionLogJson("SHOW_CONTENT", content, "C0637", dimension, dimension))
    }

    /**
     * 设置默认state（可以传true或false）
     */
    fun setDefaultState(defaultState: Boolean) {
        // For types "2" and "3" only mCurrentState changes, because changeState updates the button
        // only for "0" and "1".
        changeState(defaultState)
    }

    val isShow: Boolean
        get() = alpha == 1f && visibility == View.VISIBLE

    /**
     * 设置活动海报显示与否
     */
    fun setShowState(isShow: Boolean) {
        // Only alpha changes, so the view keeps its layout space and visibility. isShow and
        // dispatchTouchEvent read this alpha.
        alpha = if (isShow) 1f else 0f
    }

    /**
     * 改变加入想看状态
     */
    private fun changeState(state: Boolean) {
        // mCurrentState is set for every type, but the text and icon change only for "0" and "1".
        // For example, "0" with true gives "已预约" and the collected icon, and "1" with false gives
        // "加片单".
        mCurrentState = state
        if (state) {
            if (mCurrentShowType == "0") {
                val start = ContextCompat.getDrawable(context, R.drawable.icon_activity_show_already_collected)
                // mutate() gives this TextView its own drawable state instead of one shared with
                // other users of the resource.
                val ic = start!!.mutate()
                mTarget.text = "已预约"
                mTarget.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null)
            } else if (mCurrentShowType == "1") {
                val start = ContextCompat.getDrawable(context, R.drawable.icon_activity_show_already_collected)
                val ic = start!!.mutate()
                mTarget.text = "已加入"
                mTarget.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null)
            }
        } else {
            if (mCurrentShowType == "0") {
                val start = ContextCompat.getDrawable(context, R.drawable.icon_activity_show_notice)
                val ic = start!!.mutate()
                mTarget.text = "提醒我"
                mTarget.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null)
            } else if (mCurrentShowType == "1") {
                val start = ContextCompat.getDrawable(context, R.drawable.icon_activity_show_collect)
                val ic = start!!.mutate()
                mTarget.text = "加片单"
                mTarget.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null)
            }
        }
    }

    /**
     * 判断影片是否下线
     */
    interface CheckResultListener {
        fun onResult(isOnlineStatus: Boolean)
    }

    /**
     * The answer comes only through the listener, and only on success with non-null content. A
     * failed request or missing content never calls it, so the tap simply does nothing.
     */
    private fun checkMovieIsOffline(movieId: String, listener: CheckResultListener): Boolean {
        val teenagerModelApiText = SharedUtils.getTeenagerModelApiText()
        // The stored value "teen_mode" is sent as "teenager", and any other value is sent
        // unchanged.
        var isTeen = if (teenagerModelApiText == "teen_mode") "teenager" else teenagerModelApiText
        getApiServiceInstance()!!.getMovieIsOffline(movieId, isTeen)!!.enqueue(object : BaseRetrofitCallBack<MovieOfflineStatusEntity>() {
            override fun onSuccess(
                    call: Call<MovieOfflineStatusEntity>,
                    response: Response<MovieOfflineStatusEntity>,
                    entity: MovieOfflineStatusEntity) {//true 上线，false：下线
                if (entity.content != null) {
                    listener.onResult(entity.content.isOnline_status)
                }
            }
        })
        return false
    }

    /**
     * 设置活动海报图片
     */
    fun setActivityShowPoster(posterUrl: String) {
        GlideUtil.loadUrl(mPoster, posterUrl, R.drawable.bg_activity_show_place_holder,
                R.drawable.bg_activity_show_place_holder)
    }


    /**
     * 设置活动海报类型
     */
    private fun setActivityShowType(mode: String?) {
        // A null mode keeps the previous show type, label and button.
        if (mode == null) {
            return
        }
        mCurrentShowType = mode
        when (mode) {
            "0"
            -> {
                mLabel.setImageResource(R.drawable.label_activity_show_coming_soon)
                val start = ContextCompat.getDrawable(context, R.drawable.icon_activity_show_notice)
                val ic = start!!.mutate()
                mTarget.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null)
                mTarget.text = "提醒我"
            }
            "1"
            -> {
                mLabel.setImageResource(R.drawable.label_activity_show_best_film_recommend)
                val start = ContextCompat.getDrawable(context, R.drawable.icon_activity_show_collect)
                val ic = start!!.mutate()
                mTarget.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null)
                mTarget.text = "加片单"
            }
            "2"
            -> {
                mLabel.setImageResource(R.drawable.label_activity_show_popular_activities)
                mTarget.text = "去参与"
                // Types "2" and "3" clear the leading icon that types "0" and "1" set.
                mTarget.setCompoundDrawables(null, null, null, null)
            }
            "3"
            -> {
                mLabel.setImageResource(R.drawable.label_activity_show_living)
                mTarget.text = "去放映厅"
                mTarget.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * 加入或移除片单
     */
    private fun setCollectStatus(isCollect: Boolean) {
        // Runs only when data has a non-empty movieId. Exceptions from the collection calls are
        // swallowed, so mCurrentState may stay true even if adding fails.
        if (data != null && data!!.movieId != null && !data!!.movieId.equals("")) {
            try {
                if (isCollect) {
                    //添加想看
                    ToastUtil.showToast("已加入片单，在个人中心查看", 2000);
                    MovieStatusManager.collectMovie(if (data != null) data!!.movieId
                            ?: "" else "")
                } else {
                    //移除想看
                    MovieStatusManager.deleteCollectMovie(if (data != null) data!!.movieId
                            ?: "" else "" ) {}
                }
            } catch (ignored: Exception) {
            }

        }
    }

    /**
     * 预约或取消预约
     */
    private fun setPrevueStatus(isPrevue: Boolean) {
        // The toast is shown only after the request succeeds, and a failure reverts the shown
        // state.
        RequestManager.add_or_del_reservation(data?.prevueId,  if (isPrevue) 1 else 0,object : ObserverCallback<OrderEntity?>() {
            override fun onSuccess(orderEntity: OrderEntity?) {
                if (isPrevue){
                    ToastUtil.showToast("已预约，上映后第一时间通知您", 2000);
                }
            }
            // Only the shown state is reverted, and nothing is sent again. A failed reservation
            // (isPrevue true) calls changeState(false), which puts back "提醒我".
            override fun onFailed(message: String) {
                changeState(!isPrevue)
            }
            override fun onNetError(message: String?) {
                changeState(!isPrevue)
            }
        })
    }

    /**
     * 设置外层数据
     */
    fun setValue(bean: ResouceJumpValue?, times: Int) {
        // A null bean clears the show type, so show() does nothing, but data and times keep their
        // earlier values.
        PkLog.d("ResourceShowManagerTag","---setValue--->")
        if (bean == null){
            PkLog.d("ResourceShowManagerTag","---setValue bean is null--->")
            mCurrentShowType = null
            return
        }
        data = bean
        this.times = times
        PkLog.d("ResourceShowManagerTag","---setValue bean resourceType--->${bean.resourceType}")
        // An unknown resourceType clears the show type, yet data, times and the poster are still
        // updated.
        when (bean.resourceType) {
            Constants.RESOURCE_TYPE_PREVUE// 预告
            -> {
                mCurrentShowType = "0"
                setActivityShowType("0")
                // The button starts as reserved or not according to the bean's preStatus.
                setDefaultState(bean.preStatus)
            }
            Constants.RESOURCE_TYPE_MOVIE// 片库
            -> {
                mCurrentShowType = "1"
                setActivityShowType("1")
                // The comparison with true treats a null collectionStatus as not collected.
                setDefaultState(bean.collectionStatus == true)
            }
            Constants.RESOURCE_TYPE_H5// H5
            -> {
                mCurrentShowType = "2"
                setActivityShowType("2")
            }
            Constants.RESOURCE_TYPE_PROJECTION_HALL// 放映厅
            -> {
                mCurrentShowType = "3"
                setActivityShowType("3")
            }
            else -> {
                mCurrentShowType = null
            }
        }

        setActivityShowPoster(bean.activityPoster)
    }

    /**
     * While hidden, returning false reports the event as unhandled and never passes it to the
     * children, so the transparent overlay does not take taps.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 海报未展示时不处理触摸事件
        return if (!isShow) {
            false
        } else super.dispatchTouchEvent(ev)
    }


    /**
     * 界面展示，则数据表插入一条数据
     */
    fun show() {
        PkLog.d("ResourceShowManagerTag","---show mCurrentShowType--->$mCurrentShowType")
        // The overlay stays hidden in lazy mode, AI mode or teenager mode, or once the poster has
        // been clicked today.
        if (ModeManager.getInstance().isLazyMode() /*懒人模式下*/ || ModeManager.getInstance().isAIMode() /*AI点播下*/
                || ResourceShowManager.get().IsClickToday()/*活动海报被点击过*/
                || TeenagersConfigWithService.isOpenTeenagersMode /*青少年模式下*/) {
            //禁止弹窗
            return
        }
        if (mCurrentShowType == null) {
            return
        }
        // The view becomes visible and the show is logged before the database update, which
        // finishes in a callback.
        setShowState(true)
        activityShowLog()
        //插入数据库，并且通知
        ResourceShowDBManager.getInstance().querySync(UserInfoGlobal.getInstance().userId.toString(), object : ResourceShowDBManager.ResourceShowListener {
            override fun onResult(d: MutableList<ResourceShowEntity>?) {
                PkLog.d("ResourceShowManagerTag","---show  querySync--->${ if(d !=null)d.size else -1}")
                // A null query result inserts nothing.
                if(d ==null){
                    return
                }
                if (data != null && d.size > 0) {
                    for (list in d) {
                        ResourceShowDBManager.getInstance().delete(list)
                    }
                }
                PkLog.d("ResourceShowManagerTag","---插入数据   activityId: ${data?.activityId}   times: ${times} ---")
                ResourceShowDBManager.getInstance().insert(data?.activityId, UserInfoGlobal.getInstance().userId.toString(), times)
            }
        })
    }

}
