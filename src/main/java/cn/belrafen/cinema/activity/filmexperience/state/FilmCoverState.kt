package cn.belrafen.cinema.activity.filmexperience.state

import androidx.annotation.Keep
import kotlin.properties.ReadWriteProperty

/**
 * 电影状态
 * */
@Keep
class FilmCoverState(
    soundDelegate: ReadWriteProperty<Any, Boolean>,
    //第几季和第几集
    seasonAndSeriesDelegate: ReadWriteProperty<Any, Triple<Int, String, String>?>,
    //屏幕方向
    screenOrientationDelegate: ReadWriteProperty<Any, Boolean>,
    //控制底栏显示
    isShowRelayBnDelegate: ReadWriteProperty<Any, Boolean>,
    isAgreeMobile: Boolean
) {
    //是否移动网络播放
    var isAgreeMobile: Boolean = isAgreeMobile

    //是否播放
    var isPlaying: Boolean = false

    //是否控制器界面显示
    var isControlContainerShow: Boolean = false

    //seek事件是否结束
    var isSeekComplete: Boolean = true

    //影片声音
    var isSoundOn: Boolean by soundDelegate

    //当前播放屏幕方向 false 横屏
    var orientation: Boolean by screenOrientationDelegate

    //第几季和第几集
    var currentPlaySeasonAndSeries: Triple<Int, String, String>? by seasonAndSeriesDelegate

    //控制控制栏的显示
    var isShowRelayBn: Boolean by isShowRelayBnDelegate

    //是否锁屏
    var isLock: Boolean = false
}
