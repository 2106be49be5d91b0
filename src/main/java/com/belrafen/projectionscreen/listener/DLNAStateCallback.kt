package com.belrafen.projectionscreen.listener

/**
 * State of the casting service started by DLNAManager.init.
 */
interface DLNAStateCallback {

    fun onConnected()

    fun onDisconnected()
}
