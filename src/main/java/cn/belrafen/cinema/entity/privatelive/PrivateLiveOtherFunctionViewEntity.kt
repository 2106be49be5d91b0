/*
 * Describes one function button with an id, a drawable, its text, and alternates for the checked
 * state. imageChecked defaults to image, so without it the icon stays the same when checked.
 */
package cn.belrafen.cinema.entity.privatelive

import androidx.annotation.DrawableRes
import java.io.Serializable

class PrivateLiveOtherFunctionViewEntity(
        var id: Int,
        @DrawableRes
        var image: Int,
        var imageChecked: Int = image,
        var text: String = "",
        var textChecked: String? = "",
        var isChecked: Boolean = false   //状态 被选中 或者正常
) : Serializable
