/*
 * Mutable record of one playable movie source: its play URL, encoding number, definition label and
 * source movie id, set and read through plain accessors. Fields start as empty strings and 0, so a
 * fresh instance never yields null unless a setter is handed null. toMap and toString render the
 * same four values, as a map and as text.
 */
package cn.belrafen.cinema.entity.cdndata;

import java.util.HashMap;
import java.util.Map;

/**
 * 影片数据
 */
public class MoviceInfo {

    /**
     * 播放的url
     */
    private String playUrl = "";

    /**
     * 视频编码
     */
    private int decodeType = 0;

    /**
     * 清晰度标示
     */
    private String definition = "";

    /**
     * 视频id
     */
    private String sourceMovieId = "";

    public int getDecodeType() {
        return decodeType;
    }

    public String getDefinition() {
        return definition;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSourceMovieId() {
        return sourceMovieId;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSourceMovieId(String sourceMovieId) {
        this.sourceMovieId = sourceMovieId;
    }

    /**
     * Builds a new HashMap on every call, keyed by the field names, with decodeType boxed to an
     * Integer; editing the returned map does not change this object.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("playUrl", playUrl);
        map.put("decodeType", decodeType);
        map.put("definition", definition);
        map.put("sourceMovieId", sourceMovieId);
        return map;
    }

    @Override
    public String toString() {
        return "MoviceInfo{" +
                "playUrl='" + playUrl + '\'' +
                ", decodeType=" + decodeType +
                ", definition='" + definition + '\'' +
                ", sourceMovieId='" + sourceMovieId + '\'' +
                '}';
    }
}
