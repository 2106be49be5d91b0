/*
 * A volume panel with two vertical seek bars. The movie bar shows the repository music volume as a
 * percentage of its maximum level. The call bar is clamped to the system minimum call volume and
 * is pushed to the view model as the playout volume. When the host is a LoverFriendsActivity, both
 * bars observe LiveData tied to that activity's lifecycle, so outside changes keep them in sync.
 * User drags write back through onChanging. startChange clears the recorded movie volume so that
 * stopChange logs a movie change only if the drag actually produced one.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.LoverFriendsActivity
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel
import cn.belrafen.cinema.application.AudioInfoRepository
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.livechannel.util.volume.VolumeUtil
import cn.belrafen.cinema.view.VerticalSeekBar
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

import java.io.Serializable

class VolumeSettingView constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseChildViewLayout(context, attrs), View.OnClickListener,
    VerticalSeekBar.StartAndStopListener {

    private var mTitleCloseBtn: ImageView? = null
    private var mVideoVolumeSeekbar: VerticalSeekBar? = null
    private var mRtcVolumeSeekbar: VerticalSeekBar? = null
    private var mLoverFriendsViewModel: LoverFriendsViewModel? = null
    /**
     * Resolved once, when the view is constructed, from the application-wide view model.
     */
    private val mAudioInfoRepository: AudioInfoRepository =
        PumpkinApplication.getInstance().applicationViewModel.audioInfoRepository

    /**
     * 系统通话音量最小值
     */
    private val mSystemCallVolumeMin = VolumeUtil.getVolumeMinCall()
    /**
     * -1 means no user movie-volume change has happened since the current drag started.
     */
    private var mChangeMusicVolume = -1f

    init {
        FrameLayout.inflate(
            context, R.layout.view_lover_friend_menu_volume_setting_horizontal, this
        )
        initView()
    }

    /**
     * Raises a level below the system minimum up to that minimum, sets it on the call bar and
     * returns the value used. For example, with a minimum of 1, an input of 0 sets and returns 1.
     */
    private fun actionUpdateRtcProgress(levelCall: Int): Int {
        var levelCall = levelCall
        if (levelCall < mSystemCallVolumeMin) {
            levelCall = mSystemCallVolumeMin
        }
        mRtcVolumeSeekbar?.setProgress(levelCall)
        return levelCall
    }


    /**
     * Converts the current level to a 0–100 scale, and toInt truncates the result. For example,
     * level 7 of max 15 gives 46.67, which becomes 46.
     */
    private fun actionUpdateVideoProgress() {
        val volumeLevel =
            mAudioInfoRepository.currentMusicVolume().toFloat() / mAudioInfoRepository.musicMaxLevel * 100
        mVideoVolumeSeekbar?.setProgress(volumeLevel.toInt())
    }

    private fun initView() {
        mTitleCloseBtn = findViewById(R.id.iv_close)
        mVideoVolumeSeekbar = findViewById(R.id.view_lover_friend_menu_volume_setting_video_progress)
        mRtcVolumeSeekbar =
            findViewById(R.id.view_lover_friend_menu_volume_setting_call_progress)
        // Observers and the view model are wired only when the context is a LoverFriendsActivity.
        // In any other context mLoverFriendsViewModel stays null, so call-volume drags are not
        // forwarded.
        val activity = context
        if (activity is LoverFriendsActivity) {
            activity.apply {
                mLoverFriendsViewModel = mViewModel
                // The activity is the lifecycle owner, so updates stop once the activity is
                // destroyed.
                mAudioInfoRepository.musicVolume.observe(this) {
                    actionUpdateVideoProgress()
                }
                mLoverFriendsViewModel?.volumeCallLiveData?.observe(this) {
                    mRtcVolumeSeekbar?.setProgress(it)
                }
            }
        }
        // Both bars are synced once right away, so they are correct before any LiveData emits.
        actionUpdateVideoProgress()
        // The second value of getVolumeCall's pair is used as the current call level and is
        // clamped before being shown.
        actionUpdateRtcProgress(VolumeUtil.getVolumeCall().second!!)
        mTitleCloseBtn?.setOnClickListener(this)
        mVideoVolumeSeekbar?.setStartAndStopListener(this)
        mRtcVolumeSeekbar?.setStartAndStopListener(this)
    }

    override fun onChanging(seekbar: VerticalSeekBar?, progress: Int, fromUser: Boolean) {
        when (seekbar?.id) {
            R.id.view_lover_friend_menu_volume_setting_video_progress -> {
                // Only user-driven changes are written back to the repository.
                if (!fromUser) return
                // Progress 0–100 becomes a 0–1 fraction, for example 40 becomes 0.4. The returned
                // value is kept so stopChange can log it.
                mChangeMusicVolume = mAudioInfoRepository.changeMusicVolume(0, progress / 100f)
            }

            R.id.view_lover_friend_menu_volume_setting_call_progress -> {
                if (!fromUser) return
                // Clamping also moves the bar back up to the minimum if the user dragged below it,
                // and the clamped value is what the view model receives.
                val volume = actionUpdateRtcProgress(progress)
                mLoverFriendsViewModel?.actionSetPlayOutVolume(volume)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                LoverLogManager.reportVolumeSettingClickFinishPage()
                dismissParent()
            }
        }
    }

    override fun startChange(seekbar: VerticalSeekBar?) {
        // Clears any value from an earlier drag before a new one begins.
        mChangeMusicVolume = -1f
    }

    override fun stopChange(seekbar: VerticalSeekBar?, progress: Int) {
        when (seekbar?.id) {
            R.id.view_lover_friend_menu_volume_setting_video_progress -> {
                // A movie-volume change is logged only if onChanging recorded a user change during
                // this drag.
                if (mChangeMusicVolume > -1) {
                    LoverLogManager.reportVolumeSettingChangeMovieVolumePage((mChangeMusicVolume).toString())
                }
            }

            R.id.view_lover_friend_menu_volume_setting_call_progress -> {
                // The raw bar progress is logged here, not the clamped volume.
                LoverLogManager.reportVolumeSettingChangeFriendsVolumePage(progress.toString())
            }
        }
    }

    /**
     * Both bars already update through initView and the observers, so show needs no data.
     */
    override fun show(data: Serializable?) {

    }

    override fun dismiss() {

    }
}
