/*
 * Click handler that returns the unlock play-speed popup to its default page; it keeps only a
 * reference to that window.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

final class UnlockPlaySpeedClickListener implements View.OnClickListener {
    final UnlockPlaySpeedPopWindow popWindow;

    UnlockPlaySpeedClickListener(UnlockPlaySpeedPopWindow unlockPlaySpeedPopWindow) {
        this.popWindow = unlockPlaySpeedPopWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popWindow.resetToDefaultPage();
    }
}
