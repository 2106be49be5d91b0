/*
 * Runnable that holds a LiveActivity reference; its run method does no work when executed.
 */
package cn.belrafen.cinema.activity.videoplay;

 class LiveIdleRunnable implements Runnable {
    final LiveActivity activity;
    LiveIdleRunnable(LiveActivity this_){
        activity = this_;

    }

    @Override
    public void run() {
    }
}
