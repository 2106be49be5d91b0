package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class GetChannelByTypeEntity extends BaseEntity {

    public String channel_title;
    public String channel_id;
    public String channel_name;//房主的昵称
    public String create_user_id;//创建此频道的用户id
    public int follow_status; //和房主的关注状态
    public int friend_watch_status;//和房主的好友关注状态
    public int official_status;//房主的官方用户状态：1 表示是官方用户  0 表示 不是官方用户
    public String create_user_name;
    public String channel_type; // 频道类型
    public String create_user_widget_url;//房主的挂件id
    public String movie_id; // 影片的 id
    public String channel_img; // 频道的封面图
    public String create_user_img; // 房主的头像
    /**
     * Counts arrive as strings; parse them before doing arithmetic.
     */
    public String live_user_count; // 直播总人数  ,包括主播在内
    public String current_join_user_count; // 当前加入的总人数  包括房主在内 ,显示在直播间门口,顶在头像
    public String need_seed_desc; // 如果是18+的影片 ,就显示此需要的种子状态("18+",  1,  "需要1万种子"),
    public List<LiveUsers> live_users;    //直播间内用户
    public int red_packet_status;//是否有红包    1 表示有红包可抢点亮抢红包按钮   0 表示没有红包 ,抢红包按钮不可用
    public String user_level_desc;//用户等级描述
    public int is_search_result;//1：表示在频道搜索结果中，  0 表示推荐频道列表中
    public int play_status;//播放状态：1 播放中 ,0 空闲中
    /**
     * Stays 0, normal mode, unless code assigns it.
     */
    public int itemType=0;  //标示 普通模式 还是快捷模式： 0普通，  1 快捷

    /**
     * Non-static inner class: each instance holds a reference to an enclosing
     * GetChannelByTypeEntity.
     */
    public class LiveUsers extends BaseEntity{
        public String user_img;
        public String user_id;
        public String user_gender;
        public String user_name;
        public String widget_url;
    }
}
