/*
 * Groups the home page's vertical layout data into a daily recommendation list and a template
 * list, both returned as set and null when unset.
 */
package cn.belrafen.cinema.entity;

import java.util.List;

public class HomeVerticalEntity {

    private List<HomeDailyEntity> daily_recommend_list;
    private List<HomeCategoryEntity> home_template_info_list;

    /**
     * The accessor name drops the _list suffix of the field it reads; setDaily_recommend writes
     * the same field.
     */
    public List<HomeDailyEntity> getDaily_recommend() {
        return daily_recommend_list;
    }

    public List<HomeCategoryEntity> getHome_template_info_list() {
        return home_template_info_list;
    }

    public void setDaily_recommend(List<HomeDailyEntity> daily_recommend) {
        this.daily_recommend_list = daily_recommend;
    }

    public void setHome_template_info_list(List<HomeCategoryEntity> home_template_info_list) {
        this.home_template_info_list = home_template_info_list;
    }
}
