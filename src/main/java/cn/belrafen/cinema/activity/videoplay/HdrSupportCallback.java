/*
 * Handles the reply to the not-support-HDR background request sent by
 * HorizontalPlaySourceCallback2, caching the returned desc string in SPUtils under
 * NOT_SUPPORT_HDR_PIC_CACHE.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.TextUtils;

import cn.belrafen.cinema.entity.NotSupportHdrEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.SPUtils;

class HdrSupportCallback extends ObserverCallback<NotSupportHdrEntity> {
    final HorizontalPlaySourceCallback2 owner;

    HdrSupportCallback(HorizontalPlaySourceCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NotSupportHdrEntity result) {
        if (null != result && null != result.getContent()) {
            // 缓存设备不支持hdr时的背景图
            if (!TextUtils.isEmpty(result.getContent().getDesc())) {
                SPUtils.getInstance().saveString("NOT_SUPPORT_HDR_PIC_CACHE",
                        result.getContent().getDesc());
            }
        }
    }

    @Override
    public void onFailed(String msg) {
    }
}
