package cn.belrafen.cinema.utils.livechannel.basics

import cn.belrafen.cinema.utils.livechannel.interfaces.BasicRtcFunInterface
import cn.belrafen.cinema.utils.livechannel.interfaces.OnOpenRtcEventCallback
import cn.belrafen.cinema.utils.livechannel.interfaces.OpenCallbackManager

/**
 * description：基础类
 *
 */
class BasicRtcCoreAli(var mOpenCallbackManager: OpenCallbackManager<OnOpenRtcEventCallback> ) : BasicRtcFunInterface {

}
