package cn.welrafen.service;

/**
 * Exchanges a play address for the one to fetch (through a P2P/CDN network or the DRM exchange).
 */
public interface PcdnHandler {

    interface OnHandleListener {
        void success(String url);

        void fail(String msg);
    }

    void handle(String url, OnHandleListener onHandleUrlResultListener);
}
