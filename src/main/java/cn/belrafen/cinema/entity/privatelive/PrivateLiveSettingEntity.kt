/*
 * Serializable setting row holding an id, its label text and whether it is checked.
 */
package cn.belrafen.cinema.entity.privatelive

import java.io.Serializable

class PrivateLiveSettingEntity(
        var id: Int,
        var text: String = "",
        var isChecked: Boolean = false
) : Serializable
