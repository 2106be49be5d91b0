/*
 * Models an assistant push message with its movie details, and gives a multi-item list adapter a
 * view type chosen from jump_type.
 */
package cn.belrafen.cinema.entity.aiassistant

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class MovieCardInfoEntity(
    val description: String?, val jump_type: String?, val message_id: String?,
    val movie_details: List<MovieDetail>, val push_type: String?,
    val session_id: String?, val title: String?, var itemTypeKey: Int
) : Serializable, MultiItemEntity {
    // "DRIVE" pushes are shown as cards (1000), everything else as text (1001)
    override fun getItemType(): Int {
        // TextUtils.equals accepts null, so a missing jump_type falls through to 1001.
        return if (TextUtils.equals(jump_type, "DRIVE")) 1000 else 1001
    }
}
