/*
 * Shows the poster's collect-success state; it is posted through the activity's handler so that it
 * runs on that handler's thread.
 */
package cn.belrafen.cinema.activity.commentdetail;

/**
 * 主线程 通知收藏成功
 */
class CollectSuccessRunnable implements Runnable {

    final CommentDetailActivity activity;

    CollectSuccessRunnable(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.moviePoster.collectSuccess();
    }
}
