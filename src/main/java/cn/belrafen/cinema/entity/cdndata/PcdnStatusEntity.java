package cn.belrafen.cinema.entity.cdndata;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply of the user's PCDN status.
 */
public class PcdnStatusEntity extends BaseEntity {
    /** The P2P switch: "0" off, "1" on. */
    public String content;
}
