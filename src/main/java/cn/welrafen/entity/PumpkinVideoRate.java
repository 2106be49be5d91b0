/*
 * Pairs a resolution label with its playback address and size for one quality option, all held as
 * strings.
 */
package cn.welrafen.entity;

public class PumpkinVideoRate {
    /**
     * The only constructor overwrites these empty defaults, so a null argument leaves the field
     * null, not empty.
     */
    private String media_resolution = "";
    private String media_url = "";
    private String media_size = "";


    public PumpkinVideoRate(String media_resolution, String media_url, String media_size) {
        this.media_resolution = media_resolution;
        this.media_url = media_url;
        this.media_size = media_size;
    }

    public String getMedia_resolution() {
        return media_resolution;
    }

    public String getMedia_size() {
        return media_size;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_resolution(String media_resolution) {
        this.media_resolution = media_resolution;
    }

    public void setMedia_size(String media_size) {
        this.media_size = media_size;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

}
