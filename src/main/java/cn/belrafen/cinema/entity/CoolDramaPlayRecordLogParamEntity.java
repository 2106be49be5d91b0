/*
 * Carries three text values, a url, a parent key and a key; every getter returns "" in place of
 * null, so the object can be read even when a setter was skipped.
 */
package cn.belrafen.cinema.entity;

public class CoolDramaPlayRecordLogParamEntity {

    /**
     * 短剧url
     */
    private String movie_url;
    /**
     * 开始播放 父id
     */
    private String parent_playlet_key;
    /**
     * 开始播放 剧集id
     */
    private String playlet_key;

    public String getMovie_url() {
        return movie_url == null ? "" : movie_url;
    }

    public String getParent_playlet_key() {
        return parent_playlet_key == null ? "" : parent_playlet_key;
    }

    public String getPlaylet_key() {
        return playlet_key == null ? "" : playlet_key;
    }

    public void setMovie_url(String movie_url) {
        this.movie_url = movie_url;
    }

    public void setParent_playlet_key(String parent_playlet_key) {
        this.parent_playlet_key = parent_playlet_key;
    }

    public void setPlaylet_key(String playlet_key) {
        this.playlet_key = playlet_key;
    }
}
