package cn.belrafen.cinema.activity.videoplay;

/**
 * Posted by NewPlayerProjectScreenListener to refresh the player UI one second later.
 */
class DelayedFlushTask implements Runnable {
    private final NewPlayerProjectScreenListener host;

    DelayedFlushTask(NewPlayerProjectScreenListener listener) {
        this.host = listener;
    }

    @Override
    public void run() {
        host.player.onUiRefresh();
    }
}
