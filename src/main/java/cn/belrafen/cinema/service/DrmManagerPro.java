/*
 * Turns a content URL plus an explicit content id and key into a playback URL served by a Wasabi
 * PlaylistProxy. The constructor initializes the Wasabi runtime once per process through a static
 * flag, keeping its data in a private app directory. startVideo chooses the single-file or HLS
 * path from the URL's extension. Each path starts a new proxy, stores it in the shared
 * playlistProxy field and asks it to rewrite the URL. stopVideo stops and clears that field, and
 * every failure is logged and reported to the caller as a null return.
 */
package cn.belrafen.cinema.service;

import android.content.Context;
import android.os.Handler;

import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.intertrust.wasabi.ErrorCodeException;
import com.intertrust.wasabi.media.PlaylistProxy;
import com.intertrust.wasabi.media.PlaylistProxyListener;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.net.URL;
import java.util.EnumSet;

public class DrmManagerPro implements PlaylistProxyListener {
    private PlaylistProxy playlistProxy = null;
    /**
     * Static, so all instances share one initialization; a failed attempt leaves it false and the
     * next constructor tries again.
     */
    private static boolean runtimeInitialized = false;
    /**
     * Log lines use the DrmManager class name as their tag, not this class's name.
     */
    private String logTag = DrmManager.class.getName();

    public DrmManagerPro(Context context) {
        if (!runtimeInitialized)
            runtimeInitialized = initRuntime(context);
    }

