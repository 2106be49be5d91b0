/*
 * Runs after the hide animation to close the window through finishDismiss.
 */
package cn.belrafen.cinema.utils.dialog;

class FinishDismissRunnable implements Runnable {
    final HdrPermissionWindow window;

    FinishDismissRunnable(HdrPermissionWindow wp) {
        window = wp;
    }

    @Override
    public void run() {
        window.finishDismiss();
    }
}
