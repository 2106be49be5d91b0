/*
 * Hosts a VideoNarrateFragment that is built from intent extras and added to fragment_container in
 * onCreate. The page closes when an EventBus MessageEvent with text "refresh_data_teenagers"
 * arrives, or when the fragment calls finishPage on its listener. EventBus registration happens in
 * onCreate and is undone in onDestroy. onResume and onPause set the shared
 * PlayerActionLoggerNewPlayer.isInBackGround flag, except that a finishing pause logs "U23"
 * instead. Screen lock and unlock callbacks forward fixed log strings to the fragment through
 * reportSlsLog.
 */
package cn.belrafen.cinema.activity

import android.os.Bundle

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.main.fragment.self.OnChangeTabSelfInfoListener
import cn.belrafen.cinema.activity.main.fragment.video_narrate.VideoNarrateFragment
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.base.library.NetLibrary

import com.belrafen.vcmessage.lib_message.entity.GetRemindNavigationListInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Response

class VideoNarrateDetailActivity : PumpkinBaseActivity(), OnChangeTabSelfInfoListener {

    /**
     * Assigned only in onCreate, so any call to reportSlsLog before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: VideoNarrateFragment
    var pageFrom: Int = 0
    var viewSource: String? = null
    /**
     * Stays true when the "is_should_title" extra is absent, and is then passed unchanged into the
     * fragment's constructor.
     */
    private var isShouldTitle: Boolean = true

    override fun canGrayStyle(): Boolean {
        return false
    }

    override fun isNeedListenerQuickClick(): Boolean {
        return true
    }


    /**
     * MAIN mode delivers the event on the UI thread, so finish() runs there; any other message
     * text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        if (messageEvent.message == "refresh_data_teenagers") {
            finish()
        }

    }

    fun getMessageNum() {
        try {
            // Sends the current NetLibrary.userId with "APH"; an exception thrown while building
            // or enqueuing the call is caught and printed.
            getApiServiceInstance().getRedDotNumber(NetLibrary.userId, "APH").enqueue(object : BaseRetrofitCallBack<GetRemindNavigationListInfo>() {
                override fun onSuccess(call: Call<GetRemindNavigationListInfo>, response: Response<GetRemindNavigationListInfo>, entity: GetRemindNavigationListInfo) {
                    try {
                        val total_num = entity.total_num
                    } catch (e: Exception) {
                    }

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun refreshTabSelfInfo() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_narrate_detail)

        val intent = intent
        if (intent != null) {
            pageFrom = intent.getIntExtra("page_from", 0)
            viewSource = intent.getStringExtra("view_source")
            isShouldTitle = intent.getBooleanExtra("is_should_title", true)
        }


        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Missing ids become empty strings, so the fragment always gets non-null values.
        val video_id = intent.getStringExtra(Constants.VIDEO_NARRATE_VIDEO_ID) ?: ""
        val narrate_id = intent.getStringExtra(Constants.VIDEO_NARRATE_COMMENT_ID) ?: ""
        val reply_id = intent.getStringExtra(Constants.VIDEO_NARRATE_REPLY_ID) ?: ""

        fragment = VideoNarrateFragment(video_id, narrate_id, reply_id, false, viewSource, isShouldTitle)
        fragment.videoNarrateListener = object : VideoNarrateFragment.VideoNarrateListener {
            override fun finishPage() {
                finish()
            }
        }
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // A finishing pause only logs "U23" and leaves the background flag unchanged; an ordinary
        // pause marks the player as backgrounded.
        if (isFinishing) {
            VCLogGlobal.getInstance().setActionLog("U23")
        } else {
            PlayerActionLoggerNewPlayer.isInBackGround = true
        }
    }

    override fun onResume() {
        super.onResume()
        PlayerActionLoggerNewPlayer.isInBackGround = false
        // The red-dot request runs on every resume, but only when VCLogGlobal.DEBUG is false.
        if (!VCLogGlobal.DEBUG) {
            getMessageNum()
        }
    }

    fun reportSlsLog(actionContent: String) {
        fragment.reportVideoPageLog(actionContent, "0")
    }

    override fun screenOff() {
        reportSlsLog("lock_screen_close")
    }

    override fun screenOn() {
        reportSlsLog("lock_screen_open")
    }

}
