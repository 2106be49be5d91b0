package cn.belrafen.cinema.entity.pukpds

/**
 * status may be null, which is neither true nor false.
 */
data class PdsStatusEntity(
    val status:Boolean?=null
)
