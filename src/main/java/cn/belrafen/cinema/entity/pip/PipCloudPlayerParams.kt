/*
 * Serializable, mutable playback state for the cloud-disk case. Every field has a default, so a
 * fresh instance is usable before anything is set.
 */
package cn.belrafen.cinema.entity.pip

import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import java.io.Serializable

/**
 * 进入小窗播放需要保存的数据
 */
class PipCloudPlayerParams : Serializable {
    /**
     * 是否横屏切换回来的
     */
    var isHorizontalScreen = false

    var isRoomOwner = false

    /**
     * This flag is nullable and starts as true, so readers must handle null as well as true and
     * false.
     */
    var isPlaying: Boolean? = true

    var mShareInfo: JumpSharePreviewFileEntity? = null

    var viewSource = ""

    var movieName: String? = ""
}
