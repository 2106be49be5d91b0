// Stand-in for the Intertrust Wasabi DRM SDK's PlaylistProxy (not served here): the local proxy
// that would decrypt protected content for the player. The stand-in players read no media, so
// there is nothing to decrypt: a started proxy hands back the content URL unchanged.
package com.intertrust.wasabi.media;

import android.os.Handler;

import com.intertrust.wasabi.ErrorCodeException;

import java.util.EnumSet;

public class PlaylistProxy {

    public enum Flags {
        ALLOW_EXTERNAL_CLIENT
    }

    public enum MediaSourceType {
        HLS,
        DASH,
        SINGLE_FILE
    }

    public static class MediaSourceParams {
        public String sourceContentType;
        public String explicitContentId;
        public String explicitContentKey;
        public String cdnIP;
        public int contentKeyFormat;
    }

    private boolean started;

    public PlaylistProxy(EnumSet<Flags> flags, PlaylistProxyListener listener, Handler handler) {
    }

    public void start() throws ErrorCodeException {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public String makeUrl(String contentUrl, MediaSourceType type, MediaSourceParams params) {
        if (!started) {
            throw new IllegalStateException("proxy not started");
        }
        return contentUrl;
    }
}
