package cn.belrafen.cinema.list_player.view

/**
 * Callbacks for a long-press speed-up gesture, with a filter condition check.
 */
interface LongPressSpeedListener {

    fun filterCondition():Boolean

    fun onPressed()

    fun onStartSpeed()

    fun onEnd()

}
