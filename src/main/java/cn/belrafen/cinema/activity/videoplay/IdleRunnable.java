/*
 * Runnable bound to a live player activity; running it has no effect.
 */
package cn.belrafen.cinema.activity.videoplay;

class IdleRunnable implements Runnable {

    final LiveActivityNewPlayer player;

    IdleRunnable(LiveActivityNewPlayer liveActivity) {
        this.player = liveActivity;
    }

    @Override
    public void run() {
        // 空实现
    }
}
