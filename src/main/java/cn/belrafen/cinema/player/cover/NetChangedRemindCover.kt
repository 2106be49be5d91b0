/*
 * Shows a full-size, initially hidden text overlay with a no-network message over the player. The
 * overlay appears in two cases, each skipped when isCache is true. The first is a seek event
 * (-99013) while offline. The second is a progress event (-99055) while offline with less than
 * 1500 of buffer ahead of the current position; this case also pauses playback, and it only runs
 * when model is nonzero. Event -99006, setting model to 0, and network callbacks reporting wifi or
 * mobile all hide the overlay. The cover registers as a network observer while bound.
 */
package cn.belrafen.cinema.player.cover

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import cn.belrafen.cinema.R
import com.aliyun.player.bean.InfoCode
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

class NetChangedRemindCover(context: Context) : BaseCover(context), NetObserver {

    private val tag = "NetChangedRemindCoverTag"
    private lateinit var coverView: View
    /**
     * Both positions come from the long_data of progress events. bufferPosition starts at 0, so
     * until the first buffered-position event the gap is zero or negative and any offline position
     * tick shows the overlay.
     */
    private var currentPosition: Long = 0
    private var bufferPosition: Long = 0

    /**
     * 是否为缓存模式下
     */
    var isCache: Boolean = false

    /**
     * 为 0 时不根据播放进度检测断网
     */
    var model = 0
        set(value) {
            // Must not be set to 0 before onCreateCoverView runs, because coverView is lateinit
            // and would not yet be initialized.
            if (value == 0) {
                coverView.visibility = View.GONE
            }
            field = value
        }

    override fun onCreateCoverView(context: Context): View {
        coverView = TextView(context)
        coverView.setBackgroundResource(R.color.color_80000000)
        (coverView as TextView).textSize = 14f
        (coverView as TextView).setTextColor(ResourcesCompat.getColor(coverView.resources, R.color.color_efefef, context.theme))
        (coverView as TextView).gravity = Gravity.CENTER
        coverView.visibility = View.GONE
        (coverView as TextView).setText(R.string.text_no_network)
        return coverView
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99013 -> {
                if (isCache) {
                    return
                }
                PkLog.d(tag, "---seek 操作--->")
                // A seek while offline only shows the overlay; it does not pause, unlike the
                // progress path below.
                if (!NetworkUtil.isConnectNetwork(context)) {
                    // seek的时候，如果当前没网就显示
                    coverView.visibility = View.VISIBLE
                }
            }
            // 隐藏断网提示
            -99006 -> {
                coverView.visibility = View.GONE
            }
            // 进度回调：无网络且缓冲不足时显示提示并暂停
            -99055 -> {
                // All three guards must hold: a bundle is present, the progress check is enabled,
                // and the player is not in cache mode.
                if (bundle != null && model != 0 && !isCache) {
                    val int_data = bundle.getInt("int_data")
                    // int_data tells which Aliyun InfoCode the long_data belongs to: either
                    // buffered position or current position.
                    if (int_data == InfoCode.BufferedPosition.value) {
                        bufferPosition = bundle.getLong("long_data")
                        PkLog.d(tag, "bufferPosition: $bufferPosition, duration: ${playerStateGetter?.duration}")
                    } else if (int_data == InfoCode.CurrentPosition.value) {
                        currentPosition = bundle.getLong("long_data")
                        // Example: with buffer at 20000 and position at 18600, the gap is 1400,
                        // which is under 1500, so going offline here shows the overlay and pauses.
                        // With position at 18000, the gap is 2000 and nothing happens.
                        if (!NetworkUtil.isConnectNetwork(context) && bufferPosition - currentPosition < 1500) {
                            coverView.visibility = View.VISIBLE
                            // Pause is requested through the receiver framework with no extra
                            // bundle.
                            requestPause(null)
                        }
                        PkLog.d(tag, "currentPosition: $currentPosition, duration: ${playerStateGetter?.duration}")
                    }
                }
            }
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onReceiverBind() {
        super.onReceiverBind()
        // Observer registration is paired with removal in onReceiverUnBind, so callbacks stop once
        // the cover is unbound.
        PumpkinNetObserved.getInstance().addNetObserver(this)
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    /**
     * A connection of either type hides the overlay. Playback paused by the progress path is not
     * resumed here.
     */
    override fun nowNetIsWifi() {
        coverView.visibility = View.GONE
    }

    override fun nowNetIsMobile() {
        coverView.visibility = View.GONE
    }

    override fun netChange(available: Boolean) {}


}
