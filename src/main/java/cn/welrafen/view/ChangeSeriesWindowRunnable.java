/*
 * Runnable that calls dismissImmediately on the ChangeSeriesWindow it holds, each time it runs.
 */
package cn.welrafen.view;

class ChangeSeriesWindowRunnable implements Runnable {
    final ChangeSeriesWindow window;

    ChangeSeriesWindowRunnable(ChangeSeriesWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.dismissImmediately();
    }
}
