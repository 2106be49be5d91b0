package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet

/**
 * The avatar with its widget, under the name the cloud disk, ticket and private-room screens use:
 * it is a [WidgetAvatarView].
 */
class WidgetAvatarCopyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WidgetAvatarView(context, attrs, defStyleAttr)
