/*
 * Tracks live BasePipService instances in creation order: each adds itself in onCreate and removes
 * itself in onDestroy. stopAllService asks each one to stop and then empties the list, so
 * isRunning reports false right after it returns.
 */
package cn.belrafen.cinema.pip.base

import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * service管理
 */
object ServiceManager {
    val serviceStack = ArrayList<BasePipService>()

    fun addService(service: BasePipService) {
        serviceStack.add(service)
    }

    fun isRunning(): Boolean {
        return serviceStack.size > 0
    }

    fun isRunningService(serviceClassName: Class<out BasePipService>): Boolean {
        var isRunning = false
        val iterator = serviceStack.iterator()
        while (iterator.hasNext()) {
            val clazz = iterator.next().javaClass
            // Matches the exact runtime class only; a subclass of the given class does not count.
            if (clazz == serviceClassName) {
                isRunning = true
                break
            }
        }
        return isRunning
    }

    fun removeService(service: BasePipService) {
        serviceStack.remove(service)
    }

    @JvmOverloads
    fun stopAllService(isReleasePointerPlayer: Boolean = true) {
        PkLog.d("nihao_sevice", "关闭所有service: ${serviceStack.size}")
        serviceStack.forEach {
            it.stopSelfService(isReleasePointerPlayer = isReleasePointerPlayer)
        }
        serviceStack.clear()
    }
}
