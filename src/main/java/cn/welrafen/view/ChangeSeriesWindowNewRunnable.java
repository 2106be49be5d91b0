/*
 * Runnable that calls finishDismiss on the ChangeSeriesWindowNew it was built with, each time it
 * runs.
 */
package cn.welrafen.view;

class ChangeSeriesWindowNewRunnable implements Runnable {
    final ChangeSeriesWindowNew window;

    ChangeSeriesWindowNewRunnable(ChangeSeriesWindowNew window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.finishDismiss();
    }
}
