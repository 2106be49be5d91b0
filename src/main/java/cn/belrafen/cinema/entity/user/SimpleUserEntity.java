package cn.belrafen.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SimpleUserEntity extends BaseEntity {

    public QueryUser content;

    /**
     * Counts here are ints, unlike the string counts in UserInfo, which need "0" fallbacks.
     */
    public static class QueryUser {
        public String user_img; // 用户头像
        public int user_follow_count;//  用户关注数
        public int user_fans_count;// 用户粉丝数
        public int follow_status; // 是否已关注 0：否，1：是
        public int followed_status; //是否被关注 1:被关注 0:未被关注
        public String widget_url; // 小插件图标
        public int comment_count; // 用户评论数量
    }
}
