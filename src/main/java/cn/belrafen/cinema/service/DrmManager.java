/*
 * Wraps the Intertrust Wasabi DRM runtime to turn a protected content URL into a local
 * PlaylistProxy URL that a player can open. The constructor stores the service token and content
 * id and initializes and personalizes the runtime once per process. If that setup fails, a later
 * construction tries again. startVideo chooses the MP4 or HLS path from the URL's extension. The
 * HLS path first checks for an existing license and otherwise acquires one from the token; both
 * paths then start a new PlaylistProxy and ask it for a URL. stopVideo stops the most recent
 * proxy, and the class also receives the proxy's error and log events as its listener.
 */
package cn.belrafen.cinema.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.intertrust.wasabi.ErrorCodeException;
import com.intertrust.wasabi.media.PlaylistProxy;
import com.intertrust.wasabi.media.PlaylistProxyListener;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.EnumSet;

public class DrmManager implements PlaylistProxyListener {

    private String actionToken;
    private Context context;
    private PlaylistProxy playlistProxy;
    private String logTag = DrmManager.class.getName();
    private String drmContentId;

    /**
     * Static, so it is shared by all instances. It becomes true only after initRuntime succeeds,
     * and both start methods return null while it is false.
     */
    private static boolean runtimeReady = false;


    /**
     * Set by startVideo_M3u8. It is true when checkLicense for drmContentId did not throw, and
     * that skips token processing. When drmContentId is empty the check is skipped. The value from
     * an earlier call, or false on a new instance, then decides whether the token is processed.
     */
    public boolean mIsCheckLicense;

    /**
     * Constructor saves the token and content id and initializes the runtime once
     */
    public DrmManager(Context context, String drmToken, String drmContentId) {
        actionToken = drmToken;
        this.drmContentId = drmContentId;
        this.context = context;
        if (!runtimeReady) {
            //intializing the runtime and personalizing it
            runtimeReady = initRuntime(context);
        }
    }

    /**
     * Method to initialize Runtime and
     * personalize if first time use
     */
    private boolean initRuntime(Context context) {

        // Only NullPointerException and ErrorCodeException are caught and turned into false. Any
        // other exception propagates out of the constructor. Personalization is requested only
        // when the runtime reports it is not yet personalized.
        try {
            // Allow the runtime to run on rooted devices
            com.intertrust.wasabi.Runtime.setProperty(com.intertrust.wasabi.Runtime.Property.ROOTED_OK, Boolean.TRUE);

            // Initialize the runtime
            com.intertrust.wasabi.Runtime.initialize(context.getDir("wasabi", Context.MODE_PRIVATE).getAbsolutePath());

            // If runtime was personalized already - you don't need to do it again
            if (!com.intertrust.wasabi.Runtime.isPersonalized()) {
                com.intertrust.wasabi.Runtime.personalize();
            }
        } catch (NullPointerException ex) {
            PkLog.e(logTag, "NullPointerException: " + ex.getLocalizedMessage());
            return false;
        } catch (ErrorCodeException ex) {
            PkLog.e(logTag, "runtime initialization or personalization error: " + ex.getLocalizedMessage());
            return false;
        }

        return true;
    }

    /**
     * Method to read the token from the asset directory.
     */
    protected String getActionTokenFromAssets(String tokenSource) {
        // Copies the whole asset into memory in 1024-byte chunks and decodes it with the platform
        // default charset. Any IOException, including a missing asset, returns null.
        byte[] buf = new byte[1024];

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(tokenSource, Context.MODE_PRIVATE);
            // The loop has an empty body. Its condition reads until read returns -1, and its
            // update clause writes the bytes just read.
            for (int length = 0; (length = in.read(buf)) != -1; outputStream
                    .write(buf, 0, length))
                ;
            outputStream.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return new String(outputStream.toByteArray());
    }

