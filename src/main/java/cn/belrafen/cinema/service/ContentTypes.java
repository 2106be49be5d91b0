package cn.belrafen.cinema.service;

/**
 * The kinds of content the DRM playlist proxy is asked to serve: an HLS playlist or a single MP4
 * file, each with the MIME type the proxy's source params carry.
 */
public enum ContentTypes {
    HLS("application/vnd.apple.mpegurl"),
    M4F("video/mp4");

    private final String mediaSourceParamsContentType;

    ContentTypes(String mediaSourceParamsContentType) {
        this.mediaSourceParamsContentType = mediaSourceParamsContentType;
    }

    public String getMediaSourceParamsContentType() {
        return mediaSourceParamsContentType;
    }
}
