package cn.belrafen.cinema.mode

import cn.welrafen.utils.SharedUtils
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

class ModeManager {

    /**
     * 0 is teenager, 1 or -1 standard, 2 lazy, 3 AI. Stays 1 until init reads the saved value.
     */
    var currentMode = 1

    companion object {
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ModeManager()
        }

        fun getInstance(): ModeManager = instance
    }

    fun init(){
        currentMode = SPUtils.getInstance().getInt("sp_mode",1)
    }

    fun changeMode(mode: Int) {
        PkLog.d("nihao_zmq_deal","---changeMode--->"+mode)
        currentMode = mode
        SPUtils.getInstance().saveInt("sp_mode",mode)
        // The shared teenager flag is "1" only for mode 0 and "0" for every other mode.
        SharedUtils.setTeenagerModel(if (mode == 0) "1" else "0" )
    }

    fun isStandMode(): Boolean {
        if (currentMode == 1 || currentMode == -1)
            return true

        return false
    }

    fun isLazyMode(): Boolean {
        if (currentMode == 2)
            return true
        return false
    }

    fun isAIMode(): Boolean {
        if (currentMode == 3)
            return true

        return false
    }

    fun isTeenagerMode(): Boolean {
        if (currentMode == 0)
            return true
        return false

    }

}
