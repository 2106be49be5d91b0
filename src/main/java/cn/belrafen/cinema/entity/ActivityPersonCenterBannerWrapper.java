/*
 * Groups a list of ActivityListContentEntity items under group_list.
 */
package cn.belrafen.cinema.entity;

import java.util.List;

public class ActivityPersonCenterBannerWrapper {
    private List<ActivityListContentEntity> group_list;

    /**
     * Keeps the list reference it is given, so later changes to that list show through this
     * wrapper.
     */
    public ActivityPersonCenterBannerWrapper(List<ActivityListContentEntity> group_list) {
        this.group_list = group_list;
    }

    public List<ActivityListContentEntity> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<ActivityListContentEntity> group_list) {
        this.group_list = group_list;
    }
}
