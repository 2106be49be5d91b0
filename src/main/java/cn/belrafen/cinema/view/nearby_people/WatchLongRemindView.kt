/*
 * A pop-up bar that stays visible for 15 seconds after setData and lets the user follow everyone
 * in the current channel in one tap. The tap handler reads the channel's member list from the
 * hosting activity's view model, builds a comma-joined id string without the current user, and
 * posts it with channelId to the follow-all API. The bar hides itself when the request succeeds or
 * fails, or when the countdown ends. setData should run before a tap so channelId holds the right
 * channel.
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
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel
import cn.belrafen.cinema.entity.renew.CommenResultEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.apiServiceInstance
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity

import com.belrafen.vcinemalibrary.utils.AphClientIdManager
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

/**
 * Description  :  长期观看  主动提醒弹窗
 */
class WatchLongRemindView: ConstraintLayout {

    var channelId = ""
    var ids = ""


    lateinit var tv_follow_all: TextView
    var countDownTimer: CountDownTimer? = null

    /**
     * Width matches the parent and height wraps the content, with FrameLayout parameters, so the
     * parent is expected to be a FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        this.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Passing this as the root attaches the layout and returns this same view, so initView
        // looks up children inside it.
        LayoutInflater.from(context).inflate(
            R.layout.view_watch_long_remind_dialog, this
        ).apply {
            initView()
        }
    }

    fun View.initView() {
        tv_follow_all = findViewById(R.id.tv_follow_all)
        tv_follow_all.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 一键关注
                NearbyPeopleLogManager.buriedPlayerNearbyRemind()
                // The hosting context must be a PumpkinBaseActivityVM whose view model is a
                // LoverFriendsViewModel, or these casts throw. If the live data or its value is
                // null, an empty list is used instead.
                val list =
                    ((context as PumpkinBaseActivityVM<*>).mViewModel as LoverFriendsViewModel)
                        .channelFriendManagerLiveData?.value
                    ?: ArrayList<RtcJoinChannelResultEntity>()
                var ids = ""
                // For example, members "1" and "2" with current user "1" give "2,", which is
                // trimmed to "2" below.
                list.forEach {
                    if (it.userId != UserInfoGlobal.getInstance().userId.toString()) {
                        ids += it.userId + ","
                    }
                }
                try {
                    // The length check keeps substring from running on an empty string. With no
                    // other members, the request is still sent with an empty id string.
                    if(ids.isNotEmpty()){
                        ids = ids.substring(0,ids.length - 1)
                    }
                }catch (e: Exception){}
                // 发起 网络请求 一键关注
                val params: HashMap<String, Any> = HashMap()
                params["follow_user_id"] = UserInfoGlobal.getInstance().getUserId()
                params["be_followed_user_id"] = ids
                params["channel_id"] = channelId
                params["device_id"] = AphClientIdManager.getInstance().clientId
                apiServiceInstance.allFollow(params).enqueue(object :
                    BaseRetrofitCallBack<CommenResultEntity>(){
                    override fun onSuccess(
                        call: Call<CommenResultEntity>,
                        response: Response<CommenResultEntity>,
                        entity: CommenResultEntity
                    ) {
                        // The success toast appears only when the response status is true, but the
                        // bar hides in either case.
                        if (entity.content.isStatus()) {
                            ToastUtil.showToast("关注成功");
                        }
                        visibility = View.GONE
                    }

                    override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                        super.onFailure(call, throwable)
                        visibility = View.GONE
                    }
                })
            }
        })
    }

    fun setData(channel: String){
        this.channelId = channel
        visibility = View.VISIBLE
        // Cancelling the earlier timer makes a repeated call restart the full 15-second window, so
        // an older timer cannot hide the bar early.
        countDownTimer?.cancel()
        // The timer runs for 15000 ms and ticks every 1000 ms. Ticks only log, and only onFinish
        // hides the view.
        countDownTimer= object : CountDownTimer(15 * 1000, 1000) {
            override fun onFinish() {
                PkLog.d("mqtt_debug", "---onFinish--->")
                visibility = View.GONE
            }

            override fun onTick(millisLeft: Long) {
                PkLog.d("mqtt_debug", "---millisUntilFinished--->$millisLeft")
            }
        }
        PkLog.d("mqtt_debug", "---countDownTimer start--->" + countDownTimer.hashCode())
        countDownTimer?.start()

    }
}
