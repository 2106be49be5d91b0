/*
 * A horizontal settings menu panel inflates its layout, finds the close button, the subtitle
 * switch and six action buttons, and registers itself as the click listener for the buttons and
 * the checked-change listener for the switch. Action-button clicks and switch toggles are
 * forwarded to onEventCallback, which the host must assign; while it is null those events are
 * dropped. show() sets the switch from the passed data and shows or hides the series button
 * according to the current player data source. The close button logs a report and dismisses the
 * parent container.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnControlSettingEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.setGridLayoutChildShowState
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

import com.belrafen.vcinemalibrary.utils.PkLog

import java.io.Serializable

class SettingsView constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseChildViewLayout(context, attrs), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag passed to PkLog in show().
     */
    private val TAG = SettingsView::class.java.simpleName

    private var mTitleCloseBtn: ImageView? = null
    private var mSwitchSubtitle: CheckBox? = null
    private var mBtnScene: AppCompatTextView? = null
    private var mBtnPlayProgress: AppCompatTextView? = null
    private var mBtnExit: AppCompatTextView? = null
    private var mBtnSwitchMovie: AppCompatTextView? = null
    private var mBtnSwitchSeries: AppCompatTextView? = null
    private var mBtnSeat: AppCompatTextView? = null


    /**
     * The layout is inflated into this view before initView(), because the findViewById lookups
     * there need the inflated children to exist.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_lover_friend_menu_settings_horizontal, this)
        initView()
    }

    private fun initView() {
        mTitleCloseBtn = findViewById(R.id.iv_close)
        mSwitchSubtitle = findViewById(R.id.view_lover_friend_menu_switch_subtitle)
        mBtnScene = findViewById(R.id.view_lover_friend_menu_scene)
        mBtnPlayProgress = findViewById(R.id.view_lover_friend_menu_progress)
        mBtnExit = findViewById(R.id.view_lover_control_bottom_btn_exit)
        mBtnSwitchMovie = findViewById(R.id.view_lover_friend_menu_setting_btn_movie)
        mBtnSwitchSeries = findViewById(R.id.view_lover_friend_menu_setting_btn_series)
        mBtnSeat = findViewById(R.id.view_lover_friend_menu_seat)


        mTitleCloseBtn?.setOnClickListener(this)
        mBtnScene?.setOnClickListener(this)
        mBtnPlayProgress?.setOnClickListener(this)
        mBtnSwitchMovie?.setOnClickListener(this)
        mBtnSwitchSeries?.setOnClickListener(this)
        mBtnSeat?.setOnClickListener(this)
        mBtnExit?.setOnClickListener(this)
        mSwitchSubtitle?.setOnCheckedChangeListener(this)
    }

    /**
     * 显示互动文字字幕开关
     */
    fun actionSwitchAudioToText(isOpen: Boolean) {
        // Changing isChecked to a different value makes CompoundButton call onCheckedChanged, so a
        // programmatic change (for example from show()) also reaches onSwitchAudioToText. Setting
        // the same value triggers no callback.
        mSwitchSubtitle?.isChecked = isOpen
    }

    /**
     * 设置菜单事件回调
     */
    var onEventCallback: OnControlSettingEventCallback? = null

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A null buttonView gives a null id, which matches no branch and is ignored.
        when (buttonView?.id) {
            R.id.view_lover_friend_menu_switch_subtitle -> {
                onEventCallback?.onSwitchAudioToText(buttonView, isChecked)
            }
        }
    }

    override fun onClick(v: View?) {
        // Each button id maps to one callback or action, and ids without a branch are ignored.
        when (v?.id) {
            R.id.iv_close -> {
                // The close report is logged before the parent is dismissed.
                LoverLogManager.reportSettingClickFinish()
                dismissParent()
            }

            R.id.view_lover_friend_menu_scene -> {
                onEventCallback?.onClickScene()
            }

            R.id.view_lover_friend_menu_progress -> {
                onEventCallback?.onClickPlayProgress()
            }

            R.id.view_lover_friend_menu_seat -> {
                onEventCallback?.onClickSeat()
            }

            R.id.view_lover_friend_menu_setting_btn_movie -> {
                onEventCallback?.onClickSwitchMovie()
            }

            R.id.view_lover_friend_menu_setting_btn_series -> {
                onEventCallback?.onClickSwitchSeries()
            }

            R.id.view_lover_control_bottom_btn_exit -> {
                onEventCallback?.onClickExit()
            }
        }
    }

    override fun show(data: Serializable?) {
        // The switch defaults to on when data is not a Boolean, including null, so show(null)
        // checks it.
        var isOpen = true
        if (data is Boolean) {
            isOpen = data as Boolean
        }
        // If the player has no data source, isSeries falls back to false, and false is what the
        // series button receives.
        val isSeries = SinglePlayer.get().mDataSource?.isSeries ?: false
        PkLog.d(TAG, "是否是电视剧：$isSeries ， 弹幕是否打开：$isOpen")
        mBtnSwitchSeries?.setGridLayoutChildShowState(isSeries)
        actionSwitchAudioToText(isOpen)
    }

    /**
     * Nothing happens on dismiss.
     */
    override fun dismiss() {

    }

}
