/*
 * Holds a nullable status flag and an optional phone-area payload.
 */
package cn.belrafen.cinema.entity.oversea

data class OverSeaStatusEntity(val status: Boolean? = null,
                               val data: OverSeaPhoneArea? = null)
