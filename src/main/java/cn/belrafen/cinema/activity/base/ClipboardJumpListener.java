/*
 * Adapts the clipboard checker's jump callback to the owning activity by passing each router code
 * and id to its jumpRouterActivity unchanged.
 */
package cn.belrafen.cinema.activity.base;

import cn.belrafen.cinema.utils.CheckClipboardUtils;

class ClipboardJumpListener implements CheckClipboardUtils.JumpRouterActivityListener {
    final PumpkinBaseActivity activity;

    ClipboardJumpListener(PumpkinBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void jumpActivity(String router, String id) {
        activity.jumpRouterActivity(router, id);
    }
}
