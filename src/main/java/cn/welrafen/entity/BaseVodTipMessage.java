/*
 * Adds a type string to tip messages, plus a flag that says whether playback may go on.
 */
package cn.welrafen.entity;

/**
 * vod 自己需要使用的VodTipMessage
 */
public abstract class BaseVodTipMessage extends BaseTipMessage {
    public abstract String getVodType();
    public abstract boolean canPlay();
}
