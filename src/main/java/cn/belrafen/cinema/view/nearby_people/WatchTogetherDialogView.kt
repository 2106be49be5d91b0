/*
 * Shows another user's invitation to watch together, with accept and decline buttons and a
 * 15-second countdown that declines by itself when it runs out. A caller fills the view through
 * setData, which stores the entity, page id and hall flag, loads the avatar and frame, and
 * restarts the timer. onClick later reads that stored state, so setData must run before either
 * button is tapped. Both buttons log a tracking event, cancel the timer and send the application
 * id with an agree flag through NearbyPeopleModel.friendApplyAgree. Accepting also picks a channel
 * id and, outside the hall, requests a new lover channel for the current movie.
 */
package cn.belrafen.cinema.view.nearby_people

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.entity.NearByPeopleWatchTogegherEntity
import cn.belrafen.cinema.entity.search.ChoiceMovieEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.LoverFriendsMqttManager
import cn.belrafen.cinema.view.WidgetAvatarView

import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

/**
 * The view inflates its own layout in init and handles clicks for both buttons itself, so onClick
 * dispatches on the clicked view's id.
 */
class WatchTogetherDialogView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), View.OnClickListener {
    lateinit var tv_people_want_watch_together: TextView
    lateinit var tv_see_together_refuse: TextView
    lateinit var tv_see_together_agree: TextView
    lateinit var item_home_nearby_list_head_img: WidgetAvatarView
    lateinit var tv_distance: TextView
    lateinit var tv_see_together_refuse_button_timer: TextView
    var pageFrom: String? = null
    /**
     * Sent as the id parameter of the accept or decline request; it stays empty until setData
     * copies it from the entity's content id.
     */
    var friendApplyId = ""
    var cacheData: NearByPeopleWatchTogegherEntity? =
        null
    /**
     * Kept so that either button and the next setData call can cancel a running countdown; each
     * setData replaces it with a fresh timer.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Decides how the channel id is filled when accepting and whether a lover channel is created
     * after the request.
     */
    var isLoverHall = false
    init {
        /**
         * 重新设置参数，相当于match父控件
         */
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Because the layout is attached to this view, the returned root is this view itself, and
        // initView looks the children up from it.
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_watch_together_dialog, this)
        initView(inflate)
    }
    private fun buildPageIdMap(pageId: String): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["page_id"] = pageId
        return hashMap
    }
    /**
     * 隐藏当前view
     */
    fun hideView() {
        visibility = GONE
    }

    fun initView(inflate: View) {
        tv_people_want_watch_together = inflate.findViewById<TextView>(R.id.tv_people_want_watch_together)
        tv_see_together_refuse = inflate.findViewById<TextView>(R.id.tv_see_together_refuse)
        tv_see_together_agree = inflate.findViewById<TextView>(R.id.tv_see_together_agree)
        item_home_nearby_list_head_img = inflate.findViewById<WidgetAvatarView>(R.id.item_home_nearby_list_head_img)
        tv_distance = inflate.findViewById<TextView>(R.id.tv_distance)
        tv_see_together_refuse_button_timer = inflate.findViewById<TextView>(R.id.tv_see_together_refuse_button_timer)
        tv_see_together_refuse.setOnClickListener(this)
        tv_see_together_agree.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Decline hides the view at once without waiting for the request; the timer's onFinish
            // also reaches this branch through performClick.
            R.id.tv_see_together_refuse -> {
                /**
                 * 点击拒绝一起看
                 */
                NearbyPeopleLogManager.buriedNearbyPlayerWatchTogether(
                    buildPageIdMap(pageFrom ?: ""),
                    cacheData?.content?.user_id.toString(),
                    SinglePlayer.get().mDataSource?.movieId.toString(),
                    "0",cacheData?.content?.channel_id.toString()
                )
                //取消倒计时任务
                if (countDownTimer != null){
                    PkLog.d("mqtt_debug","---countDownTimer cancel 0--->"+countDownTimer.hashCode())
                    countDownTimer?.cancel()
                }
                // The decline request carries only the id and agree set to 0, with no channel id
                // and no completion block.
                val params = HashMap<String,Any?>()
                params["id"] = friendApplyId
                params["agree"] = "0"
                NearbyPeopleModel.friendApplyAgree(params)
                hideView()
            }
            R.id.tv_see_together_agree -> {
                /**
                 * 点击同意一起看
                 */
                LoverFriendsMqttManager.viewSource = "-213"
                NearbyPeopleLogManager.buriedNearbyPlayerWatchTogether(
                    buildPageIdMap(pageFrom ?: ""),
                    cacheData?.content?.user_id.toString(),
                    SinglePlayer.get().mDataSource?.movieId.toString(),
                    "1",
                    cacheData?.content?.channel_id.toString()
                )
                //取消倒计时任务
                if (countDownTimer != null){
                    PkLog.d("mqtt_debug","---countDownTimer cancel 1--->"+ countDownTimer.hashCode())
                    countDownTimer?.cancel()
                }
                val params = HashMap<String,Any?>()
                params["id"] = friendApplyId
                params["agree"] = "1"
                // In the hall, the channel comes from the invitation or else from the current
                // page's view model; elsewhere a placeholder is sent and a channel is created
                // after the request.
                if (isLoverHall){
                    // The fallback cast needs the hosting context to be a PumpkinBaseActivityVM
                    // whose view model is a LoverFriendsViewModel; any other host throws
                    // ClassCastException here.
                    if (cacheData?.content?.channel_id.isNullOrEmpty()){
                        //没有频道时使用当前页面的频道
                        params["channel_id"] = ((context as PumpkinBaseActivityVM<*>).mViewModel as LoverFriendsViewModel).mChannelId
                    } else {
                        params["channel_id"] = cacheData?.content?.channel_id
                    }
                } else {
                    // This is the four-character string, not a Kotlin null.
                    params["channel_id"] = "null"
                }
                // Unlike decline, hiding happens inside this block, so the view stays shown until
                // friendApplyAgree invokes it.
                NearbyPeopleModel.friendApplyAgree(params) {
                    if (!isLoverHall){
                        // A missing movie id or user id falls back to 0, and the current playback
                        // position from SinglePlayer is sent along with the user ids.
                        getApiServiceInstance().create_lover_channel(SinglePlayer.get().mDataSource?.movieId?:0,cacheData?.content?.user_id?.toInt()?:0,
                            UserInfoGlobal.getInstance().userId,SinglePlayer.currentPosition).enqueue(object :
                            BaseRetrofitCallBack<ChoiceMovieEntity>(){
                            override fun onSuccess(
                                call: Call<ChoiceMovieEntity>,
                                response: Response<ChoiceMovieEntity>,
                                dataBean: ChoiceMovieEntity
                            ) {
                                // Only a successful response is logged; nothing else in the view
                                // reacts to the result.
                                PkLog.d("mqtt","---创建放映厅成功--->"+dataBean)
                            }
                        })
                    }
                    hideView()
                }
            }
        }
    }

    /**
     * 设置一起看数据
     */
    fun setData(data: NearByPeopleWatchTogegherEntity, pageId: String, isHall: Boolean) {
        isLoverHall = isHall
        cacheData = data
        pageFrom = pageId
        // content is read here without null checks, while onClick reads cacheData through safe
        // calls.
        friendApplyId = data.content.id
        tv_distance.text = data.content.distance
        tv_people_want_watch_together.text = data.content.nick_name+"想与你一同观影"
        //加载用户头像
        item_home_nearby_list_head_img.loadAvatar(data.content.header) { imageView, url, width, height ->
            if ((context as Activity).isFinishing || (context as Activity).isDestroyed)return@loadAvatar
            GlideUtil.loadUrl(imageView,url,R.drawable.userphoto_login, R.drawable.userphoto_login)
        }
        //加载用户头像框
        item_home_nearby_list_head_img.loadWidget(data.content.widget) { imageView, url, width, height ->
            if ((context as Activity).isFinishing || (context as Activity).isDestroyed)return@loadWidget
            GlideUtil.loadUrl(imageView,url)
        }
        //取消旧任务、创建新任务、执行新任务
        countDownTimer?.cancel()
        // The timer runs 15 seconds with 1-second ticks; integer division shows 14800 ms left as
        // "14s", and every tick makes the timer label visible.
        countDownTimer = object : CountDownTimer(15000L, 1000L) {
            override fun onFinish() {
                PkLog.d("mqtt_debug","---onFinish--->")
                // performClick goes through the decline branch of onClick, so a timeout logs 0,
                // sends agree 0 and hides the view just as a tap would.
                tv_see_together_refuse.performClick()
            }
            override fun onTick(millisUntilFinished: Long) {
                PkLog.d("mqtt_debug","---millisUntilFinished--->"+millisUntilFinished)
                tv_see_together_refuse_button_timer.visibility = VISIBLE
                tv_see_together_refuse_button_timer.text = (millisUntilFinished/1000).toString()+"s"
            }
        }
        PkLog.d("mqtt_debug","---countDownTimer start--->"+countDownTimer.hashCode())
        countDownTimer?.start()
    }
}
