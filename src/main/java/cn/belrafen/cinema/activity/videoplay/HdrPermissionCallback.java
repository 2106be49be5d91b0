/*
 * Handles the HDR permission data requested by StateCoverListener.clickHdr. A response with
 * content shows the activity's HDR permission window over the state cover, loads its image and
 * logs an action. Failures are ignored.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.search.MembershipVerticalPlayEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.dialog.HdrPermissionWindow;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class HdrPermissionCallback extends ObserverCallback<MembershipVerticalPlayEntity> {

    final StateCoverListener owner;

    HdrPermissionCallback(StateCoverListener stateCoverListener) {
        this.owner = stateCoverListener;
    }

    @Override public void onSuccess(MembershipVerticalPlayEntity entity) {
        // A null entity or null content returns silently, just like onFailed, so the user sees no
        // feedback in those cases.
        if (null == entity) {
            return;
        }
        if (null == entity.getContent()) {
            return;
        }
        // The window is created lazily and kept on the activity, so later responses reuse the same
        // window and only reload its image.
        if (owner.owner.hdrPermissionWindow == null) {
            owner.owner.hdrPermissionWindow = new HdrPermissionWindow(owner.owner);
        }
        owner.owner.hdrPermissionWindow.loadData(entity.getContent().getSource_image());
        owner.owner.hdrPermissionWindow.show(owner.owner.stateCover.getContentView());
        VCLogGlobal.getInstance().setActionLog("B108");
    }

    @Override public void onFailed(String failedMsg) {

    }
}
