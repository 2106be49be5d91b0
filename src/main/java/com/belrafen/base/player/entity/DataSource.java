package com.belrafen.base.player.entity;

import java.io.Serializable;

/**
 * What to play. A data provider (IDataProvider) may fill in the address from the ids before the
 * player gets it. The player plays the Aliyun VOD source when auth data is set, otherwise
 * playUrlFromP2p.
 */
public class DataSource implements Serializable {

    /** The source's id on the server (movie, trailer or channel). */
    private String sid;
    /** Raw data handed to a provider. */
    private String data;
    /** Free text carried with the source, e.g. for logs. */
    private String extra;
    /** The address the player fetches when one was set apart from the data (a P2P address). */
    private String playUrlFromP2p;
    /** The address the server gave, before any P2P or other exchange. */
    private String playUrlFromService;
    /** Where to start, in milliseconds. */
    private int startPos;
    private String region;
    private AuthPlayData authPlayData;
    /** Any object carried with the source, e.g. its log parameters; not serialized. */
    private transient Object expandAttr;

    public Object getExpandAttr() {
        return expandAttr;
    }

    public void setExpandAttr(Object expandAttr) {
        this.expandAttr = expandAttr;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The address the player fetches: the one set, else the data (where the app's providers, and
     * callers playing without a provider, put the address).
     */
    public String getPlayUrlFromP2p() {
        return playUrlFromP2p != null ? playUrlFromP2p : data;
    }

    public void setPlayUrlFromP2p(String playUrlFromP2p) {
        this.playUrlFromP2p = playUrlFromP2p;
    }

    public String getPlayUrlFromService() {
        return playUrlFromService;
    }

    public void setPlayUrlFromService(String playUrlFromService) {
        this.playUrlFromService = playUrlFromService;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public AuthPlayData getAuthPlayData() {
        return authPlayData;
    }

    /**
     * Plays the Aliyun VOD video vid with the play auth, from the region's service.
     */
    public void setAuthPlayData(String vid, String auth, String region) {
        this.authPlayData = new AuthPlayData(vid, auth, region);
    }

    public void clearAuthPlayData() {
        this.authPlayData = null;
    }

    @Override
    public String toString() {
        return "DataSource{sid='" + sid + "', playUrlFromP2p='" + getPlayUrlFromP2p() + "', startPos=" + startPos
                + ", auth=" + (authPlayData != null) + '}';
    }

    /**
     * An Aliyun VOD video with its play auth.
     */
    public static class AuthPlayData implements Serializable {
        private final String vid;
        private final String auth;
        private final String region;

        public AuthPlayData(String vid, String auth, String region) {
            this.vid = vid;
            this.auth = auth;
            this.region = region;
        }

        public String getVid() {
            return vid;
        }

        public String getAuth() {
            return auth;
        }

        public String getRegion() {
            return region;
        }
    }
}
