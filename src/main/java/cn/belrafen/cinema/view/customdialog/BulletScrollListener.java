/*
 * Scroll-direction hook for the bullet message dialog that, after the base class handling, records
 * an action log code and a debug line for each direction.
 */
package cn.belrafen.cinema.view.customdialog;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.DirectionScrollListener;

import com.belrafen.vcinemalibrary.utils.PkLog;

class BulletScrollListener extends DirectionScrollListener {
    final SendBulletMessageDialog dialog;

    BulletScrollListener(SendBulletMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollLeftFromRight() {
        super.onScrollLeftFromRight();
        // FY65 is logged for a leftward scroll and FY64 below for a rightward one; the dialog
        // field is never read here.
        VCLogGlobal.getInstance().setActionLog("FY65");
        PkLog.d("devuser", " 向左滑动了最后 ");
    }

    @Override
    public void onScrollRightFromLeft() {
        super.onScrollRightFromLeft();
        VCLogGlobal.getInstance().setActionLog("FY64");
        PkLog.d("devuser", " 向右滑动了最后 ");
    }
}
