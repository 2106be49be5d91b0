/*
 * Maps numeric player event codes onto named hook methods for status covers, and every hook is
 * empty by default so a subclass overrides only what it needs. Some events also drive two UI
 * hooks. onPlayUIStatusPlayOrPause gets true on start, resume and prepared, and false on pause.
 * onPlayUIStatusLoading gets false when provider fetching or buffering starts, and true when
 * buffering ends or playback completes. In each branch the named hook runs before the UI hook.
 */
package cn.belrafen.cinema.activity.moviedetail.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover

/**
 * The activity is passed straight to PlayerStatusBaseCover, and this class keeps no state of its
 * own.
 */
abstract class BaseVideoStatusCover(activity: AppCompatActivity) : PlayerStatusBaseCover(activity) {
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // The parent's handling of the event runs before any hook in this class.
        super.onPlayerEvent(eventCode, bundle)
        // Codes not listed call no hook. For example, -99028 reaches only onEventTimedTextError
        // and neither UI hook.
        when (eventCode) {
            //片源数据提供者开始获取数据
            -99050 -> {
                onEventProviderDataStart(eventCode, bundle)
                // The false here marks loading as started. Provider success and error do not set
                // it back; only buffering end or play completion pass true.
                onPlayUIStatusLoading(false)
            }
            //片源数据提供者获取数据成功
            -99051 -> {
                onEventProviderDataSuccess(eventCode, bundle)
            }
            //片源数据提供者获取数据异常
            -99052 -> {
                onEventProviderDataError(eventCode, bundle)
            }
            //视频时间更新事件
            -99019 -> {
                onEventTimeUpdate(eventCode, bundle)
            }
            //字幕加载异常
            -99028 -> {
                onEventTimedTextError(eventCode, bundle)
            }
            //请求开始播放
            -99004 -> {
                onEventStart(eventCode, bundle)
                // Start, resume and prepared all report playing, so the UI play state reads as
                // playing once the source is prepared, even if no start event follows.
                onPlayUIStatusPlayOrPause(true)
            }
            //请求暂停播放
            -99005 -> {
                onEventPause(eventCode, bundle)
                // This is the only branch that passes false to onPlayUIStatusPlayOrPause.
                // Completion does not pass false, so after playback ends the last reported play
                // state stays true.
                onPlayUIStatusPlayOrPause(false)
            }
            //请求从暂停状态恢复播放
            -99006 -> {
                onEventResume(eventCode, bundle)
                onPlayUIStatusPlayOrPause(true)
            }
            //data source set 准备完成，可以播放了
            -99018 -> {
                onEventPrepared(eventCode, bundle)
                onPlayUIStatusPlayOrPause(true)
            }
            //播放结束
            -99016 -> {
                onEventPlayComplete(eventCode, bundle)
                // Completion sends the same loading-complete signal as buffering end.
                onPlayUIStatusLoading(true)
            }
            //buffering 数据加载开始
            -99010 -> {
                onEventBufferingStart(eventCode, bundle)
                // A buffering cycle produces false and then true for onPlayUIStatusLoading,
                // through this branch and the next.
                onPlayUIStatusLoading(false)
            }
            //buffering 数据加载结束
            -99011 -> {
                onEventBufferingEnd(eventCode, bundle)
                onPlayUIStatusLoading(true)
            }

            //数据定位
            -99013 -> {
                // Seek and seek-complete call only their named hooks and leave both UI hooks
                // untouched, so any loading display during a seek depends on the buffering events.
                onEventSeekTo(eventCode, bundle)
            }
            //数据定位完成
            -99014 -> {
                onEventSeekComplete(eventCode, bundle)
            }
            //当开始渲染 视频 的第一帧时触发
            -99015 -> {
                // First-frame rendering also leaves the loading hook untouched.
                onEventVideoRenderStart(eventCode, bundle)
            }
        }
    }

    /**
     * 播放暂停的界面显示
     */
    open fun onPlayUIStatusPlayOrPause(isPlaying: Boolean = true) {
    }

    /**
     * 加载开始和结束的事件显示
     */
    open fun onPlayUIStatusLoading(isLoadingComplete: Boolean = true) {
    }

    /**
     * 片源数据提供者开始获取数据
     */
    open fun onEventProviderDataStart(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 片源数据提供者获取数据成功
     */
    open fun onEventProviderDataSuccess(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 片源数据提供者获取数据异常
     */
    open fun onEventProviderDataError(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 视频时间更新事件
     */
    open fun onEventTimeUpdate(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 字幕加载异常
     */
    open fun onEventTimedTextError(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 请求开始播放
     */
    open fun onEventStart(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 暂停
     */
    open fun onEventPause(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 请求从暂停状态恢复播放
     */
    open fun onEventResume(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * data source set 准备完成，可以播放了
     */
    open fun onEventPrepared(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 播放结束
     */
    open fun onEventPlayComplete(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * buffering 开始
     */
    open fun onEventBufferingStart(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * buffering 结束
     */
    open fun onEventBufferingEnd(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 数据定位
     */
    open fun onEventSeekTo(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 数据定位结束
     */
    open fun onEventSeekComplete(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * 当开始渲染 视频 的第一帧时触发
     */
    open fun onEventVideoRenderStart(eventCode: Int, bundle: Bundle?) {
    }

}
