/*
 * Holds a channel id, a replacement string and a list of user ids. Each getter swaps null for an
 * empty value.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *  弹幕替换消息接受
 */
public class BulletDetailReplaceOthers extends BaseMqttContentEntity {

    /**
     * channel_id : xxx
     * replace_str : 你是被我屏蔽了么？
     * user_ids : ["xxx","xxx","xxx"]
     */

    private String channel_id;
    private String replace_str;
    private List<String> user_ids;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public String getReplace_str() {
        return replace_str == null ? "" : replace_str;
    }

    /**
     * A null list yields a new empty ArrayList on each call, so adding to it does not change this
     * object. Once set, the stored list itself is returned and edits to it are shared.
     */
    public List<String> getUser_ids() {
        return user_ids == null ? new ArrayList<>() : user_ids;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setReplace_str(String replace_str) {
        this.replace_str = replace_str;
    }

    public void setUser_ids(List<String> user_ids) {
        this.user_ids = user_ids;
    }
}
