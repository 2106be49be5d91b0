package cn.welrafen.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * What the server said about each play address (Aliyun VOD data) and each clarity (its icons),
 * kept for the players to look up later.
 */
public class PlayUrlEntityUtils {

    private static final PlayUrlEntityUtils INSTANCE = new PlayUrlEntityUtils();

    private final Map<String, PlayUrlEntity> urlData = new HashMap<>();
    private final Map<String, PlayUrlIconEntity> iconData = new HashMap<>();

    public static PlayUrlEntityUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void setData(String url, PlayUrlEntity entity) {
        urlData.put(url, entity);
    }

    /** The data of this address, null when unknown. */
    public synchronized PlayUrlEntity getData(String url) {
        return urlData.get(url);
    }

    /** Registers the icons of a clarity, by its "name_size" key. */
    public synchronized void setPlayIconData(String key, PlayUrlIconEntity entity) {
        iconData.put(key, entity);
    }

    public synchronized PlayUrlIconEntity getPlayIconData(String key) {
        return iconData.get(key);
    }

    /**
     * The Aliyun VOD data of an address.
     */
    public static class PlayUrlEntity {
        private String aliyun_secret_video_id;
        private String play_auth_key;
        private String region;
        private boolean take_screenshots;

        public String getAliyun_secret_video_id() {
            return aliyun_secret_video_id;
        }

        public void setAliyun_secret_video_id(String aliyun_secret_video_id) {
            this.aliyun_secret_video_id = aliyun_secret_video_id;
        }

        public String getPlay_auth_key() {
            return play_auth_key;
        }

        public void setPlay_auth_key(String play_auth_key) {
            this.play_auth_key = play_auth_key;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public boolean isTake_screenshots() {
            return take_screenshots;
        }

        public void setTake_screenshots(boolean take_screenshots) {
            this.take_screenshots = take_screenshots;
        }
    }

    /**
     * The icons of a clarity: normal and selected.
     */
    public static class PlayUrlIconEntity {
        private String default_icon;
        private String selected_icon;

        public String getDefault_icon() {
            return default_icon;
        }

        public void setDefault_icon(String default_icon) {
            this.default_icon = default_icon;
        }

        public String getSelected_icon() {
            return selected_icon;
        }

        public void setSelected_icon(String selected_icon) {
            this.selected_icon = selected_icon;
        }
    }
}
