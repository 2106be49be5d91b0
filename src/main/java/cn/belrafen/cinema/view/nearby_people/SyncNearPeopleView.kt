/*
 * A banner offering to sync the user's viewing status to the nearby-people feature. Tapping its
 * button sends a location update carrying the sync flag and user id, shows a toast and hides the
 * banner. showView makes the banner visible and saves a preference flag that the reminder was
 * shown. It also starts a ten-second timer that hides the banner when it finishes.
 */
package cn.belrafen.cinema.view.nearby_people

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class SyncNearPeopleView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in initView during init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tv_open_sync : TextView

    /**
     * Holds the timer most recently started by showView. A new call replaces the reference without
     * cancelling the earlier timer.
     */
    var countDownTimer: CountDownTimer? = null



    init {
        // Full width and wrapped height, set up front for when the banner is placed into a
        // FrameLayout parent.
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
        val view = LayoutInflater.from(context).inflate(R.layout.view_sync_near_people, this)
        view.initView()
    }

    /**
     * The receiver is the view returned by inflate, which is this layout, so findViewById searches
     * the inflated children.
     */
    fun View.initView(){
        tv_open_sync = findViewById(R.id.tv_open_sync)

        tv_open_sync.setOnClickListener {
            //埋点
            NearbyPeopleLogManager.buriedPlayerNearbySynchronize()
            // The update carries only the enable flag set to true and the current user id.
            val map = mutableMapOf<String,Any?>()
            map["enable_together_watch_status"] = true
            map["user_id"] = UserInfoGlobal.instance.userId
            NearbyPeopleModel.updateUserLocationSingle(map)

            ToastUtil.showToast("您已同步观影动态至【附近的人】")
            // this@initView is this banner itself, so the whole banner is hidden, not just the
            // button.
            this@initView.visibility = GONE
        }


    }

    fun showView(){
        visibility = View.VISIBLE

        // The flag is saved as soon as the banner is shown, whether or not the user taps it.
        SPUtils.getInstance().saveBoolean(Constants.SP_KEY_PLAYER_IS_REMIND_SYNC_NEARBY_PEOPLE,true)

        // A total of 10000 ms with ticks every 1000 ms, so about ten debug log lines come out
        // before onFinish.
        countDownTimer = object : CountDownTimer(10000,1000){
            override fun onTick(millisUntilFinished: Long) {
                PkLog.d("mqtt_debug","---millisUntilFinished--->$millisUntilFinished")
            }

            override fun onFinish() {
                PkLog.d("mqtt_debug","---onFinish--->")
                // This runs even if a tap has already hidden the banner, and setting GONE again
                // has no further effect.
                visibility = GONE
            }
        }.apply {
            start()
        }


    }

}
