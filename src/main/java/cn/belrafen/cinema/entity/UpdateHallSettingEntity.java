/*
 * Request body with four string settings, keyed by channel id and user id. Each getter returns an
 * empty string instead of null, but the fields themselves can still hold null, and a serializer
 * that reads fields directly would see that null.
 */
package cn.belrafen.cinema.entity;

/*
 *    更新厅设置 实体
 */
public class UpdateHallSettingEntity {

    /**
     * channel_id :
     * personal :
     * phonetics :
     * user_id :
     */

    private String channel_id;
    private String personal;
    private String phonetics;
    private String user_id;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public String getPersonal() {
        return personal == null ? "" : personal;
    }

    public String getPhonetics() {
        return phonetics == null ? "" : phonetics;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public void setPhonetics(String phonetics) {
        this.phonetics = phonetics;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
