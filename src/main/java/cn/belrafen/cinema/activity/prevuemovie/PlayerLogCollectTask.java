/*
 * Resolves the host of a playback URL to an IP address, stores it in the player log entry, saves
 * that entry and then logs a player action whose code depends on whether the URL was usable. All
 * the work happens in run(), so the thread is chosen by whoever executes this Runnable. The DNS
 * lookup can block, and Android throws on network access from the main thread.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import cn.belrafen.cinema.vclog.logCollect.MoviePlayerLogCollect;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.net.InetAddress;
import java.net.URL;

class PlayerLogCollectTask implements Runnable {
    private final String url;
    private final MoviePlayerLogCollect logCollect;
    /**
     * Zero, together with a non-empty URL, selects action code "0" at the end. Any other value
     * selects "6".
     */
    private final int errorFlag;
    private final PrevueActivity2 activity;
    PlayerLogCollectTask(PrevueActivity2 activity, String url, MoviePlayerLogCollect logCollect, int errorFlag) {
        this.activity = activity;
        this.url = url;
        this.logCollect = logCollect;
        this.errorFlag = errorFlag;
    }

    @Override
    public void run() {
        // 本地视频数据不做CDN相关操作
        if (url != null && !"".equals(url)) {
            // A file: URL has no remote host, so the IP field gets the fixed text "localhost"
            // instead of a lookup.
            if (url.startsWith("file:")) {
                logCollect.cdnIp_a_1 = "localhost";
            } else {
                try {
                    // new URL throws on a malformed string, and getByName throws on a host that
                    // cannot be resolved. Both land in the catch, which records the error and
                    // leaves the IP field empty.
                    InetAddress ads = InetAddress.getByName(new URL(url).getHost());
                    logCollect.cdnIp_a_1 = ads.getHostAddress();
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                    logCollect.cdnIp_a_1 = "";
                }
                PkLog.i("CCCC", "playerLogCollect.cdnIp_a_1:" + logCollect.cdnIp_a_1);

            }
        }
        // The entry is saved on every path. For a null or empty URL, cdnIp_a_1 keeps whatever
        // value it already held.
        logCollect.save();
        // For example, a resolvable http URL with errorFlag 0 logs "0". The same URL with
        // errorFlag 1, or an empty URL, logs "6".
        if (url != null && !"".equals(url)&&errorFlag==0) {
            activity.savePlayerActionLog("0", 0);
        } else {
            activity.savePlayerActionLog("6", 0);
        }
    }
}
