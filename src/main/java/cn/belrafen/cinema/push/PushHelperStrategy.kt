/*
 * JVM-static entry point returning the push implementation chosen by PushStandardFactory.
 */
package cn.belrafen.cinema.push

import kotlin.jvm.JvmStatic

object PushHelperStrategy {

    @JvmStatic
    fun getPushImpl(): IPushStandard {
        return PushStandardFactory.createPushImpl()
    }
}
