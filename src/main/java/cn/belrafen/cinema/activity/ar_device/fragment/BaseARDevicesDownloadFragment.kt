/*
 * Refreshes a fragment's data while it is shown. refreshData runs once when the fragment resumes
 * while visible, or becomes visible while resumed. A main-thread Handler then calls
 * onResumeRefresh every timeInterval milliseconds. Each MSG_RESUME message re-sends itself after
 * it runs, and onPause or a false visibility hint stops the loop by removing pending messages.
 * Visibility comes only from setUserVisibleHint.
 */
package cn.belrafen.cinema.activity.ar_device.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.Fragment

abstract class BaseARDevicesDownloadFragment : Fragment() {
    private var isVisibleToUser = false
    /**
     * 60 * 1000 gives 60000 ms. A changed value applies from the next message that is scheduled.
     */
    var timeInterval = 60 * 1000.toLong() //刷新时间间隔60秒

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_RESUME) {
                onResumeRefresh()
                // Rescheduling after the refresh keeps the loop running until the message is
                // removed.
                sendEmptyMessageDelayed(MSG_RESUME, timeInterval) //循环发送延迟的消息
            }
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(MSG_RESUME) //onPause时去除掉延迟的循环任务
    }

    override fun onResume() {
        super.onResume()
        if (isVisibleToUser) { //用户可见
            // Clearing pending messages first keeps repeated resumes from starting a second loop.
            handler.removeMessages(MSG_RESUME)
            handler.sendEmptyMessageDelayed(MSG_RESUME, timeInterval) //发送延迟消息
            refreshData()
        }
    }

    /**
     * @param isVisibleToUser Boolean    用户是否可见，true可见，反之不可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // Before the fragment resumes, only the flag is recorded, and onResume starts the refresh.
        if (isResumed) { //加载了view
            if (isVisibleToUser) { //用户可见
                refreshData()
                handler.sendEmptyMessageDelayed(
                    MSG_RESUME,
                    timeInterval
                ) //切换fragment时，发送延迟消息
            } else {
                handler.removeMessages(MSG_RESUME) //不可见时去除掉延迟的循环任务
            }
        }
    }

    /**
     * 延时60秒刷新数据，刷新完后会继续发送延迟消息继续刷新
     */
    abstract fun onResumeRefresh()

    /**
     * 刷新数据
     * 这里是简单刷新一次数据，然后60秒后再刷新一次，
     * 也是就是说，一次刷新数据的方法，Fragment切换时一般只刷新一次数据，可以在这里作，
     * 也是有的Fragment切换时要刷新的数据主要是延迟刷新的数据，那你可以在[refreshData]方法中什么都不做
     */
    open fun refreshData() {}

    companion object {
        const val MSG_RESUME = 101
    }
}
