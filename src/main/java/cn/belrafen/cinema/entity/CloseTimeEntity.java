/*
 * Represents one option in a list of close-time choices: the text to show, a mode code and whether
 * it is selected.
 */
package cn.belrafen.cinema.entity;

/**
 * 关闭播放器列表内的时间实体
 */

public class CloseTimeEntity {
    /**
     * 要展示的列表内容
     */
    private String content;

    /**
     * 关闭时长选择模式
     * 0：永不，不需要定时关闭
     * 1：播放此选集结束后，当前播放的选集播放结束后会暂停播放
     * 2：90分钟后，以1分钟为单位进行选择
     * 3：120分钟后
     */
    private int type;

    private boolean isSelected;

    public CloseTimeEntity(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns this so a caller can build and mark an option in one expression, e.g. new
     * CloseTimeEntity(text, 1).setSelected(true); new options start unselected.
     */
    public CloseTimeEntity setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }
}
