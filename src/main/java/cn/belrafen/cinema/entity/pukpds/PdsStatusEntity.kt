/*
 * Nullable status flag, plus PDS creation result codes numbered 0 through 2.
 */
@file:JvmName("PdsStatusEntityKt")

package cn.belrafen.cinema.entity.pukpds

data class PdsStatusEntity(
    val status:Boolean?=null
)

const val PDS_CREATE_ERROR:Int  = 0
const val PDS_HAS_CREATE:Int    = 1
const val PDS_CREATE_SUCCESS:Int    = 2
