package cn.belrafen.cinema.entity.commentchoosemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 影片分类标题信息实体
 * <p>
 * <p>
 * 影评分类列表，影片种子列表，是否可评论
 */
public class CommentChooseMovieEntity extends BaseEntity {

    /**
     * category_type and classification_type are separate codes, though value 2 means seed movies
     * in both.
     */
    public String category_id;
    //分类名称
    public String category_name;
    //分类类型
    //1 普通      附：精彩影评、海外中字、以独家版本为准、一日类型
    //2 影片种子  此类型为影片种子分类，不需客户端自行显示，可直接获取content作为种子影片直接使用
    //3 新增-配置  此类型，可使用category_name字段数据，随意使用。例如：#我要评论##影评#
    public int category_type;
    /**
     * 分类类型
     * 1 分类 	所有影片需要参考category_name的分类名作为title显示
     * 2 种子影片	只显示content中的影片
     */
    public int classification_type;
    public List<CommentChooseMovieInfo> contents;
}
