/*
 * Holds a live channel's id, image and name as private strings behind plain getters and setters;
 * getters return values as stored, so unset fields come back null, and LiveChannelResult carries a
 * list of these.
 */
package cn.belrafen.cinema.entity.live;

public class LiveChannel {
    private String channel_id;
    private String channel_img;
    private String channel_name;

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_img() {
        return channel_img;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_img(String channel_img) {
        this.channel_img = channel_img;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }
}
