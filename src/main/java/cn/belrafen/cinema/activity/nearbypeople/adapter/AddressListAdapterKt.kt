/*
 * Turns a metre count into a short label: 0 to 100 reads as within 100 metres, up to 1000 shows
 * metres, and anything above shows kilometres.
 */
package cn.belrafen.cinema.activity.nearbypeople.adapter

import java.math.RoundingMode
import java.text.NumberFormat

fun formatDistance(distance: Int): String {
    return if (distance in 0..100){ // 单位为米
        "100米以内"
    }else if(distance in 100..1000){
        "${distance}m"
    }else{
        val kilometers = distance / 1000.0f //公里(km)
        return NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 1
            // The value is truncated, not rounded: 1999 gives 1.9km.
            roundingMode = RoundingMode.DOWN
            isGroupingUsed = false
        }.format(kilometers) + "km"
    }
}
