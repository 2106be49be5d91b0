/*
 * Caches the desc text of a NotSupportHdrEntity response through SPUtils under the key
 * NOT_SUPPORT_HDR_PIC_CACHE.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import android.text.TextUtils
import cn.belrafen.cinema.entity.NotSupportHdrEntity
import cn.belrafen.cinema.network.ObserverCallback
import com.belrafen.vcinemalibrary.utils.SPUtils

class PlayUrlSuccessCallback : ObserverCallback<NotSupportHdrEntity>() {


    override fun onSuccess(notSupportHdrEntity: NotSupportHdrEntity?) {
        // A null entity, null content or empty desc writes nothing, so any previously saved value
        // stays.
        if (notSupportHdrEntity != null && notSupportHdrEntity.content != null
            && !TextUtils.isEmpty(notSupportHdrEntity.content.desc)) {
            SPUtils.getInstance().saveString("NOT_SUPPORT_HDR_PIC_CACHE", notSupportHdrEntity.content.desc)
        }
    }

    /**
     * Failures are ignored and the cache is left unchanged.
     */
    override fun onFailed(message: String) {

    }

}
