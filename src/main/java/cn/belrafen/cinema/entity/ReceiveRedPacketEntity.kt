/*
 * Holds receive_count as a String, so callers must parse it before doing arithmetic.
 */
package cn.belrafen.cinema.entity

data class ReceiveRedPacketEntity(
    val receive_count: String
)
