/*
 * A singleton broadcast registry: sendMessage passes the type, such as USER_ICON_CHANGE, to each
 * added listener in insertion order; a listener added twice is called twice.
 */
package cn.belrafen.cinema.utils.message

object MessageUtil {

  const val USER_ICON_CHANGE = 1

  private val listeners = mutableListOf<OnMessageArrivedListener>()

  fun addListener(listener: OnMessageArrivedListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: OnMessageArrivedListener) {
    listeners.remove(listener)
  }

  fun sendMessage(messageType: Int) {
    listeners.forEach { it.onMessageArrived(messageType) }
  }

  interface OnMessageArrivedListener {
    fun onMessageArrived(messageType: Int)
  }
}
