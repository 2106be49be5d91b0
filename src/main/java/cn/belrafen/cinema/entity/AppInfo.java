/*
 * Holds an app release record, with id, name, path, size, version, update text, release and
 * creation info, a force-update flag, an md5 value and channels, as public serializable fields
 * with a readable toString.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;

public class AppInfo implements Serializable
{
    /**
     * Fixed serial id, so serialized forms stay readable as long as it is unchanged.
     */
    private static final long serialVersionUID = -8610373627046044369L;
    public int id;
    public String name;
    public String path;
    public String species;
    public String fileSize;
    public String version;
    public String updateContent;
    public String releaseDate;
    public String createDate;
    public String createUser;
    /**
     * An int rather than a boolean; what each value means is not fixed here.
     */
    public int isForceUpdate;
    public String md5;
    public String channels;

    /**
     * Wraps each String value in single quotes; a null field prints as 'null', for example
     * name='null'.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", species='" + species + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", version='" + version + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createUser='" + createUser + '\'' +
                ", isForceUpdate=" + isForceUpdate +
                ", md5='" + md5 + '\'' +
                ", channels='" + channels + '\'' +
                '}';
    }
}
