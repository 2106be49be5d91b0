/*
 * Carries one nullable creation result flag, which defaults to null when unset.
 */
package cn.belrafen.cinema.entity.pukpds

data class PdsCreateFileStatusEntity(
    val create_result: Boolean? = null,
)
