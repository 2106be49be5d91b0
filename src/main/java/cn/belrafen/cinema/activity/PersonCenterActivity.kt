/*
 * Hosts PersonalCenterFragment in fragment_container and, when inner feedback is allowed, shows a
 * draggable feedback button that opens a stored URL or hides itself. It registers with EventBus in
 * onCreate and unregisters in onDestroy. It closes when a "refresh_data_teenagers" message event
 * arrives.
 */
package cn.belrafen.cinema.activity

import android.os.Bundle
import android.view.View
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.fragment.PersonalCenterFragment
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.InnerFeedbackManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.view.drag_view.FeedbackDragView
import com.belrafen.vcinemalibrary.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * [个人中心，我的主页]
 * @property fragment PersonalCenterFragment
 */
class PersonCenterActivity : PumpkinBaseActivity() {

    /**
     * [初始化布局]
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_center)
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A fragment restored after recreation is reused, and a new one is added only when none
        // exists, so the container never holds two.
        fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PersonalCenterFragment
            ?: PersonalCenterFragment().also {
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).commit()
            }
        //处理内测数据
        if (InnerFeedbackManager.canFeedBack) {
            val innerTestbtn = findViewById<View>(R.id.activity_main_home_feed_back) as FeedbackDragView
            // Constants.isFeedBackStatus is shared state: once the button is closed it stays
            // hidden on later creations of this screen.
            if (Constants.isFeedBackStatus) {
                innerTestbtn.visibility = View.VISIBLE
                innerTestbtn.listener = object : FeedbackDragView.OnFeedbackClickListener {
                    override fun onFeedbackClick() {
                        // The URL is read at click time, so the value stored under
                        // HOME_FEED_BACK_URL at that moment is used.
                        val feedBackUrl = SPUtils.getInstance().getString("HOME_FEED_BACK_URL")
                        IntentUtil.jumpToWebViewActivity(this@PersonCenterActivity, feedBackUrl)
                    }

                    override fun onFeedbackClose() {
                        innerTestbtn.visibility = View.GONE
                        // Only hides the button; the drag view itself stays in the layout.
                        Constants.isFeedBackStatus = false //关闭反馈意见按钮
                    }
                }
            } else {
                innerTestbtn.visibility = View.GONE
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        if (messageEvent.message.equals("refresh_data_teenagers")) {
            LogUtil.d("lrlrlrlr", "Event:")
            this.finish()
        }

    }

    /**
     * 取消注册
     */
    override fun onDestroy() {
        super.onDestroy()
        // The check keeps onDestroy from unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    //个人中心，我的主页
    lateinit var fragment: PersonalCenterFragment

}
