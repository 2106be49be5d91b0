/*
 * Loads the HDR cover's remind background from the image URL in the reply. A null reply, null
 * content, an empty URL or a failed request all leave the current background in place.
 */
package cn.belrafen.cinema.player.cover;

import android.text.TextUtils;

import cn.belrafen.cinema.entity.search.HdrRemindEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import cn.belrafen.base.util_lib.glide.GlideUtil;

class HdrRemindImageCallback extends ObserverCallback<HdrRemindEntity> {

    final HdrCover hdrCover;

    HdrRemindImageCallback(HdrCover hdrCover) {
        this.hdrCover = hdrCover;
    }

    @Override
    public void onSuccess(HdrRemindEntity responseValue) {
        if (responseValue != null && responseValue.getContent() != null && !TextUtils.isEmpty(responseValue.getContent().getSource_image())) {
            GlideUtil.INSTANCE.loadUrl(hdrCover.remindBgImage, responseValue.getContent().getSource_image(), 0, 0);
        }
    }

    @Override
    public void onFailed(String errorMsg) {
    }
}
