/*
 * Shows one special-film column as a vertical list: the column id comes from the launching intent,
 * SpecialFilmModel fetches the entries and SpecialFilmDetailAdapter renders them. Autoplay is
 * handed to SpecialFilmPlayForScrollState, which is told when page data arrives and on every
 * resume and pause. The screen keeps visible rows in step with favorite changes sent as local
 * broadcasts and booking changes sent through EventBus, by scanning attached children for a
 * matching movie id. Row clicks come back through SpecialFilmListener and lead to the player, the
 * movie detail page or the pay page. The receiver and EventBus subscription are set up during
 * creation and removed in onDestroy.
 */
package cn.belrafen.cinema.activity.special

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.special.adapter.SpecialFilmDetailAdapter
import cn.belrafen.cinema.activity.special.model.SpecialFilmModel
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.favorite.Favorite
import cn.belrafen.cinema.entity.home.OrderStateResultBean
import cn.belrafen.cinema.entity.specialfilm.SpecialFilmEntity
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.SpecialFilmLogManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.RVScrollAlphaChangeUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.home.WelcomeHomeItemView
import cn.belrafen.cinema.view.home.view.special.SpecialFilmListener
import cn.belrafen.cinema.view.home.view.special.SpecialFilmPlayForScrollState
import cn.belrafen.cinema.view.home.view.special.SpecialFilmPlayItemView
import cn.belrafen.cinema.view.home.view.special.SpecialFilmView
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 通用的专题-局部显示
 */
