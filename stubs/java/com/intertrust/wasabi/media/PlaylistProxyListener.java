// Stand-in for the Intertrust Wasabi DRM SDK's PlaylistProxyListener (not served here): what the
// playlist proxy reports to its owner. Log notifications may be left unhandled.
package com.intertrust.wasabi.media;

public interface PlaylistProxyListener {

    void onErrorNotification(int errorCode, String errorString);

    default void onExtLogNotification(String message) {
    }
}
