/*
 * Mutable, Serializable holder pairing an ssid with a list of scanned network items.
 */
package cn.belrafen.cinema.entity

import java.io.Serializable

class WiFiScanResultEntity : Serializable {
    var ssid: String? = ""
    var data: MutableList<WiFiItemData> = mutableListOf()

    /**
     * Nested, not inner, so it serializes without holding an outer-instance reference.
     */
    class WiFiItemData : Serializable {
        var SSID: String? = ""
        var BSSID: String? = ""
    }
}
