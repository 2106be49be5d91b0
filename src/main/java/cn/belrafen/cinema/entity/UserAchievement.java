/*
 * Interface that supplies an achievement's image url; UserAchieveEntity.UserAccomplishmentListBean
 * implements it.
 */
package cn.belrafen.cinema.entity;

public interface UserAchievement {
    String getAchievementUrl();
}
