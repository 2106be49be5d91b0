/*
 * Parameters sent when requesting a play address: player type, user and movie ids, a device
 * support flag, source, Dolby and SRS flags, resolution, subtitle type, a progress-bar comment
 * point, and P2P state codes for several loaders. String getters turn null into "", but the fields
 * keep null. A serializer that reads fields directly therefore sees null, not the "" the getters
 * return.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;

/**
 * 获取播放地址时提交的参数
 * <p>
 * pcdn_state 等 P2P 状态字段用于服务器判断用户的 P2P 加载情况
 */
public class PlayUrlPostBody implements Serializable {
    /**
     * Primitive ints and booleans default to 0 and false, so unset values are indistinguishable
     * from explicit zeros.
     */
    private int player_type;
    private String user_id;
    private String user_type;
    private String movie_id;
    //是否可以进行 3D/VR 播放
    private Boolean supported_device;
    private String source;
    /**
     * Primitive flag, false unless set. is_srs below works the same way.
     */
    private boolean is_dolby;

    private String resolution;
    private String subtitle_type;

    public String getSubtitle_type() {
        return subtitle_type == null ? "" : subtitle_type;
    }

    public void setSubtitle_type(String subtitle_type) {
        this.subtitle_type = subtitle_type;
    }

    //进度条上点标签时返回的时间点 (单位为秒)
    private int comment_dot_second;

    //infocode上报参数
    private int pcdn_state;
    /**
     * Loader state codes default to 0. An object whose states were never set carries 0 for every
     * loader.
     */
    private int xunlei_p2p_state;
    private int tencent_p2p_state;
    /**
     * Named _status while the others end in _state. Keep the spelling as is, since field names
     * here match the keys in the posted body.
     */
    private int tai_wu_p2p_status;

    /**
     * Seconds on the progress bar. It stays 0 when no comment dot was tapped.
     */
    public int getComment_dot_second() {
        return comment_dot_second;
    }

    public void setComment_dot_second(int comment_dot_second) {
        this.comment_dot_second = comment_dot_second;
    }

    public String getMovie_id() {
        return movie_id == null ? "" : movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getResolution() {
        return resolution == null ? "" : resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * May return null. Test it with Boolean.TRUE.equals rather than unboxing.
     */
    public Boolean getSupported_device() {
        return supported_device;
    }

    public void setSupported_device(Boolean supported_device) {
        this.supported_device = supported_device;
    }

    public String getUser_type() {
        return user_type == null ? "" : user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getPlayer_type() {
        return player_type;
    }

    public void setPlayer_type(int player_type) {
        this.player_type = player_type;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isIs_dolby() {
        return is_dolby;
    }

    public void setIs_dolby(boolean is_dolby) {
        this.is_dolby = is_dolby;
    }

    public boolean isIs_srs() {
        return is_srs;
    }

    public void setIs_srs(boolean is_srs) {
        this.is_srs = is_srs;
    }

    /**
     * Declared after its accessors. Field order has no effect on behaviour.
     */
    private boolean is_srs;

    public int getPcdn_state() {
        return pcdn_state;
    }

    public void setPcdn_state(int pcdn_state) {
        this.pcdn_state = pcdn_state;
    }

    public int getXunlei_p2p_state() {
        return xunlei_p2p_state;
    }

    public void setXunlei_p2p_state(int xunlei_p2p_state) {
        this.xunlei_p2p_state = xunlei_p2p_state;
    }

    public int getTencent_p2p_state() {
        return tencent_p2p_state;
    }

    public void setTencent_p2p_state(int tencent_p2p_state) {
        this.tencent_p2p_state = tencent_p2p_state;
    }

    public int getTai_wu_p2p_status() {
        return tai_wu_p2p_status;
    }

    public void setTai_wu_p2p_status(int tai_wu_p2p_status) {
        this.tai_wu_p2p_status = tai_wu_p2p_status;
    }
}