class SpecialFilmActivity : PumpkinBaseActivity(), SpecialFilmListener,
    SpecialFilmPlayForScrollState.VolumeChangeListener, View.OnClickListener {
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException, which
     * is why initView must run before initServerData.
     */
    private lateinit var mSpecialFilmRecyclerView: RecyclerView
    private var mTitleText: TextView? = null
    private var mTitleBackBtn: ImageView? = null
    private var mNoNetworkLayout: RelativeLayout? = null
    private var mRefreshBtn: Button? = null
    private var mImgRight: ImageView? = null



    private lateinit var alphaUtil: RVScrollAlphaChangeUtil
    /**
     * These three values and targetPage are read from intent extras in initServerData; column_id
     * must be present because it is force-unwrapped there.
     */
    private var column_id: String?=null
    private var tem_id: String?=null
    private var column_name: String?=null
    /**
     * 上级页面
     */
    private var targetPage: String?=null

    /**
     * 是否是推送跳转
     */
    private var isPush: Boolean = false

    /**
     * Null until initServerData builds it, so every use goes through a safe call.
     */
    private var playForScrollState: SpecialFilmPlayForScrollState?=null

    private var specialFilmDetailAdapter: SpecialFilmDetailAdapter?=null

    private var mSpecialFilmModel: SpecialFilmModel?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_film_layout)
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initServerData()
    }

    //初始化服务器数据
    private fun initServerData() {
        column_id = intent?.getStringExtra("column_id")
        tem_id = intent?.getStringExtra("tem_id")
        column_name = intent?.getStringExtra("column_name")
        targetPage = intent?.getStringExtra("targetPage")
        // A missing intent counts as not launched from a push.
        isPush = intent != null && intent.getBooleanExtra("isPush", false)

        // Throws NullPointerException if the intent carried no column_id.
        playForScrollState = SpecialFilmPlayForScrollState(this, this, column_id!!)
        //滑动时，播放中视频移出屏幕外时销毁
        playForScrollState?.monitorScrollForPlay(mSpecialFilmRecyclerView)
        mTitleText?.text = column_name
        specialFilmDetailAdapter = SpecialFilmDetailAdapter(this)
        mSpecialFilmRecyclerView.layoutManager = LinearLayoutManager(this)
        mSpecialFilmRecyclerView.adapter = specialFilmDetailAdapter
        mSpecialFilmRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        mSpecialFilmRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        // The model is created before the network check so the refresh button in onClick can still
        // use it after the offline early return.
        mSpecialFilmModel = SpecialFilmModel()
        //判断当前是否有网络,没有网络的情况下显示没有网络的界面
        if (!NetworkUtils.isNetConnected(this)) {
            mNoNetworkLayout?.visibility=View.VISIBLE
            // No request is made offline; the user retries through the refresh button.
            return
        }
        showProgressDialog()
        // On success the dialog closes, rows are filled and the scroll state is told data exists
        // so it can start playback; on failure only the dialog closes, leaving the list empty.
        mSpecialFilmModel?.getColumnDetail(column_id, { data ->
            dismissProgressDialog()
            specialFilmDetailAdapter?.setData(data)
            playForScrollState?.onGetPageDataSuccess()
        }, {
            dismissProgressDialog()
        })
    }

    private fun initView() {
        mTitleBackBtn = findViewById<View>(R.id.left_button) as ImageView?
        mNoNetworkLayout = findViewById<View>(R.id.no_network_layout) as RelativeLayout?
        mTitleText = findViewById<View>(R.id.top_title_content) as TextView?
        mRefreshBtn = findViewById<View>(R.id.btn_refresh) as Button?
        mSpecialFilmRecyclerView = findViewById<View>(R.id.activity_special_film_rv) as RecyclerView
        // Unlike the other lookups this cast is non-null, so a layout without img_right throws
        // here.
        mImgRight = findViewById<View>(R.id.img_right) as ImageView
        mTitleBackBtn?.visibility=View.VISIBLE
        mImgRight?.visibility=View.VISIBLE
        mRefreshBtn?.visibility=View.VISIBLE
        mRefreshBtn?.setOnClickListener(this)
        alphaUtil = RVScrollAlphaChangeUtil(mSpecialFilmRecyclerView)
        //注册广播
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("ADD_COLLECTION")
        intentFilter.addAction("DELETE_COLLECTION")
        // receiver is a property initialized during construction, before onCreate, so it is
        // already non-null when registered here.
        localBroadcastManager.registerReceiver(receiver, intentFilter)
        mImgRight?.setImageResource(R.drawable.icon_special_film_close)
        // Close button: unless opened from a push, any SpecialFilmListActivity still in the app's
        // activity list is finished too, and the close is logged against P0001 for a normal launch
        // or P0496 for a push.
        mImgRight?.setOnClickListener {
            if (isPush.not()){
                BaseApplication.activities.forEach {
                    if (it is SpecialFilmListActivity){
                        it.finish()
                    }
                }
            }
            SpecialFilmLogManager.buriedSpecialFilmDetailClose(if (isPush.not()) PageManager.P0001() else PageManager.P0496())
            finish()
        }
        mTitleBackBtn?.setOnClickListener {
            // apply returns targetPage itself, so the elvis branch runs only when targetPage is
            // null (logged as P0496); a non-null value other than P0001 or P0495 logs nothing.
            targetPage?.apply {
                when (this) {
                    "P0001" -> {
                        SpecialFilmLogManager.buriedSpecialFilmDetailBack(PageManager.P0001())
                    }
                    "P0495" -> {
                        SpecialFilmLogManager.buriedSpecialFilmDetailBack(PageManager.P0495())
                    }
                }
            }?: run { SpecialFilmLogManager.buriedSpecialFilmDetailBack(PageManager.P0496())}
            finish()
        }
    }

    /**
     * 监听整个页面的音量改变
     */
    override fun onVolumeChange(currentMusicVolumeValue: Int, maxValue: Int) {
        // Any system volume change unmutes the page: full player volume, the shared mute flag
        // cleared, then every visible voice icon redrawn.
        SinglePlayer.setVolume(1f, 1f)
        WelcomeHomeItemView.setMute(false)
        noticeVoiceIcon()
    }

    /**
     * 通知所有的view改变更新声音的icon
     */
    private fun noticeVoiceIcon() {
        // Only rows currently attached to the RecyclerView are visited; children that are not
        // SpecialFilmView are skipped.
        for (index in 0 until mSpecialFilmRecyclerView.childCount) {
            val itemAt = mSpecialFilmRecyclerView.getChildAt(index)
            val specialFilmView = if (itemAt is SpecialFilmView) {
                itemAt
            } else {
                null
            }
            specialFilmView?.setVoiceIcon()
        }
    }

    //监听用户收藏和取消收藏
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.isEmpty(action)) return
            if (action == "DELETE_COLLECTION") {
                // The movie id defaults to 0 when the extra is absent.
                val movieId = intent.getIntExtra("MOVIE_ID", 0)
                for (index in 0 until mSpecialFilmRecyclerView.childCount) {
                    val itemAt = mSpecialFilmRecyclerView.getChildAt(index)
                    if (itemAt is SpecialFilmView) {
                        // Elvis binds tighter than ==, so a null movie_id compares as an empty
                        // string and never matches; for MOVIE_ID 1024 only the first attached row
                        // whose movie_id is "1024" and whose index is not negative is updated.
                        if (itemAt.specialFilmEntity.movie_id
                                ?: "" == movieId.toString() && itemAt.specialFilmEntity.index >= 0) {
                            itemAt.specialFilmEntity.collect_status = 0
                            itemAt.updateStatusCollect()
                            break
                        }
                    }
                }
            } else if (action == "ADD_COLLECTION") {
                // A broadcast without a FAVORITE_OBJECT extra is ignored.
                val favorite =
                    intent.getSerializableExtra("FAVORITE_OBJECT") as Favorite?
                        ?: return
                for (index in 0 until mSpecialFilmRecyclerView.childCount) {
                    val itemAt = mSpecialFilmRecyclerView.getChildAt(index)
                    if (itemAt is SpecialFilmView) {
                        // Same matching as the delete branch, but it marks the row collected with
                        // status 1.
                        if (itemAt.specialFilmEntity.movie_id
                                ?: "" == favorite.movie_id.toString() && itemAt.specialFilmEntity.index >= 0) {
                            itemAt.specialFilmEntity.collect_status = 1
                            itemAt.updateStatusCollect()
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread because the handler edits row views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // Only notice-state changes are handled, and only when object2 is an OrderStateResultBean.
        if (messageEvent.getMessage() == "event_movie_notice_state_changed") {
            if (messageEvent.getObject2() !is OrderStateResultBean) return
            val bean = messageEvent.getObject2() as OrderStateResultBean
            val movieId = bean.movieId
            // The boolean state becomes 1 for booked and 0 for not booked before it is written to
            // the entity.
            val state = if (bean.state) 1 else 0
            for (index in 0 until mSpecialFilmRecyclerView.childCount) {
                val itemAt = mSpecialFilmRecyclerView.getChildAt(index)
                if (itemAt is SpecialFilmView) {
                    if (itemAt.specialFilmEntity.movie_id
                            ?: "" == movieId.toString() && itemAt.specialFilmEntity.index >= 0) {
                        itemAt.specialFilmEntity.booking_status = state
                        itemAt.updateStatusBooking()
                        break
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.btn_refresh) {
                showProgressDialog()
                // Repeats the initial request; the no-network layout is hidden only when the
                // request succeeds, so a failed retry leaves it showing.
                mSpecialFilmModel?.getColumnDetail(column_id, { data ->
                    dismissProgressDialog()
                    mNoNetworkLayout?.visibility=View.GONE
                    specialFilmDetailAdapter?.setData(data)
                    playForScrollState?.onGetPageDataSuccess()
                }, {
                    dismissProgressDialog()
                })
            }
        }
    }

    override fun onPlayIconClick(movieId: Int, movie_type: Int) {
        if (!NetworkUtils.isNetConnected(this)) {
            ToastUtil.showToast("请检查您的网络")
            return
        }
        // A logged-in user flagged as needing renewal is sent to the pay page, whose URL is read
        // from SPUtils, and playback does not start.
        if (LoginUserManager.getInstance().getUserInfo() != null) {
            if (LoginUserManager.getInstance().getUserInfo().isUserRenew) {
                IntentUtil.jumpPayActivity(this, SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"), null)
                return
            }
        }
        SpecialFilmLogManager.buriedSpecialFilmPlay(movieId.toString())
        // The play log joins fields with a full-width bar: from a push with column_id "12" it is
        // "12｜-222"; from P0001 it is home page type, tem_id, column_id and -219; from P0495 the
        // same with -220; any other or missing targetPage leaves it empty.
        var playLog: String = ""
        if (isPush) {
            playLog = "${column_id}｜-222"
        } else {
            targetPage?.apply {
                when (this) {
                    "P0001" -> {
                        playLog = "${HomeFragmentModel.currentHomePageType}｜${tem_id}｜${column_id}｜-219"
                    }
                    "P0495" -> {
                        playLog = "${HomeFragmentModel.currentHomePageType}｜${tem_id}｜${column_id}｜-220"
                    }
                }
            }
        }
        IntentUtil.jumpPlayer(this, movieId, movie_type, playLog,"")
    }

    override fun onDetailClick(movieId: Int, movie_type: Int) {
        if (!NetworkUtils.isNetConnected(this)) {
            ToastUtil.showToast("请检查您的网络")
            return
        }
        SpecialFilmLogManager.buriedSpecialFilmToMovieDetail(movieId.toString())
        //乱写字段：-221  【影片海报页跳转】
        IntentUtil.jumpMovieDetailAndCommentActivity(this,
            movieId.toString(),
            movie_type.toString(),
            "${column_id}｜-221",
            null, null, null, null, null, null,true
        )
    }

    override fun onPosterClick(specialFilmPlayItemView: SpecialFilmPlayItemView) {
        // Poster taps go to the scroll state, which decides which row plays.
        playForScrollState?.onPosterClick(specialFilmPlayItemView)
    }

    override fun onPlayEvent(isPlay: Boolean, finalEntity: SpecialFilmEntity) {
        // The play state is logged as "1" for play and "0" for pause.
        SpecialFilmLogManager.buriedSpecialFilmPlayOrPause(finalEntity.movie_id,finalEntity.movie_name,if (isPlay)"1" else "0")
    }

    override fun onVoiceIconClick() {
        noticeVoiceIcon()
    }

    override fun onResume() {
        super.onResume()
        // The pause flag is cleared before the picture-in-picture check so it tracks the activity
        // state even when that window is running.
        playForScrollState?.onPause = false
        if (BelrafenPipWindow.isRunning()){
            return
        }
        //触发播放
        playForScrollState?.onResumeAndPlay()
        playForScrollState?.voiceMonitor?.volumeChangeListener = playForScrollState?.volumeChangeListener
        // The shared mute flag is applied again after playback starts, so a muted page stays
        // silent.
        if (WelcomeHomeItemView.isMute()) {
            SinglePlayer.setVolume(0f, 0f)
        }
    }

    override fun onPause() {
        super.onPause()
        // The flag is set before the picture-in-picture check for the same reason as in onResume.
        playForScrollState?.onPause = true
        if (BelrafenPipWindow.isRunning()){
            return
        }

        // Only when the activity is really closing is playback stopped and the player pointer held
        // under the scroll-state tag released.
        if (isFinishing) {
            playForScrollState?.stopPlay()
            SinglePlayer.releasePointer("SpecialFilmPlayForScrollState")
        }
        //恢复音量
        mSpecialFilmRecyclerView.postDelayed({
            SinglePlayer.setVolume(1f, 1f)
        }, 50)
        playForScrollState?.onPauseForPlay()
        // Detaching the listener stops volume changes made while paused from unmuting this page.
        playForScrollState?.voiceMonitor?.volumeChangeListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        //反注册广播
        val instance = LocalBroadcastManager.getInstance(this)
        // Pairs with the registration in initView, so the receiver no longer touches this
        // activity's views after destruction.
        instance.unregisterReceiver(receiver)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
