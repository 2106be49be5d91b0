/*
 * One playback speed option: a display label, a float speed factor and a selected flag that starts
 * false. setSelected returns the object, so an option can be built and marked in one expression,
 * for example new PlaySpeedEntity(label, 1.0f).setSelected(true).
 */
package cn.belrafen.cinema.entity;

/**
 * description: 播放倍速实体类
 */
public class PlaySpeedEntity {

    private String content;
    private float speed;
    private boolean isSelected;

    public PlaySpeedEntity(String content, float speed) {
        this.content = content;
        this.speed = speed;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns this, unlike the other setters, which allows chaining after the constructor.
     */
    public PlaySpeedEntity setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
