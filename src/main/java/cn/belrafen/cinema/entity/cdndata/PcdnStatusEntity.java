package cn.belrafen.cinema.entity.cdndata;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply of the user's PCDN status.
 */
public class PcdnStatusEntity extends BaseEntity {
}
