/*
 * Request fields for sending red packets to a channel: timing, packet type, two counts and a user
 * id. String getters return "" for null, while the two Integer counts pass null through.
 */
package cn.belrafen.cinema.entity;

public class SendPacketPostEntity {

    private String send_time_type;
    private String send_time_start;
    /**
     * Boxed, so it may be null; nothing here ties it to red_packet_count.
     */
    private Integer red_receive_count;
    /**
     * Kept as a String here, while SendMovieMessageBody keeps user_id as an int.
     */
    private String user_id;
    private Integer red_packet_count;
    private String channel_id;
    private String red_packet_type;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    /**
     * Returns null when unset, and unboxing that to an int throws NullPointerException.
     */
    public Integer getRed_packet_count() {
        return red_packet_count;
    }

    public String getRed_packet_type() {
        return red_packet_type == null ? "" : red_packet_type;
    }

    public Integer getRed_receive_count() {
        return red_receive_count;
    }

    /**
     * No time format is checked; an unset value reads as "".
     */
    public String getSend_time_start() {
        return send_time_start == null ? "" : send_time_start;
    }

    public String getSend_time_type() {
        return send_time_type == null ? "" : send_time_type;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setRed_packet_count(Integer red_packet_count) {
        this.red_packet_count = red_packet_count;
    }

    public void setRed_packet_type(String red_packet_type) {
        this.red_packet_type = red_packet_type;
    }

    public void setRed_receive_count(Integer red_receive_count) {
        this.red_receive_count = red_receive_count;
    }

    public void setSend_time_start(String send_time_start) {
        this.send_time_start = send_time_start;
    }

    public void setSend_time_type(String send_time_type) {
        this.send_time_type = send_time_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
