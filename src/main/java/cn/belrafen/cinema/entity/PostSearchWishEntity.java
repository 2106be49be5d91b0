/*
 * Carries the data sent when a user's search finds nothing and the user is then led to make a
 * wish. It is a plain bean: each setter stores its argument and each getter returns the stored
 * field as is, with no defaults, checks or copies.
 */
package cn.belrafen.cinema.entity;

import java.util.List;

/**
 * 用户搜索  未搜索到结果，则提交埋点后，诱导用户许愿的实体类
 */

public class PostSearchWishEntity {
    /**
     * Held as text even though the value it carries is an integer version, so a numeric version
     * has to be turned into a String before it is set.
     */
    private String app_version;//	是	string	app 版本（内容为 int 类型）
    private String channel;//	是	string	app 安装渠道
    private String device_id;//	是	string	app 设备号
    /**
     * Like the other int fields here, this reads 0 until a setter runs, so an unset value cannot
     * be told apart from a real 0.
     */
    private int platform;//	是	int	app 端标识
    /** status	是	int	许愿状态 */
    private int status;
    private int user_id;//	是	int	用户 id（识别用户）
    /**
     * Holds a single name, while the list below holds the related suggestion words; the two are
     * set and read separately.
     */
    private String wish_movie_name;//	是	string	影片名／影人名／theme
    private List<String> wish_movie_names;//用户描述搜索的电影名称联想词，此为提交用户对于搜索的行为统计数据,往前后台进行反馈
    private int wish_source;//	是	int	来源

    public String getApp_version() {
        return app_version;
    }

    public String getChannel() {
        return channel;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getPlatform() {
        return platform;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getWish_movie_name() {
        return wish_movie_name;
    }

    /**
     * Returns the stored list itself, so it is null until setWish_movie_names runs, and changes
     * made through the returned list also change this object.
     */
    public List<String> getWish_movie_names() {
        return wish_movie_names;
    }

    public int getWish_source() {
        return wish_source;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setWish_movie_name(String wish_movie_name) {
        this.wish_movie_name = wish_movie_name;
    }

    public void setWish_movie_names(List<String> wish_movie_names) {
        this.wish_movie_names = wish_movie_names;
    }

    public void setWish_source(int wish_source) {
        this.wish_source = wish_source;
    }
}
