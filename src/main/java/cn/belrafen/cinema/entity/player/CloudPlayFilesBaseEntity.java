/*
 * Abstract view of a selectable file, exposing only getters for id, display name and selected
 * state.
 */
package cn.belrafen.cinema.entity.player;

/**
 * 云播选择视频等的类
 */
public abstract class CloudPlayFilesBaseEntity
{
    public abstract String getFileId();

    public abstract String getFileName();

    public abstract boolean isSelected();
}
