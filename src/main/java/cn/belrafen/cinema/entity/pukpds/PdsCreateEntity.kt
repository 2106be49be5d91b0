/*
 * Wraps one required integer status code, which has no default value.
 */
package cn.belrafen.cinema.entity.pukpds

data class PdsCreateEntity(val statusCode: Int)
