/*
 * Builds the settings sub-menu by inflating its layout into itself, then registering itself as the
 * click listener for each button and the change listener for the subtitle switch. Button clicks
 * are forwarded one-to-one to onEventCallback. The close button logs the action and then dismisses
 * the parent instead. show() must be called with the current subtitle state. It shows or hides the
 * series button according to whether the player's data source is a series. It then sets the switch
 * through actionSwitchAudioToText, so restoring the state does not send a toggle event back to the
 * callback.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.GridLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.view.setGridLayoutChildShowState
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnControlSettingEventCallback
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

import com.belrafen.vcinemalibrary.utils.PkLog

import java.io.Serializable

/**
 * 设置子菜单item
 */
class SettingsView@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null)
    :BaseChildViewLayout(context,attributeSet),View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    /**
     * Used as the PkLog tag in show().
     */
    private val TAG = SettingsView::class.java.simpleName
    //外部调用者
    var onEventCallback: OnControlSettingEventCallback? = null

    //切换字幕switch
    private var mSwitchSubtitle: CheckBox? = null
    //场景按钮
    private var mBtnScene: AppCompatTextView? = null
    //进度按钮
    private var mBtnPlayProgress: AppCompatTextView? = null
    //切换影片btn
    private var mBtnSwitchMovie: AppCompatTextView? = null
    //切换剧集btn
    private var mBtnSwitchSeries: AppCompatTextView? = null

    //座位
    private var mBtnSeat: AppCompatTextView? = null

    //退出按钮
    private var mBtnExit: AppCompatTextView? = null

    private var mTitleCloseBtn :ImageView? = null


    private var mFunGridLayout:GridLayout? = null

    /**
     * The inflate must happen before initView(), because every findViewById there searches the
     * children this inflate adds.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_lover_friend_menu_settings,this)
        initView()
    }


    /**
     * 初始化子菜单view
     */
    private fun initView(){
        mTitleCloseBtn = findViewById(R.id.iv_close)
        mSwitchSubtitle = findViewById(R.id.view_lover_friend_menu_switch_subtitle)
        mBtnScene = findViewById(R.id.view_lover_friend_menu_scene)
        mBtnPlayProgress = findViewById(R.id.view_lover_friend_menu_progress)
        mBtnExit = findViewById(R.id.view_lover_control_bottom_btn_exit)
        mBtnSwitchMovie = findViewById(R.id.view_lover_friend_menu_setting_btn_movie)
        mBtnSwitchSeries = findViewById(R.id.view_lover_friend_menu_setting_btn_series)
        mBtnSeat = findViewById(R.id.view_lover_friend_menu_seat)
        mFunGridLayout = findViewById(R.id.view_lover_friend_menu_settings_gridlayout)

        //设置监听
        mTitleCloseBtn?.setOnClickListener(this)
        mBtnScene?.setOnClickListener(this)
        mBtnPlayProgress?.setOnClickListener(this)
        mBtnSwitchMovie?.setOnClickListener(this)
        mBtnSwitchSeries?.setOnClickListener(this)
        mBtnSeat?.setOnClickListener(this)
        mBtnExit?.setOnClickListener(this)
        mSwitchSubtitle?.setOnCheckedChangeListener(this)
    }


    //更新字幕开关状态，不触发回调
    fun actionSwitchAudioToText(isOpen:Boolean){
        //setOnCheckedChangeListener(null)表示移除监听器，避免切换开关时触发不必要的回调函数
        mSwitchSubtitle?.setOnCheckedChangeListener(null)
        mSwitchSubtitle?.isChecked = isOpen
        //setOnCheckedChangeListener(this)表示重新设置监听器，以便在开关状态发生变化时能够及时响应并进行相应的处理
        mSwitchSubtitle?.setOnCheckedChangeListener(this)
    }


    override fun dismiss() {

    }


    /**
     * Any data that is not a Boolean, including null, leaves the switch on. For example,
     * show(false) unchecks it, while show(null) or show("x") checks it.
     */
    override fun show(data: Serializable?) {
        var isOpen = true
        if(data is Boolean){
            isOpen = data
        }
        // If there is no data source, isSeries falls back to false. The series button then gets
        // the non-series show state.
        val isSeries = SinglePlayer.get().mDataSource?.isSeries ?: false
        PkLog.d(TAG,"是否是电视剧：$isSeries ， 弹幕是否打开：$isOpen")
        // Re-evaluated on every show(), because the player's current source can change between
        // openings of the menu.
        mBtnSwitchSeries?.setGridLayoutChildShowState(isSeries)
        actionSwitchAudioToText(isOpen)
    }

    //复写点击事件
    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored. Each branch's id must match an
        // id looked up in initView.
        when(v?.id){
            R.id.iv_close->{
                // The log report is sent before dismissParent(), so it is recorded even though
                // this view is being removed.
                LoverLogManager.reportSettingClickFinish()
                dismissParent()
            }
            R.id.view_lover_friend_menu_scene->{//切换场景
                onEventCallback?.onClickScene()
            }
            R.id.view_lover_friend_menu_progress->{ //播放进度
                onEventCallback?.onClickPlayProgress()
            }
            R.id.view_lover_friend_menu_seat->{ //座位
                onEventCallback?.onClickSeat()
            }
            R.id.view_lover_friend_menu_setting_btn_movie->{//切换影片
                onEventCallback?.onClickSwitchMovie()
            }
            R.id.view_lover_friend_menu_setting_btn_series->{//切换剧集
                onEventCallback?.onClickSwitchSeries()
            }
            R.id.view_lover_control_bottom_btn_exit->{
                // The exit button only notifies the callback. Any closing of the menu or the
                // screen is left to the callback.
                onEventCallback?.onClickExit()
            }
        }
    }

    //设置监听的回调，这里是为了开关字幕（弹幕）
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the subtitle switch has this listener. It fires for user toggles, but not for
        // changes made through actionSwitchAudioToText.
        when(buttonView?.id){
            R.id.view_lover_friend_menu_switch_subtitle->{
                onEventCallback?.onSwitchAudioToText(buttonView,isChecked)
            }
        }

    }
}
