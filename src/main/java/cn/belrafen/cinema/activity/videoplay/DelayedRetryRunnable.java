/*
 * Runs on the main handler and refreshes the player activity's UI, which it reaches through the
 * listener's activity field.
 */
package cn.belrafen.cinema.activity.videoplay;

class DelayedRetryRunnable implements Runnable {
    final ProjectScreenListener listener;

    DelayedRetryRunnable(ProjectScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshPlayerUi();
    }
}
