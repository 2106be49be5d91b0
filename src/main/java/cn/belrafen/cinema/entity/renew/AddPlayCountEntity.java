package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to adding a play count.
 */
public class AddPlayCountEntity extends BaseEntity {
}
