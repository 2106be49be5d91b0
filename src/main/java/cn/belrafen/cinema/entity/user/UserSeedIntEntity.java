package cn.belrafen.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The user's number of seeds.
 */
public class UserSeedIntEntity extends BaseEntity {

    private int content;

    public int getContent() {
        return content;
    }
}
