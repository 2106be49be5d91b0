package cn.belrafen.cinema.push

import cn.belrafen.cinema.push.ali.AliPushImpl

/**
 *  push 工厂
 * */
object PushStandardFactory {

    /**
     * Created on first use, and every call returns this same instance.
     */
    private val aliPushImpl by lazy { AliPushImpl() }

    fun createPushImpl():AliPushImpl{
        return aliPushImpl
    }

}
