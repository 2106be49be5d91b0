package com.belrafen.projectionscreen.listener

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service

/**
 * Result of one control action sent to the renderer: onSuccess when it was carried out, onReceived
 * with the values a query returned (volume, PositionInfo, TransportInfo), onFailure with a code
 * and text.
 */
interface DLNAControlCallback {

    fun onSuccess(action: ActionInvocation<out Service<*, *>>?)

    fun onReceived(action: ActionInvocation<out Service<*, *>>?, vararg result: Any?)

    fun onFailure(action: ActionInvocation<out Service<*, *>>?, errorCode: Int, errorMsg: String?)
}
