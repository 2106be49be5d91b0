/*
 * Handles a tap on a viewer's avatar in the live user dialog, logging action FY48 before anything
 * else.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class LiveUserAvatarClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        VCLogGlobal.getInstance().setActionLog("FY48");
        // With no custom listener the tap opens OtherHomepageActivity, passing the viewer's user
        // id as COMMENT_USER_ID; a listener, once set, replaces that navigation entirely.
        if (dialog.clickPersonalPageListener == null) {
            Intent intent = new Intent(dialog.getMContext(), OtherHomepageActivity.class);
            intent.putExtra("COMMENT_USER_ID", dialog.getViewerInfo().getUser_id());
            dialog.getMContext().startActivity(intent);
        } else {
            Function0<Unit> block = dialog.clickPersonalPageListener;
            if (block != null) {
                kotlin.Unit unit = (kotlin.Unit)block.invoke();
            }
        }
    }

    LiveUserAvatarClickListener(LiveUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    final LiveUserInfoDialog dialog;
}
