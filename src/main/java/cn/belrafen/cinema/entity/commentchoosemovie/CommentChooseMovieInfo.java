package cn.belrafen.cinema.entity.commentchoosemovie;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 影片分类标题的影片信息实体
 * <p>
 * <p>
 * 影片列表信息
 */
public class CommentChooseMovieInfo extends BaseEntity implements MultiItemEntity {

    //图片
    public String movie_icon;
    public int movie_status_int;
    //1 展示 参考movie_score进行显示
    //2 没有对应ticket
    public int exchange_status_int;
    //1 可用
    //2 不可用：已使用该影片种子
    public int seed_movie_status_int;
    //影片ID
    public String movie_id;
    //影片名称
    public String movie_name;
    //影片分数
    public String movie_score;
    //影片图片URL
    public String movie_image_url;
    //影片在分类的顺序
    public String movie_index;
    //1 没有ticket
    //2 兑换ticket
    //3 已兑换该影片种子
    public int movie_vip_state;


    public String icon_color;
    //1 普通
    //2 影片种子
    //3 新增-配置
    public int movie_type;
    public String need_seed_desc_str;
    public String need_seed_number_str;

    //item类型 分类 or 影片
    public int viewType = 0;


    /**
     * The adapter chooses the row layout from this. viewType stays 0 unless set, so category and
     * movie rows must set it.
     */
    @Override
    public int getItemType() {
        return viewType;
    }
}
