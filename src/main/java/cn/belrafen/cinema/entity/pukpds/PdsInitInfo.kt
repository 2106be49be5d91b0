/*
 * Holds nullable domain, drive, token and host values for PDS initialization.
 */
package cn.belrafen.cinema.entity.pukpds

data class PdsInitInfo(
    val domain_id:String?=null,
    val drive_id:String?=null,
    val token:String?=null,
    val domain_host:String?=null
)
