package com.belrafen.projectionscreen.bean

/**
 * A renderer (TV, box) found on the local network that media can be cast to; name is what the
 * device list shows.
 */
class DeviceInfo(val name: String?)
