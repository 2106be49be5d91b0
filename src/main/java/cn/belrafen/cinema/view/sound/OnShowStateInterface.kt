package cn.belrafen.cinema.view.sound

/**
 * Told when a sound effect overlay appears and when it goes.
 */
interface OnShowStateInterface {
    fun onShowing()
    fun onDismiss()
}
