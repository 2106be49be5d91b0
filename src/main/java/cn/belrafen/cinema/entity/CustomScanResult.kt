/*
 * Pairs a scanned Wi-Fi SSID and BSSID; both are mutable and start null.
 */
package cn.belrafen.cinema.entity

data class CustomScanResult(
        var SSID: String? = null,     //WIFI具体值
        var BSSID: String? = null,    //WiFi的Mac地址
)
