/*
 * Fills the HDR cover's membership prompt from the play-end recommendation reply. The image goes
 * into the permission image view, the button text is set on two views, the title is set, and the
 * upgrade text is made visible. A null reply or null content leaves every view untouched.
 */
package cn.belrafen.cinema.player.cover;

import android.view.View;

import cn.belrafen.cinema.entity.search.HdrRemindPlayEndEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import cn.belrafen.base.util_lib.glide.GlideUtil;

class HdrPlayEndCallback extends ObserverCallback<HdrRemindPlayEndEntity> {

    final HdrCover hdrCover;

    HdrPlayEndCallback(HdrCover hdrCover) {
        this.hdrCover = hdrCover;
    }

    @Override
    public void onSuccess(HdrRemindPlayEndEntity responseValue) {
        if (responseValue != null && responseValue.getContent() != null) {
            GlideUtil.INSTANCE.loadUrl(hdrCover.vipPermissionImage, responseValue.getContent().getSource_image(), 0, 0);
            // A null button text falls back to the same default label on both text views. A null
            // title likewise falls back to a default heading.
            hdrCover.vipPermissionUpdateText.setText(responseValue.getContent().getButton_text() != null ? responseValue.getContent().getButton_text() : "开通极享会员");
            hdrCover.titleText.setText(responseValue.getContent().getTitle() == null ?
                    "开通极享会员 立享以下特权" : responseValue.getContent().getTitle());
            hdrCover.updateHdrVipText.setText(responseValue.getContent().getButton_text() != null ? responseValue.getContent().getButton_text() : "开通极享会员");
            hdrCover.updateHdrVipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed request keeps whatever the prompt views already showed.
     */
    @Override
    public void onFailed(String errorMsg) {

    }
}
