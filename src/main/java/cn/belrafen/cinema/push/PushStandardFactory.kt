package cn.belrafen.cinema.push

import cn.belrafen.cinema.push.ali.AliPushImpl
import cn.belrafen.cinema.push.huawei.HmPushImpl
import cn.belrafen.cinema.utils.BrandUtil

/**
 *  push 工厂
 * */
object PushStandardFactory {

    /**
     * Created on first use, and every call returns this same instance.
     */
    private val aliPushImpl by lazy { AliPushImpl() }

    /** A Huawei phone's push (HMS): its token, from HMSPushMessageService, is reported to the server. */
    private val hmPushImpl by lazy { HmPushImpl() }

    fun createPushImpl():IPushStandard{
        return if (BrandUtil.isBrandHuawei()) hmPushImpl else aliPushImpl
    }

}
