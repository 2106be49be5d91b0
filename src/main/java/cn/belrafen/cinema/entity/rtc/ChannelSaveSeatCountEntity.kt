/*
 * Serializable entity with no fields, carrying no data beyond its type.
 */
package cn.belrafen.cinema.entity.rtc

import java.io.Serializable

class ChannelSaveSeatCountEntity : Serializable
