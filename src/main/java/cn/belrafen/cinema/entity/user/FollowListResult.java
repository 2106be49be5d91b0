/*
 * Wraps a list of chat users as the content of a follow list response, with a getter and setter.
 */
package cn.belrafen.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

import java.util.List;

public class FollowListResult extends BaseEntity {

    private List<ChatUser> content;

    public List<ChatUser> getContent() {
        return content;
    }

    public void setContent(List<ChatUser> content) {
        this.content = content;
    }

}
