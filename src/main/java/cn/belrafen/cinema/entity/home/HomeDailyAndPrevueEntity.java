/*
 * One category that holds a list of recommended items. category_* and catg_* fields sit side by
 * side, with category_type and classification_type as ints and catg_type as a string.
 */
package cn.belrafen.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HomeDailyAndPrevueEntity extends BaseEntity {
    public String category_id;
    public String category_name;
    public int category_type;
    public String catg_id;
    public String catg_index;
    public List<HomeDailyRecommendEntity> catg_list;
    public String catg_name;
    public String catg_type;
    public int classification_type;
    public String daily_recommend_index_str;
}
