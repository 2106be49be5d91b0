/*
 * Abstract view of a selectable resolution, with getters for its value, display name and selected
 * state.
 */
package cn.belrafen.cinema.entity.player;

/**
 * 云播的选择分辨率的基类
 */
public abstract class CloudPlayRateBaseEntity
{
    public abstract String getResolution();

    public abstract String getResolutionName();

    public abstract boolean isSelected();
}
