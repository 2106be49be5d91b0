/*
 * Shared comparable type for daily and close-friend items, told apart by an int view type.
 */
package cn.belrafen.cinema.entity.home;

/**
 * 好友
 */
public interface HomeDailyCloseFriend extends Comparable<HomeDailyCloseFriend> {
    int HOME_CLOSE_FRIEND = 1;
    int HOME_DAILY = 0;
    /**
     * @return int viewType
     */
    int getViewType();
}
