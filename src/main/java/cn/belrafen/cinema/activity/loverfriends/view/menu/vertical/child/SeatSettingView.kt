/*
 * Lets the user step a seat count up and down between two bounds and hands the chosen value to a
 * callback on save. The upper bound comes from the entity passed to show(), and the lower bound is
 * the live size of the user list from RtcManager. Each step redraws the count and switches either
 * button to its prohibit icon at a bound. Until show() receives a ChannelSeatCountEntity, the
 * count is 0 and the maximum is 6.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnSeatCountSettingEventCallback
import cn.belrafen.cinema.entity.rtc.ChannelSeatCountEntity
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.livechannel.RtcManager
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout

import java.io.Serializable

/**
 * describe 数数配置界面
 */
class SeatSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        BaseChildViewLayout(context, attrs), View.OnClickListener {

    private var mSaveBtn: TextView? = null
    private var mReduceBtn: ImageView? = null
    private var mAddBtn: ImageView? = null
    private var mCountView: TextView? = null

    private var mSeatCount = 0
    /**
     * Upper bound for add. It stays at 6 until show() replaces it with seat_max.
     */
    private var mPersonCountMax = 6
    var onSeatCountSettingEventCallback: OnSeatCountSettingEventCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lover_friend_menu_seat_setting, this)
        initView()
    }

    /**
     * Called after every change. With seat_num 4, seat_max 6 and 4 users, the reduce button gets
     * the prohibit icon and the add button the normal one.
     */
    private fun actionUpdateCountAndState() {
        mCountView?.text = mSeatCount.toString()
        mReduceBtn?.setImageResource(
                if (isNotAllowReduce()) R.drawable.icon_lover_friend_seat_count_reduce_prohibit
                else R.drawable.icon_lover_friend_seat_count_reduce
        )
        mAddBtn?.setImageResource(
                if (isNotAllowAdd()) R.drawable.icon_lover_friend_seat_count_add_prohibit
                else R.drawable.icon_lover_friend_seat_count_add
        )
    }

    private fun initView() {
        mSaveBtn = findViewById(R.id.view_lover_friend_menu_seat_setting_save)
        mReduceBtn = findViewById(R.id.view_lover_friend_menu_seat_setting_btn_reduce)
        mAddBtn = findViewById(R.id.view_lover_friend_menu_seat_setting_btn_add)
        mCountView = findViewById(R.id.view_lover_friend_menu_seat_setting_count)
        mCountView?.text = mSeatCount.toString()

        mSaveBtn?.setOnClickListener(this)
        mReduceBtn?.setOnClickListener(this)
        mAddBtn?.setOnClickListener(this)
    }

    private fun isNotAllowAdd(): Boolean {
        return mSeatCount >= mPersonCountMax
    }

    private fun isNotAllowReduce(): Boolean {
        // Read fresh on every call, so the lower bound follows users joining or leaving. The count
        // can't be stepped below the number of users that list returns.
        return mSeatCount <= RtcManager.getInstance().actionFindAllUser().size
    }

    /**
     * Nothing is reset here, so mSeatCount keeps its value until the next show().
     */
    override fun dismiss() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_lover_friend_menu_seat_setting_save -> {
                //点击保存修改的数数
                LoverLogManager.reportSeatCountSave(mSeatCount)
                // Only reports the current count. This view doesn't close itself on save.
                onSeatCountSettingEventCallback?.onClickSave(mSeatCount)
            }
            R.id.view_lover_friend_menu_seat_setting_btn_reduce -> {
                // The same check that greys the icon also blocks the step, so a tap at the bound
                // changes and logs nothing.
                if (isNotAllowReduce()) {
                    return
                }
                mSeatCount--
                LoverLogManager.reportSeatCountReduce(mSeatCount)
                actionUpdateCountAndState()
            }
            R.id.view_lover_friend_menu_seat_setting_btn_add -> {
                if (isNotAllowAdd()) {
                    return
                }
                mSeatCount++
                LoverLogManager.reportSeatCountAdd(mSeatCount)
                actionUpdateCountAndState()
            }
        }
    }

    override fun show(data: Serializable?) {
        // Any other payload, including null, is ignored, and the previous count and maximum are
        // kept.
        if (data !is ChannelSeatCountEntity) {
            return
        }
        val mEntity = data
        // Values are taken as given, without clamping. If seat_num is already above seat_max, add
        // stays blocked and only reduce can move the count.
        mPersonCountMax = mEntity.seat_max
        mSeatCount = mEntity.seat_num
        actionUpdateCountAndState()
    }

}
