/*
 * Serializable room-owner and play-state flags; the play state is nullable and defaults to true.
 */
package cn.belrafen.cinema.entity.pip

import java.io.Serializable

/**
 * 进入小窗播放需要保存的数据
 */
class PipPrivateLiveParams : Serializable {

    var isRoomOwner = false

    var isPlaying: Boolean? = true
}
