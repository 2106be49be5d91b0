package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class GetChannelByUserEntity extends BaseEntity {

    /**
     * Counts and play_length are preformatted strings; parse them before comparing or summing.
     */
    public String total_join_user_count; // 总参与人数
    public String channel_id; // 频道 id
    public String channel_name; // 频道名
    public String channel_img; // 频道封面图片链接
    public String top_join_user_count; // 当月最高参与人数
    public String participate_count; // 参与次数
    public String play_length; // 直播时长 ，例如： 13 小时 3 分 20 秒
    public int channel_status;//频道状态  1 表示是点击"正在直播"创建的
    public String current_join_user_count; // 当前参与人数
}