    /**
     * Returns true only when Runtime.initialize completes; null-pointer and Wasabi error-code
     * failures are logged and give false, while any other exception propagates out of the
     * constructor.
     */
    private boolean initRuntime(Context context) {
        try {
            com.intertrust.wasabi.Runtime.initialize(context.getDir("wasabi", Context.MODE_PRIVATE).getAbsolutePath());
            return true;
        } catch (NullPointerException e) {
            PkLog.e(logTag, "NullPointerException: " + e.getLocalizedMessage());
        } catch (ErrorCodeException e) {
            PkLog.e(logTag, "runtime initialization or personalization error: " + e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public void onErrorNotification(int errorCode, String errorDescription) {
        PkLog.e(logTag, "PlaylistProxy Event: Error Notification, error code = " + Integer.toString(errorCode)
                + ", error string = " + errorDescription);
    }

    public String startVideo(String contentUrl, String cid, String key) {
        if (contentUrl == null) {
            return null;
        }

        final String fileSp = ".";
        // The extension is the trimmed text after the last dot, so "movie.MP4 " gives "MP4"; with
        // no dot, lastIndexOf returns -1 and the whole URL is used.
        final String extensionString = contentUrl.substring(contentUrl.lastIndexOf(fileSp) + 1).trim();
        PkLog.d(logTag, "url is " + contentUrl + " extension is " + extensionString);

        // The match ignores case, and every other extension goes to HLS; so does a URL like
        // "a.mp4?t=1", whose extension reads "mp4?t=1".
        if (extensionString.toLowerCase().equals("mp4") || extensionString.toLowerCase().equals("mlv") || extensionString.toLowerCase().equals("m4f"))
            return startVideo_Mp4(contentUrl, cid, key);
        return startVideo_M3u8(contentUrl, cid, key);
    }

    public String startVideo_M3u8(String contentUrl, String cid, String key) {
        // Both start paths refuse to run without an initialized runtime and return null.
        if (!runtimeInitialized) {
            return null;
        }
        PkLog.e(logTag, "before startVideo");

        String ips = "";
        PkLog.i("httpdns", "mContentUrl:" + contentUrl);
        // Local files and the fixed CDN host skip the IP lookup and pass an empty cdnIP.
        if (contentUrl.contains("file:/") || contentUrl.toString().contains("http://cdn.streaming.example")) {  //本地视频或该CDN地址，不解析IP
            ips = "";
        } else {
            try {

                URL url = new URL(contentUrl);
                String originalHost = url.getHost();
                PkLog.i("DNDNS", "originalHost:" + originalHost);
                // A non-empty IP string cached for the host in the shared global map is reused.
                // Otherwise the httpdns client is asked, and a non-empty answer is cached for
                // later calls. Any exception, such as a malformed URL, is printed, and playback
                // goes on with ips still empty.
                if (PumpkinGlobal.getInstance().cdnIpsMap.get(originalHost) != null && !"".equals(PumpkinGlobal.getInstance().cdnIpsMap.get(originalHost))) {
                    ips = PumpkinGlobal.getInstance().cdnIpsMap.get(originalHost);
                    PkLog.i("DNDNS", "ips is from map");
                } else {
                    ips = PumpkinApplication.getInstance().httpdns.getIpByHostAsync(url.getHost());
                    if (ips != null && !"".equals(ips)) //从阿里HTTPDNS获取IP成功，将域名和IP对应存入map
                        PumpkinGlobal.getInstance().cdnIpsMap.put(originalHost, ips);
                    PkLog.i("DNDNS", "ips is from ali");
                }

                PkLog.i("DNDNS", "ips:" + ips);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PkLog.i("httpdns", "mContentUrl:" + contentUrl);
        try {
            EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class);
            flags.add(PlaylistProxy.Flags.ALLOW_EXTERNAL_CLIENT);
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the main thread.
            playlistProxy = new PlaylistProxy(flags, this, new Handler());
            playlistProxy.start();
        } catch (ErrorCodeException e) {
            PkLog.e(logTag, "playlist proxy error: " + e.getLocalizedMessage());
            return null;
        }

        // set up playback URL - adding drm information to the original URL
        final ContentTypes contentType = ContentTypes.HLS;
        PlaylistProxy.MediaSourceType sourceType = PlaylistProxy.MediaSourceType.HLS;

        PlaylistProxy.MediaSourceParams sourceParams = new PlaylistProxy.MediaSourceParams();
        sourceParams.explicitContentId = cid; // use explicit contentId
        sourceParams.explicitContentKey = key; // use explicit contentKey
        sourceParams.cdnIP = ips; // set cdn ip address
        sourceParams.contentKeyFormat = 1;
        sourceParams.sourceContentType = contentType.getMediaSourceParamsContentType();
        String newURL = null;

        try {
            // makeUrl returns the proxy URL the player should open in place of contentUrl; any
            // exception turns into a null result.
            newURL = playlistProxy.makeUrl(contentUrl, sourceType, sourceParams);
        } catch (Exception e) {
            PkLog.e(logTag, "playback error: " + e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        }

        PkLog.e(logTag, "after startVideo");
        return newURL;
    }

    public String startVideo_Mp4(String contentUrl, String cid, String key) {
        if (!runtimeInitialized) {
            return null;
        }
        PkLog.e(logTag, "before startVideo");

        try {
            EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class);
            flags.add(PlaylistProxy.Flags.ALLOW_EXTERNAL_CLIENT);
            playlistProxy = new PlaylistProxy(flags, this, new Handler());
            playlistProxy.start();
        } catch (ErrorCodeException e) {
            PkLog.e(logTag, "playlist proxy error: " + e.getLocalizedMessage());
            return null;
        }

        // set up playback URL - adding drm information to the original URL
        final ContentTypes contentType = ContentTypes.M4F;
        // The steps match the HLS path, except that the source is a SINGLE_FILE of type M4F and
        // there is no IP lookup, so cdnIP is always empty.
        PlaylistProxy.MediaSourceType sourceType = PlaylistProxy.MediaSourceType.SINGLE_FILE;

        PlaylistProxy.MediaSourceParams sourceParams = new PlaylistProxy.MediaSourceParams();
        sourceParams.explicitContentId = cid; // use explicit contentId
        sourceParams.explicitContentKey = key; // use explicit contentKey
        sourceParams.cdnIP = ""; // set cdn ip address
        sourceParams.contentKeyFormat = 1;
        sourceParams.sourceContentType = contentType.getMediaSourceParamsContentType();
        String newURL = null;

        try {
            newURL = playlistProxy.makeUrl(contentUrl, sourceType, sourceParams);
        } catch (Exception e) {
            PkLog.e(logTag, "playback error: " + e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        }

        PkLog.e(logTag, "after startVideo");
        return newURL;
    }

    public void stopVideo() {
        PkLog.e(logTag, "before stopped");
        try {
            // Calling this before any start, or twice in a row, finds a null field and only logs.
            if (playlistProxy != null)
                playlistProxy.stop();
        } catch (Exception e) {
            e.printStackTrace();
            PkLog.e(logTag, "Error Stopping Video Playback: " + e.getLocalizedMessage());
        }
        // The field is cleared even when stop throws, so a later stopVideo does nothing and the
        // next start builds a fresh proxy.
        playlistProxy = null;
        PkLog.e(logTag, "after stopped");
    }
}
