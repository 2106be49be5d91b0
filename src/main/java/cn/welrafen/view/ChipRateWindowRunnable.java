/*
 * A Runnable whose only work is to call finishDismiss on the window given to its constructor.
 */
package cn.welrafen.view;

class ChipRateWindowRunnable implements Runnable {
    final SelectChipRateWindow window;

    ChipRateWindowRunnable(SelectChipRateWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.finishDismiss();

    }
}
