/*
 * A seat-count editor: show() loads the maximum and current seat count from a
 * ChannelSeatCountEntity, the add and reduce buttons step the count within limits, and Save passes
 * the value to onSeatCountSettingEventCallback. Each step goes through actionUpdateCountAndState,
 * which refreshes the number and switches each button to its prohibit image when the next step
 * would break a limit. The lower limit is read from RtcManager's current user list on each check,
 * so it can change between show() and a click.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child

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

class SeatSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseChildViewLayout(context, attrs), View.OnClickListener {
    private var mSaveBtn: TextView? = null
    private var mReduceBtn: ImageView? = null
    private var mAddBtn: ImageView? = null

    private var mCountView: TextView? = null
    /**
     * Stays 0, and the maximum stays 6, until show() receives an entity; after that only the two
     * step buttons change the count.
     */
    private var mSeatCount = 0
    private var mPersonCountMax = 6

    var onSeatCountSettingEventCallback: OnSeatCountSettingEventCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lover_friend_menu_seat_setting_horizontal, this)

        initView()
    }

    /**
     * Runs after every change to the count or the limits so the label and both button images
     * agree; e.g. with max 6 and count 6 the add button shows its prohibit image.
     */
    private fun actionUpdateCountAndState() {
        mCountView?.text = mSeatCount.toString()
        mReduceBtn?.setImageResource(
            if (isNotAllowReduce()) {
                R.drawable.icon_lover_friend_seat_count_reduce_prohibit
            } else {
                R.drawable.icon_lover_friend_seat_count_reduce
            }
        )
        mAddBtn?.setImageResource(
            if (isNotAllowAdd()) {
                R.drawable.icon_lover_friend_seat_count_add_prohibit
            } else {
                R.drawable.icon_lover_friend_seat_count_add
            }
        )
    }

    private fun initView() {
        mSaveBtn = findViewById(R.id.view_lover_friend_menu_seat_setting_save)
        mReduceBtn = findViewById(R.id.view_lover_friend_menu_seat_setting_btn_reduce)
        mAddBtn = findViewById(R.id.view_lover_friend_menu_seat_setting_btn_add)
        mCountView = findViewById(R.id.view_lover_friend_menu_seat_setting_count)

        // Only the number is set here; the button images keep their layout defaults until the
        // first actionUpdateCountAndState.
        mCountView?.text = mSeatCount.toString()

        mSaveBtn?.setOnClickListener(this)
        mReduceBtn?.setOnClickListener(this)
        mAddBtn?.setOnClickListener(this)
    }

    override fun dismiss() {
    }

    override fun show(data: Serializable?) {
        // Any other payload, including null, leaves the previous count and limits untouched.
        if (data !is ChannelSeatCountEntity){
            return
        }
        mPersonCountMax = data.seat_max
        mSeatCount = data.seat_num
        actionUpdateCountAndState()
    }

    private fun isNotAllowAdd(): Boolean {
        // Uses >= so a count that already starts above the maximum also blocks adding.
        return mSeatCount >= mPersonCountMax
    }

    // Seats cannot be reduced below the number of users already in the channel
    private fun isNotAllowReduce(): Boolean {
        return mSeatCount <= RtcManager.instance.actionFindAllUser().size
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_lover_friend_menu_seat_setting_btn_reduce -> {
                // The same check that picks the prohibit image guards the action; e.g. with 2
                // users in the channel a count of 3 can drop to 2 but not to 1.
                if (isNotAllowReduce()){
                    return
                }
                mSeatCount -= 1
                LoverLogManager.reportSeatCountReduce(mSeatCount)
                actionUpdateCountAndState()
            }
            R.id.view_lover_friend_menu_seat_setting_btn_add -> {
                if (isNotAllowAdd()){
                    return
                }
                mSeatCount += 1
                LoverLogManager.reportSeatCountAdd(mSeatCount)
                actionUpdateCountAndState()
            }
            R.id.view_lover_friend_menu_seat_setting_save -> {
                // Save applies no limit check of its own; the callback receives whatever count the
                // step buttons left.
                LoverLogManager.reportSeatCountSave(mSeatCount)
                onSeatCountSettingEventCallback?.onClickSave(mSeatCount)
            }
        }
    }
}
