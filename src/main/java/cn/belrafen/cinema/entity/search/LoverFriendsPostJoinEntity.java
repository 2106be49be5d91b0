/*
 * Plain holder of a channel id and a boolean status. getChannel_id returns an empty string in
 * place of null, and status is false until set.
 */
package cn.belrafen.cinema.entity.search;

public class LoverFriendsPostJoinEntity {

    /**
     * channel_id :
     * status : true
     */

    private String channel_id;
    private boolean status;

    public String getChannel_id() {
        return channel_id==null?"":channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
