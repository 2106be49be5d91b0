/*
 * Provides two seek bars: one for movie (music) volume as a 0–100 percentage of the repository's
 * maximum level, and one for call volume that is held at or above the system minimum. Both bars
 * are kept in sync with LiveData from the shared audio repository and the activity's view model.
 * This only happens when the context is LoverFriendsActivity, because that activity is needed as
 * the lifecycle owner. User drags on the bars call into the repository or the view model. The
 * final values are logged when the touch ends, using mChangeMusicVolume to remember whether a
 * movie-volume change happened during the drag.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.LoverFriendsActivity
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.livechannel.util.volume.VolumeUtil
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

import java.io.Serializable

class VolumeSettingView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null)
    :BaseChildViewLayout(context,attributeSet),View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    //通讯音量的最小值
    private val mSystemCallVolumeMin = VolumeUtil.getVolumeMinCall()
    //观影音量的控件
    private var mVideoVolumeSeekbar:SeekBar? = null
    //通讯音量的控件
    private var mRtcVolumeSeekbar:SeekBar? = null

    private var mTitleCloseBtn:ImageView? = null

    /**
     * This stays null unless the context is LoverFriendsActivity. In that case, call-volume drags
     * still move the bar but change nothing else.
     */
    private var mLoverFriendsViewModel: LoverFriendsViewModel? = null

    //是否改变了观影音量
    private var mChangeMusicVolume : Float = -1f

    /**
     * The application-wide repository. It supplies both the current and maximum music levels, and
     * it applies music volume changes.
     */
    private val mAudioInfoRepository = PumpkinApplication.instance.applicationViewModel.audioInfoRepository

    init {
        inflate(context,R.layout.view_lover_friend_menu_volume_setting,this)
        initView()
        mChangeMusicVolume = -1f
    }

    private fun initView(){
        mTitleCloseBtn = findViewById(R.id.iv_close)
        mVideoVolumeSeekbar = findViewById(R.id.view_lover_friend_menu_volume_setting_video_progress)
        mRtcVolumeSeekbar = findViewById(R.id.view_lover_friend_menu_volume_setting_call_progress)


        //LiveData传递数据的主要优势在于能够在不受应用程序组件（如 Activity、Fragment）生命周期变化影响的情况下，可靠地传递数据，并且能够确保数据的一致性和可观察性。
        //所以需要转换成对应的activity
        if(context is LoverFriendsActivity){
            mLoverFriendsViewModel = (context as LoverFriendsActivity).mViewModel

            // The emitted value is ignored. The bar is recomputed from currentMusicVolume() so
            // that it uses the same percentage rule as the initial setup.
            mAudioInfoRepository.musicVolume.observe(context as LoverFriendsActivity){
                actionUpdateVideoProgress()
            }
            // The emitted value is written directly, without the minimum clamp. Setting progress
            // in code reaches onProgressChanged with fromUser false, so it is not sent back to the
            // view model.
            mLoverFriendsViewModel?.volumeCallLiveData?.observe(context as LoverFriendsActivity){
                mRtcVolumeSeekbar?.progress = it
            }
        }
        //更新音量情况
        actionUpdateVideoProgress()
        // Initial call-volume position, taken from the second element of getVolumeCall() and
        // raised to the minimum if it is lower.
        actionUpdateRtcProgress(VolumeUtil.getVolumeCall().second)

        //设置监听器
        mTitleCloseBtn?.setOnClickListener(this)
        mVideoVolumeSeekbar?.setOnSeekBarChangeListener(this)
        mRtcVolumeSeekbar?.setOnSeekBarChangeListener(this)
    }

    //更新通讯音量进度，不低于最小值
    private fun actionUpdateRtcProgress(progress : Int) : Int{
        // Example: with a minimum of 1 and a progress of 0, the bar is moved back to 1 and 1 is
        // returned, so the caller applies the clamped value, not the raw one.
        var value : Int = progress
        if(value < mSystemCallVolumeMin){
            value = mSystemCallVolumeMin
        }
        mRtcVolumeSeekbar?.progress = value
        return value
    }

    private fun actionUpdateVideoProgress(){
        // The current level is converted to Float before dividing, so integer division cannot
        // truncate the ratio to 0. Example: current 7, max 15 gives 7/15*100 = 46.67, and the bar
        // shows 46.
        val progress : Float = mAudioInfoRepository.currentMusicVolume().toFloat() / mAudioInfoRepository.musicMaxLevel *100F
        mVideoVolumeSeekbar?.progress = progress.toInt()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_close->{
                LoverLogManager.reportVolumeSettingClickFinishPage()
                dismissParent()
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when(seekBar?.id){
            R.id.view_lover_friend_menu_volume_setting_video_progress->{
                // Progress set in code by the observers or the clamp arrives here with fromUser
                // false, and this check stops it from being re-applied.
                if(!fromUser){
                    return
                }
                //修改观影音量 ->progress(0-100)
                mChangeMusicVolume = mAudioInfoRepository.changeMusicVolume(0,progress / 100f)
            }

            R.id.view_lover_friend_menu_volume_setting_call_progress->{
                if(!fromUser){
                    return
                }
                // The value is clamped first, so the view model never receives a call volume below
                // the system minimum.
                val value = actionUpdateRtcProgress(progress)
                //修改通话的音量
                mLoverFriendsViewModel?.actionSetPlayOutVolume(value)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Resets the marker to -1 at the start of each drag. Only a movie-volume change made
        // during this touch will raise it above -1.
        mChangeMusicVolume = -1f
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when(seekBar?.id){
            R.id.view_lover_friend_menu_volume_setting_video_progress->{
                // If the user only touched the bar without moving it, the marker is still -1 and
                // nothing is logged.
                if(mChangeMusicVolume > -1f){
                    LoverLogManager.reportVolumeSettingChangeMovieVolumePage(mChangeMusicVolume.toString())
                }
            }

            R.id.view_lover_friend_menu_volume_setting_call_progress->{
                // Logs the bar's final position, which already includes any clamp applied during
                // the drag.
                LoverLogManager.reportVolumeSettingChangeFriendsVolumePage(seekBar?.progress.toString())
            }
        }


    }

    override fun dismiss() {
    }

    override fun show(data: Serializable?) {
    }
}
