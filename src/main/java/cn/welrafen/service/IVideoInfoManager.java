package cn.welrafen.service;

/**
 * Watches how playback goes (stalls, network) for the playing address.
 */
public interface IVideoInfoManager {

    /** Which address is playing. */
    void setListenerUrl(String url);

    /** The user sought, so the next stall is expected. */
    void onSeekHappen();
}
