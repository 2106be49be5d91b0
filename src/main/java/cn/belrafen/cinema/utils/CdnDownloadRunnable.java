/*
 * Runnable that hands its URL to DataUtils.setDownloadCDNJ2, so the call runs on whichever thread
 * executes it.
 */
package cn.belrafen.cinema.utils;

/**
 * 开启线程进行CDN下载
 */
final class CdnDownloadRunnable implements Runnable {

    private final String url;

    CdnDownloadRunnable(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        DataUtils.setDownloadCDNJ2(url);
    }
}
