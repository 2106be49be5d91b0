/*
 * Carries the nullable boolean result of a PDS file update action.
 */
package cn.belrafen.cinema.entity.pukpds

data class PdsUpdateFileEntity(
    val action_result:Boolean?=null
)
