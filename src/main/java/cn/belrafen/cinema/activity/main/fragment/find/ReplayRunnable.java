package cn.belrafen.cinema.activity.main.fragment.find;

/**
 * Restarts the trailer from the beginning, as a finished play does.
 */
class ReplayRunnable implements Runnable {
    final FindListTinyPlayActivity activity;

    ReplayRunnable(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.videoView == null) {
            return;
        }
        activity.videoView.seekToInAdvance = 0;
        activity.videoView.release();
        activity.videoView.playVideo();
    }
}
