/*
 * Wraps a single non-null Boolean lock status in a data class.
 */
package cn.belrafen.cinema.entity

data class ARLockStatusEntity(
    val lock_status: Boolean
)
