package cn.belrafen.cinema.notice.activity;

import com.bumptech.glide.Glide;

/**
 * Loads the image the page asked to download as a bitmap; BitmapTarget hands it to the page to
 * save. Runs on the main thread, as Glide requires.
 */
class DownloadHolder implements Runnable {
    final NewMessageActivity.NewMessageJsCallback task;
    final String url;

    DownloadHolder(NewMessageActivity.NewMessageJsCallback task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        Glide.with(task.activity).asBitmap().load(url).into(new BitmapTarget(this));
    }
}
