package cn.belrafen.cinema.activity.videoplay;

/**
 * Runnable that refreshes the new player's UI when it runs.
 * Posted by NewPlayerProjectScreenListener to refresh the player UI one second later.
 */
class DelayedFlushTask implements Runnable{

    final NewPlayerProjectScreenListener host ;
    DelayedFlushTask(NewPlayerProjectScreenListener host) {
        this.host=host;
    }

    @Override
    public void run() {
        host.player.refreshPlayerUi();
    }
}
