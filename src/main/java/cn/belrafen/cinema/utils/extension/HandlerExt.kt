/*
 * Sends a message to the handler. With no obj, an empty message carrying only what is sent;
 * otherwise one is taken from the handler's pool with obj set. A delay of 0 sends it immediately.
 */
package cn.belrafen.cinema.utils.extension

import android.os.Handler
import android.os.Message

fun Handler.sendMsg(what: Int, delay: Long = 0L, obj: Any? = null) {
    if (obj == null) {
        if (delay == 0L) this.sendEmptyMessage(what)
        else this.sendEmptyMessageDelayed(what, delay)
    } else {
        val message: Message = this.obtainMessage()
        message.what = what
        message.obj = obj
        if (delay == 0L) this.sendMessage(message)
        else this.sendMessageDelayed(message, delay)
    }
}
