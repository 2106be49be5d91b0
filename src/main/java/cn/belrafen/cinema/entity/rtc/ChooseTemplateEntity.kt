/*
 * Serializable result holder whose status flag starts as true until set otherwise.
 */
package cn.belrafen.cinema.entity.rtc

import java.io.Serializable

class ChooseTemplateEntity : Serializable {
    var status = true //默认true
}
