/*
 * Carries a user id and an available-times count; the count reads 0 when never set and the id
 * reads "" when null.
 */
package cn.belrafen.cinema.entity;

/**
 * 用于获取该用户的云盘热度加成次数
 */

public class CloudDiskMakeHotNumEntity {

    /**
     * 云盘热度加成次数
     */
    private int available_times = 0;

    /**
     * 用户id
     */
    private String user_id;

    public int getAvailable_times() {
        return available_times;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setAvailable_times(int available_times) {
        this.available_times = available_times;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
