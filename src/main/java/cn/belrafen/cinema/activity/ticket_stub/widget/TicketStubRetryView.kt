/*
 * Retry panel for ticket stub pages. It inflates the shared retry layout and gives the button a
 * shape background built from 2dp and a grey colour. A tap either shows a throttled no-network
 * toast or forwards to retryListener. The show and hide methods only toggle visibility.
 */
package cn.belrafen.cinema.activity.ticket_stub.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.R

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateRetryView
import com.belrafen.basic.view.util.getColor

class TicketStubRetryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), StateRetryView {

    /**
     * Assigned by the owner. While it is null, a tap with a network connection does nothing.
     */
    override var retryListener: PageState.RetryClickListener? = null
    /**
     * Millisecond time of the last toast. Because it starts at 0, the first offline tap always
     * shows a toast.
     */
    private var toastTimeIntercept: Long = 0  //无网络提示间隔
    private var refreshBtn: TextView? = null  //重试按钮

    init {
        FrameLayout.inflate(context, R.layout.base_retry, this)
        refreshBtn = findViewById(R.id.base_retry_refresh_btn)
        if (refreshBtn != null) {
            refreshBtn?.background= ShapeFactory.newInstance(getDp(2).toFloat(), getColor(R.color.color_dddddd))

        }
        refreshBtn?.setOnClickListener {
            // Offline taps never reach retryListener.
            if (!NetworkUtil.isNetWorkConnected()) {
                //间隔超过2秒再提示
                if (System.currentTimeMillis() - toastTimeIntercept < 2000) return@setOnClickListener
                // For example, after a toast at 10000 ms, a tap at 11500 ms is dropped (1500 <
                // 2000), and a tap at 12100 ms toasts again and resets this time.
                toastTimeIntercept = System.currentTimeMillis()
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            retryListener?.onRetry()
        }
    }

    override fun hideRetryView() {
        visibility = View.GONE
    }

    override fun showRetryView() {
        visibility = View.VISIBLE
    }
}
