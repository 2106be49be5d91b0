/*
 * Serializable playback state for the formal-film case. It holds the init params plus the chosen
 * definition, and both are null by default.
 */
package cn.belrafen.cinema.entity.pip

import cn.belrafen.cinema.pumpkinplayer.entity.InitParams
import java.io.Serializable

/**
 * 进入小窗播放需要保存的数据
 */
class PipFormalFilmParams : Serializable {

    var initParams: InitParams? = null

    var definitionName: String? = null

    var isChangeDefinition = false

}
