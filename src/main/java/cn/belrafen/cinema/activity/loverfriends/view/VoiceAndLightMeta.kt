/*
 * Turns vertical drags on the player cover into music volume or window brightness changes and
 * shows the level in the voice or light view. onScroll picks the mode once per gesture through the
 * view model, choosing volume when the drag starts right of voiceValidWidth and brightness
 * otherwise, and records the starting level. Each later scroll applies that start level plus the
 * drag's fraction of the view height. dealTouchEvent clears the mode and hides both views on down
 * and up, and on up reports the end through the sender. setViewModel must run before any touch or
 * scroll event, because vm is lateinit.
 */
package cn.belrafen.cinema.activity.loverfriends.view

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.cinema.activity.loverfriends.core.IMetaScrollListener
import cn.belrafen.cinema.activity.loverfriends.core.ReportPlayStatusIntent
import cn.belrafen.cinema.activity.loverfriends.view.metaview.ILightMetaView
import cn.belrafen.cinema.activity.loverfriends.view.metaview.IVoiceMetaView
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.application.PumpkinApplication
import com.belrafen.vcinemalibrary.cover.ICoverIntent
import com.belrafen.vcinemalibrary.cover.ICoverMeta
import com.belrafen.vcinemalibrary.cover.IIntentSender
import kotlin.math.abs

class VoiceAndLightMeta(
    private val voiceMetaView: IVoiceMetaView,
    private val lightMetaView: ILightMetaView,
    private val context: Context
)
    : ICoverMeta<Any, CoverViewModel> ,IMetaScrollListener{

    private var sender : IIntentSender? = null
    private lateinit var vm : CoverViewModel
    private val audioInfoRepository = PumpkinApplication.instance.applicationViewModel.audioInfoRepository
    private var mGestureDownVolume = 0
    private var mGestureDownBrightness =0f

    private var deltaY = 0f
    /**
     * Touches starting right of this x threshold adjust volume; at the default 0, any positive x
     * means volume.
     */
    var voiceValidWidth = 0
    init {
        voiceMetaView.setSender(this)
        lightMetaView.setSender(this)
    }


    private fun isAdjustVoice(
        event: MotionEvent
    ):Boolean{
        return event.x >voiceValidWidth
    }

    override fun dealTouchEvent(event: MotionEvent?) {
        super.dealTouchEvent(event)
        event?.apply {
            // Resetting on both down and up clears the flags, so canInitVoiceAndLight can pick a
            // mode again on the next gesture.
            if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN){
                if (action == MotionEvent.ACTION_UP){
                    // These flags must be read before resetLightAndVoice below clears them: 5
                    // reports the end of a brightness change and 6 the end of a volume change.
                    if (vm.canAdjustLight)
                        //结束调整亮度
                        sendIntent(ReportPlayStatusIntent(5))
                    if (vm.canAdjustVoice)
                        //结束调整音量
                        sendIntent(ReportPlayStatusIntent(6))
                }
                vm.resetLightAndVoice()
                lightMetaView.dismiss()
                voiceMetaView.dismiss()
            }
        }
    }

    override fun getMetaId(): String {
        return super.getMetaId()
    }

    override fun onErrorEvent(code: Int, bundle: Bundle?) {
        super.onErrorEvent(code, bundle)
    }

    override fun onPlayerEvent(code: Int, bundle: Bundle?) {
        super.onPlayerEvent(code, bundle)
    }

    override fun onReceiverEvent(code: Int, bundle: Bundle?) {
        super.onReceiverEvent(code, bundle)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ) {
        if (e1 ==null || e2 ==null)
            return
        if (vm.isLocked)
            return
        // Measured from the gesture's first event, not from the step distanceY, so each call sets
        // an absolute level from the recorded start value.
        deltaY = e2.y -e1.y
        val absDeltaX = abs(e2.x-e1.x)
        // Only a mainly vertical drag can start a mode, but once a flag is set, the adjustments
        // below run on every later scroll.
        if (abs(deltaY) > absDeltaX){
            //初始化左右滑动
            if (vm.canInitVoiceAndLight()){
                val adjustVoice = isAdjustVoice(e1)
                vm.canAdjustVoice = adjustVoice
                vm.canAdjustLight = !adjustVoice
                if (adjustVoice){
                    //调整音量
                    mGestureDownVolume = audioInfoRepository.currentMusicVolume()
                }else{
                    //调整亮度
                    val layoutParams = ActivityManagerBelrafen.getActiveActivity()?.window?:return
                    val lp = layoutParams.attributes
                    // A negative value means the window follows the system setting. The start is
                    // then that setting scaled by the platform maximum, for example 128 / 255 ≈
                    // 0.50. If the read fails, the previous start value stays.
                    if (lp.screenBrightness < 0) {
                        var brightness = 255

                        try {
                            val resId = Resources.getSystem()
                                .getIdentifier(
                                    "config_screenBrightnessSettingMaximum",
                                    "integer", "android"
                                )
                            brightness = if (resId != 0) {
                                Resources.getSystem()
                                    .getInteger(resId)
                            } else {
                                255
                            }

                            mGestureDownBrightness = Settings.System.getInt(
                                context.contentResolver,
                                Settings.System.SCREEN_BRIGHTNESS
                            ).toFloat()/brightness
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    } else {
                        mGestureDownBrightness = (lp.screenBrightness)
                    }
                }
            }
        }
        // Screen y grows downward, so the sign is flipped to make an upward drag raise the level.
        deltaY = -deltaY
        if (vm.canAdjustVoice){
            //调整音量
            val index = audioInfoRepository.changeMusicVolume(mGestureDownVolume,deltaY/voiceMetaView.getValidHeight())
            val percent = (index*100).toInt()
            voiceMetaView.showDialog(percent)
        }
        if (vm.canAdjustLight){
            //调整亮度
            val layoutParams = ActivityManagerBelrafen.getActiveActivity()?.window ?:return
            val percent = deltaY/lightMetaView.getValidHeight()
            val lp = layoutParams.attributes
            // Example: start 0.5 and a 150 px upward drag over a valid height of 300 give (0.5 +
            // 0.5) × 100 = 100. A long downward drag clamps to 10, so the window never goes below
            // 10%.
            var brightness = ((mGestureDownBrightness + percent)*100).toInt()
            brightness = brightness.coerceAtLeast(BRIGHTNESS_PERCENT_MIN)
            brightness = brightness.coerceAtMost(BRIGHTNESS_PERCENT_MAX)
            lp.screenBrightness = brightness / 100.0f
            // Assigning the attributes back is what makes the window apply the new brightness.
            layoutParams.attributes = lp
            lightMetaView.showDialog(brightness)
        }
    }

    override fun sendIntent(coverIntent: ICoverIntent) {
        // When no sender has been set, intents are dropped.
        sender?.sendIntent(coverIntent)
    }

    override fun setSender(iIntentSender: IIntentSender?) {
        this.sender = iIntentSender
    }

    /**
     * Incoming data is ignored.
     */
    override fun notifyData(data: Any) {

    }

    override fun setViewModel(vm: CoverViewModel) {
        this.vm = vm
    }

    companion object {
        const val VOICE_VIEW_HOLDER_TYPE = "voice_view_holder"
        const val LIGHT_VIEW_HOLDER_TYPE = "light_view_holder"

        /**
         * These are bounds in percent for the brightness clamp in onScroll.
         */
        const val BRIGHTNESS_PERCENT_MAX = 100
        const val BRIGHTNESS_PERCENT_MIN = 10
    }
}
