/*
 * Keeps the app's current mode as a shared integer in one lazily created instance. init loads it
 * from preferences, and changeMode writes it back to preferences and to the teenager flag. The
 * predicates map the integer to modes: 0 is teenager, 1 or -1 standard, 2 lazy, 3 AI.
 */
package cn.belrafen.cinema.mode

import cn.welrafen.utils.SharedUtils
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

class ModeManager {

    var currentMode = 1

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ModeManager()
        }

        fun getInstance(): ModeManager = sInstance
    }

    fun init(){
        // Until init runs, currentMode keeps its default 1, so the standard mode is reported; the
        // stored default is also 1.
        currentMode = SPUtils.getInstance().getInt("sp_mode",1)
    }

    fun changeMode(mode: Int) {
        PkLog.d("nihao_zmq_deal","---changeMode--->"+mode)
        currentMode = mode
        SPUtils.getInstance().saveInt("sp_mode",mode)
        // The teenager flag is "1" only for mode 0; every other mode writes "0".
        SharedUtils.setTeenagerModel(if (mode == 0) "1" else "0" )
    }

    val isStandMode: Boolean get() {
        if (currentMode == 1 || currentMode == -1)
            return true

        return false
    }

    /** Callers read it both as a property and as a function. */
    val isLazyMode: Boolean @JvmName("isLazyModeValue") get() = isLazyMode()

    fun isLazyMode(): Boolean {
        if (currentMode == 2)
            return true
        return false
    }

    val isAIMode: Boolean @JvmName("isAIModeValue") get() = isAIMode()

    fun isAIMode(): Boolean {
        if (currentMode == 3)
            return true

        return false
    }

    val isTeenagerMode: Boolean get() {
        if (currentMode == 0)
            return true
        return false

    }

}
