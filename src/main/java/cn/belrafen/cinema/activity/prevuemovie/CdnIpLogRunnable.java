/*
 * Resolves the host of a play URL to an IP address and stores it as cdnIp_a_1 in the player log
 * record. It then saves that record and writes a player action log on the activity.
 * InetAddress.getByName can block on a DNS lookup, so run() stalls whatever thread runs it.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import cn.belrafen.cinema.vclog.logCollect.MoviePlayerLogCollect;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.net.InetAddress;
import java.net.URL;

class CdnIpLogRunnable implements Runnable {

    final PrevueActivity activity;
    final String url;
    final MoviePlayerLogCollect collect;
    final int status;

    CdnIpLogRunnable(PrevueActivity activity, String url, MoviePlayerLogCollect collect, int status) {
        this.activity = activity;
        this.url = url;
        this.collect = collect;
        this.status = status;
    }

    @Override
    public void run() {
        if (url != null && !"".equals(url)) {
            // A local file has no remote host, so localhost is recorded without any lookup.
            if (url.startsWith("file:")) {
                collect.cdnIp_a_1 = "localhost";
            } else {
                try {
                    URL ur = new URL(url);
                    InetAddress address = InetAddress.getByName(ur.getHost());
                    collect.cdnIp_a_1 = address.getHostAddress();
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                    // A malformed URL or a failed lookup records an empty IP, and the record is
                    // still saved below.
                    collect.cdnIp_a_1 = "";
                }
            }
        }
        collect.save();
        // Action 0 is logged only for a non-empty URL with status 0; a null or empty URL, or any
        // other status, logs action 6.
        if (url != null && !"".equals(url) && status == 0) {
            activity.savePlayerActionLog("0",0);
        } else {
            activity.savePlayerActionLog("6",0);
        }
    }
}
