package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to adding a user to, or removing one from, the block list.
 */
public class AddBlackListBean extends BaseEntity {
}
