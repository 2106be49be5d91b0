package cn.belrafen.base.util_lib.shared

import android.content.Context
import android.content.SharedPreferences
import cn.belrafen.base.util_lib.UtilLibrary

/** The base libraries' stored settings (SharedPreferences "config"). */
object ConfigSharedUtil {

    private const val KEY_SESSION_ID = "session_id"

    private val preferences: SharedPreferences
        get() = UtilLibrary.getApp().getSharedPreferences("config", Context.MODE_PRIVATE)

    fun getSessionId(): String? = preferences.getString(KEY_SESSION_ID, null)

    fun putSessionId(sessionId: String) {
        preferences.edit().putString(KEY_SESSION_ID, sessionId).apply()
    }
}
