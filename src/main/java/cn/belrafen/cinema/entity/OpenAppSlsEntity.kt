/*
 * Mutable holder for a view source, back URL, time and open step; none is optional.
 */
package cn.belrafen.cinema.entity

class OpenAppSlsEntity(
    var viewSource: String,
    var backUrl: String,
    var time: Long,
    var openStep: String
)
