/*
 * Wraps a single non-null Boolean verification status.
 */
package cn.belrafen.cinema.entity

data class ARVerifyEntity(
    val status: Boolean
)
