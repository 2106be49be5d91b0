/*
 * Forwards player events to the Valtarel SDK as play-state, load-state and action reports.
 * onValtarelPlayerLog first checks the current play info, then maps each known negative event code
 * to one or two ValtarelAgent calls. onValtarelPlayerErrorLog reports an error state without that
 * check. All state is read from shared singletons: PlayerManager's play info, SinglePlayer's data
 * source and the background flag of PlayerActionLoggerNewPlayer.
 */
package cn.belrafen.cinema.pumpkin_log.valtarel

import android.os.Bundle
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import com.valtarel.sdk.ValtarelAgent
import com.valtarel.sdk.params.type.PlayLogActionType
import com.valtarel.sdk.params.type.PlayLogLoadStateType
import com.valtarel.sdk.params.type.PlayLogPlayStateType

object ValtarelPlayerLog {
    /**
     * Every eventCode produces the same STATE_ERROR report, and it is sent even when no Valtarel
     * movie is playing.
     */
    fun onValtarelPlayerErrorLog(eventCode: Int) {
        //异常
        ValtarelAgent.onPlayerLogPlayStateChanged(PlayLogPlayStateType.STATE_ERROR)
    }

    fun onValtarelPlayerLog(eventCode: Int, bundle: Bundle?) {
        // The play info is read fresh on each call, so each event is judged against whatever is
        // playing at that moment.
        val movieEntityDetail = PlayerManager.get().playInfo
        // Events are dropped unless play info exists and isMovieValtarel is true.
        if(movieEntityDetail==null||!movieEntityDetail.isMovieValtarel()){return}
        // Codes not listed here fall into the empty else branch and send nothing.
        when (eventCode) {
            -99019 -> {
                //缓冲区可用
                var modId = bundle?.getInt("int_arg1")?:0
                var subId = bundle?.getInt("int_arg2")?:0

            }
            -99018 -> {
                //准备好了准备播放
                ValtarelAgent.onPlayerLogOnPrepareAction(SinglePlayer.mDataSource?.movieId?.toString(), SinglePlayer.mDataSource?.playUrlFromP2p)
            }
            -99016 -> {
                //播放完成
                ValtarelAgent.onPlayerLogPlayStateChanged(PlayLogPlayStateType.STATE_COMPLETED)
            }
            -99013 -> {
                // Seek end is reported only when a bundle is present: the load state goes first,
                // then the seeked action.
                bundle?.let {
                    //跳转完成  SEEK 结束事件
                    var postion = bundle.getInt("int_data")
                    var arg1 = bundle.getInt("int_arg1")
                    ValtarelAgent.onPlayerLogPlayLoadStateChanged(PlayLogLoadStateType.STATE_SEEK_END)
                    ValtarelAgent.onPlayerLogAction(PlayLogActionType.STATE_SEEKED)
                }
            }
            -99011 -> {
                //缓冲区结束事件
                bundle?.let {
                    var speed = bundle.getLong("long_data")
                    var bufferTime = bundle.getLong("long_arg1")
                    // Unlike loading start, which needs no bundle, loading end is sent only with a
                    // non-null bundle.
                    ValtarelAgent.onPlayerLogPlayLoadStateChanged(PlayLogLoadStateType.STATE_LOADING_END)
                }
            }
            -99010 -> {
                //缓冲区开始事件
                ValtarelAgent.onPlayerLogPlayLoadStateChanged(PlayLogLoadStateType.STATE_LOADING_START)
            }
            -99007 -> {
                //播放停止
                ValtarelAgent.onPlayerLogPlayStateChanged(PlayLogPlayStateType.STATE_STOPPED)
            }
            -99006 -> {
                //播放开始
                ValtarelAgent.onPlayerLogPlayStateChanged(PlayLogPlayStateType.STATE_PLAYING)
                // The play state is set before the play action is recorded.
                ValtarelAgent.onPlayerLogAction(PlayLogActionType.STATE_PLAY)
            }
            -99005 -> {
                // While the app is in the background only the background-pause action is sent, and
                // the play state is not changed to paused.
                if(PlayerActionLoggerNewPlayer.isInBackGround){
                    ValtarelAgent.onPlayerLogAction(PlayLogActionType.STATE_PAUSE_BACKGROUND)
                }else{
                    ValtarelAgent.onPlayerLogPlayStateChanged(PlayLogPlayStateType.STATE_PAUSED)
                    ValtarelAgent.onPlayerLogAction(PlayLogActionType.STATE_PAUSE)
                }
                //播放暂停
            }
            else -> {
            }
        }
    }

}
