/*
 * Carries what the player shows when playback is held up: a type code from the three constants,
 * tip text, button text, and, depending on the case, a poster address or a video size. Each field
 * is set through its own setter and read back unchanged.
 */
package cn.welrafen.entity;

/**
 * 播放器状态时候显示的信息,传给外部的
 */
public class PlayStatusMessage extends BaseTipMessage {
    /**
     * 3G 4G 4～10s
     */
    public static final int PLAY_MESSAGE_MOBILE_TIP = 1;

    /**
     * 网络异常
     */
    public static final int PLAY_MESSAGE_NET_ERROR_TIP = 2;

    /**
     * 只有普通海报时候，没有播放器的情况
     */
    public static final int PLAY_MESSAGE_VIP_TIP = 3;

    /**
     * 海报图URL，只有普通海报时候才有内容
     * vip状态
     */
    private String posterUrl;

    /**
     * 按钮文本
     */
    private String btnText;

    /**
     * 影片大小，只有网络状态播放时有内容
     */
    private String videoSize;


    /**
     * 网络状态时给与的提示类型
     */
    private int type;


    /**
     * 提示文本
     */
    private String tipText;


    /**
     * Satisfies BaseTipMessage. Returns null until setBtnText is called, since the field has no
     * default.
     */
    @Override
    public String getBtnText() {
        return btnText;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getTipText() {
        return tipText;
    }

    /**
     * Stays 0 until setType is called, and 0 matches none of the three PLAY_MESSAGE_ codes.
     */
    public int getType() {
        return type;
    }

    /**
     * Null unless set; the field comment says it is filled only for the mobile network case.
     */
    public String getVideoSize() {
        return videoSize;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

}
