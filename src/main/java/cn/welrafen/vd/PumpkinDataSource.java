package cn.welrafen.vd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the small video player plays: its addresses by clarity (key = clarity name, value = the
 * address), the one chosen (currentUrlIndex), and the title and ids it carries.
 */
public class PumpkinDataSource implements Serializable {

    public int currentUrlIndex;
    /** Clarity name → address, in the order offered. */
    public LinkedHashMap urlsMap = new LinkedHashMap();
    public String title = "";
    /** The movie's length, in milliseconds. */
    public long movieDuration;
    /** The movie id; -99 for a trailer, then trailerId names it. */
    public int idFlag;
    public String trailerId;
    public String liveId;
    /** Played from the offline cache. */
    public boolean isCacheFilm;
    private String aliyunSecretVideoId;
    private String playAuthKey;
    private String region;

    public PumpkinDataSource() {
    }

    public PumpkinDataSource(String url, String title) {
        urlsMap.put("URL_KEY_DEFAULT", url);
        this.title = title;
    }

    public PumpkinDataSource(LinkedHashMap urlsMap) {
        setUrlMap(urlsMap);
    }

    public PumpkinDataSource(LinkedHashMap urlsMap, String title) {
        setUrlMap(urlsMap);
        this.title = title;
    }

    public void setUrlMap(LinkedHashMap urlsMap) {
        this.urlsMap = urlsMap == null ? new LinkedHashMap() : urlsMap;
    }

    /** The address chosen, null without addresses. */
    public Object getCurrentUrl() {
        return getValueFromLinkedMap(currentUrlIndex);
    }

    /** The clarity name chosen, null without addresses. */
    public Object getCurrentKey() {
        return getKeyFromDataSource(currentUrlIndex);
    }

    public String getKeyFromDataSource(int index) {
        List<Object> keys = new ArrayList<>(urlsMap.keySet());
        return index >= 0 && index < keys.size() ? String.valueOf(keys.get(index)) : null;
    }

    public Object getValueFromLinkedMap(int index) {
        List<Object> values = new ArrayList<>(urlsMap.values());
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    /** Whether one of the addresses is this one. */
    public boolean containsTheUrl(Object url) {
        if (url == null) {
            return false;
        }
        for (Object value : urlsMap.values()) {
            if (url.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public String getAliyun_secret_video_id() {
        return aliyunSecretVideoId;
    }

    public String getPlay_auth_key() {
        return playAuthKey;
    }

    public String getRegion() {
        return region;
    }

    public void setAliyun_secret_video_id(String aliyunSecretVideoId) {
        this.aliyunSecretVideoId = aliyunSecretVideoId;
    }

    public void setPlay_auth_key(String playAuthKey) {
        this.playAuthKey = playAuthKey;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        StringBuilder urls = new StringBuilder();
        for (Object entry : urlsMap.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
            urls.append(e.getKey()).append('=').append(e.getValue()).append(' ');
        }
        return "PumpkinDataSource{title='" + title + "', idFlag=" + idFlag + ", trailerId=" + trailerId
                + ", currentUrlIndex=" + currentUrlIndex + ", isCacheFilm=" + isCacheFilm + ", urls=" + urls.toString().trim()
                + ", aliyunVideo=" + (aliyunSecretVideoId != null && !aliyunSecretVideoId.isEmpty())
                + ", auth=" + (playAuthKey != null && !playAuthKey.isEmpty()) + ", region=" + region + '}';
    }
}