    @Override
    public void onErrorNotification(int errorCode, String errorString) {

        PkLog.i(logTag, "PlaylistProxy Event: Error Notification, error code = " + Integer.toString(errorCode) + ", error string = " + errorString);
    }

    @Override
    public void onExtLogNotification(String message) {

    }

    public String startVideo(String mContentUrl) {
        if (mContentUrl == null)
            return null;
        String extension = mContentUrl.substring(mContentUrl.lastIndexOf(".") + 1);
        extension = extension.trim();
        PkLog.d(logTag, "url is " + mContentUrl + " extension is " + extension);
        if (extension.toLowerCase().equals("mp4") || extension.toLowerCase().equals("mlv") || extension.toLowerCase().equals("m4f")) {
            return startVideo_Mp4(mContentUrl);
        }
        else {
            return startVideo_M3u8(mContentUrl);
        }
    }

    /**
     * Acquires the license if needed and returns the proxy URL for HLS content.
     */

    public String startVideo_M3u8(String mContentUrl) {
        // Return values: null means the runtime is not ready, makeUrl threw, or the proxy raised
        // ErrorCodeException. "" means the token is null or license acquisition failed; in either
        // case no proxy is created.
        if (!runtimeReady)
            return null;

        String ret = null;

        PkLog.e(logTag, "before startVideo");

        try {
            PkLog.i("httpdns", "mContentUrl:" + mContentUrl);

            if (null == actionToken) {
                PkLog.e(logTag, "Could not find action token in the assets directory - exiting");
                return "";
            }

            long time = System.currentTimeMillis();
            if (!TextUtils.isEmpty(drmContentId)) {
                try {
                    PkLog.e("TAG", "mDrmContentId------" + drmContentId);
                    mIsCheckLicense = true;
                    com.intertrust.wasabi.Runtime.checkLicense(drmContentId);
                } catch (ErrorCodeException ex) {
                    mIsCheckLicense = false;
                    PkLog.e(logTag, "mDrmContentId---exception:" + ex.toString());
                }
            }
            // Acquisition runs only when no license was confirmed above. A failure here returns ""
            // before any proxy is built.
            if (!mIsCheckLicense) {
                PkLog.e("KJKHHGUUUU", "processServiceToken-----");
                //trigger license acquisition
                try {
                    com.intertrust.wasabi.Runtime.processServiceToken(actionToken);
                    PkLog.i(logTag, "License successfully acquired in (ms): " + (System.currentTimeMillis() - time));
                } catch (ErrorCodeException ex) {
                    PkLog.i(logTag, "processServiceToken exception-----" + ex.toString());
                    PkLog.i(logTag, "Could not acquire the license from the license acquisition token - exiting");
                    return "";
                }
            }

            //Construct the PlaylistProxy object with no flags
            EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class);
            // new Handler() binds to the calling thread's Looper, so both start methods must run
            // on a thread that has one. Each call replaces playlistProxy with a newly started
            // proxy, and that is the only one stopVideo will stop.
            playlistProxy = new PlaylistProxy(flags, this, new Handler());
            playlistProxy.start();

            PlaylistProxy.MediaSourceType mediaSourceType;
            PlaylistProxy.MediaSourceParams mediaSourceParams;

            //content type the proxy should serve, passed in the MediaSourceParams below
            ContentTypes chosenType = ContentTypes.HLS;
            //required in a makeUrl call
            mediaSourceParams = new PlaylistProxy.MediaSourceParams();
            mediaSourceParams.sourceContentType = chosenType.getMediaSourceParamsContentType();

            // MediaSourceType is looked up by the chosen type's string form when that form is
            // "HLS" or "DASH", and is SINGLE_FILE otherwise.
            String testChosenType = chosenType.toString();
            if (testChosenType.equals("HLS") || testChosenType.equals("DASH")) {
                mediaSourceType = PlaylistProxy.MediaSourceType.valueOf(testChosenType);
            } else
                mediaSourceType = PlaylistProxy.MediaSourceType.SINGLE_FILE;

            //get url for proxy server
            try {
                // Any exception from makeUrl is caught here and returns ret, which is still null
                // at this point.
                ret = playlistProxy.makeUrl(mContentUrl, mediaSourceType, mediaSourceParams);
            } catch (Exception e) {
                PkLog.i(logTag, "playback error: " + e.getLocalizedMessage());
                e.printStackTrace();
                return ret;
            }
        } catch (ErrorCodeException e) {
            PkLog.e(logTag, "playlist proxy error: " + e.getLocalizedMessage());
            return null;
        }
        PkLog.i(logTag, "after startVideo  proxy_url----" + ret);
        return ret;
    }


    /**
     * This path does no license check or token processing. It only builds a SINGLE_FILE proxy URL
     * once the runtime is ready.
     */
    public String startVideo_Mp4(String mContentUrl) {
        if (!runtimeReady)
            return null;

        String ret = null;
        PkLog.i("httpdns", "mContentUrl:" + mContentUrl);
        // For URLs that contain neither "file:/" nor the listed CDN prefix, the host's entry in
        // PumpkinGlobal's cdnIpsMap is looked up and logged. A malformed URL is caught and logged,
        // and the method continues either way.
        if (!(mContentUrl.contains("file:/") || mContentUrl.contains("http://cdn.media.example"))) {
            try {
                String ips = "";
                URL url = null;
                url = new URL(mContentUrl);

                String originalHost = url.getHost();
                PkLog.i("DNDNS", "originalHost:" + originalHost);
                if (null != PumpkinGlobal.getInstance().cdnIpsMap.get(originalHost) && !"".equals(PumpkinGlobal.getInstance().cdnIpsMap.get(originalHost))) {
                    ips = PumpkinGlobal.getInstance().cdnIpsMap.get(originalHost);
                    PkLog.i("DNDNS", "ips is from map");
                } else {
                    PkLog.i("DNDNS", "ips is from ali");
                }
                PkLog.i("DNDNS", "ips:" + ips);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        PkLog.e(logTag, "before startVideo");

        try {
            //Construct the PlaylistProxy object with no flags
            EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class);
            playlistProxy = new PlaylistProxy(flags, this, new Handler());
            playlistProxy.start();

            PlaylistProxy.MediaSourceType mediaSourceType;
            PlaylistProxy.MediaSourceParams mediaSourceParams;

            //content type the proxy should serve, passed in the MediaSourceParams below
            ContentTypes chosenType = ContentTypes.M4F;
            //required in a makeUrl call
            mediaSourceParams = new PlaylistProxy.MediaSourceParams();
            mediaSourceParams.sourceContentType = chosenType.getMediaSourceParamsContentType();
            mediaSourceType = PlaylistProxy.MediaSourceType.SINGLE_FILE;

            //get url for proxy server
            //for supporting seeking in mp4 and mlv files use SINGLE_FILE
            try {
                ret = playlistProxy.makeUrl(mContentUrl, mediaSourceType, mediaSourceParams);
            } catch (Exception e) {
                PkLog.e(logTag, "playback error: " + e.getLocalizedMessage());
                e.printStackTrace();
                return ret;
            }
        } catch (ErrorCodeException e) {
            PkLog.e(logTag, "playlist proxy error: " + e.getLocalizedMessage());
            return null;
        }
        PkLog.e(logTag, "after startVideo");
        return ret;
    }

    /**
     * Call to Runtime to stop video
     */
    public void stopVideo() {
        PkLog.e(logTag, "before stopped");
        // Stop failures are logged and swallowed. The field is cleared regardless, so calling
        // stopVideo again does nothing until a start method builds a new proxy.
        try {
            if (null != playlistProxy)
                playlistProxy.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
            PkLog.e(logTag, "Error Stopping Video Playback: " + ex.getLocalizedMessage());
        }
        this.playlistProxy = null;
        PkLog.e(logTag, "after stopped");
    }
}
