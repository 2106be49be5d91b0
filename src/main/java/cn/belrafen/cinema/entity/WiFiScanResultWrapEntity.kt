/*
 * Pairs an optional CustomScanResult with a selection flag; copy(select = ...) changes selection
 * without mutation.
 */
package cn.belrafen.cinema.entity

data class WiFiScanResultWrapEntity(
        val scanResult: CustomScanResult? = null,
        val select: Boolean = false
)
